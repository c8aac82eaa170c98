/*
 * Builds and opens, on construction, a simple query on pret keyed by pretno, selecting pretno,
 * pretdate, prettype, vendorid, whid and iscontra.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PRetList extends BQuerySimple {

  private static Logger logger = LoggerFactory.getLogger(PRetList.class);

  public PRetList() {
    super(DM.getDM(), "pret", "pretno",
          "pretno,pretdate,prettype,vendorid,whid,iscontra");
    dataset.open();
  }
}
