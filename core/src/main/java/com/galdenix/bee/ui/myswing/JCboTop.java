/*
 * Picker keyed by topid and showing topname, filled from the shared Top data set only when
 * bcon.date is set, then given the tooltip stored under toolTipText for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Top;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboTop extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboTop() {

        // Any value of the property counts; only an absent one leaves the list unbound while the
        // key and display names are still set.
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Top.getInstance().getDataSet());
        }
        setListKeyName("topid");
        setListDisplayName("topname");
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
