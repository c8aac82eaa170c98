/*
 * Builds the pret master dataset and sits between its column edits and the shared handlers in
 * BTPMaster. The constructor defines the columns, sets decimal scale, marks the print-only company
 * fields, registers this object as column change listener and then opens the dataset. Each edit
 * first reaches validate, which can veto a currency change, and then changed, which forwards to
 * handleColumnChanged. Both routes are skipped while bypass is set. The currency veto depends on
 * state set from outside through setCrcHandler, so the handler has to be set before edits begin
 * for the check to apply.
 */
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
    /**
     * Shared locale lookup that backs the three resource getters at the end of the class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Stays null until setCrcHandler is called, and is read only in validate when crcid changes.
     */
    private CrcChangeHandler crcHandler;

    public PRet() {
        // Binds this table to pret with pretno as its key column.
        super(DM.getDM(), "pret", "pretno");

        // Most captions come from getResourcesBL with the key col.<name>, but isimport gets an
        // empty caption and the base* amount columns use their own names as captions.
        Column[] cols = new Column[]{
                    new Column("pretno", getResourcesBL("col.pretno"), Variant.STRING),
                    new Column("pretdate", getResourcesBL("col.pretdate"), Variant.DATE),
                    new Column("prettype", getResourcesBL("col.prettype"), Variant.STRING),
                    new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
                    new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING, true),
                    new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
                    new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
                    new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
                    new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
                    new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
                    new Column("taxpretno", getResourcesBL("col.taxpretno"), Variant.STRING),
                    new Column("taxpretdate", getResourcesBL("col.taxpretdate"), Variant.DATE),
                    new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
                    new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
                    new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
                    new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
                    new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
                    new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
                    new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
                    new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
                    new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
                    new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
                    new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
                    new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
                    new Column("iscontra", getResourcesBL("col.iscontra"), Variant.BOOLEAN),
                    new Column("pretnote", getResourcesBL("col.pretnote"), Variant.STRING),
                    new Column("pretstatus", getResourcesBL("col.pretstatus"), Variant.STRING),
                    new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
                    new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
                    new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
                    new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
                    new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
                    new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
                    new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
                    new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
                    new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
                    new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
                    new Column("billfrom", getResourcesBL("col.billfrom"), Variant.STRING),
                    new Column("shipfrom", getResourcesBL("col.shipfrom"), Variant.STRING),
                    new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
                    new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
                    new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
                    new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
                    new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
                    new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
                    new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
                    new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
                    new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
                    new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
                    new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),
                    new Column("duedate", getResourcesBL("col.duedate"), Variant.DATE),
                    new Column("accfreight", getResourcesBL("col.accfreight"), Variant.STRING),
                    new Column("accpdisc", getResourcesBL("col.accpdisc"), Variant.STRING),
                    new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
                    new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
                    new Column("isimport", "", Variant.BOOLEAN),
                    new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
                    new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
                    new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
                    new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
                    new Column("basetotal", "basetotal", Variant.BIGDECIMAL)};

        // Scale is set before createDataSet so the dataset columns are created with it.
        BLUtil.setBigDecimalScale(cols);
        // The dataset is built from cols here, so any column name looked up later must be one of
        // these entries.
        createDataSet(cols);

        // Name-to-Column map used to reach individual columns below. Every name looked up is in
        // cols, so none of the casts below gets null.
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
            // Registering this object makes the dataset call validate before each column edit and
            // changed after it.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        // Opened only after the listener is in place, so every edit made after opening goes
        // through validate and changed unless bypass is set.
        dataset.open();
    }


    /**
     * Copies the exchange and fiscal rates of the new currency. A null crcid leaves the old rates
     * in place.
     */
    protected void Crc_Changed() {
        // Both rates are looked up from the same crcid, so they always belong to one currency.
        // With crcid EUR, for example, excrate takes Crc's exchange rate for EUR and fisrate takes
        // its fiscal rate for EUR.
        if (!getDataSet().isNull("crcid")) {
            getDataSet().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
            getDataSet().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }

    /**
     * Skipped while bypass is set, so bulk or programmatic edits do not start the change handling.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // bypass is the inherited flag that transactions set during bulk copies, for example in
        // addBulkPID in PReqTrans.
        if (bypass) {
            return;
        }
        // Every column goes through the shared handler, including crcid after validate has let the
        // edit through.
        handleColumnChanged(dataSet, column, variant);
    }

    /**
     * Runs before the new value is stored: dataSet still holds the old value, and variant holds
     * the new one.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        // With bypass set, the currency veto and handleValidate are both skipped, so any value is
        // accepted.
        if (bypass) {
            return;
        }

        // ganti currency ditolak bila sudah ada detail dan handler tidak mengizinkan
        String columnName = column.getColumnName();
        // Setting the same currency again always passes. With no handler set, any change is
        // allowed.
        if ("crcid".equalsIgnoreCase(columnName)) {
            // Compares the stored old value with the incoming one. Going from USD to USD skips the
            // handler, while going from USD to EUR goes on to the handler check.
            if (!dataSet.getString(columnName).equals(variant.getString())) {
                // Short-circuit order matters here. When getDetailCount returns 0, proceedChange
                // is never called, so the change is allowed without asking. With 3 detail rows, a
                // false from proceedChange rejects the edit.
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

    /**
     * No fields are computed here, so this callback never changes the row.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    }

    /**
     * All three getters look up messages keyed by this class, so PRet's own resource bundle
     * supplies the column captions.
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

    /**
     * Passing null turns off the check on currency changes.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        // Only one handler is kept, and each call replaces the one before it.
        this.crcHandler = crcHandler;
    }
}
