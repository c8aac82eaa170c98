/*
 * A combo box of sync intervals, keyed by intervalid and showing intervalname. It uses the shared
 * SyncInterval list only when the system property bcon.date is set. Its tooltip is a fixed string,
 * and the resource getters look up messages under this class's key.
 */
package com.galdenix.bee.BADashboard.myswing;

import com.galdenix.bee.BADashboard.bl.SyncInterval;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSyncInterval extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboSyncInterval() {
        // Without bcon.date the list data stays unset, so the combo offers no intervals.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData)
            setListDataSet(SyncInterval.getInstance().getDataSet());
        setListKeyName("intervalid");
        setListDisplayName("intervalname");
        initLang();
    }

    @Override
    public String getResourcesUI(String key) {
       return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
       return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
       return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
       this.setToolTipText("Pilih Interval Auto Sync yang digunakan");
    }
}
