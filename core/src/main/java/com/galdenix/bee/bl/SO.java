/*
 * Defines the sales order header table. The constructor builds its column array, sets scale,
 * resolve and calc flags through a name-to-column map, creates and opens the dataset, and
 * registers the object as that dataset's column listener. Column edits then arrive in changed and
 * validate. Both return early while the inherited bypass flag is set, and otherwise hand the edit
 * to the inherited handleColumnChanged and handleValidate. A currency edit is first checked
 * against an optional CrcChangeHandler, supplied through setCrcHandler, which reports the detail
 * row count and decides whether the change may go ahead.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sales order header table keyed by "sono". Column changes and validation go through this class as
 * the dataset's column listener.
 */
public class SO extends BTSMaster implements ColumnChangeListener, ResourceGetter{

    /**
     * Used only to log a failed listener registration in the constructor.
     */
    private static Logger logger = LoggerFactory.getLogger(SO.class);
    /**
     * Locale source for every message lookup below, including the column captions built in the
     * constructor.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Null until setCrcHandler is called. validate reads it on each currency edit, so a handler
     * set later applies to edits from then on.
     */
    private CrcChangeHandler crcHandler;

    /**
     * Passes the data module, the table name "so" and the key column "sono" to the inherited table
     * setup.
     */
    public SO() {
        super(DM.getDM(), "so", "sono");
        // The array order is the column order the dataset is created with. The last ten columns
        // use their plain names as captions instead of resource lookups.
        Column cols[] = {
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("sodate", getResourcesBL("col.sodate"), Variant.DATE),
            new Column("sotype", getResourcesBL("col.sotype"), Variant.STRING),
            new Column("reqdtime", getResourcesBL("col.reqdtime"), Variant.TIMESTAMP),
            new Column("soexpdate", getResourcesBL("col.soexpdate"), Variant.DATE),
            new Column("custid", getResourcesBL("col.custid"), Variant.STRING, true),
            new Column("refrid", getResourcesBL("col.refrid"), Variant.STRING),
            new Column("custpono", getResourcesBL("col.custpono"), Variant.STRING),
            new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
            new Column("fobid", getResourcesBL("col.fobid"), Variant.STRING),
            new Column("topid", getResourcesBL("col.topid"), Variant.STRING),
            new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
            new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT),
            new Column("discdays", getResourcesBL("col.discdays"), Variant.SHORT),
            new Column("earlydisc", getResourcesBL("col.earlydisc"), Variant.STRING),
            new Column("latecharge", getResourcesBL("col.latecharge"), Variant.STRING),
            new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
            new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("shipid", getResourcesBL("col.shipid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("billto", getResourcesBL("col.billto"), Variant.STRING),
            new Column("shipto", getResourcesBL("col.shipto"), Variant.STRING),
            new Column("shipdtime", getResourcesBL("col.shipdtime"), Variant.TIMESTAMP),
            new Column("costtot", getResourcesBL("col.costtot"), Variant.BIGDECIMAL),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
            new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
            new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
            new Column("sonote", getResourcesBL("col.sonote"), Variant.STRING),
            new Column("sostatus", getResourcesBL("col.sostatus"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
            new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
            new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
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
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
            new Column("shipdesc", getResourcesBL("col.shipdesc"), Variant.STRING),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
            new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
            new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
            new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
            new Column("version", "version", Variant.LONG),
            new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
            new Column("memorizednote", "memorizednote", Variant.STRING),
            new Column("dpamt", "dpamt", Variant.BIGDECIMAL)
        };
        // Every column setting here has to happen before createDataSet, because the dataset is
        // built from this array.
        BLUtil.setBigDecimalScale(cols);
        // The column settings below go through this map by name, so each name passed to get must
        // match one in the array; an unmatched name gives null and the call on it throws a
        // NullPointerException.
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // The company and form-serial columns are the only header columns marked not resolvable.
        hm.get("cmpname").setResolvable(false);
        hm.get("cmpownername").setResolvable(false);
        hm.get("cmpaddr").setResolvable(false);
        hm.get("cmpphone").setResolvable(false);
        hm.get("cmpcity").setResolvable(false);
        hm.get("cmptaxregno").setResolvable(false);
        hm.get("cmpvatregno").setResolvable(false);
        hm.get("cmpvatregdate").setResolvable(false);
        hm.get("formserno").setResolvable(false);
        // taxableamt and dpamt are amount columns, but they get the same not-resolvable flag as
        // the company columns above.
        hm.get("taxableamt").setResolvable(false);
        hm.get("dpamt").setResolvable(false);
        
        // shipdesc is flagged as a calculated column.
        JBSQL.setCalc(hm.get("shipdesc"));
        createDataSet(cols);
        // A failed listener registration is only logged and the dataset still opens. In that case
        // changed and validate are never called for this table.
        try {
            // Registering this object sends every column change of this dataset to changed and
            // validate below.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        // The dataset is opened only after the listener step, so if registration succeeded, edits
        // made once it is open reach this object.
        dataset.open();
    }

    /**
     * Runs after a column value has been accepted. Every column is handed on with no watch list,
     * unlike the detail table, which filters changes through one.
     */
    @Override
    public void changed(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) {
        // While bypass is set, column changes skip all handling.
        if (bypass) {
            return;
        }
        handleColumnChanged(dataset, column, variant);
    }

    /**
     * Rejects a change by throwing. The currency check runs first, so a refused currency change
     * never reaches handleValidate.
     */
    @Override
    public void validate(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant)
            throws DataSetException, Exception {
        // Same guard as in changed, so while bypass is set no value is rejected here, not even a
        // currency change with detail rows present.
        if (bypass) {
            return;
        }
        // Column names are compared ignoring case, so "CRCID" is handled the same as "crcid".
        String columnName = column.getColumnName();
        // Confirmation is asked only when the new value differs, a handler has been set, and the
        // order already has detail rows.
        if ("crcid".equalsIgnoreCase(columnName)) {
            // changing the currency needs confirmation once details exist
            if (!dataset.getString(columnName).
                    equals(variant.getString())) {
                // With no handler the currency check ends here, and the change goes on to
                // handleValidate.
                if (crcHandler != null) {
                    // For example, with zero detail rows the user is not asked and the change
                    // passes; with three rows, proceedChange decides.
                    if (crcHandler.getDetailCount() > 0) {
                        // When proceedChange returns true, the new value goes on to
                        // handleValidate; when it returns false, the change is stopped below.
                        boolean ok = crcHandler.proceedChange();
                        if (!ok) {
                            // Throwing from validate refuses the new crcid value, so the old
                            // currency stays.
                            throw new IllegalArgumentException("Not Allowed to continue");
                        }
                    }
                }
            }
        }
        // Every column goes through the inherited validation, including crcid once its change has
        // been allowed.
        handleValidate(dataset, column, variant);
    }
    
    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up by the runtime class, so a subclass of SO is looked up under its
        // own class, not under SO.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same runtime-class lookup for business-layer messages, which supply the column captions
        // and are called before any subclass fields are set.
        return l.getMessageBL(this.getClass(), key);
    }
    
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    /**
     * Without a handler, currency changes are accepted without confirmation.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        // Replaces any earlier handler. Passing null switches the confirmation off again.
        this.crcHandler = crcHandler;
    }
}
