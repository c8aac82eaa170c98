/*
 * Runs the procedure "spBrand_Reset" for one brand id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBrand_Reset extends BProcSimple {
    public spBrand_Reset() {
        super(BDM.getDefault(), "spBrand_Reset","brandid");
        initParams();
    }

    /**
     * Sets "brandid", the key named by the constructor's third argument, then runs the procedure
     * in the same call.
     */
    public void execute(String brandid) throws Exception {
        this.paramSetString("brandid", brandid);
        super.execute();
    }
}
