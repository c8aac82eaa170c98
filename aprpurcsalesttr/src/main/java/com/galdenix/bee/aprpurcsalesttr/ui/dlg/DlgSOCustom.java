/*
 * Keeps one lazily created list that is refreshed on first use and registered with InstanceMgr.
 * doUpdate drops the cached reference, so the next getInstance builds and refreshes a new one.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.dlg;

import com.galdenix.bee.ui.DlgSO;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.conf.InstanceMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sales order list of the approval plug-in, shared like DlgSO but as its own instance.
 */
public class DlgSOCustom extends DlgSO {

    private static Logger logger = LoggerFactory.getLogger(DlgSOCustom.class);
    private static DlgSOCustom dlg = null;

    public DlgSOCustom() {
        super();
    }

    synchronized public static DlgSOCustom getInstance() {
        if (dlg == null) {
            dlg = new DlgSOCustom();
            try {
                // A refresh failure is shown, but the dialog is still cached and returned, so
                // later calls do not retry until doUpdate clears it.
                dlg.refresh();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Gagal memuat daftar order penjualan", ex, logger);
            }
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    @Override
    public void doUpdate() {
        dlg = null;
    }
}
