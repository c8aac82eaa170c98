/*
 * Sets up a BProcSimple under the name "spPay_New" on the default BDM with one parameter, "payno",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPay_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPay_New.class);

    public spPay_New() {
        super(BDM.getDefault(), "spPay_New", "payno");
        initParams();
    }
}
