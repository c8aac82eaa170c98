/*
 * Makes the sale-form factory produce FrmPOSCustom, with a new instance on each createPOSForm
 * call.
 */
package com.galdenix.bee.plugin.pos.pakmarga.ui;

import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.factory.form.POSSaleFormFactory;

public class POSSaleFormFactoryCustom extends POSSaleFormFactory {

    @Override
    public POSSaleForm createPOSForm() {
        return new FrmPOSCustom();
    }
    
}
