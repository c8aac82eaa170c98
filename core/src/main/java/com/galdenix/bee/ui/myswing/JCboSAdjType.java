/*
 * Combo box over the SAdjType data set, keyed by sadjtype and displaying sadjtypedesc. The data
 * set is bound as the list only when the bcon.date system property is set. The key and display
 * column names and the localized tooltip are set regardless.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SAdjType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSAdjType extends BCboComboBox implements ResourceGetter {

    /**
     * Taken from LocaleInstance.getInstance once per combo box and used by all three message
     * lookups.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSAdjType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(SAdjType.getInstance().getDataSet());
        }
        setListKeyName("sadjtype");
        setListDisplayName("sadjtypedesc");
        initLang();

    }

    /**
     * getResourcesUI
     *
     * @param key String
     * @return String
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * getResourcesBL
     *
     * @param key String
     * @return String
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * getResourcesLib
     *
     * @param key String
     * @return String
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));

    }
}
