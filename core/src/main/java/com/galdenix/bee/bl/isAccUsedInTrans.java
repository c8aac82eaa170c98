/*
 * Asks the database function isAccUsedInTrans whether an account number is in use, binding it as
 * the id parameter accno; getValue returns false when no row comes back.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BFuncSimple;

public class isAccUsedInTrans extends BFuncSimple{

    public isAccUsedInTrans() {
        super(DM.getDM(), "isAccUsedInTrans", "accno");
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
