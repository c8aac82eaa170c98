/*
 * Defines the detail rows of the rcvd table, keyed by rcvno and rcvdno and sorted by them, as a
 * BTable that also listens to its own dataset. The constructor builds the column list, appends
 * extra columns, sets decimal scales, creates and opens the dataset, and registers this object for
 * column changes, calculated fields and data changes. Edits to rcvdamt or excrate are passed on as
 * property changes. Each calculation fills cashdesc from Cash, and a row posted with no cash
 * account, giro or payment method is emptied.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RcvD extends BTable implements ColumnChangeListener, CalcFieldsListener, DataChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(RcvD.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    public RcvD() {
        super(BDM.getDefault(), "rcvd", "rcvno,rcvdno");
        initBTable();
    }

    private void initBTable() {
        // cashdesc is listed with the stored columns, but it is handed to JBSQL.setCalc below and
        // its value is written only in calcFields.
        Column[] cols = new Column[]{
            new Column("rcvno", getResourcesBL("col.rcvno"), Variant.STRING),
            new Column("rcvdno", getResourcesBL("col.rcvdno"), Variant.SHORT),
            new Column("rcvdmtd", getResourcesBL("col.rcvdmtd"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("cashdesc", getResourcesBL("col.cashdesc"), Variant.STRING),
            new Column("cbgid", getResourcesBL("col.cbgid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("rcvdcash", getResourcesBL("col.rcvdcash"), Variant.BIGDECIMAL),
            new Column("rcvdamt", getResourcesBL("col.rcvdamt"), Variant.BIGDECIMAL),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("rcvdnote", getResourcesBL("col.rcvdnote"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING)};
        // The scale is set after the extra columns are appended, so it applies to the full array.
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        // The map lets the calculated column be found by name instead of by its position in the
        // array.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("cashdesc"));
        createDataSet(cols);
        setOrderBy("RcvNo, RcvDNo");
        // Registration failures are only logged and the dataset is still opened, so the events
        // handled below would then not reach this object.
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

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (column.getColumnName().equalsIgnoreCase("rcvdamt")) {
            firePropertyChange("rcvdamt", null, dataset.getBigDecimal("rcvdamt"));
        } else if (column.getColumnName().equalsIgnoreCase("excrate")) {
            firePropertyChange("excrate", null, dataset.getBigDecimal("excrate"));
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // Runs for each row. A row whose cashid is C gets, as its description, whatever Cash
        // returns for C.
        dataRow.setString("cashdesc", (Cash.getInstance()).getCashDesc(readRow.getString("cashid")));
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // a row with no cash account, giro and payment method is discarded
        if ((getDataSet().isNull("cashid") && getDataSet().isNull("cbgid") && getDataSet().isNull("rcvdmtd"))
                || (getDataSet().getString("cashid").length() <= 0 && getDataSet().getString("cbgid").length() <= 0 && getDataSet().getString("rcvdmtd").length() <= 0)) {
            // For example, a row with cashid, cbgid and rcvdmtd all "" is cleared, but a row with
            // cashid "", cbgid "X" and rcvdmtd "" is kept as entered.
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    /**
     * Each of the three getters asks LocaleInstance for the key under this class, in the UI, BL or
     * Lib message group.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
