/*
 * Combo box over the RecurType data set, keyed by recurtype and showing recurtypedesc, bound only
 * when the bcon.date system property is set. It offers the same three message lookups as its
 * siblings as plain public methods, without declaring ResourceGetter, and uses the UI lookup for
 * its tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.RecurType;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboRecurType extends BCboComboBox {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboRecurType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(RecurType.getInstance().getDataSet());
        }
        setListKeyName("recurtype");
        setListDisplayName("recurtypedesc");
        initLang();
    }

    /**
     * Called last in the constructor, after l is initialized, since getResourcesUI reads that
     * field.
     */
    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));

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
}
