/*
 * Combo box over the SOType data set, keyed by sotype and displaying sotypedesc. The list is bound
 * only when the bcon.date system property is set. The column names and a tooltip from this class's
 * UI messages are applied in every case.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SOType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSOType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSOType() {
        // A property that is present with any value, even an empty one, enables loading; only an
        // absent property skips it.
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(SOType.getInstance().getDataSet());
        }
        setListKeyName("sotype");
        setListDisplayName("sotypedesc");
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
