/*
 * Wraps the database procedure sprcvrent_new on the default data module, with parameter rcvno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRcvRent_New extends BProcSimple {
    public spRcvRent_New() {
        super(BDM.getDefault(), "sprcvrent_new", "rcvno");
        initParams();
    }
}
