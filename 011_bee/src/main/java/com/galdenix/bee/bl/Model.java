/*
 * Holds the model lookup table, a two-column dataset of model ids and names that is loaded from
 * the default data manager and sorted by name. The table is shared through one lazily created
 * instance. getInstance builds it through BTableProvider, loads it and registers it with
 * InstanceMgr. doUpdate then drops the cached reference, so the next getInstance call builds and
 * loads a fresh table.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Model extends BTable 
	implements InstanceObserver, ResourceGetter {
    
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Model.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared instance, which is null before the first getInstance call and again after doUpdate.
     */
    private static Model model = null;
    

    public Model() {
        super(BDM.getDefault(), "model", "modelid");
        initBTable();
    }
    

    private void initBTable() throws DataSetException {
        Column cols[] = new Column[]{
                    new Column("modelid", getResourcesBL("col.modelid"), Variant.STRING),
                    new Column("modelname", getResourcesBL("col.modelname"), Variant.STRING)
                };
        // Base-class columns are appended after the two declared ones, so indexes 0 and 1 used for
        // the widths below stay modelid and modelname.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        setOrderBy("modelname");
        dataset.getColumn(0).setWidth(5);
        dataset.getColumn(1).setWidth(13);
        dataset.open();
    }

    public static synchronized Model getInstance(){
        if (model == null) {
            model = (Model)BTableProvider.createTable(Model.class);
            try{
                model.Load();
            } catch (Exception ex){
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(model);
        }
          return model;
    }
    
    public void Load() throws Exception {
        super.Load(null, orderBy);
    }

    /**
     * Reads modelname from the row whose modelid equals id, using the base class find.
     */
    public String getModelName(String id){
        return find("modelid", id, "modelname");
    }

    @Override
    public void doUpdate() {
        model = null;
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
