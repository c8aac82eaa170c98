/*
 * Builds a new FrmPRcv on each call from either a type string or a taxed flag, passed straight to
 * the matching constructor; there is no no-argument overload.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPRcv;
import com.galdenix.bee.ui.abstraction.PRcvForm;

public class DefaultPRcvFormFactory extends PRcvFormFactory {
    
    public DefaultPRcvFormFactory(){
    }
    
    @Override
    public PRcvForm createPRcvForm(String type){
        PRcvForm form=new FrmPRcv(type);
        return form;
    }
    
    @Override
    public PRcvForm createPRcvForm(boolean taxed){
        PRcvForm form=new FrmPRcv(taxed);
        return form;
    }
}
