/*
 * Project picker used by PikPrjPOS on the point-of-sale screens: the list of DlgPrj, with its own
 * shared instance.
 */
package com.galdenix.bee.ui;

public class DlgPrjPOS extends DlgPrj {

    private static DlgPrjPOS dlgPOS = null;

    public static synchronized DlgPrjPOS getInstance() {
        if (dlgPOS == null) {
            dlgPOS = new DlgPrjPOS();
        }
        return dlgPOS;
    }
}
