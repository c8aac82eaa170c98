/*
 * Combo box of CityCPanel entries, keyed by citycpanelid and showing citycpanelname. Unlike the
 * other combos, it loads its data without the bcon.date check: the no-argument constructor takes
 * CityCPanel's dataset, and the second constructor accepts any dataset with those columns.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CityCPanel;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

public class JCboCityCPanel extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboCityCPanel() {
        this(CityCPanel.getInstance().getDsvCitiCPanel());
    }

    public JCboCityCPanel(DataSet ds) {
        setListDataSet(ds);
      setListKeyName("citycpanelid");
        setListDisplayName("citycpanelname");
        // Starts with no item selected, so the user has to pick a city explicitly.
        setSelectedIndex(-1);
        initLang();
    }
   /**
    * The resource lookups delegate to LocaleInstance, scoped to this class.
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

    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
