package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Table checks (order copies for the table) waiting to be printed.
 */
public class Checker extends BTable {

    private static Checker instance;

    public static synchronized Checker getInstance() {
        if (instance == null) {
            instance = new Checker();
        }
        return instance;
    }

    public Checker() {
        super(DM.getInstance(), "checker", "checkerno");
    }
}
