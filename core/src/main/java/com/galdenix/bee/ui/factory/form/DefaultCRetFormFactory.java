/*
 * Fallback CRetFormFactory used when the Lookup offers none. Each call builds a new FrmCRet,
 * passing along whichever of taxObjectSensitive and stats the caller gave.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmCRet;
import com.galdenix.bee.ui.abstraction.CRetForm;

public class DefaultCRetFormFactory extends CRetFormFactory{

  public DefaultCRetFormFactory() {
  }

  public CRetForm createCRetForm() {
    return new FrmCRet();
  }

  public CRetForm createCRetForm(boolean taxObjectSensitive) {
    return new FrmCRet(taxObjectSensitive);
  }

  public CRetForm createCRetForm(boolean taxObjectSensitive, String stats) {
    return new FrmCRet(taxObjectSensitive, stats);
  }

}
