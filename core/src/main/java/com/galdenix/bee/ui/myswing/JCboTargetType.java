/*
 * Target-type picker, keyed by targettype and showing targettypedesc, loaded from the shared
 * TargetType data set only when bcon.date is set, then given the tooltip stored for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TargetType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboTargetType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboTargetType() {
        // Any value of bcon.date enables loading; without it the box is set up with key and
        // display names but an unbound list.
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(TargetType.getInstance().getDataSet());
        }
        setListKeyName("targettype");
        setListDisplayName("targettypedesc");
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

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
