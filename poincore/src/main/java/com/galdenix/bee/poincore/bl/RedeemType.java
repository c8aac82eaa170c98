package com.galdenix.bee.poincore.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table bound to "redeemtype" keyed by "code". It is shared through getInstance() and dropped
 * whenever InstanceMgr notifies an update.
 */
public class RedeemType extends BTable implements ResourceGetter, InstanceObserver {

    private static RedeemType singleton;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(RedeemType.class);

    public RedeemType() {
        super(BDM.getDefault(), "redeemtype", "code");
        initTable();
    }

    private void initTable() {
        Column[] cols = {
            new Column("code", "code", Variant.STRING),
            new Column("name", "name", Variant.STRING)
        };

        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        setOrderBy("name");

        dataset.open();
    }

    /**
     * Lazily builds and loads the shared table. It is synchronized so concurrent first calls
     * create only one instance. A failing Load() is only logged, so callers may get an instance
     * whose data is empty or partly loaded; such an instance is not cached.
     */
    public static synchronized RedeemType getInstance() {
        if (singleton == null) {
            RedeemType table = BTableProvider.createTable(RedeemType.class);
            try {
                table.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
                return table;
            }
            singleton = table;
            // Registering as an observer lets doUpdate() clear the cached instance, so the next
            // call rebuilds it.
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(RedeemType.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(RedeemType.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(RedeemType.class, key);
    }

    @Override
    public void doUpdate() {
        // Only clears the reference. The old instance stays registered with InstanceMgr, and any
        // holders keep using it.
        singleton = null;
    }
}
