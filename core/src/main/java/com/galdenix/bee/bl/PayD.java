/*
 * Holds payment lines keyed by payno and paydno in a twelve-column BTable, where cashdesc is
 * calculated from cashid through Cash rather than read as data. The class listens to its own
 * dataset for column changes, calculated fields and posts. Edits to paydamt and excrate are passed
 * on as bean property changes, which is how PayTrans keeps its totals up to date. A row posted
 * with no method, cash or bank id is emptied.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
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

public class PayD extends BTable implements
        ColumnChangeListener,
        CalcFieldsListener,
        DataChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(PayD.class);

    LocaleInstance l = LocaleInstance.getInstance();

    public PayD() {
        super(DM.getDM(), "payd", "payno,paydno");
        // Captions come from getResourcesBL, which already works here because field l is set after
        // the super call and before this line runs.
        Column[] cols = new Column[]{
            new Column("payno", getResourcesBL("col.payno"), Variant.STRING),
            new Column("paydno", getResourcesBL("col.paydno"), Variant.SHORT),
            new Column("paydmtd", getResourcesBL("col.paydmtd"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("cashdesc", getResourcesBL("col.cashdesc"), Variant.STRING),
            new Column("cbgid", getResourcesBL("col.cbgid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("paydamt", getResourcesBL("col.paydamt"), Variant.BIGDECIMAL),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("paydnote", getResourcesBL("col.paydnote"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING)};
        // Scales are applied to the column definitions before createDataSet builds the dataset
        // from them.
        BLUtil.setBigDecimalScale(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Marks cashdesc as the calculated column that calcFields fills; the map lets it be
        // fetched by its name.
        JBSQL.setCalc((Column) hm.get("cashdesc"));
        createDataSet(cols);

        setOrderBy("payno,paydno");
        // Registration failures are only logged, so the table still opens but the listener that
        // failed to register never gets its callbacks.
        try {
            dataset.addColumnChangeListener(this);
            dataset.addCalcFieldsListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Only paydamt and excrate edits are forwarded, with null as the old value and the new value
     * read back from the dataset. Changes to other columns raise nothing.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
            Variant variant) {
        if (column.getColumnName().equalsIgnoreCase("paydamt")) {
            firePropertyChange("paydamt", null,
                    dataset.getBigDecimal("paydamt"));
        } else if (column.getColumnName().equalsIgnoreCase("excrate")) {
            firePropertyChange("excrate", null,
                    dataset.getBigDecimal("excrate"));
        }
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
            Variant variant) throws Exception, DataSetException {

    }

    /**
     * Called for each row the dataset calculates, so cashdesc follows every cashid edit through
     * the Cash singleton lookup.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isNew) {
        dataRow.setString("cashdesc",
                Cash.getInstance().getCashDesc(readRow.getString("cashid")));
    }

    /**
     * The row is emptied when cashid, cbgid and paydmtd are all null, or when all three have zero
     * length; if any of them holds text, the row stays as entered.
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        if (getDataSet().isNull("cashid") && getDataSet().isNull("cbgid")
                && getDataSet().isNull("paydmtd") ||
                getDataSet().getString("cashid").length() <= 0 &&
                getDataSet().getString("cbgid").length() <= 0
                && getDataSet().getString("paydmtd").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    /**
     * The resource getters pass getClass() to LocaleInstance, so keys resolve for this class in
     * the UI, BL and Lib message groups.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
