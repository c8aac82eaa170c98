package com.galdenix.bee.opnamecsvimport.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps the spsadjcsv_void stored procedure, keyed on sadjno, which SAdjTransCustom registers for
 * voiding CSV stock adjustments.
 */
public class spSAdjCSV_Void extends BProcSimple {

    public spSAdjCSV_Void() {
        super(BDM.getDefault(), "spsadjcsv_void", "sadjno");
        initParams();
    }
}
