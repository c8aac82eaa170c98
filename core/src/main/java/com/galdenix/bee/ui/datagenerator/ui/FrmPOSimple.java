/*
 * Purchase order form used by the sample-data generator: doNew starts a bare order
 * (POTrans.NewGenerator), new_ValueGenerator fills it with random values, doSave saves it.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.ui.FrmPO;
import com.galdenix.lib.dbswing.BdbState;

/**
 * Form Pesanan Pembelian (generator data)
 */
public class FrmPOSimple extends FrmPO {

    public FrmPOSimple() {
        super();
    }

    @Override
    public void doNew() {
        ((POTrans) trans).NewGenerator();
        state.setState(BdbState.stNEW);
    }

    public void new_ValueGenerator() throws Exception {
        ((POTrans) trans).new_ValueGenerator();
    }
}
