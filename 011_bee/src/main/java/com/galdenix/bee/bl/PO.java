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

    private static Logger logger = LoggerFactory.getLogger(PO.class);

    private LocaleInstance l = LocaleInstance.getInstance();
    
    private CrcChangeHandler crcHandler;

    public PO() {
	super(BDM.getDefault(), "po", "pono");
	initBTable();
    }

    private void initBTable() {
	Column cols[] = new Column[]{
		new Column("pono", getResourcesBL("col.pono"), 16),
		new Column("podate", getResourcesBL("col.podate"), 13),
		new Column("reqdtime", getResourcesBL("col.reqdtime"), 15),
		new Column("poexpdate", getResourcesBL("col.poexpdate"), 13),
		new Column("vendorid", getResourcesBL("col.vendorid"), 16, true),
		new Column("billfrom", getResourcesBL("col.billfrom"), 16),
		new Column("shipfrom", getResourcesBL("col.shipfrom"), 16),
		new Column("termtype", getResourcesBL("col.termtype"), 16),
		new Column("duedays", getResourcesBL("col.duedays"), 3),
		new Column("discdays", getResourcesBL("col.discdays"), 3),
		new Column("earlydisc", getResourcesBL("col.earlydisc"), 16),
		new Column("latecharge", getResourcesBL("col.latecharge"), 16),
		new Column("topid", getResourcesBL("col.topid"), 16),
		new Column("fobid", getResourcesBL("col.fobid"), 16),
		new Column("empid", getResourcesBL("col.empid"), 16),
		new Column("taxid", getResourcesBL("col.taxid"), 16),
		new Column("whid", getResourcesBL("col.whid"), 16),
		new Column("shipid", getResourcesBL("col.shipid"), 16),
		new Column("crcid", getResourcesBL("col.crcid"), 16),
		new Column("preqno", getResourcesBL("col.preqno"), 16),
		new Column("docno", getResourcesBL("col.docno"), 16),
		new Column("istaxed", getResourcesBL("col.istaxed"), 11),
		new Column("taxinc", getResourcesBL("col.taxinc"), 11),
		new Column("excrate", getResourcesBL("col.excrate"), 10),
		new Column("fisrate", getResourcesBL("col.fisrate"), 10),
		new Column("subtotal", getResourcesBL("col.subtotal"), 10),
		new Column("discexp", getResourcesBL("col.discexp"), 16),
		new Column("discamt", getResourcesBL("col.discamt"), 10),
		new Column("taxamt", getResourcesBL("col.taxamt"), 10),
		new Column("freight", getResourcesBL("col.freight"), 10),
		new Column("others", getResourcesBL("col.others"), 10),
		new Column("total", getResourcesBL("col.total"), 10),
		new Column("ponote", getResourcesBL("col.ponote"), 16),
		new Column("postatus", getResourcesBL("col.postatus"), 16),
		new Column("active", getResourcesBL("col.active"), 11),
		new Column("reftype", getResourcesBL("col.reftype"), 16),
		new Column("refno", getResourcesBL("col.refno"), 16),
		new Column("chkby", getResourcesBL("col.chkby"), 16),
		new Column("aprby", getResourcesBL("col.aprby"), 16),
		new Column("crtby", getResourcesBL("col.crtby"), 16),
		new Column("crtdate", getResourcesBL("col.crtdate"), 15),
		new Column("updby", getResourcesBL("col.updby"), 16),
		new Column("upddate", getResourcesBL("col.upddate"), 15),
		new Column("syncdate", getResourcesBL("col.syncdate"), 15),
		new Column("_xt", getResourcesBL("col._xt"), 11),
		new Column("tstatus", getResourcesBL("col.tstatus"), 16),
		new Column("perid", getResourcesBL("col.perid"), 16),
		new Column("branchid", getResourcesBL("col.branchid"), 16),
		new Column("potype", getResourcesBL("col.potype"), 16),
		new Column("cmpname", getResourcesBL("col.cmpname"), 16),
		new Column("cmpownername", getResourcesBL("col.cmpownername"), 16),
		new Column("cmpaddr", getResourcesBL("col.cmpaddr"), 16),
		new Column("cmpphone", getResourcesBL("col.cmpphone"), 16),
		new Column("cmpcity", getResourcesBL("col.cmpcity"), 16),
		new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), 16),
		new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), 16),
		new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), 13),
		new Column("formserno", getResourcesBL("col.formserno"), 16),
		new Column("islocked", getResourcesBL("col.islocked"), 11),
		new Column("isdraft", getResourcesBL("col.isdraft"), 11),
		new Column("basesubtotal", "basesubtotal", 10),
		new Column("basetaxamt", "basetaxamt", 10),
		new Column("basftaxamt", "basftaxamt", 10),
		new Column("basediscamt", "basediscamt", 10),
		new Column("basetotal", "basetotal", 10),
                new Column("taxableamt", "taxableamt", 10),
                new Column("version", "version", 5),
                new Column("ismemorized", "ismemorized", 11),
                new Column("memorizednote", "memorizednote", 16),

                new Column("dpamt", "dpamt", 10),
	};
	cols = addAdditionalColumn(cols);
	// Scales are applied before the lookup map and createDataSet, so the dataset is built with
	// them.
	BLUtil.setBigDecimalScale(cols);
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

	createDataSet(cols);

	// A failed registration is only logged; the table still opens, but changed and validate then
	// never run.
	try {
	    dataset.addColumnChangeListener(this);
	} catch (DataSetException ex) {
	    logger.error("DataSet Exception", ex);
	} catch (TooManyListenersException ex) {
	    logger.error("TooManyListenerException", ex);
	}

	dataset.open();
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
	// When bypass is set, no change handling runs at all.
	if (bypass) {
	    return;
	}

	handleColumnChanged(dataSet, column, oldValue);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue) throws Exception, DataSetException {
		// Bypass also skips the currency guard below.
		if (bypass) {
            return;
        }

        String columnName = column.getColumnName();
        if("crcid".equalsIgnoreCase(columnName)){
            // Only an actual change of crcid is checked; assigning the same value passes, and so
            // does the first currency of an order that has none yet (lines generated from a
            // request before its vendor is typed).
            if(dataSet.getString(columnName).length() > 0 && !dataSet.getString(columnName).equals(newValue.getString())){
                // With detail rows present, the handler must approve; a refusal throws, which
                // rejects the new crcid. With no handler, or no detail rows, the change always
                // goes through.
                if(crcHandler!=null && (crcHandler.getDetailCount()>0 && !crcHandler.proceedChange())){
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        }

	// Runs after the currency guard, so a rejected crcid never reaches handleValidate.
	handleValidate(dataSet, column, newValue);
    }
    
    @Override
    public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(), key);
    }

    /**
     * Passing null turns the currency-change guard off.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        this.crcHandler = crcHandler;
    }
}
