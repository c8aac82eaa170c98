package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purchase return master. Column changes go to the shared handlers, and a currency change can be
 * vetoed through CrcChangeHandler.
 */
public class PRet extends BTPMaster implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(PRet.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private CrcChangeHandler crcHandler;

    public PRet() {
        super(DM.getDM(), "pret", "pretno");

        Column[] cols = new Column[]{
                    new Column("pretno", getResourcesBL("col.pretno"), 16),
                    new Column("pretdate", getResourcesBL("col.pretdate"), 13),
                    new Column("prettype", getResourcesBL("col.prettype"), 16),
                    new Column("termtype", getResourcesBL("col.termtype"), 16),
                    new Column("vendorid", getResourcesBL("col.vendorid"), 16, true),
                    new Column("empid", getResourcesBL("col.empid"), 16),
                    new Column("cashid", getResourcesBL("col.cashid"), 16),
                    new Column("taxid", getResourcesBL("col.taxid"), 16),
                    new Column("whid", getResourcesBL("col.whid"), 16),
                    new Column("docno", getResourcesBL("col.docno"), 16),
                    new Column("taxpretno", getResourcesBL("col.taxpretno"), 16),
                    new Column("taxpretdate", getResourcesBL("col.taxpretdate"), 13),
                    new Column("istaxed", getResourcesBL("col.istaxed"), 11),
                    new Column("taxinc", getResourcesBL("col.taxinc"), 11),
                    new Column("crcid", getResourcesBL("col.crcid"), 16),
                    new Column("excrate", getResourcesBL("col.excrate"), 10),
                    new Column("fisrate", getResourcesBL("col.fisrate"), 10),
                    new Column("subtotal", getResourcesBL("col.subtotal"), 10),
                    new Column("discexp", getResourcesBL("col.discexp"), 16),
                    new Column("discamt", getResourcesBL("col.discamt"), 10),
                    new Column("taxamt", getResourcesBL("col.taxamt"), 10),
                    new Column("freight", getResourcesBL("col.freight"), 10),
                    new Column("others", getResourcesBL("col.others"), 10),
                    new Column("total", getResourcesBL("col.total"), 10),
                    new Column("iscontra", getResourcesBL("col.iscontra"), 11),
                    new Column("pretnote", getResourcesBL("col.pretnote"), 16),
                    new Column("pretstatus", getResourcesBL("col.pretstatus"), 16),
                    new Column("isautogen", getResourcesBL("col.isautogen"), 11),
                    new Column("reftype", getResourcesBL("col.reftype"), 16),
                    new Column("refno", getResourcesBL("col.refno"), 16),
                    new Column("chkby", getResourcesBL("col.chkby"), 16),
                    new Column("aprby", getResourcesBL("col.aprby"), 16),
                    new Column("crtby", getResourcesBL("col.crtby"), 16),
                    new Column("crtdate", getResourcesBL("col.crtdate"), 15),
                    new Column("updby", getResourcesBL("col.updby"), 16),
                    new Column("upddate", getResourcesBL("col.upddate"), 15),
                    new Column("_xt", getResourcesBL("col._xt"), 11),
                    new Column("billfrom", getResourcesBL("col.billfrom"), 16),
                    new Column("shipfrom", getResourcesBL("col.shipfrom"), 16),
                    new Column("perid", getResourcesBL("col.perid"), 16),
                    new Column("branchid", getResourcesBL("col.branchid"), 16),
                    new Column("cmpname", getResourcesBL("col.cmpname"), 16),
                    new Column("cmpownername", getResourcesBL("col.cmpownername"), 16),
                    new Column("cmpaddr", getResourcesBL("col.cmpaddr"), 16),
                    new Column("cmpphone", getResourcesBL("col.cmpphone"), 16),
                    new Column("cmpcity", getResourcesBL("col.cmpcity"), 16),
                    new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), 16),
                    new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), 16),
                    new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), 13),
                    new Column("formserno", getResourcesBL("col.formserno"), 16),
                    new Column("duedate", getResourcesBL("col.duedate"), 13),
                    new Column("accfreight", getResourcesBL("col.accfreight"), 16),
                    new Column("accpdisc", getResourcesBL("col.accpdisc"), 16),
                    new Column("islocked", getResourcesBL("col.islocked"), 11),
                    new Column("isdraft", getResourcesBL("col.isdraft"), 11),
                    new Column("isimport", "", 11),
                    new Column("basesubtotal", "basesubtotal", 10),
                    new Column("basetaxamt", "basetaxamt", 10),
                    new Column("basftaxamt", "basftaxamt", 10),
                    new Column("basediscamt", "basediscamt", 10),
                    new Column("basetotal", "basetotal", 10)};

        // Scale is set before createDataSet so the dataset columns are created with it.
        BLUtil.setBigDecimalScale(cols);
        createDataSet(cols);

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // duedate is calculated. The company fields and formserno are marked not resolvable, so
        // they are shown but not written on save.
        JBSQL.setCalc((Column) hm.get("duedate"));

        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);

        // Registration failures are only logged; the dataset still opens, but without the change
        // and validate hooks.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }


    /**
     * Copies the exchange and fiscal rates of the new currency. A null crcid leaves the old rates
     * in place.
     */
    protected void Crc_Changed() {
        if (!getDataSet().isNull("crcid")) {
            getDataSet().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
            getDataSet().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }

    /**
     * Skipped while bypass is set, so bulk or programmatic edits do not start the change handling.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        handleColumnChanged(dataSet, column, variant);
    }

    /**
     * Runs before the new value is stored: dataSet still holds the old value, and variant holds
     * the new one.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }

        // ganti currency ditolak bila sudah ada detail dan handler tidak mengizinkan
        String columnName = column.getColumnName();
        // Setting the same currency again always passes. With no handler set, any change is
        // allowed.
        if ("crcid".equalsIgnoreCase(columnName)) {
            if (!dataSet.getString(columnName).equals(variant.getString())) {
                if (this.crcHandler != null && this.crcHandler.getDetailCount() > 0
                    && !this.crcHandler.proceedChange()) {
                    // Throwing here vetoes the edit, so crcid keeps its previous value and the
                    // rates are not touched.
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        }
        
        // Shared validation runs only after the currency check has passed.
        handleValidate(dataSet, column, variant);
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Passing null turns off the check on currency changes.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        this.crcHandler = crcHandler;
    }
}
