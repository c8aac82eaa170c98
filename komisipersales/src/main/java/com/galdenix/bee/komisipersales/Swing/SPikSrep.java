/*
 * Picker field for choosing a sales rep through DlgSRepList. It borrows PikSrep's localized texts
 * for its tooltip and messages, and when the dialog closes it gives focus back to a component
 * chosen by the caller.
 */
package com.galdenix.bee.komisipersales.Swing;

import com.galdenix.bee.ui.DlgSRepList;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikSrep extends JBSPicker implements ResourceGetter {

	private LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Set by the caller; when null, closing the dialog does not move focus.
	 */
	private JComponent lastFocusOwner;

	public SPikSrep() {
		setDialog(new DlgSRepList());
		setPreferredSize(new Dimension(180, 19));
		initLang();
	}

	private void initLang() {
		this.setToolTipText(this.getResourcesUI("toolTipText"));
	}

	public JComponent getLastFocusOwner() {
		return lastFocusOwner;
	}

	public void setLastFocusOwner(JComponent lastFocusOwner) {
		this.lastFocusOwner = lastFocusOwner;
	}

	@Override
	protected void Close_Dialog() {
		super.Close_Dialog();
		if (this.getLastFocusOwner() != null) {
			this.getLastFocusOwner().requestFocus();
		}
	}

	@Override
	public String getResourcesUI(String key) {
		// Resources are looked up under PikSrep, so this picker shows the same texts as that
		// component.
		return l.getMessageUI(PikSrep.class, key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(PikSrep.class, key);
	}

	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(PikSrep.class, key);
	}

}
