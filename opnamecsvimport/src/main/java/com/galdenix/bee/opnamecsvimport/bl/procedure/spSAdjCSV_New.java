package com.galdenix.bee.opnamecsvimport.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps the spsadjcsv_new stored procedure, keyed on sadjno, which SAdjTransCustom registers for
 * saving CSV stock adjustments.
 */
public class spSAdjCSV_New extends BProcSimple {

    public spSAdjCSV_New() {
        super(BDM.getDefault(), "spsadjcsv_new", "sadjno");
        initParams();
    }
}
