/*
 * Sets up a BProcSimple on the default BDM with the name "sppo_sreq_new" and key "pono", then runs
 * initParams; FrmPOCustom installs it as the PO transaction's spNew.
 */
package com.galdenix.bee.sreq.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPO_SReq_New extends BProcSimple {

  private static Logger logger = LoggerFactory.getLogger(spPO_SReq_New.class);

  public spPO_SReq_New() {
    super(BDM.getDefault(), "sppo_sreq_new", "pono");
    initParams();
  }
}
