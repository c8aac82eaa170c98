/*
 * Defines the journal header table jnl as a BTable with 21 columns, each captioned from this
 * class's localized BL messages, and opens its dataset in the constructor. It is not a shared
 * instance. JnlTrans creates one per transaction as its master, sets jnlno, jnldate, jnltype,
 * isautogen and perid for new journals, writes jnlamt as the debit total of the lines, and reads
 * jnldate, jnlamt, jnlnote and jnlno as reference data. checkIsLocked in JnlTrans depends on
 * islocked, and the memorized and recurring checks there depend on isautogen.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Jnl extends BTable implements ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Jnl.class);
    /**
     * Field initializers run before the constructor body, so the captions built there can already
     * use l.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    public Jnl() {
        super(DM.getDM(), "jnl", "jnlno");
        // jnldate is a DATE while crtdate and upddate are TIMESTAMPs. jnlamt is a BIGDECIMAL that
        // JnlTrans.calcTotal overwrites.
        Column[] cols = new Column[]{
            new Column("jnlno", getResourcesBL("col.jnlno"), Variant.STRING),
            new Column("jnltype", getResourcesBL("col.jnltype"), Variant.STRING),
            new Column("jnldate", getResourcesBL("col.jnldate"), Variant.DATE),
            new Column("jnlamt", getResourcesBL("col.jnlamt"), Variant.BIGDECIMAL),
            new Column("jnlnote", getResourcesBL("col.jnlnote"), Variant.STRING),
            new Column("isposted", getResourcesBL("col.isposted"), Variant.BOOLEAN),
            new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("ismulticrc", getResourcesBL("col.ismulticrc"), Variant.BOOLEAN),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING)
        };
        // The columns must be defined before open. No setOrderBy call is made here.
        createDataSet(cols);
        dataset.open();
    }
    public String getResourcesUI (String key){
        return l.getMessageUI(this.getClass(), key);
    }
    public String getResourcesBL (String key){
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib (String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
