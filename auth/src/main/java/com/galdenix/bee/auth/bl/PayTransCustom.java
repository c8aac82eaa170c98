/*
 * PayTrans whose no-argument constructor uses the "PAY" noid. Both constructors install the custom
 * new and void procedures after the superclass constructor has run.
 */
package com.galdenix.bee.auth.bl;

import com.galdenix.bee.auth.bl.procedure.spPay_New_Custom;
import com.galdenix.bee.auth.bl.procedure.spPay_Void_Custom;
import com.galdenix.bee.bl.PayTrans;

public class PayTransCustom extends PayTrans {

    public PayTransCustom() {
        this("PAY");

    }

    public PayTransCustom(String noid) {
        super(noid);
        setspNew(new spPay_New_Custom());
        setspVoid(new spPay_Void_Custom());
    }

}
