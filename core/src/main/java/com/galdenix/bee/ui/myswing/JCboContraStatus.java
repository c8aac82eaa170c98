/*
 * Combo box over the ContraStatus.getInstance() dataset, keyed by ContraStatus and showing
 * ContraStatusDesc, with a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ContraStatus;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboContraStatus extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboContraStatus() {
	// The list dataset is bound only when the bcon.date system property is set.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(ContraStatus.getInstance().getDataSet());
	}
	setListKeyName("ContraStatus");
	setListDisplayName("ContraStatusDesc");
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
     * Sets the tooltip from the UI message toolTipText.
     */
    private void initLang() {
	this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
