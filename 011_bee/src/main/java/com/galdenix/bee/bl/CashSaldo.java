package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table over "cash" keyed by cashid. Keeps a non-resolvable copy of each loaded balance in
 * oldcashbal and fills lopusrname by calculation from lopusrid.
 */
public class CashSaldo extends BTable implements CalcFieldsListener,
    ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(CashSaldo.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public CashSaldo() {
        super(DM.getDM(), "cash", "cashid");
        Column[] cols = {
            new Column("cashid", getResourcesBL("col.cashid"), 16),
            new Column("accno", getResourcesBL("col.accno"), 16),
            new Column("empid", getResourcesBL("col.empid"), 16),
            new Column("crcid", getResourcesBL("col.crcid"), 16),
            new Column("cashbank", getResourcesBL("col.cashbank"), 16),
            new Column("cashtype", getResourcesBL("col.cashtype"), 16),
            new Column("cashdesc", getResourcesBL("col.cashdesc"), 16),
            new Column("cashbal", getResourcesBL("col.cashbal"), 10),
            new Column("outbal", getResourcesBL("col.outbal"), 10),
            new Column("lopdate", getResourcesBL("col.lopdate"), 13),
            new Column("lopusrname", getResourcesBL("col.lopusrname"), 16),
            new Column("lopusrid", getResourcesBL("col.lopusrid"), 16),
            new Column("_xt", getResourcesBL("col._xt"), 11),
            new Column("oldcashbal", getResourcesBL("col.oldcashbal"), 10),
            new Column("isautoreconcilein", getResourcesBL("col.isautoreconcilein"), 11),
            new Column("isautoreconcileout", getResourcesBL("col.isautoreconcileout"), 11),
            new Column("islocked", getResourcesBL("col.islocked"), 11)};
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column)hm.get("islocked")).setVisible(0);
        ((Column)hm.get("isautoreconcilein")).setVisible(0);
        ((Column)hm.get("isautoreconcileout")).setVisible(0);
        ((Column)hm.get("oldcashbal")).setResolvable(false);
        ((Column)hm.get("oldcashbal")).setVisible(0);
        ( (Column) hm.get("lopusrid")).setVisible(0);
        // lopusrname is a calculated column, so it must be set before createDataSet and is filled
        // by calcFields rather than loaded.
        JBSQL.setCalc( (Column) hm.get("lopusrname"));
        super.createDataSet(cols);
        try {
            // The listener is registered before the dataset opens so calculated names are present
            // from the first row.
            dataset.addCalcFieldsListener(this);
        }
        catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        }
        catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        super.dataset.open();
        setOrderBy("cashid");
    }

    @Override
    public void Load() {
        // After loading, every row's cashbal is copied into oldcashbal so later edits can be
        // compared with the balance as loaded.
        super.Load();
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            getDataSet().goToRow(i);
            getDataSet().setBigDecimal("oldcashbal",
                                       getDataSet().getBigDecimal("cashbal"));
        }
        // The loop leaves the cursor on the last row; this returns it to the first.
        getDataSet().first();
    }

    /**
     * Runs for each row the dataset calculates. Resolves the employee name for lopusrid through
     * the shared EmpList.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean rowChanged) {
        dataRow.setString("lopusrname",
                          EmpList.getInstance().getEmpName(readRow.getString(
            "lopusrid")));

    }

    public String getResourcesUI(String propertyName) {
        return l.getMessageUI(this.getClass(), propertyName);
    }

    public String getResourcesBL(String propertyName) {
        return l.getMessageBL(this.getClass(), propertyName);
    }

    public String getResourcesLib(String propertyName) {
        return l.getMessageLib(this.getClass(), propertyName);
    }

}
