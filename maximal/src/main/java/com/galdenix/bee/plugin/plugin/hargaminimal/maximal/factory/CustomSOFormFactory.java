/*
 * Supplies the SO form factory with FrmSO instances: a blank form, one built around an existing
 * SOTrans, or one given a taxed flag, each call returning a new form.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.factory;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.FrmSO;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.factory.form.SOFormFactory;

public class CustomSOFormFactory extends SOFormFactory{

    public SOForm createSOForm(){
        return new FrmSO();
    }

    public SOForm createSOForm(SOTrans trans){
        return new FrmSO(trans);
    }

    public SOForm createSOForm(boolean taxed){
        return new FrmSO(taxed);
    }
    
}
