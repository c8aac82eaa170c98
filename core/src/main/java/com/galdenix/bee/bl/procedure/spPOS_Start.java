/*
 * Wraps the stored procedure spPoS_Start, which takes a POS id, a shift, a user id and a branch
 * id. setParameter only fills in the parameters and leaves the run to the caller, while execute
 * fills them in and runs the procedure at once.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPOS_Start
    extends BProcSimple {
  private static Logger logger = LoggerFactory.getLogger(spPOS_Start.class);

  public spPOS_Start() {
    super(BDM.getDefault(), "spPoS_Start");
    //Add Params
    paramAdd("posid", Variant.STRING, PARAM_IN);
    paramAdd("posshift", Variant.STRING, PARAM_IN);
    paramAdd("usrid", Variant.STRING, PARAM_IN);
    paramAdd("branchid", Variant.STRING, PARAM_IN);
    initParams();
  }

  /**
   * The setters run in a different order from the arguments, which does not matter because each
   * parameter is set by name.
   */
  public void setParameter(String posid, String posshift, String usrid, String branchid) {
    paramSetString("posid", posid);
    paramSetString("usrid", usrid);
    paramSetString("posshift", posshift);
    paramSetString("branchid",branchid);
  }

  /**
   * The three-argument overloads pass null for branchid, so callers without a branch still set all
   * four parameters.
   */
  public void setParameter(String posid, String posshift, String usrid) {
    setParameter(posid, posshift, usrid,null);
  }

  public void execute(String posid, String posshift, String usrid, String branchid) throws Exception {
    paramSetString("posid", posid);
    paramSetString("usrid", usrid);
    paramSetString("posshift", posshift);
    paramSetString("branchid",branchid);
    execute();
  }

  public void execute(String posid, String posshift, String usrid) throws Exception {
    execute(posid, posshift, usrid,null);
  }


}
