package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.FrmSADJ;

/**
 * Stock adjustment form of the sample-data generator, made through
 * SAdjFormFactory.createSAdjFormSimple.
 */
public class FrmSADJSimple extends FrmSADJ {

    public FrmSADJSimple(SAdjTrans stockatrans, boolean begbal, int state, String tipe) {
        super(stockatrans, begbal, state, tipe);
    }
}
