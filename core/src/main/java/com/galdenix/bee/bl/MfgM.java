/*
 * Declares the columns of table mfgm, keyed by mfgmno, as a BTable over the DM connection and
 * opens its dataset in the constructor. getInstance builds one shared instance on its first call
 * and then calls Load on it. Column captions and other messages come from LocaleInstance, looked
 * up by the runtime class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Editable header rows of table mfgm keyed by mfgmno, each tied to an mfg row through mfgno.
 */
public class MfgM extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(MfgM.class);
    /**
     * Stays null until the first getInstance call; after that, getInstance always returns this
     * same object.
     */
    private static MfgM mfgm = null;
    /**
     * Initialised after the super call and before the rest of the constructor body runs, so the
     * getResourcesBL calls that build the columns can already use it.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /* constructor */
    public MfgM() {
        super(DM.getInstance(), "mfgm", "mfgmno");
        // Each caption is read from the business-layer messages under col. followed by the column
        // name; for example, col.totstdcost gives the caption for totstdcost.
        Column[] cols = new Column[]{
            new com.borland.dx.dataset.Column("mfgmno", getResourcesBL("col.mfgmno"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgno", getResourcesBL("col.mfgno"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("empid", getResourcesBL("col.empid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgmdate", getResourcesBL("col.mfgmdate"), com.borland.dx.dataset.Variant.DATE),
            new com.borland.dx.dataset.Column("mfgmnote", getResourcesBL("col.mfgmnote"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("totstdcost", getResourcesBL("col.totstdcost"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("crtby", getResourcesBL("col.crtby"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("crtdate", getResourcesBL("col.crtdate"), com.borland.dx.dataset.Variant.TIMESTAMP),
            new com.borland.dx.dataset.Column("updby", getResourcesBL("col.updby"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("upddate", getResourcesBL("col.upddate"), com.borland.dx.dataset.Variant.TIMESTAMP),
            new com.borland.dx.dataset.Column("isdraft", getResourcesBL("col.isdraft"), com.borland.dx.dataset.Variant.BOOLEAN)
        };
        // The dataset must be created from these columns before open is called.
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized, like the other lookups here, so concurrent first calls build and load
     * a single instance; nothing registers it with InstanceMgr, so it is never reset.
     */
    public static synchronized MfgM getInstance() {
        // The check runs while holding the class lock, so concurrent first calls construct and
        // load the instance only once.
        if (mfgm == null) {
            mfgm = new MfgM();
            // Load runs after the constructor has opened the dataset.
            mfgm.Load();
        }
        return mfgm;
    }

    /**
     * The three resource getters differ only in which LocaleInstance message set they read: UI,
     * business layer, or library.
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
