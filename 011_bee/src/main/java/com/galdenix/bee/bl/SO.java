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

    private static Logger logger = LoggerFactory.getLogger(SO.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private CrcChangeHandler crcHandler;

    public SO() {
        super(DM.getDM(), "so", "sono");
        Column cols[] = {
            new Column("sono", getResourcesBL("col.sono"), 16),
            new Column("sodate", getResourcesBL("col.sodate"), 13),
            new Column("sotype", getResourcesBL("col.sotype"), 16),
            new Column("reqdtime", getResourcesBL("col.reqdtime"), 15),
            new Column("soexpdate", getResourcesBL("col.soexpdate"), 13),
            new Column("custid", getResourcesBL("col.custid"), 16, true),
            new Column("refrid", getResourcesBL("col.refrid"), 16),
            new Column("custpono", getResourcesBL("col.custpono"), 16),
            new Column("docno", getResourcesBL("col.docno"), 16),
            new Column("fobid", getResourcesBL("col.fobid"), 16),
            new Column("topid", getResourcesBL("col.topid"), 16),
            new Column("termtype", getResourcesBL("col.termtype"), 16),
            new Column("duedays", getResourcesBL("col.duedays"), 3),
            new Column("discdays", getResourcesBL("col.discdays"), 3),
            new Column("earlydisc", getResourcesBL("col.earlydisc"), 16),
            new Column("latecharge", getResourcesBL("col.latecharge"), 16),
            new Column("istaxed", getResourcesBL("col.istaxed"), 11),
            new Column("taxinc", getResourcesBL("col.taxinc"), 11),
            new Column("excrate", getResourcesBL("col.excrate"), 10),
            new Column("fisrate", getResourcesBL("col.fisrate"), 10),
            new Column("shipid", getResourcesBL("col.shipid"), 16),
            new Column("crcid", getResourcesBL("col.crcid"), 16),
            new Column("empid", getResourcesBL("col.empid"), 16),
            new Column("taxid", getResourcesBL("col.taxid"), 16),
            new Column("whid", getResourcesBL("col.whid"), 16),
            new Column("srepid", getResourcesBL("col.srepid"), 16),
            new Column("billto", getResourcesBL("col.billto"), 16),
            new Column("shipto", getResourcesBL("col.shipto"), 16),
            new Column("shipdtime", getResourcesBL("col.shipdtime"), 15),
            new Column("costtot", getResourcesBL("col.costtot"), 10),
            new Column("subtotal", getResourcesBL("col.subtotal"), 10),
            new Column("discexp", getResourcesBL("col.discexp"), 16),
            new Column("discamt", getResourcesBL("col.discamt"), 10),
            new Column("taxamt", getResourcesBL("col.taxamt"), 10),
            new Column("freight", getResourcesBL("col.freight"), 10),
            new Column("others", getResourcesBL("col.others"), 10),
            new Column("total", getResourcesBL("col.total"), 10),
            new Column("sonote", getResourcesBL("col.sonote"), 16),
            new Column("sostatus", getResourcesBL("col.sostatus"), 16),
            new Column("active", getResourcesBL("col.active"), 11),
            new Column("isautogen", getResourcesBL("col.isautogen"), 11),
            new Column("reftype", getResourcesBL("col.reftype"), 16),
            new Column("refno", getResourcesBL("col.refno"), 16),
            new Column("chkby", getResourcesBL("col.chkby"), 16),
            new Column("aprby", getResourcesBL("col.aprby"), 16),
            new Column("crtby", getResourcesBL("col.crtby"), 16),
            new Column("crtdate", getResourcesBL("col.crtdate"), 15),
            new Column("updby", getResourcesBL("col.updby"), 16),
            new Column("upddate", getResourcesBL("col.upddate"), 15),
            new Column("tstatus", getResourcesBL("col.tstatus"), 16),
            new Column("syncdate", getResourcesBL("col.syncdate"), 15),
            new Column("_xt", getResourcesBL("col._xt"), 11),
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
            new Column("islocked", getResourcesBL("col.islocked"), 11),
            new Column("isdraft", getResourcesBL("col.isdraft"), 11),
            new Column("shipdesc", getResourcesBL("col.shipdesc"), 16),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetaxamt", "basetaxamt", 10),
            new Column("basftaxamt", "basftaxamt", 10),
            new Column("basediscamt", "basediscamt", 10),
            new Column("basetotal", "basetotal", 10),
            new Column("taxableamt", "taxableamt", 10),
            new Column("version", "version", 5),
            new Column("ismemorized", "ismemorized", 11),
            new Column("memorizednote", "memorizednote", 16),
            new Column("dpamt", "dpamt", 10)
        };
        // Every column setting here has to happen before createDataSet, because the dataset is
        // built from this array.
        BLUtil.setBigDecimalScale(cols);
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
        hm.get("taxableamt").setResolvable(false);
        hm.get("dpamt").setResolvable(false);
        
        // shipdesc is flagged as a calculated column.
        JBSQL.setCalc(hm.get("shipdesc"));
        createDataSet(cols);
        // A failed listener registration is only logged and the dataset still opens. In that case
        // changed and validate are never called for this table.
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
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        // Confirmation is asked only when the new value differs, a handler has been set, and the
        // order already has detail rows.
        if ("crcid".equalsIgnoreCase(columnName)) {
            // changing the currency needs confirmation once details exist
            if (!dataset.getString(columnName).
                    equals(variant.getString())) {
                if (crcHandler != null) {
                    if (crcHandler.getDetailCount() > 0) {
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
        handleValidate(dataset, column, variant);
    }
    
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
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
        this.crcHandler = crcHandler;
    }
}
