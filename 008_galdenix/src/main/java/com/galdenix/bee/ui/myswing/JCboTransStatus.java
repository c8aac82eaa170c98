/*
 * Combo box for transaction statuses, keyed by status and showing statusdesc. It binds the shared
 * Status data set only if bcon.date is set, and it reads its tooltip from the UI message lookup
 * keyed to this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Status;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * Combo Box untuk Transaksi Status
 */
public class JCboTransStatus extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboTransStatus() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Status.getInstance().getDataSet());
        }
        setListKeyName("status");
        setListDisplayName("statusdesc");
        // initLang uses l, which field initialization has already set before this constructor body
        // runs, so the lookup has its locale source.
        initLang();
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
