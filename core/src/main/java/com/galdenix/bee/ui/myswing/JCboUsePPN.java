/*
 * Picker keyed by useppnid and showing useppndesc, bound to the shared UsePPN data set when
 * bcon.date is set. Only its UI lookup consults the locale.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.UsePPN;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboUsePPN extends BCboComboBox implements ResourceGetter {

    private LocaleInstance locale = LocaleInstance.getInstance();

    public JCboUsePPN() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(UsePPN.getInstance().getDataSet());
        }
        setListKeyName("useppnid");
        setListDisplayName("useppndesc");
        initLang();
    }

    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    /**
     * Returns null for every key, as getResourcesLib below does; only getResourcesUI reaches the
     * locale.
     */
    public String getResourcesBL(String key) {
        return null;
    }

    public String getResourcesLib(String key) {
        return null;
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
