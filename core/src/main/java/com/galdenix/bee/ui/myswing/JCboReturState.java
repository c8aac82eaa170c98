/*
 * Combo box listing ReturState rows, keyed by returstate and showing returstatedesc, that starts
 * with its first entry selected.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ReturState;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <p>
 * Kelas: JCboReturState
 * </p>
 */
public class JCboReturState extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboReturState() {
        boolean loadData = System.getProperty("bcon.date") != null;
        // Rows load only when the bcon.date system property exists; the field names are set either
        // way.
        if (loadData) {
            setListDataSet(ReturState.getInstance().getDataSet());
        }
        this.setListKeyName("returstate");
        this.setListDisplayName("returstatedesc");
        // The initial selection is the first entry of the list.
        this.setSelectedIndex(0);
        this.initLang();
    }

    /**
     * Lookups pass the runtime class, so a subclass reads its own message keys.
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
        // The tooltip is the toolTipText entry of this class's UI messages.
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
}
