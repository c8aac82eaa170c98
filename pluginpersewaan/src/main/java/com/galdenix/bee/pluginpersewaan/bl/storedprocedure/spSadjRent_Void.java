/*
 * Wraps the database procedure spSadjRent_Void on the default data module, with parameter
 * sadjrentno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSadjRent_Void extends BProcSimple {

  public spSadjRent_Void() {
    super(BDM.getDefault(), "spSadjRent_Void", "sadjrentno");
    initParams();
  }
  
}
