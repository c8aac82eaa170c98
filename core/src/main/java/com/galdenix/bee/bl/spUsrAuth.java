/*
 * Checks a user's access to an object by running "spUsrAuthDate" with a user id, object id, access
 * type and an optional date. A positive error number becomes an exception, so returning normally
 * is how a caller learns the check passed.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

import java.sql.Date;

public class spUsrAuth extends BProcSimple {

  public spUsrAuth() {
    super(DM.getDM(), "spUsrAuthDate");

    // Parameters are declared with raw numeric type codes rather than named constants.
    super.paramAdd("__UsrID", 16, PARAM_IN);
    super.paramAdd("__ObjID", 16, PARAM_IN);
    super.paramAdd("__AcsType", 16, PARAM_IN);
    super.paramAdd("__date", 13, PARAM_IN);

    initParams();

  }

  public void AuthUsr(String usrid, String objid, String acstype, Date date) throws Exception {
    paramSetString("__UsrID", usrid);
    paramSetString("__ObjID", objid);
    paramSetString("__AcsType", acstype);
    // When date is null, "__date" is not set here and keeps whatever value it already had.
    if (date != null) {
      paramSetDate("__date", date);
    }

    try {
      execute();
      // Only positive error numbers throw; zero or a negative value returns normally.
      if (getErrNo() > 0) {
        throw new Exception(getErrMsg());
      }
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Passes null, so "__date" is left as it was before this call.
   */
  public void AuthUsr(String usrid, String objid, String acstype) throws Exception {
    AuthUsr(usrid, objid, acstype, null);
  }

}
