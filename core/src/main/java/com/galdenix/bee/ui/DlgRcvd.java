/*
 * Edits one receipt line (method, cash account, currency, amount, reference, giro, note) of the
 * receipt form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Cara Penerimaan
 */
public class DlgRcvd extends DlgRowEdit {

    private static DlgRcvd singleton = null;

    public DlgRcvd() {
        super("Cara Penerimaan", "rcvdamt", "rcvdmtd", "cashid", "crcid", "rcvdamt", "refno", "cbgid", "rcvdnote");
    }

    public static synchronized DlgRcvd getInstance() {
        if (singleton == null) {
            singleton = new DlgRcvd();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }
}
