/*
 * RcvTrans whose no-argument constructor uses the "RCV" type. Both constructors install the custom
 * new and void procedures after the superclass constructor has run.
 */
package com.galdenix.bee.auth.bl;

import com.galdenix.bee.auth.bl.procedure.spRcv_New_Custom;
import com.galdenix.bee.auth.bl.procedure.spRcv_Void_Custom;
import com.galdenix.bee.bl.RcvTrans;

public class RcvTransCustom extends RcvTrans {

    public RcvTransCustom() {
        this("RCV");

    }

    public RcvTransCustom(String type) {
        super(type);
        setspNew(new spRcv_New_Custom());
        setspVoid(new spRcv_Void_Custom());
    }

}
