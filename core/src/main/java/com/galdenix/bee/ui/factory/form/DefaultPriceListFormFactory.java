/*
 * createPriceListForm returns a freshly built FrmPrcList on every call, typed as PriceListForm.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPrcList;
import com.galdenix.bee.ui.abstraction.PriceListForm;

public class DefaultPriceListFormFactory extends PriceListFormFactory {
    
    public DefaultPriceListFormFactory() {
    }

    @Override
    public PriceListForm createPriceListForm() {
        PriceListForm form= new FrmPrcList();
        return form;
    }
    
}
