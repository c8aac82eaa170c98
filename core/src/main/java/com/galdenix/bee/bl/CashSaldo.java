/*
 * Keeps a table model over the cash table, keyed by cashid, with two added values per row: a user
 * name computed from lopusrid and a copy of the balance taken at load time. The constructor builds
 * the columns, hides the internal ones, marks lopusrname as calculated, registers this object as
 * the calc-fields listener, then opens the dataset. Load copies cashbal into oldcashbal on every
 * row. calcFields fills lopusrname through EmpList whenever the dataset calculates a row.
 */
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
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashSaldo extends BTable implements CalcFieldsListener,
    ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(CashSaldo.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public CashSaldo() {
        super(DM.getDM(), "cash", "cashid");
        Column[] cols = {
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("cashbank", getResourcesBL("col.cashbank"), Variant.STRING),
            new Column("cashtype", getResourcesBL("col.cashtype"), Variant.STRING),
            new Column("cashdesc", getResourcesBL("col.cashdesc"), Variant.STRING),
            new Column("cashbal", getResourcesBL("col.cashbal"), Variant.BIGDECIMAL),
            new Column("outbal", getResourcesBL("col.outbal"), Variant.BIGDECIMAL),
            new Column("lopdate", getResourcesBL("col.lopdate"), Variant.DATE),
            new Column("lopusrname", getResourcesBL("col.lopusrname"), Variant.STRING),
            new Column("lopusrid", getResourcesBL("col.lopusrid"), Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("oldcashbal", getResourcesBL("col.oldcashbal"), Variant.BIGDECIMAL),
            new Column("isautoreconcilein", getResourcesBL("col.isautoreconcilein"), Variant.BOOLEAN),
            new Column("isautoreconcileout", getResourcesBL("col.isautoreconcileout"), Variant.BOOLEAN),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN)};
        // Indexes the columns by name, so the changes below reach them by name rather than by
        // their position in the array.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column)hm.get("islocked")).setVisible(0);
        ((Column)hm.get("isautoreconcilein")).setVisible(0);
        ((Column)hm.get("isautoreconcileout")).setVisible(0);
        ((Column)hm.get("oldcashbal")).setResolvable(false);
        ((Column)hm.get("oldcashbal")).setVisible(0);
        ( (Column) hm.get("lopusrid")).setVisible(0);
        // lopusrname has no stored value of its own; marking it calculated makes calcFields below
        // its source.
        JBSQL.setCalc( (Column) hm.get("lopusrname"));
        super.createDataSet(cols);
        // A failed registration is only logged and the constructor still opens the dataset, so
        // calcFields would not fill lopusrname.
        try {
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
        // Visits each row by index after the base load and copies its balance. The loop leaves the
        // cursor on the last row, so first() moves it back. On an empty result the loop does not
        // run.
        super.Load();
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            getDataSet().goToRow(i);
            getDataSet().setBigDecimal("oldcashbal",
                                       getDataSet().getBigDecimal("cashbal"));
        }
        getDataSet().first();
    }

    /**
     * Looks up the employee name for this row's lopusrid and writes it into the calculated
     * lopusrname field.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean rowChanged) {
        dataRow.setString("lopusrname",
                          EmpList.getInstance().getEmpName(readRow.getString(
            "lopusrid")));

    }

    /**
     * The three getters read messages for this class from the UI, business-layer and library
     * bundles of the shared LocaleInstance. The constructor uses getResourcesBL for the column
     * captions.
     */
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
