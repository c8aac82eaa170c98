/*
 * Defines the purchase-order header table. The constructor builds the column list with captions
 * from the BL resource bundle, marks company, form-serial and some amount columns as
 * non-resolvable, creates the dataset, registers itself as column-change listener and opens it.
 * Edits then flow through changed and validate. Unless bypass is set, these forward to the
 * inherited handleColumnChanged and handleValidate. Validate first applies a currency guard that
 * consults the optional CrcChangeHandler given to setCrcHandler.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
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
 * Table po keyed by pono; column changes and validation go to the BTPMaster handlers unless bypass
 * is set.
 */
public class PO extends BTPMaster implements ColumnChangeListener,
	ResourceGetter {

    /**
     * Used only to log failures when the column-change listener is registered.
     */
    private static Logger logger = LoggerFactory.getLogger(PO.class);

    private LocaleInstance l = LocaleInstance.getInstance();
    
    /**
     * Null until setCrcHandler is called, so by default the crcid guard in validate never blocks.
     */
    private CrcChangeHandler crcHandler;

    public PO() {
	// Table "po" with key column "pono"; the column set is added afterwards by initBTable.
	super(BDM.getDefault(), "po", "pono");
	// Field initializers run once super returns, so l is already set when initBTable calls
	// getResourcesBL for captions.
	initBTable();
    }

    private void initBTable() {
	// Most captions are looked up under "col." plus the column name; the base amounts, taxableamt,
	// version, the memorized fields and dpamt use their own names as captions.
	Column cols[] = new Column[]{
		new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
		new Column("podate", getResourcesBL("col.podate"), Variant.DATE),
		new Column("reqdtime", getResourcesBL("col.reqdtime"), Variant.TIMESTAMP),
		new Column("poexpdate", getResourcesBL("col.poexpdate"), Variant.DATE),
		new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING, true),
		new Column("billfrom", getResourcesBL("col.billfrom"), Variant.STRING),
		new Column("shipfrom", getResourcesBL("col.shipfrom"), Variant.STRING),
		new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
		new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT),
		new Column("discdays", getResourcesBL("col.discdays"), Variant.SHORT),
		new Column("earlydisc", getResourcesBL("col.earlydisc"), Variant.STRING),
		new Column("latecharge", getResourcesBL("col.latecharge"), Variant.STRING),
		new Column("topid", getResourcesBL("col.topid"), Variant.STRING),
		new Column("fobid", getResourcesBL("col.fobid"), Variant.STRING),
		new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
		new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
		new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
		new Column("shipid", getResourcesBL("col.shipid"), Variant.STRING),
		new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
		new Column("preqno", getResourcesBL("col.preqno"), Variant.STRING),
		new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
		new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
		new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
		new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
		new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
		new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
		new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
		new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
		new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
		new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
		new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
		new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
		new Column("ponote", getResourcesBL("col.ponote"), Variant.STRING),
		new Column("postatus", getResourcesBL("col.postatus"), Variant.STRING),
		new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
		new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
		new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
		new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
		new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
		new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
		new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
		new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
		new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
		new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP),
		new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
		new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
		new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
		new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
		new Column("potype", getResourcesBL("col.potype"), Variant.STRING),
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
		new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
		new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
		new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
		new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
		new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
                new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
                new Column("version", "version", Variant.LONG),
                new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
                new Column("memorizednote", "memorizednote", Variant.STRING),

                new Column("dpamt", "dpamt", Variant.BIGDECIMAL),
	};
	// The returned array replaces cols, so every later step works on whatever array
	// addAdditionalColumn returns.
	cols = addAdditionalColumn(cols);
	// Scales are applied before the lookup map and createDataSet, so the dataset is built with
	// them.
	BLUtil.setBigDecimalScale(cols);
	// Local name-to-column map used only for the flags below; a misspelled key would give null and
	// a NullPointerException.
	HashMap hm = JBSQL.ColumnsToHashMap(cols);

	((Column) hm.get("cmpname")).setResolvable(false);
	((Column) hm.get("cmpownername")).setResolvable(false);
	((Column) hm.get("cmpaddr")).setResolvable(false);
	((Column) hm.get("cmpphone")).setResolvable(false);
	((Column) hm.get("cmpcity")).setResolvable(false);
	((Column) hm.get("cmptaxregno")).setResolvable(false);
	((Column) hm.get("cmpvatregno")).setResolvable(false);
	((Column) hm.get("cmpvatregdate")).setResolvable(false);
	((Column) hm.get("formserno")).setResolvable(false);
	((Column) hm.get("taxableamt")).setResolvable(false);
	((Column) hm.get("dpamt")).setResolvable(false);

	// The resolvable flags are set before this call, so the dataset is built with these columns
	// excluded from writes back to the po table.
	createDataSet(cols);

	// A failed registration is only logged; the table still opens, but changed and validate then
	// never run.
	try {
	    // Only a column-change listener is added; this table has no calculated columns.
	    dataset.addColumnChangeListener(this);
	} catch (DataSetException ex) {
	    // Logged and swallowed, so construction still completes and the dataset still opens.
	    logger.error("DataSet Exception", ex);
	} catch (TooManyListenersException ex) {
	    // Same handling as a DataSetException: logged, construction continues.
	    logger.error("TooManyListenerException", ex);
	}

	// Opened after the listener is attached, so every edit made after opening reaches changed and
	// validate.
	dataset.open();
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
	// When bypass is set, no change handling runs at all.
	if (bypass) {
	    return;
	}

	// The inherited handler receives the same dataset, column and old value unchanged.
	handleColumnChanged(dataSet, column, oldValue);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue) throws Exception, DataSetException {
		// Bypass also skips the currency guard below.
		if (bypass) {
            // Returning normally accepts the new value without any check.
            return;
        }

        // Names are compared case-insensitively, so "CRCID" and "crcid" take the same path.
        String columnName = column.getColumnName();
        // The first getString reads the current stored value. Example: current "IDR", new "USD"
        // enters the check; current "" skips it; current "USD", new "USD" skips it.
        if("crcid".equalsIgnoreCase(columnName)){
            // Only an actual change of crcid is checked; assigning the same value passes, and so
            // does the first currency of an order that has none yet (lines generated from a
            // request before its vendor is typed).
            if(dataSet.getString(columnName).length() > 0 && !dataSet.getString(columnName).equals(newValue.getString())){
                // With detail rows present, the handler must approve; a refusal throws, which
                // rejects the new crcid. With no handler, or no detail rows, the change always
                // goes through.
                if(crcHandler!=null && (crcHandler.getDetailCount()>0 && !crcHandler.proceedChange())){
                    // proceedChange is asked only when getDetailCount is positive, because of
                    // short-circuit evaluation. Example: "IDR" to "USD" with 2 detail rows and a
                    // refusal throws here; with 0 detail rows the handler is not asked at all.
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        }

	// Runs after the currency guard, so a rejected crcid never reaches handleValidate.
	handleValidate(dataSet, column, newValue);
    }
    
    @Override
    public String getResourcesUI(String key) {
		// Lookups are keyed by getClass(), so a subclass resolves keys under its own class rather
		// than PO.
		return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
		// Supplies the column captions in initBTable, keyed by the runtime class.
		return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
		// Same delegation pattern as the UI and BL lookups, using the library message set.
		return l.getMessageLib(getClass(), key);
    }

    /**
     * Passing null turns the currency-change guard off.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        // The handler is read on each crcid validation, so replacing it affects the next currency
        // edit.
        this.crcHandler = crcHandler;
    }
}
