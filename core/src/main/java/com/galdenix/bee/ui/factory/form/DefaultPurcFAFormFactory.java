/*
 * createPurcFAForm builds and returns a new FrmPurcFA each time it is called; no instance is kept.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPurcFA;
import com.galdenix.bee.ui.abstraction.PurcFAForm;

public class DefaultPurcFAFormFactory extends PurcFAFormFactory{
    
    public DefaultPurcFAFormFactory() {
    }

    @Override
    public PurcFAForm createPurcFAForm() {
        PurcFAForm form= new FrmPurcFA();
        return form;
    }
}
