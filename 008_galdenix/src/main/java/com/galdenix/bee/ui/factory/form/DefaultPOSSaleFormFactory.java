/*
 * createPOSForm builds a fresh FrmPOS on each call and hands it back typed as POSSaleForm.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.abstraction.POSSaleForm;

public class DefaultPOSSaleFormFactory extends POSSaleFormFactory{
    
    public DefaultPOSSaleFormFactory() {
    }

    @Override
    public POSSaleForm createPOSForm() {
        POSSaleForm form= new FrmPOS();
        return form;
    }
}
