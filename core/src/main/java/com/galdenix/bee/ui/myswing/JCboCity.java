/*
 * Combo box of cities keyed by cityid and showing cityname, bound by default to the
 * City.getInstance() dataset or to one the caller supplies.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.City;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

/**
 * <code>JCboCity</code> digunakan untuk menampilkan ComboBox yang berisi
 * setiap
 <code>City</code>.
 *
 */
public class JCboCity extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Delegates to the dataset constructor with the dataset from City.getInstance().
     */
    public JCboCity() {
	this(City.getInstance().getDataSet());
    }

    public JCboCity(DataSet ds) {
	// The given dataset is bound only when the bcon.date system property is set; otherwise it is
	// ignored.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(ds);
	}
	setListKeyName("cityid");
	setListDisplayName("cityname");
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
