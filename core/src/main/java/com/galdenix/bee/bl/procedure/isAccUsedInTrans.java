/*
 * Asks the database function isAccUsedInTrans about an account number and returns column 0 as a
 * boolean, or false when no row comes back.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;

public class isAccUsedInTrans extends BFuncSimple{

    public isAccUsedInTrans() {
        super(BDM.getDefault(),"isAccUsedInTrans","accno");
		initParams();
    }

    public boolean getValue(String accNo) throws Exception{
        setID(accNo);
        execute();
        if (getRowCount() > 0) {
            return getBoolean(0);
        }
        return false;
    }
}
