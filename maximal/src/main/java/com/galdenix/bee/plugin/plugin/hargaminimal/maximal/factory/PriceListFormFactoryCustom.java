/*
 * Makes the price-list form factory return a new FrmPrcList on each call.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.factory;

import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.FrmPrcList;
import com.galdenix.bee.ui.abstraction.PriceListForm;
import com.galdenix.bee.ui.factory.form.PriceListFormFactory;

public class PriceListFormFactoryCustom extends PriceListFormFactory {

    @Override
    public PriceListForm createPriceListForm() {
        return new FrmPrcList();
    }

}
