/*
 * Chooses which item form to build by scanning the plugin manager's list for an active item-branch
 * plugin. If one is found it returns the branch form, otherwise the plain custom form, and the
 * list is rescanned on each call.
 */
package com.galdenix.bee.qtypricing.ui.factory;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.qtypricing.ui.FrmItemBranchCustom;
import com.galdenix.bee.qtypricing.ui.FrmItemCustom;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;

public class CustomItemFormFactory extends ItemFormFactory {

    @Override
    public ItemForm createItemForm() {
        boolean usePluginItemBPBtranch = false;
        for (Plugin pluginSource : PluginManager.getInstance().getPluginList().getPluginList()) {
            // A plugin matches on name "Plugin Item Cabang" or key "ITEMBRANCH",
            // case-insensitively, but only if it is active. A null name or key fails that half of
            // the test, and an empty list yields the plain form.
            if (((pluginSource.getName() != null
                    && pluginSource.getName().equalsIgnoreCase("Plugin Item Cabang"))
                    || (pluginSource.getKey() != null
                    && pluginSource.getKey().equalsIgnoreCase("ITEMBRANCH")))
                    && pluginSource.isActive()) {
                usePluginItemBPBtranch = true;
                break;
            }
        }
        if (usePluginItemBPBtranch) {
            return new FrmItemBranchCustom();
        } else {
            return new FrmItemCustom();
        }
    }

}
