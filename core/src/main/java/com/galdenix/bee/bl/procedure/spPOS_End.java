/*
 * Wraps "spPoS_End" with one parameter, "posid"; setParameter fills it ahead of a later execute,
 * and execute(posid) fills it and runs at once.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPOS_End extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPOS_End.class);

    public spPOS_End() {
        super(BDM.getDefault(), "spPoS_End", "posid");
        initParams();
    }

    public void setParameter(String posid) throws Exception {
        paramSetString("posid", posid);
    }

    public void execute(String posid)throws Exception {
        paramSetString("posid", posid);
        execute();
    }
}
