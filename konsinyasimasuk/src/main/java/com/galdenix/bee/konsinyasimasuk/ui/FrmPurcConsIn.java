package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.ui.FrmPurc;

/**
 * Purchase form opened on the purchase that FrmAnalisaPurcOut builds from the sold
 * consignment-in goods.
 */
public class FrmPurcConsIn extends FrmPurc {

    public FrmPurcConsIn(PurcTrans purcTrans) {
        super(purcTrans);
    }
}
