/*
 * PID picker used by the order, request and stock transfer forms to add PID-tracked stock rows to
 * their details. It searches and prices stock rows the same way as DlgSearchItemPID, whose
 * dialog it is; it only keeps its own shared instance and title.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Dialog tambah item PID
 */
public class DlgAddMultiItemPID extends DlgSearchItemPID {

    private static DlgAddMultiItemPID singleton = null;

    public DlgAddMultiItemPID() {
        super();
        setTitle(com.galdenix.lib.i18n.LocaleInstance.getInstance().getMessageUI(
                DlgAddMultiItemPID.class, "title", "Tambah Item PID"));
    }

    public static synchronized DlgAddMultiItemPID getInstance() {
        if (singleton == null) {
            singleton = new DlgAddMultiItemPID();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        super.doUpdate();
        singleton = null;
    }
}
