/*
 * Holds the detail lines of a billing, one row per sale being billed, keyed by trxno plus the line
 * number trxdno. The table listens to its own data set. calcFields fills the sales-rep name from
 * srepid, postRow clears a line that has no sale number before it is posted, and any edit to
 * excrate is republished as an "excrate" property change. BillingTrans assigns trxno and the line
 * numbers when rows are added.
 */
package com.galdenix.bee.plugin.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

public class BillingTTD extends BTable implements ColumnChangeListener,
        DataChangeListener, CalcFieldsListener {

    private boolean data_change;
    private BigDecimal oldSaleAmt = BigDecimal.ZERO;

    public BillingTTD() {
        super(BDM.getDefault(), "billingttd", "trxno,trxdno");
        Column[] cols = {
            new Column("trxno", "trxno", Variant.STRING),
            new Column("trxdno", "trxdno", Variant.SHORT),
            new Column("saleno", "saleno", Variant.STRING),
            new Column("saledate", "saledate", Variant.DATE),
            new Column("crcid", "crcid", Variant.STRING),
            new Column("excrate", "excrate", Variant.BIGDECIMAL),
            new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
            new Column("basesaleamt", "basesaleamt", Variant.BIGDECIMAL),
            new Column("saleamt", "saleamt", Variant.BIGDECIMAL),
            new Column("spaidamt", "spaidamt", Variant.BIGDECIMAL),
            new Column("sisa", "sisa", Variant.BIGDECIMAL),
            new Column("refno", "refno", Variant.STRING),
            new Column("taxregno", "taxregno", Variant.STRING),
            new Column("duedate", "duedate", Variant.DATE),
            new Column("duedays", "duedays", Variant.SHORT),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("srepname", "srepname", Variant.STRING)

        };
        // Extra columns, the decimal scale and the ordinal setup come from shared helpers and are
        // applied to the array before the data set is created from it.
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // srepname is passed to setCalc, and calcFields below fills it from srepid instead of
        // taking it from the stored row.
        JBSQL.setCalc(((Column) hm.get("srepname")));
        createDataSet(cols);

        // A failure to register a listener is only printed; the table is still opened, but without
        // that listener's behaviour.
        try {
            dataset.addDataChangeListener(this);
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        
        dataset.open();

    }

    /**
     * A line whose saleno is null or has zero length is cleared with emptyRow before posting, so
     * blank lines are not kept.
     */
    public void postRow(DataChangeEvent dce) throws Exception {
        // a row without a sale number is discarded
        if ((getDataSet().isNull("saleno") || getDataSet().getString("saleno").length() <= 0)
                ) {
            getDataSet().emptyRow();
        }

    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {

        String srepid = readRow.getString("srepid");
        // An empty srepid leaves srepname unset; otherwise the name comes from the SRepList
        // lookup.
        if (!srepid.isEmpty()) {
            dataRow.setString("srepname",
                    SRepList.getInstance().getSRepName(srepid));
        }
    }
    
    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) {
        final String columnName = column.getColumnName();
        // Only excrate edits are republished, and the old value is passed as null, so listeners
        // receive just the new rate.
        final String COL_EXC= "excrate";
        if (columnName.equalsIgnoreCase(COL_EXC)) {
            firePropertyChange(COL_EXC,null, dataset.getBigDecimal(COL_EXC));
        }
    }
    
    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }
}
