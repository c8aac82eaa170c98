/*
 * Edits one payment line (method, cash account, currency, amount, reference, giro, note) of the
 * payment form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Cara Pembayaran
 */
public class DlgPayd extends DlgRowEdit {

    private static DlgPayd singleton = null;

    public DlgPayd() {
        super("Cara Pembayaran", "paydamt", "paydmtd", "cashid", "crcid", "paydamt", "refno", "cbgid", "paydnote");
    }

    public static synchronized DlgPayd getInstance() {
        if (singleton == null) {
            singleton = new DlgPayd();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }
}
