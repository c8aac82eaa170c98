/*
 * Combo box over the DeliIType.getInstance() dataset, keyed by DeliIType and showing
 * DeliITypeDesc, with a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DeliIType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboDeliIType extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboDeliIType() {
        // The list dataset is attached only when the system property bcon.date is present.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(DeliIType.getInstance().getDataSet());
        }
        setListKeyName("DeliIType");
        setListDisplayName("DeliITypeDesc");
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

    /**
     * The tooltip comes from the UI message key toolTipText.
     */
    private void initLang() {
        this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
