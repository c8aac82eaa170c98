/*
 * Builds a combo box of areas keyed by "areaid" and showing "areaname". The rows come from
 * Area.getInstance() only if the "bcon.date" system property is present. The tooltip is read from
 * LocaleInstance resources for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Area;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboArea extends BCboComboBox implements ResourceGetter{
    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboArea() {
        super();


        boolean loadData = System.getProperty("bcon.date") != null ? true : false;

        if (loadData) {
            setListDataSet(Area.getInstance().getDataSet());
        }

        setListKeyName("areaid");
        setListDisplayName("areaname");

        initLang();
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
         return l.getMessageBL(this.getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
         return l.getMessageLib(this.getClass(),key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
