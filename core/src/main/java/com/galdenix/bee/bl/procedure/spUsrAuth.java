/*
 * Runs the stored procedure spUsrAuthDate, whose name differs from the class name, on the default
 * BDM. It takes user, object, access type and date inputs. AuthUsr fills these and runs the call.
 * It raises an Exception with the procedure's message when a positive error number is reported.
 * The three-argument overload passes no date.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spUsrAuth extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spUsrAuth.class);
    public spUsrAuth() {
        super(BDM.getDefault(), "spUsrAuthDate");
        super.paramAdd("__UsrID", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__ObjID", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__AcsType", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__date", Variant.DATE, BProcSimple.PARAM_IN);
        initParams();
    }

    public void AuthUsr(String usrid, String objid, String acstype, Date date) throws Exception {

        super.paramSetString("__UsrID", usrid);
        super.paramSetString("__ObjID", objid);
        super.paramSetString("__AcsType", acstype);
        // A null date skips setting __date, so this call leaves that parameter untouched.
        if(date != null)
        {
            super.paramSetDate("__date", date);
        }
        try {
            execute();
            // A failure reported through getErrNo after execute returns normally is raised here.
            // Only values above zero throw, so zero or a negative number counts as success.
            if (super.getErrNo() > 0) {
                throw new Exception(super.getErrMsg());
            }

        } catch (Exception e) {
            // The rethrow passes both execute's own exceptions and the getErrNo one to the caller
            // unchanged.
            throw e;
        }
    }

    public void AuthUsr(String usrid, String objid, String acstype) throws Exception {
        AuthUsr(usrid, objid, acstype, null);
    }
}
