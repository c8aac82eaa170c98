package com.galdenix.bee.plugin.itempromoexc.ui;

import com.galdenix.bee.ui.DlgPrcPromo;

/**
 * The promotion list (pprc) of DlgPrcPromo, one instance of its own for FrmPrcPromoExc to pick a
 * promotion from.
 */
public class DlgPrcPromoExc extends DlgPrcPromo {

    private static DlgPrcPromoExc singleton = null;

    public static synchronized DlgPrcPromoExc getInstance() {
        if (null == singleton) {
            singleton = new DlgPrcPromoExc();
        }
        return singleton;
    }
}
