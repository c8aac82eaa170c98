/*
 * Binds the stored procedure spstocka_user_new on the default BDM, with stockano given as its
 * parameter name, and adds no methods of its own beyond BProcSimple.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spStocka_User_New extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spStocka_User_New.class);
    public spStocka_User_New() {
        super(BDM.getDefault(), "spstocka_user_new", "stockano");
        initParams();
    }

}
