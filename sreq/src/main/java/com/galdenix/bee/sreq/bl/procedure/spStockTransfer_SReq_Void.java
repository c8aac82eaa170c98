/*
 * Sets up a BProcSimple on the default BDM with the name "spsttr_sreq_void" and key "sttrno", then
 * calls initParams before the object is used.
 */
package com.galdenix.bee.sreq.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spStockTransfer_SReq_Void extends BProcSimple {

  private static Logger logger = LoggerFactory.getLogger(spStockTransfer_SReq_Void.class);

  public spStockTransfer_SReq_Void() {
    super(BDM.getDefault(), "spsttr_sreq_void", "sttrno");
    initParams();
  }
}
