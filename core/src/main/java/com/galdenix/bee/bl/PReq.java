/*
 * Defines the header dataset for the preq table, keyed by preqno. The constructor lists its
 * columns, with captions from the BL resources under col.<name>, then creates the dataset from
 * them and opens it. Unlike the other tables here, it registers no listeners and sets no decimal
 * scale or sort order. Rows therefore come with the inherited defaults, and no calculated columns
 * or edit rules apply.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

public class PReq extends BTable implements ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PReq.class);

    /**
     * Set after super returns and before the constructor body, so the caption lookups in the
     * constructor can use it.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public PReq() {
        // Binds to the preq table through the DM data module, with preqno as the key column.
        super(DM.getDM(), "preq", "preqno");

        // There are twenty-four columns, each captioned from a col.<name> key in the BL resources.
        // Their types are only STRING, DATE, TIMESTAMP and BOOLEAN, so no BIGDECIMAL column needs
        // a scale.
        Column[] cols = new Column[] {
                new Column("preqno",getResourcesBL("col.preqno"), com.borland.dx.dataset.Variant.STRING),
                new Column("preqdate",getResourcesBL("col.preqdate"), com.borland.dx.dataset.Variant.DATE),
                new Column("reqdtime",getResourcesBL("col.reqdtime"), com.borland.dx.dataset.Variant.TIMESTAMP),
                new Column("whid",getResourcesBL("col.whid"), com.borland.dx.dataset.Variant.STRING),
                new Column("preqnote",getResourcesBL("col.preqnote"), com.borland.dx.dataset.Variant.STRING),
                new Column("preqstatus",getResourcesBL("col.preqstatus"), com.borland.dx.dataset.Variant.STRING),
                new Column("active",getResourcesBL("col.active"), com.borland.dx.dataset.Variant.BOOLEAN),
                new Column("empid",getResourcesBL("col.empid"), com.borland.dx.dataset.Variant.STRING),
                new Column("reftype",getResourcesBL("col.reftype"), com.borland.dx.dataset.Variant.STRING),
                new Column("refno",getResourcesBL("col.refno"), com.borland.dx.dataset.Variant.STRING),
                new Column("chkby",getResourcesBL("col.chkby"), com.borland.dx.dataset.Variant.STRING),
                new Column("aprby",getResourcesBL("col.aprby"), com.borland.dx.dataset.Variant.STRING),
                new Column("crtby",getResourcesBL("col.crtby"), com.borland.dx.dataset.Variant.STRING),
                new Column("crtdate",getResourcesBL("col.crtdate"), com.borland.dx.dataset.Variant.TIMESTAMP),
                new Column("updby",getResourcesBL("col.updby"), com.borland.dx.dataset.Variant.STRING),
                new Column("upddate",getResourcesBL("col.upddate"), com.borland.dx.dataset.Variant.TIMESTAMP),
                new Column("syncdate",getResourcesBL("col.syncdate"), com.borland.dx.dataset.Variant.TIMESTAMP),
                new Column("_xt",getResourcesBL("col._xt"), com.borland.dx.dataset.Variant.BOOLEAN),
                new Column("tstatus",getResourcesBL("col.tstatus"), com.borland.dx.dataset.Variant.STRING),
                new Column("perid",getResourcesBL("col.perid"), com.borland.dx.dataset.Variant.STRING),
                new Column("branchid",getResourcesBL("col.branchid"), com.borland.dx.dataset.Variant.STRING),
                new Column("preqtype",getResourcesBL("col.preqtype"), com.borland.dx.dataset.Variant.STRING),
                new Column("islocked",getResourcesBL("col.islocked"), com.borland.dx.dataset.Variant.BOOLEAN),
                new Column("isdraft",getResourcesBL("col.isdraft"), com.borland.dx.dataset.Variant.BOOLEAN)
        };

        // The dataset is built straight from the definitions and opened; this constructor requests
        // no rows itself.
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Each getter asks the LocaleInstance for the given key in one resource section, keyed by the
     * runtime class.
     */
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

}
