/*
 * A combo box of sync modes, keyed by id and showing desc. Unlike the other combos it creates its
 * own SyncMode table through BTableProvider rather than using a shared instance. That table's data
 * set is attached only when the system property bcon.date is set, and the tooltip is a fixed
 * string.
 */
package com.galdenix.bee.BADashboard.myswing;

import com.galdenix.bee.BADashboard.bl.SyncMode;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSyncMode extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Each combo gets its own table instance, so two of these combos don't share a list data set.
     */
    private final SyncMode mode = BTableProvider.createTable(SyncMode.class);
    public JCboSyncMode() {
        // Without bcon.date the list data set is not attached, so the combo stays empty.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData)
            setListDataSet(mode.getDataSet());
        setListKeyName("id");
        setListDisplayName("desc");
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
       this.setToolTipText("Pilih Mode Sinkronisasi yang digunakan");
    }
}
