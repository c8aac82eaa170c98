/*
 * Combo box over the PrinterChoiceList data set, keyed by printerid and showing printerdesc, with
 * the first entry selected once loaded. Unlike its siblings, it sets the key and display columns
 * only inside the bcon.date branch, so without that system property none are configured.
 * Right-click events are turned off in both cases.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PrinterChoiceList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPrinterChoiceList extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboPrinterChoiceList() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(PrinterChoiceList.getInstance().getDataSet());
            setListKeyName("printerid");
            setListDisplayName("printerdesc");            
            // Selection comes after the data set and column names are set, so it applies to the
            // bound list.
            setSelectedIndex(0);
        }
        setEnableRightClickEvent(false);
        initLang();
    }

    /**
     * getResourcesUI
     *
     * @param key String
     * @return String
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * getResourcesBL
     *
     * @param key String
     * @return String
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * getResourcesLib
     *
     * @param key String
     * @return String
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));

    }
}
