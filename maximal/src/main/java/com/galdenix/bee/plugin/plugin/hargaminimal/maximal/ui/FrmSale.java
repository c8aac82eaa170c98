/*
 * The plug-in's sales form, opened by CustomSaleFormFactory and the consignment browse: the core
 * sales form under the plug-in's name.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui;

import com.galdenix.bee.bl.SaleTrans;

public class FrmSale extends com.galdenix.bee.ui.FrmSale {

    public FrmSale() {
        super();
    }

    public FrmSale(SaleTrans saleTrans) {
        super(saleTrans);
    }

    public FrmSale(boolean isTaxed, String type) {
        super(isTaxed, type);
    }

    public FrmSale(boolean isTaxed, String type, String saleno) {
        super(isTaxed, type, saleno);
    }
}
