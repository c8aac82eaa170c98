/*
 * Declares one string input parameter in the constructor, then each execute(String) call sets it
 * and delegates to the inherited no-argument execute.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

/**
 * Runs the procedure fPOSCheckModal with a single posid input.
 */
public class fPOSCheckModal extends BProcSimple {
  public fPOSCheckModal() {
    super(DM.getDM(), "fPOSCheckModal");
    this.paramAdd("posid", Variant.STRING, this.PARAM_IN);
    this.initParams();
  }

  /**
   * Any exception from the inherited execute reaches the caller unchanged.
   */
  public void execute(String posid) throws Exception{
    this.paramSetString("posid", posid);
    this.execute();
  }  
}
