/*
 * Loads the kitchen table and answers which printer a kitchen's orders go to. getInstance builds a
 * new instance whenever the shared one failed to load, so a load error is retried on the next call
 * instead of being kept.
 */
package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kitchens and the printers their orders go to.
 */
public class Kitchen extends BTable {

    private static Logger logger = LoggerFactory.getLogger(Kitchen.class);
    private static Kitchen instance;
    private boolean loaded;

    public static synchronized Kitchen getInstance() {
        if (instance == null || !instance.loaded) {
            instance = new Kitchen();
        }
        return instance;
    }

    public Kitchen() {
        super(DM.getInstance(), "kitchen", "kitchenno");
        try {
            Load();
            loaded = true;
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    public String getPrinterName(String kitchenNo) {
        return find("kitchenno", kitchenNo, "printername");
    }
}
