/*
 * Makes each createJnlForm call return a new FrmJurnal, plugging that form into the journal form
 * factory.
 */
package com.galdenix.bee.jnl.factory;

import com.galdenix.bee.jnl.ui.FrmJurnal;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.factory.form.JnlFormFactory;

public class JnlInventoryFormFactory extends JnlFormFactory {

  public JnlForm createJnlForm(){
    return new FrmJurnal();
  }

}
