package com.galdenix.bee.komisi.base.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps the spKomisi_Void stored procedure, keyed on komisino, which KomisiTrans registers as its
 * void procedure.
 */
public class SPKomisiVoid extends BProcSimple {

    public SPKomisiVoid() {
        super(BDM.getDefault(), "spKomisi_Void", "komisino");
        initParams();
    }
}
