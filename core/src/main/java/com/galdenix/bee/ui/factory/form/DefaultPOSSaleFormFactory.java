/*
 * Chooses the POS sale form on each call: FrmPOS when the registry value OLD_POS_MODE reads true,
 * otherwise FrmPOS_New, so a changed setting affects the next form.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.FrmPOS_New;
import com.galdenix.bee.ui.abstraction.POSSaleForm;

public class DefaultPOSSaleFormFactory extends POSSaleFormFactory{

  public POSSaleForm createPOSForm() {
    boolean OLD_MODE = Reg.getInstance().getValueBooleanDefaultTrue("OLD_POS_MODE");
    if(OLD_MODE){
      return new FrmPOS();
    }else{
      return new FrmPOS_New();
    }
  }

}
