/*
 * Combo box over the RefType data set, keyed by reftype and displaying reftypedesc. The list is
 * bound only when the bcon.date system property is set. The column names and the tooltip, read
 * from this class's UI messages, are set either way.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.RefType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboRefType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboRefType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(RefType.getInstance().getDataSet());
        }
        setListKeyName("reftype");
        setListDisplayName("reftypedesc");
        initLang();
    }

    /**
     * getResourcesUI
     *
     * @param key String
     * @return String
     */
    public String getResourcesUI(String key) {
        // Uses getClass rather than the class literal, so a subclass looks up messages under its
        // own class.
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
