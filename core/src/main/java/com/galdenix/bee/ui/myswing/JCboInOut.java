/*
 * Combo box listing InOut rows, keyed by inout and showing keterangan, with a localized tooltip.
 * An out-of-range selection index clears the selection.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.InOut;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <p>
 * Kelas: JCboInOut
 * </p>
 */
public class JCboInOut extends BCboComboBox implements ResourceGetter{

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboInOut() {

        boolean loadData = System.getProperty("bcon.date") != null;
        // The data set and both field names are set only when the bcon.date system property
        // exists; the tooltip is set either way.
        if (loadData) {
            this.setListDataSet(InOut.getInstance().getDataSet());
            this.setListKeyName("inout");
            this.setListDisplayName("keterangan");
        }
        this.initLang();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // JComboBox throws IllegalArgumentException for an index below -1 or past the end. Falling
        // back to -1 leaves nothing selected, for example when index 5 is asked of a three-row
        // list.
        try {
            super.setSelectedIndex(selectedIndex);
        } catch (IllegalArgumentException ex) {
            super.setSelectedIndex(-1);
        }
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
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
}
