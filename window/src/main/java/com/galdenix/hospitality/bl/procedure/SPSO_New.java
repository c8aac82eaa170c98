package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Posting procedure of a new restaurant order: spSO_New with the bill the order is taken on.
 */
public class SPSO_New extends BProcSimple {

    public SPSO_New() {
        super(BDM.getDefault(), "spSO_New", "sono");
        paramAdd("billno", Variant.STRING, PARAM_IN);
        paramAdd("genwo", Variant.BOOLEAN, PARAM_IN);
        initParams();
    }

    /** The bill the new document belongs to. */
    public void setBillNo(String billno) {
        paramSetString("billno", billno);
    }

    /** Whether the order also goes to the kitchen as a work order. */
    public void setGenWO(boolean genwo) {
        paramSetBoolean("genwo", genwo);
    }
}
