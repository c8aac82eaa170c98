package com.galdenix.bee.ui;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * The code look-up dialog for business partner (and number) searches; its own shared instance
 * and texts.
 */
public class DlgKodeBP extends DlgFindKode {

    private static DlgKodeBP singleton = null;

    public static synchronized DlgKodeBP getInstance() {
        if (singleton == null) {
            singleton = new DlgKodeBP();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }
}
