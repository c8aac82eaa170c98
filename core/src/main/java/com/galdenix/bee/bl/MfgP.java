/*
 * Defines the mfgp table keyed by mfgpno, with one column per field and captions taken from the BL
 * resource bundle. getInstance creates one shared instance on first call and loads it. The three
 * getResources methods look up messages for this class through the LocaleInstance held in l.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class MfgP extends BTable implements ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.
            getLogger(MfgP.class);

    /**
     * Shared instance created by getInstance.
     */
    private static MfgP mfgp = null;
    /**
     * As a field initializer this runs before the constructor body, so getResourcesBL can already
     * be used to caption the columns.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public MfgP() {
        super(DM.getInstance(), "mfgp", "mfgpno");
        Column[] cols = {
            new Column("mfgpno", getResourcesBL("col.mfgpno"), Variant.STRING),
            new Column("mfgno", getResourcesBL("col.mfgno"), Variant.STRING),
            new Column("mfgpitype", getResourcesBL("col.mfgpitype"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("mfgpdate", getResourcesBL("col.mfgpdate"), Variant.DATE),
            new Column("mfgpnote", getResourcesBL("col.mfgpnote"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN)
        };

        // The dataset is opened right after it is created; getInstance calls Load on top of that.
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Later calls return the same object without calling Load again, so it holds the data read on
     * the first call.
     */
    public static MfgP getInstance() {
        if (mfgp == null) {
            mfgp = new MfgP();
            mfgp.Load();
        }
        return mfgp;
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
}
