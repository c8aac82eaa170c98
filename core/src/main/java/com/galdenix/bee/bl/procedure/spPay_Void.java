/*
 * Sets up a BProcSimple under the name "spPay_Void" on the default BDM with a single parameter,
 * "payno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPay_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPay_Void.class);

    public spPay_Void() {
        super(BDM.getDefault(), "spPay_Void", "payno");
        initParams();
    }
}
