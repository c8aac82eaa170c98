/*
 * Runs the stored procedure spUsr_Remove on the default BDM. Its usrid parameter is named in the
 * constructor, and execute(usrid) sets it as a string and runs the call.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spUsr_Remove extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spUsr_Remove.class);
    public spUsr_Remove() {
        super(BDM.getDefault(), "spUsr_Remove", "usrid");
        initParams();
    }

    public void execute(String usrid) throws Exception {
        paramSetString("usrid", usrid);
        execute();
    }
}
