/*
 * Cash-account combo box that lists the accounts from CashList for the current user, keyed by
 * cashid and showing cashdesc, and preselects a default account. The constructor picks that
 * default from the local setting CashID or the registry value CASHID_DEFAULT. CashAdapter,
 * attached in setDataSet, reapplies the default when the bound dataset reports event ID 1.
 * setSelectedItem calls fireCrcChange, which looks up the currency of the selected account and
 * hands it to the one observer allowed. setEnabled turns off right-click selection when a default
 * exists and the user sees fewer accounts than the full list.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboCash extends BCboComboBox implements ResourceGetter,
	CrcChangeSubject {
    private static Logger logger = LoggerFactory.getLogger(JCboCash.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private String cashid_default = null;
    private String usrid;
    private DataSet dataset = null;
    private ArrayList<CrcChangeObserver> alObserver = new ArrayList<CrcChangeObserver>();
    /**
     * Caps the observer list at one, so addCrcChangeObserver ignores further observers until the
     * current one is removed.
     */
    private final int MAX_OBSERVER = 1;
    private JButton btnClear = null;

    private void initLang() {
	this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

    protected class CashAdapter implements DataChangeListener {
	@Override
	public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
	}

	@Override
	public void dataChanged(DataChangeEvent dataChangeEvent) {
	    // Event ID 1 with a non-empty default resets the key to that default; a null or empty
	    // default leaves the selection as it is.
	    if (dataChangeEvent.getID() == 1
		    && (cashid_default != null && cashid_default.length() > 0)) {
		setKeyValue(cashid_default);
	    }
	}
    }

    CashAdapter adp = new CashAdapter();

    public JCboCash() {
	// Data is bound only when the system property bcon.date is set; usrid stays null otherwise.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    usrid = BAuthMgr.getDefault().getUserID();
	    setListDataSet(CashList.getInstance(usrid).getDataSet());
	}
	setListKeyName("cashid");
	setListDisplayName("cashdesc");
	cashid_default = LocalSetting.getInstance().getString("CashID");
	// The local CashID is kept if CashList matches it, then the registry CASHID_DEFAULT is tried,
	// else there is no default; e.g. local 'K1' unmatched and registry 'K2' matched gives 'K2'.
	if (CashList.getInstance(usrid).isMatchLastResult(cashid_default)) {
	    cashid_default = LocalSetting.getInstance().getString("CashID");
	} else if (CashList.getInstance(usrid).isMatchLastResult(
		Reg.getInstance().getValueString("CASHID_DEFAULT"))) {
	    cashid_default = Reg.getInstance().getValueString("CASHID_DEFAULT");
	} else {
	    cashid_default = null;
	}
	// Re-applies the current enabled state now that cashid_default is known, because setEnabled
	// decides right-click access from it.
	setEnabled(this.isEnabled());
	this.setKeyValue(cashid_default);
	initLang();
    }

    @Override
    public void update(Graphics g) {

	if (btnClear == null) {
	    btnClear = new JButton("Clear");
	    this.add(btnClear);
	}
	super.update(g);
    }

    @Override
    public void setKeyValue(String key) {
	super.setKeyValue(key);
    }

    @Override
    public void setDataSet(com.borland.dx.dataset.DataSet ds) {
	// A null dataset is ignored, so the previous binding and its listener stay in place.
	if (ds != null) {
	    super.setDataSet(ds);
	    ds.addDataChangeListener(adp);
	}

    }

    @Override
    protected void populateItems() {
	super.populateItems();
    }

    @Override
    public void setEnabled(boolean b) {
	// Compares the user's account rows with the unrestricted list; e.g. 3 of 5 visible with a
	// default set turns right-click off even when b is true.
	int rowCashPrv = CashList.getInstance(usrid).getDataSet().getRowCount();
	int rowCash = CashList.getInstance().getDataSet().getRowCount();
	super.setEnabled(b);

	// a user restricted to a subset of cash accounts cannot pick another one
	if (cashid_default != null && rowCashPrv < rowCash) {
	    setEnableRightClickEvent(false);
	} else {
	    setEnableRightClickEvent(b);
	}
    }

    @Override
    public void setSelectedItem(Object anObject) {
	super.setSelectedItem(anObject);
	fireCrcChange();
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

    public void addCrcChangeObserver(CrcChangeObserver observer) {
	if (this.alObserver.size() < MAX_OBSERVER) {
	    alObserver.add(observer);
	}
    }

    public void removeCrcChangeObserver(CrcChangeObserver observer) {
	int index = this.alObserver.indexOf(observer);
	if (index >= 0) {
	    alObserver.remove(observer);
	}
    }

    public void fireCrcChange() {
	for (CrcChangeObserver observer : alObserver) {
	    // The currency is looked up for each observer from the current key value, using the user
	    // ID at call time rather than usrid.
	    String crcid = CashList
		    .getInstance(BAuthMgr.getDefault().getUserID()).getCrcID(
			    this.getKeyValue());
	    observer.updateCrc(crcid);
	}
    }

}
