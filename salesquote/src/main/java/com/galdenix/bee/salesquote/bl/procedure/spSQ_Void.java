/*
 * Wraps the stored procedure spSQ_Void on the default data module, with "sqno" as its parameter
 * spec, prepared by initParams at construction.
 */
package com.galdenix.bee.salesquote.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSQ_Void extends BProcSimple{
  private static Logger logger = LoggerFactory.getLogger(spSQ_Void.class);

  public spSQ_Void() {
    super(BDM.getDefault(), "spSQ_Void", "sqno");
    initParams();
  }
}
