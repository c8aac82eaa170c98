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

    private static Logger logger = LoggerFactory.getLogger(CInRet.class);
    private final LocaleInstance l = LocaleInstance.getInstance();

    public CInRet() {
        super(BDM.getDefault(), "cinret", "cinretno");
        Column[] cols = new Column[]{
            new Column("cinretno", getResourcesBL("col.cinretno"), 16),
            new Column("cinretdate", getResourcesBL("col.cinretdate"), 13),
            new Column("termtype", getResourcesBL("col.termtype"), 16),
            new Column("vendorid", getResourcesBL("col.vendorid"), 16),
            new Column("billfrom", "billfrom", 16),
            new Column("shipfrom", "shipfrom", 16),
            new Column("empid", getResourcesBL("col.empid"), 16),
            new Column("cashid", getResourcesBL("col.cashid"), 16),
            new Column("srepid", getResourcesBL("col.srepid"), 16),
            new Column("canvasid", getResourcesBL("col.canvasid"), 16),
            new Column("taxid", getResourcesBL("col.taxid"), 16),
            new Column("whid", getResourcesBL("col.whid"), 16),
            new Column("docno", getResourcesBL("col.docno"), 16),
            new Column("istaxed", getResourcesBL("col.istaxed"), 11),
            new Column("taxinc", getResourcesBL("col.taxinc"), 11),
            new Column("crcid", getResourcesBL("col.crcid"), 16),
            new Column("excrate", getResourcesBL("col.excrate"), 10),
            new Column("fisrate", getResourcesBL("col.fisrate"), 10),
            new Column("duedays", getResourcesBL("col.duedays"), 3),
            new Column("subtotal", getResourcesBL("col.subtotal"), 10),
            new Column("discexp", getResourcesBL("col.discexp"), 16),
            new Column("discamt", getResourcesBL("col.discamt"), 10),
            new Column("taxamt", getResourcesBL("col.taxamt"), 10),
            new Column("freight", getResourcesBL("col.freight"), 10),
            new Column("others", getResourcesBL("col.others"), 10),
            new Column("total", getResourcesBL("col.total"), 10),
            new Column("cinretnote", getResourcesBL("col.cinretnote"), 16),
            new Column("consinno", getResourcesBL("col.consinno"), 16),
            new Column("active", getResourcesBL("col.active"), 11),
            new Column("acccash", getResourcesBL("col.acccash"), 16),
            new Column("accfreight", getResourcesBL("col.accfreight"), 16),
            new Column("accsdisc", getResourcesBL("col.accsdisc"), 16),
            new Column("crtby", getResourcesBL("col.crtby"), 16),
            new Column("crtdate", getResourcesBL("col.crtdate"), 15),
            new Column("updby", getResourcesBL("col.updby"), 16),
            new Column("upddate", getResourcesBL("col.upddate"), 15),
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
            new Column("basesubtotal", getResourcesBL("col.basesubtotal"), 10),
            new Column("basetaxamt", getResourcesBL("col.basetaxamt"), 10),
            new Column("basftaxamt", getResourcesBL("col.basftaxamt"), 10),
            new Column("basediscamt", getResourcesBL("col.basediscamt"), 10),
            new Column("basetotal", getResourcesBL("col.basetotal"), 10)};
        BLUtil.setBigDecimalScale(cols);
        createDataSet(cols);
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        for (String c : new String[]{"cmpname", "cmpownername", "cmpaddr", "cmpphone", "cmpcity",
                    "cmptaxregno", "cmpvatregno", "cmpvatregdate", "formserno"}) {
            hm.get(c).setResolvable(false);
        }
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        handleColumnChanged(dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        handleValidate(dataSet, column, variant);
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
}
