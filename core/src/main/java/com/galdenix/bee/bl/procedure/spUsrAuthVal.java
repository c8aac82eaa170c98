/*
 * The constructor declares seven procedure inputs, and AuthUsr fills them in the same order before
 * each run, so every call overwrites all seven and no value is left over from an earlier check.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

/**
 * Checks a user's access to an object for one document through spUsrAuthVal; like spUsrAuth, a
 * positive error number from the procedure becomes an Exception carrying its message.
 */
public class spUsrAuthVal extends BProcSimple {

    public spUsrAuthVal() {
        super(BDM.getDefault(), "spUsrAuthVal");
        super.paramAdd("__UsrID", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__ObjID", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__AcsType", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__date", Variant.DATE, BProcSimple.PARAM_IN);
        super.paramAdd("__RefType", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__RefNo", Variant.STRING, BProcSimple.PARAM_IN);
        super.paramAdd("__Key", Variant.STRING, BProcSimple.PARAM_IN);
        // initParams runs only after all seven paramAdd calls, so any new input has to be added
        // above it.
        initParams();
    }

    public void AuthUsr(String usrid, String objid, String acstype, Date date, String reftype,
            String refno, String key) throws Exception {
        super.paramSetString("__UsrID", usrid);
        super.paramSetString("__ObjID", objid);
        super.paramSetString("__AcsType", acstype);
        // The java.sql.Date argument is handed to the parameter as is, with no conversion.
        super.paramSetDate("__date", date);
        super.paramSetString("__RefType", reftype);
        super.paramSetString("__RefNo", refno);
        super.paramSetString("__Key", key);
        execute();
        // Only a positive error number throws; zero or a negative number returns normally.
        if (super.getErrNo() > 0) {
            throw new Exception(super.getErrMsg());
        }
    }
}
