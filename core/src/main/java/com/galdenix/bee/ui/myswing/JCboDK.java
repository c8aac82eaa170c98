/*
 * Combo box over the DebitKredit.getInstance() dataset, keyed by dk and showing dkdesc, with a
 * localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DebitKredit;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboDK extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboDK() {
	// Without the bcon.date system property, no list dataset is bound.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(DebitKredit.getInstance().getDataSet());
	}
	setListKeyName("dk");
	setListDisplayName("dkdesc");
	initLang();
    }

    /**
     * Messages are fetched under the runtime class.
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
	this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
