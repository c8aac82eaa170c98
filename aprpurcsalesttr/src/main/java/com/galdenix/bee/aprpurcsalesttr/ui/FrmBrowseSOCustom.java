package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.ui.FrmBrowseSO;

/**
 * Sales order browse of the approval plug-in; the orders open through the plug-in's SO form
 * factory, so the browse itself keeps the core behaviour.
 */
public class FrmBrowseSOCustom extends FrmBrowseSO {

    public FrmBrowseSOCustom() {
        super();
    }
}
