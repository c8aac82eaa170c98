package com.galdenix.hospitality.bl.services;

import com.galdenix.bee.bl.RcvTrans;

/**
 * Payment of a restaurant bill's sales: the receipt (RcvTrans) taken at the cashier.
 */
public class RcvPRestoTrans extends RcvTrans {

    public RcvPRestoTrans() {
        super();
    }
}
