package com.galdenix.hospitality.bl.services;

import com.galdenix.bee.bl.SaleTrans;

/**
 * Sale (invoice) of a restaurant bill: a SaleTrans whose totals the screens recalculate.
 */
public class SalePRestoTrans extends SaleTrans {

    public SalePRestoTrans() {
        super();
    }

    @Override
    public void totalCalc() {
        super.totalCalc();
    }
}
