/*
 * Runs a BProcSimple inside a transaction on its BDM, beginning and finishing one only when none
 * is already open.
 */
package com.galdenix.lib;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * singleton class for running SP
 */
public class SPMgr {    
    private static SPMgr me = null;

    /**
     * singleton get method
     *
     * @return
     */
    public static synchronized SPMgr getInstance () {
        if (me == null) {
            me = new SPMgr ();
        }

        return me;
    }

    /**
     * running the SP
     *
     * @param sp
     *
     * @throws Exception
     */
    public void runSP (BProcSimple sp) throws Exception {
        // Set only when this call began the transaction; otherwise commit, rollback and end are
        // left to the outer owner.
        boolean isTransOwner = false;

        BDM bdm = sp.getBDM ();

        if (bdm == null) {
            throw new Exception ("BDM is null");
        }

        if (bdm.isTransactionStarted () == false) {
            bdm.begin ();
            isTransOwner = true;
        }

        try {
            sp.execute ();
            // A non-zero error number becomes an exception carrying the ErrMsg value, which sends
            // control to the rollback below.
            if (sp.getErrNo () == 0) {
                if (isTransOwner == true) {
                    bdm.commit ();
                }
            } else {
                throw new Exception (sp.getString ("ErrMsg"));
            }
        } catch (Exception ex) {
            if (isTransOwner == true) {
                bdm.rollback ();
            }
            // The exception is rethrown after the rollback, and end runs in finally whether or not
            // the call succeeded.
            throw ex;
        } finally {
            if (isTransOwner == true) {
                bdm.end ();
            }
        }
    }

    
}
