/*
 * Presents the itemtype table as a BTable with a code column and a description column, sorted by
 * description, and shares one loaded instance through getInstance. The constructor defines the
 * columns with localized captions, sets their widths and opens the dataset. getInstance then calls
 * Load to fill it and registers the instance with InstanceMgr, whose doUpdate call clears the
 * static reference so the next getInstance builds a fresh copy. The three resource methods fetch
 * messages for this class from LocaleInstance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemType extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(ItemType.class);
     /**
      * Field initializers run before the constructor body, so the captions built there can already
      * use l.
      */
     LocaleInstance l = LocaleInstance.getInstance();
    public ItemType() {
        super(DM.getDM(), "itemtype", "itemtype");
        Column[] cols = new Column[]{
            new Column("itemtype", getResourcesBL("col.itemtype"), Variant.STRING),
            new Column("itemtypedesc", getResourcesBL("col.itemtypedesc"), Variant.STRING)};
        // Load passes this orderBy, so rows come sorted by description rather than by code.
        setOrderBy("itemtypedesc");
        createDataSet(cols);
        // The widths are set by position: 0 is itemtype and 1 is itemtypedesc.
        dataset.getColumn(0).setWidth(8);
        dataset.getColumn(1).setWidth(13);
        dataset.open();
    }
    private static ItemType itemType = null;

    public static synchronized ItemType getInstance() {
        if (itemType == null) {
            itemType = new ItemType();
            itemType.Load();
            InstanceMgr.getInstance().addObserver(itemType);
        }
        return itemType;
    }

    @Override
    public void Load() {
        // Reloads with the order chosen in the constructor.
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        itemType = null;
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
