/*
 * Runs spBrand_Reset for one brandid, declared through the constructor's id argument and set by
 * execute before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBrand_Reset extends BProcSimple{

    public spBrand_Reset() {
        super(DM.getDM(), "spBrand_Reset", "brandid");
        initParams();
    }

    public void execute(String brandid) throws Exception{
        paramSetString("brandid", brandid);
        execute();
    }
}
