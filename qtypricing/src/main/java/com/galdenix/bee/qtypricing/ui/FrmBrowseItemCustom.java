/*
 * Item browse of the quantity-pricing plug-in, opened in place of the core browse; it is the core
 * item browse, and it reads the core browse's texts.
 */
package com.galdenix.bee.qtypricing.ui;

import com.galdenix.bee.ui.FrmBrowseItem;
import com.galdenix.lib.i18n.LocaleInstance;

public class FrmBrowseItemCustom extends FrmBrowseItem {

    public FrmBrowseItemCustom() {
        super();
    }

    // The core browse looks its texts up under the running class; this one has none of its own.
    @Override
    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(FrmBrowseItem.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(FrmBrowseItem.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(FrmBrowseItem.class, key);
    }
}
