/*
 * Combo box over the ConsType.getInstance() dataset, keyed by constype and showing constypedesc,
 * that keeps returning to a default type from the local setting ConsType. setDataSet moves the
 * ConstypeAdapter listener from the previously bound dataset to the new one. The adapter resets
 * the key to that default whenever the dataset reports event ID 1.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ConsType;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

public class JCboConsType extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once in the constructor; a null or empty value turns off the reset.
     */
    private String constype_default = null;

    private void initLang() {
	this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

    protected class ConstypeAdapter implements DataChangeListener{
	    @Override
	    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {                
	    }

	    @Override
	    public void dataChanged(DataChangeEvent dataChangeEvent) {
		// Only event ID 1 with a non-empty default triggers the reset; other events leave the
		// selection alone.
		if (dataChangeEvent.getID()==1&&(constype_default!=null&&constype_default.length()>0)){
		    setKeyValue(constype_default);
		}
	    }
    }

    ConstypeAdapter adp = new ConstypeAdapter();
    /**
     * Dataset that adp is currently attached to, so the next setDataSet can detach it; null until
     * the first binding.
     */
    private DataSet adpDataSet = null;

    public JCboConsType() {
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(ConsType.getInstance().getDataSet());
	}
	setListKeyName("constype");
	setListDisplayName("constypedesc");
	// The default is read even when no list data is loaded.
	constype_default = LocalSetting.getInstance().getString("ConsType");
	initLang();
    }

    @Override
    public void setDataSet(DataSet ds) {
	// The adapter is detached from the previously bound dataset before rebinding.
	if (adpDataSet != null) {
	    adpDataSet.removeDataChangeListener(adp);
	}
	super.setDataSet(ds);
	adpDataSet = ds;
	// The adapter is attached once to the new dataset, if any.
	if (ds != null) {
	    ds.addDataChangeListener(adp);
	}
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


}
