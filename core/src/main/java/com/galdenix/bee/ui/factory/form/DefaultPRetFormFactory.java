/*
 * Builds a new FrmPRet on each call, either with the no-argument constructor or with the taxed
 * flag passed straight through to the matching one.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPRet;
import com.galdenix.bee.ui.abstraction.PRetForm;

public class DefaultPRetFormFactory extends PRetFormFactory {

    public DefaultPRetFormFactory() {
    }
    
    @Override
    public PRetForm createPRetForm() {
        PRetForm form= new FrmPRet();
        return form;
    }
    
    @Override
    public PRetForm createPRetForm(boolean taxed) {
        PRetForm form=new FrmPRet(taxed);
        return form;
    }
}
