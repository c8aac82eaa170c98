/*
 * Holds the user info table, with company name, login, database name and registration id, as one
 * loaded instance. The table is keyed by regid. InstanceMgr can drop the instance through
 * doUpdate, and the next getInstance then creates a new one and reloads it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsrInfo extends BTable
        implements InstanceObserver, ResourceGetter, FindIdAble, Locatable {

    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(UsrInfo.class);
    /**
     * Set on the first getInstance call and cleared by doUpdate.
     */
    private static UsrInfo singleton;

    public UsrInfo() {
        super(BDM.getDefault(), "usrinfo", "regid", "");
        initTable();
    }

    private void initTable() {
        // Each column's caption is the BL resource whose key is the column's own name.
        Column[] cols = new Column[]{
            new Column("cmpname", getResourcesBL("cmpname"), Variant.STRING),
            new Column("login", getResourcesBL("login"), Variant.STRING),
            new Column("dbname", getResourcesBL("dbname"), Variant.STRING),
            new Column("regid", getResourcesBL("regid"), Variant.STRING),};
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        setOrderBy("regid");
        dataset.open();
    }

    /**
     * A failed Load is printed but the instance is still cached and registered, so it stays
     * unloaded until doUpdate clears it.
     */
    public static synchronized UsrInfo getInstance() {
        if (singleton == null) {
            singleton = new UsrInfo();
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            // Registration makes InstanceMgr call doUpdate on this instance.
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Only the cached instance is cleared; the next getInstance reloads the data.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(UsrInfo.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(UsrInfo.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(UsrInfo.class, key);
    }

}
