/*
 * Combo box listing price levels from PrcLvl, keyed by prclvlid and showing prclvldesc, with a
 * localized tooltip. An out-of-range selection index clears the selection instead of throwing.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PrcLvl;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <p>
 * Kelas: JCboPrcLvl
 * </p>
 */
public class JCboPrcLvl extends BCboComboBox implements ResourceGetter{

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboPrcLvl() {
        boolean loadData = System.getProperty("bcon.date") != null;
        // The data set and both field names are set only when the bcon.date system property
        // exists.
        if (loadData) {
            this.setListDataSet(PrcLvl.getInstance().getDataSet());
            this.setListKeyName("prclvlid");
            this.setListDisplayName("prclvldesc");
        }
        this.initLang();
    }
    /**
     * Message lookups pass the runtime class, so a subclass reads its own resources.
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
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // JComboBox throws IllegalArgumentException for an index below -1 or past the end; falling
        // back to -1 leaves nothing selected.
        try {
            super.setSelectedIndex(selectedIndex);
        } catch (IllegalArgumentException ex) {
            super.setSelectedIndex(-1);
        }
    }
}
