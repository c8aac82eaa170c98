/*
 * Gives a shared lookup over the item table keyed by itemid, with itemId, itemDesc and unit1 (the
 * unit a rent line takes) as its columns. Two helpers fetch a single column for one item id through
 * find.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

public class ItemRentList extends BQuerySimple{
    private static ItemRentList singleton = null;

    public ItemRentList() {
        super(BDM.getDefault(), "item", "itemid", "itemId,itemDesc,unit1");
        dataset.open();
    }

    public static synchronized ItemRentList getInstance() {
        if (singleton == null) {
            singleton = new ItemRentList();
            try {
                // A load failure is shown in an error dialog, but the instance is still cached and
                // returned, so later calls do not try the load again.
                singleton.Load();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.toString());
            }
        }
        return singleton;
    }

    public String getItemDesc(String id) {
        return this.find("itemid", id, "itemdesc");
    }
    
    public String getUnit(String id) {
        return this.find("itemid", id, "unit1");
    }
    
}
