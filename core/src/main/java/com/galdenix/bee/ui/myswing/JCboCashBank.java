/*
 * Combo box of cash accounts keyed by cashid and showing cashdesc, loaded for the current user
 * with the condition cashtype='B' into its own CashList instance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CashList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

public class JCboCashBank extends BCboComboBox implements ResourceGetter {
    /**
     * A private CashList, separate from the getInstance lists other combos use, holds this
     * filtered load.
     */
    private CashList cash = new CashList();
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboCashBank() {
	// Loading happens only when the system property bcon.date is set.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    cash.Load(BAuthMgr.getDefault().getUserID(), "cashtype='B'");
	    setListDataSet(cash.getDataSet());
	}

	setListKeyName("cashid");
	setListDisplayName("cashdesc");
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
	this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
