/*
 * Sets up a BProcSimple on the default BDM with the name "spSReq_Void" and key "sreqno", then
 * calls initParams before the object is used.
 */
package com.galdenix.bee.sreq.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSReq_Void extends BProcSimple {

  private static Logger logger = LoggerFactory.getLogger(spSReq_Void.class);

  public spSReq_Void() {
    super(BDM.getDefault(), "spSReq_Void", "sreqno");
    initParams();
  }
}
