/*
 * Builds the master dataset of a consignment-in return on table cinret, keyed by cinretno. The
 * constructor defines the columns with captions from the class's BL resources, sets the decimal
 * scale, creates the dataset, marks the company header columns and formserno as not resolvable,
 * registers itself for column changes and opens the dataset. Edits and validations are forwarded
 * to the inherited handlers unless the inherited bypass flag is set. The three resource getters
 * look up messages for this class through one LocaleInstance.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTPMaster;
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
 * Master of a consignment-in return (table cinret): goods of a consignment-in document sent back
 * to the vendor.
 */
public class CInRet extends BTPMaster implements ColumnChangeListener, ResourceGetter {

    /**
     * Shared by all instances; used only to log listener registration failures.
     */
    private static Logger logger = LoggerFactory.getLogger(CInRet.class);
    /**
     * Field initializers run right after super(), so l is ready when the column captions below are
     * looked up.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    public CInRet() {
        // Table cinret with cinretno as the key of the master rows.
        super(BDM.getDefault(), "cinret", "cinretno");
        // billfrom and shipfrom use their own names as captions; every other caption comes from a
        // col. key in the BL resources.
        Column[] cols = new Column[]{
            new Column("cinretno", getResourcesBL("col.cinretno"), Variant.STRING),
            new Column("cinretdate", getResourcesBL("col.cinretdate"), Variant.DATE),
            new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
            new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING),
            new Column("billfrom", "billfrom", Variant.STRING),
            new Column("shipfrom", "shipfrom", Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
            new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
            new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
            new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
            new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
            new Column("cinretnote", getResourcesBL("col.cinretnote"), Variant.STRING),
            new Column("consinno", getResourcesBL("col.consinno"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("acccash", getResourcesBL("col.acccash"), Variant.STRING),
            new Column("accfreight", getResourcesBL("col.accfreight"), Variant.STRING),
            new Column("accsdisc", getResourcesBL("col.accsdisc"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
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
            new Column("basesubtotal", getResourcesBL("col.basesubtotal"), Variant.BIGDECIMAL),
            new Column("basetaxamt", getResourcesBL("col.basetaxamt"), Variant.BIGDECIMAL),
            new Column("basftaxamt", getResourcesBL("col.basftaxamt"), Variant.BIGDECIMAL),
            new Column("basediscamt", getResourcesBL("col.basediscamt"), Variant.BIGDECIMAL),
            new Column("basetotal", getResourcesBL("col.basetotal"), Variant.BIGDECIMAL)};
        // Scale is set on the decimal columns before createDataSet builds the dataset from them.
        BLUtil.setBigDecimalScale(cols);
        createDataSet(cols);
        // The map by name is used only to reach the columns listed next.
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // The company header values and formserno are marked not resolvable, the flag for columns
        // that are not written back to the table; each name listed must exist in cols or hm.get
        // returns null.
        for (String c : new String[]{"cmpname", "cmpownername", "cmpaddr", "cmpphone", "cmpcity",
                    "cmptaxregno", "cmpvatregno", "cmpvatregdate", "formserno"}) {
            hm.get(c).setResolvable(false);
        }
        // A failure to register is logged and the constructor goes on, leaving the dataset without
        // column handling.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        // Opened last, after the columns and the listener are in place.
        dataset.open();
    }

    /**
     * While bypass is set, edits skip handleColumnChanged.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        handleColumnChanged(dataSet, column, variant);
    }

    /**
     * While bypass is set, values are not checked; otherwise an exception from handleValidate
     * propagates to the dataset.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        handleValidate(dataSet, column, variant);
    }

    /**
     * Each getter passes this.getClass(), so a subclass reads its own resource bundle.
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
