/*
 * Keeps the model table of ids and localized names as one shared instance, loaded in full and
 * sorted by name. getInstance builds it through BTableProvider, loads it and registers it with
 * InstanceMgr, and doUpdate drops it so the next call reloads. getModelName then reads a name by
 * id from the loaded rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Model extends BTable implements InstanceObserver, ResourceGetter, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Model.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static Model singleton = null;

    public Model() {
        super(BDM.getDefault(), "model", "modelid", "");
        initBTable();
    }

    /**
     * Builds the id and name columns with localized captions, adds any extra columns, and opens
     * the dataset before any rows are loaded.
     */
    private void initBTable() throws DataSetException {
        Column[] cols = {
            new Column("modelid", getResourcesBL("col.modelid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("modelname", getResourcesBL("col.modelname"),
            com.borland.dx.dataset.Variant.STRING)};
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        setOrderBy("modelname");
        dataset.getColumn(0).setWidth(5);
        dataset.getColumn(1).setWidth(13);
        dataset.open();
    }

    /**
     * Only the first model offered takes effect; later ones are ignored until doUpdate clears the
     * instance.
     */
    public static void setSingleton(Model model) {
        if (singleton == null) {
            singleton = model;
        }
    }

    /**
     * A load failure is logged and the instance is still returned and registered, possibly with no
     * rows.
     */
    public static synchronized Model getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(Model.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Loads every row in the orderBy set by initBTable, which is modelname.
     */
    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    public String getModelName(String id) {
        return find("modelid", id, "modelname");
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Model.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Model.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Model.class, key);
    }
}
