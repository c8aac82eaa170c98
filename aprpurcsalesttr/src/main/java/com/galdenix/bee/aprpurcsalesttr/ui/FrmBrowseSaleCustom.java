package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.ui.FrmBrowseSale;

/**
 * Sales browse of the approval plug-in; the sales open through the plug-in's sales form
 * factory, so the browse itself keeps the core behaviour.
 */
public class FrmBrowseSaleCustom extends FrmBrowseSale {

    public FrmBrowseSaleCustom() {
        super();
    }

    public FrmBrowseSaleCustom(String saleType) {
        super(saleType);
    }
}
