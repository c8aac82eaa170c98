/*
 * Street picker, keyed by streetid and showing streetname, filled from the shared Street data set
 * only when bcon.date is set, and given a localized tooltip after the list fields are named.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Street;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboStreet extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboStreet() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Street.getInstance().getDataSet());
        }
        setListKeyName("streetid");
        setListDisplayName("streetname");
        initLang();

    }

    /**
     * The key is resolved for this.getClass(), so the same toolTipText key gives each combo class
     * its own text.
     */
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
