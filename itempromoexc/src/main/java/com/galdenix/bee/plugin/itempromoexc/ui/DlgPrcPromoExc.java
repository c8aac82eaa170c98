package com.galdenix.bee.plugin.itempromoexc.ui;

import com.galdenix.bee.ui.DlgPrcPromo;
import com.galdenix.lib.i18n.LocaleInstance;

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

    /** The texts are DlgPrcPromo's (the dialog's bundle keys carry its name, not this class's). */
    @Override
    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(DlgPrcPromo.class, key);
    }
}
