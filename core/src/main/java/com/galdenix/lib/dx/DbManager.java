/*
 * Keeps a static map of data modules keyed by ID. Registering an existing ID replaces the module,
 * and getDM() looks up "default", returning null if nothing is registered under it.
 */
package com.galdenix.lib.dx;

import java.util.HashMap;

public class DbManager {
    protected static HashMap<String,BDM> dmlist = new HashMap<String,BDM>();
    private DbManager() {
    }

    public static BDM getDM(String dmid) {
        return dmlist.get(dmid);
    }

    public static void registerDM(BDM dm,String dmid) {
        dmlist.put(dmid, dm);
    }

    public static BDM getDM() {
        return getDM("default");
    }
}
