/*
 * Item browse of the quantity-pricing plug-in, opened in place of the core browse; it is the core
 * item browse.
 */
package com.galdenix.bee.qtypricing.ui;

import com.galdenix.bee.ui.FrmBrowseItem;

public class FrmBrowseItemCustom extends FrmBrowseItem {

    public FrmBrowseItemCustom() {
        super();
    }
}
