/*
 * Ship picker, keyed by shipid and showing shipname, filled from the shared Ship data set when
 * bcon.date is set and given a localized tooltip once at construction.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Ship;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboShip extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboShip() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Ship.getInstance().getDataSet());
        }
        setListKeyName("shipid");
        setListDisplayName("shipname");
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

    /**
     * Runs last in the constructor, after the list fields are named; it is private and has no
     * other caller here.
     */
    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
