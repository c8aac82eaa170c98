/*
 * Combo box over the shared Prj master data set, keyed by prjid and displaying prjname. The list
 * is bound only when the bcon.date system property is set, while the key and display column names
 * and the localized tooltip are set in every case.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Prj;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * Description: combobox berisi master prj.
 */
public class JCboPrj extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboPrj() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(
                    Prj.getInstance().getDataSet()
            );
        }
        setListKeyName("prjid");
        setListDisplayName("prjname");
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
        // The tooltip text is the UI message under the key toolTipText for this class, and it is
        // set once, from the constructor.
        this.setToolTipText(getResourcesUI("toolTipText"));

    }
}
