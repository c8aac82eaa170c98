package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Posting procedure of a new delivery: spDeli_New with the bill it delivers.
 */
public class SPDeli_New extends BProcSimple {

    public SPDeli_New() {
        super(BDM.getDefault(), "spDeli_New", "delino");
        paramAdd("billno", Variant.STRING, PARAM_IN);
        initParams();
    }

    /** The bill the new document belongs to. */
    public void setBillNo(String billno) {
        paramSetString("billno", billno);
    }
}
