package com.galdenix.presto.plugin.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Bills moved from one host to another, printed as a notice.
 */
public class BillMove extends BTable {

    private static BillMove instance;

    public static synchronized BillMove getInstance() {
        if (instance == null) {
            instance = new BillMove();
        }
        return instance;
    }

    public BillMove() {
        super(DM.getInstance(), "billmove", "billmoveno");
    }
}
