/*
 * Wraps "spPoS_Collect" with one parameter, "possesno"; setParameter only stores it, while
 * execute(possesno) stores it and runs the inherited execute straight away.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPoS_Collect extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPoS_Collect.class);

    public spPoS_Collect() {
        super(BDM.getDefault(), "spPoS_Collect", "possesno");
        initParams();
    }

    /**
     * Use before a no-argument execute when the value is set apart from the run.
     */
    public void setParameter(String possesno) throws Exception {
        paramSetString("possesno", possesno);
    }

    public void execute(String possesno)throws Exception {
        paramSetString("possesno", possesno);
        execute();
    }

}
