/*
 * Item form used when the item-branch plug-in is active: the per-branch item grid (ItemBranch)
 * with the quantity price grid below it.
 */
package com.galdenix.bee.qtypricing.ui;

import com.galdenix.bee.bl.ItemBranch;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmItemBranchCustom extends FrmItemCustom {

    public FrmItemBranchCustom() {
        super(BTableProvider.createTable(ItemBranch.class));
    }
}
