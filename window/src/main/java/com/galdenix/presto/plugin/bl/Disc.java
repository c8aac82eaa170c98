package com.galdenix.presto.plugin.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Discounts (promotions) that can be given on a bill.
 */
public class Disc extends BTable {

    private static Disc instance;

    public static synchronized Disc getInstance() {
        if (instance == null) {
            instance = new Disc();
        }
        return instance;
    }

    public Disc() {
        super(DM.getInstance(), "disc", "discid");
    }
}
