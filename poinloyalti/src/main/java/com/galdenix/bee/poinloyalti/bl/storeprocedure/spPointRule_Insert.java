/*
 * Runs the stored procedure spPointRule_Insert through BProcSimple on the default BDM, passing
 * "poinruleno" as the third constructor argument.
 */
package com.galdenix.bee.poinloyalti.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPointRule_Insert extends BProcSimple {
    public spPointRule_Insert() {
        super(BDM.getDefault(), "spPointRule_Insert", "poinruleno");
        initParams();
    }
}
