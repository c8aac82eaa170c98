/*
 * Binds the procedure spBarcode_Void with the id parameter barcodeid, leaving setting and running
 * to BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBarcode_Void extends BProcSimple{

    public spBarcode_Void() {
        super(DM.getDM(), "spBarcode_Void", "barcodeid");
        initParams();
    }
    
}
