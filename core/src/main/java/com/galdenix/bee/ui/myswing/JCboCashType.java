/*
 * Combo box over the CashType.getInstance() dataset, keyed by cashtype and showing cashtypedesc,
 * with refresh to reload that data.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CashType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>JCboCashType</code> digunakan untuk menampilkan pilihan interface dari
 <code>CashType.java</code>.
 *
 */
public class JCboCashType extends com.galdenix.bee.ui.myswing.BCboComboBox implements
	ResourceGetter {
    private static Logger logger = LoggerFactory
	    .getLogger(JCboCashType.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboCashType() {
	// Without the bcon.date system property, no list dataset is bound and only the column names
	// are set.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(CashType.getInstance().getDataSet());
	}
	setListKeyName("cashtype");
	setListDisplayName("cashtypedesc");
	initLang();
    }

    /**
     * Reloads the data held by CashType.getInstance(); any exception is logged and not passed to
     * the caller.
     */
    public void refresh() {
	try {
	    CashType.getInstance().Load();
	} catch (Exception ex) {
	    logger.error("", ex);
	}
    }

    /**
     * Messages are looked up under the runtime class, so a subclass resolves its own keys.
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
