/*
 * Sets up a BProcSimple on the default BDM with the name "spSReq_New" and key "sreqno", then calls
 * initParams before the object is used.
 */
package com.galdenix.bee.sreq.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSReq_New extends BProcSimple {

  private static Logger logger = LoggerFactory.getLogger(spSReq_New.class);

  public spSReq_New() {
    super(BDM.getDefault(), "spSReq_New","sreqno");
    initParams();
  }
}
