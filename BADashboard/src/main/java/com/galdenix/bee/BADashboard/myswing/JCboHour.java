/*
 * A combo box of hour choices for the time picker, keyed by hourintervalid and showing
 * hourintervalname. It draws on the shared HourInterval list only when the system property
 * bcon.date is set. Its tooltip is a fixed string rather than a resource lookup, and the resource
 * getters resolve messages under this class's key.
 */
package com.galdenix.bee.BADashboard.myswing;

import com.galdenix.bee.BADashboard.bl.HourInterval;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboHour extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboHour() {
        // When bcon.date is absent the list data set is never attached, so the combo starts empty
        // even though its key and display names are set.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData)
            setListDataSet(HourInterval.getInstance().getDataSet());
        setListKeyName("hourintervalid");
        setListDisplayName("hourintervalname");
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
       this.setToolTipText("Pilih Periode Auto Sync yang digunakan");
    }
}
