/*
 * A combo box of minute choices for the time picker, keyed by minuteintervalid and showing
 * minuteintervalname. It uses the shared MinuteInterval list only when the system property
 * bcon.date is set. Its tooltip is a fixed string, and the three resource getters resolve messages
 * under this class's key.
 */
package com.galdenix.bee.BADashboard.myswing;

import com.galdenix.bee.BADashboard.bl.MinuteInterval;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboMinute extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboMinute() {
        // Without bcon.date the list data stays unset, so the combo has nothing to select.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData)
            setListDataSet(MinuteInterval.getInstance().getDataSet());
        setListKeyName("minuteintervalid");
        setListDisplayName("minuteintervalname");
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
