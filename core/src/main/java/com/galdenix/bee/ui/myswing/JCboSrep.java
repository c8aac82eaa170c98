/*
 * Sales-rep picker, keyed by srepid and showing srepname, filled from the shared SRepList data set
 * only when bcon.date is set, then given the tooltip stored under toolTipText.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSrep extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSrep() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            // When the property is absent, no data set is bound, yet the key and display names
            // below are still set.
            setListDataSet(SRepList.getInstance().getDataSet());
        }
        setListKeyName("srepid");
        setListDisplayName("srepname");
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
