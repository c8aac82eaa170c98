/*
 * Combo box over the shared printer choice list, keyed by printerid and showing printerdesc, with
 * right-click handling turned off and a localized tooltip.
 */
package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPrinterChoiceListCustom extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboPrinterChoiceListCustom() {
        // The data set, the key and display names and the initial selection are applied only when
        // the bcon.date system property is set. Without it the box has no list columns configured.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(PrinterChoiceListCustom.getInstance().getDataSet());
            setListKeyName("printerid");
            setListDisplayName("printerdesc");
            // Index 0 is the first row the choice list adds, the standard printer entry.
            setSelectedIndex(0);
        }
        setEnableRightClickEvent(false);
        initLang();
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

}
