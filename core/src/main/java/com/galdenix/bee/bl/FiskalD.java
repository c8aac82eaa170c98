/*
 * Defines a data-bound table of fiskal detail lines, keyed and ordered by fiskalno plus fiskaldno,
 * each booking a nominal amount to an account. The accname column is not stored but filled in
 * calcFields by looking up accno through AccList. When accno is set, validate refuses accounts
 * whose type AccTypeList marks N, and changed posts the row at once; postRow then empties any row
 * posted without an account.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class FiskalD extends BTable
        implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(FiskalD.class);
    /**
     * Only tested for null in validate; the error itself is passed to the static
     * BDBExceptionHandler.handleException, not to this instance.
     */
    private BDBExceptionHandler handler;

    public FiskalD() {
        super(BDM.getDefault(), "fiskald", "fiskalno, fiskaldno");
        Column[] cols = {
            new Column("fiskalno", "No.Fiskal", Variant.STRING),
            new Column("fiskaldno", "No.", Variant.SHORT),
            new Column("accno", "No.Akun", Variant.STRING),
            new Column("accname", "Nama Akun", Variant.STRING),
            new Column("nominal", "Jumlah", Variant.BIGDECIMAL),
            new Column("fiskaldnote", "Keterangan", Variant.STRING)
        };
        BLUtil.setDataPreferredOrdinal(cols);

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Marks accname as calculated before createDataSet builds the dataset from cols, so its
        // value comes from calcFields.
        JBSQL.setCalc((Column) hm.get("accname"));
        createDataSet(cols);
        setOrderBy("fiskalno, fiskaldno");

        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        dataRow.setString("accname", AccList.getInstance().
                getAccName(readRow.getString("accno")));
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        if (bypass) {
            return;
        }

        if (column.getColumnName().equalsIgnoreCase("accno")) {
            // Posting right after an account is entered runs postRow and recomputes accname;
            // skipped while bypass is set.
            dataSet.post();
        }
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        // Unlike changed, this check runs even while bypass is set.
        String columnName = column.getColumnName();
        if ("accno".equalsIgnoreCase(columnName)) {
            // An account for which AccList gives no type passes unchecked; only a known type whose
            // NR flag equals N, ignoring case, is refused.
            String accType = AccList.getInstance().getAccType1(variant.getString());
            if (null != accType) {
                if (AccTypeList.getInstance().getNR(accType).
                        equalsIgnoreCase("N")) {
                    // The error is passed to the handler only when one has been set. Either way the
                    // account is cleared and the change is refused.
                    if (getBDBExceptionHandler() != null) {
                        BDBExceptionHandler.handleException(dataset, 
                                null, new Exception("Akun ini tidak boleh dipakai untuk koreksi fiskal !"));
                    }
                    // Clearing accno before throwing leaves the field empty, so if the row is
                    // posted later postRow empties it.
                    setString("accno", null);
                    throw new Exception("Akun ini tidak boleh dipakai untuk koreksi fiskal !");
                }
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent event) throws Exception {
        // A null or zero-length accno means the line has no account, so the row is emptied rather
        // than kept with a blank account.
        if (getDataSet().isNull("accno") ||
                getDataSet().getString("accno").length() == 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
    }

    public BDBExceptionHandler getBDBExceptionHandler() {
        return handler;
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }
}
