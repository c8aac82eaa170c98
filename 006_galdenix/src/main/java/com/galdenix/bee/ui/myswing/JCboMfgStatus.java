/*
 * Combo box of manufacturing statuses, keyed by mfgstatus and showing mfgstatusdesc. Rows come
 * from the MfgStatusList dataset, which is bound only when the system property bcon.date is set.
 * The tooltip text is read from this class's UI resources by initLang.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.MfgStatusList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboMfgStatus extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboMfgStatus() {
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(MfgStatusList.getInstance().getDataSet());
        }
        setListKeyName("mfgstatus");
        setListDisplayName("mfgstatusdesc");
        initLang();
    }

    /**
     * Each resource getter passes this class to the shared LocaleInstance, so keys such as
     * toolTipText are looked up for this combo only.
     */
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
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
