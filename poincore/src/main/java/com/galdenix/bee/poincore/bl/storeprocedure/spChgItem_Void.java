/*
 * Binds stored procedure spChgItem_Void on the default BDM with field chgitemno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spChgItem_Void extends BProcSimple {

    public spChgItem_Void() {
        super(BDM.getDefault(), "spChgItem_Void", "chgitemno");
        initParams();
    }
}
