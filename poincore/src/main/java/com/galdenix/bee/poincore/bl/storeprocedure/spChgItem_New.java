/*
 * Binds stored procedure spChgItem_New on the default BDM with field chgitemno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spChgItem_New extends BProcSimple {

    public spChgItem_New() {
        super(BDM.getDefault(), "spChgItem_New", "chgitemno");
        initParams();
    }
}
