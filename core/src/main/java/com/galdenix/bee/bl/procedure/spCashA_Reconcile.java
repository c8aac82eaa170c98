/*
 * Marks a cash record, found by its "cashano", as reconciled or not, and records who reconciled it
 * and a reconcile number. Four inputs are registered in the constructor before initParams. The
 * same four values can be set in two ways: setParameter only fills them in, while execute fills
 * them in and runs the procedure at once.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spCashA_Reconcile extends BProcSimple {
    public spCashA_Reconcile() {
        super(BDM.getDefault(), "spCashA_Reconcile");
        paramAdd("cashano", Variant.STRING, PARAM_IN);
        paramAdd("isreconciled", Variant.BOOLEAN, PARAM_IN);
        paramAdd("reconciledby", Variant.STRING, PARAM_IN);
        paramAdd("reconcileno", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * Fills in all four parameters but does not run anything; the run has to be started by a
     * separate call.
     */
    public void setParameter(String cashano, boolean isReconciled, String reconciledBy,
                             String reconcileNo) throws Exception {
        this.paramSetString("cashano", cashano);
        this.paramSetBoolean("isreconciled", isReconciled);
        this.paramSetString("reconciledby", reconciledBy);
        this.paramSetString("reconcileno", reconcileNo);
    }

    /**
     * Sets the same four values as setParameter, in the same order, and then calls
     * super.execute(), so one call both sets and runs.
     */
    public void execute(String cashano, boolean isReconciled, String reconciledBy, String reconcileNo) throws Exception {
        this.paramSetString("cashano", cashano);
        this.paramSetBoolean("isreconciled", isReconciled);
        this.paramSetString("reconciledby", reconciledBy);
        this.paramSetString("reconcileno", reconcileNo);
        super.execute();
    }
}
