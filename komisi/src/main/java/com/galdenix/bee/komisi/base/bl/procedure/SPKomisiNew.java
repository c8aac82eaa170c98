package com.galdenix.bee.komisi.base.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps the spKomisi_New stored procedure, keyed on komisino, which KomisiTrans registers as its
 * new procedure.
 */
public class SPKomisiNew extends BProcSimple {

    public SPKomisiNew() {
        super(BDM.getDefault(), "spKomisi_New", "komisino");
        initParams();
    }
}
