/*
 * Builds a combo box over ActType. Rows from ActType.getInstance() are bound only when the
 * "bcon.date" system property exists, while the key "acttype" and the display column "acttypedesc"
 * are always set. The tooltip text is fetched from LocaleInstance for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ActType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboActType extends BCboComboBox implements ResourceGetter{
    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboActType () {
        super();


        boolean loadData = System.getProperty("bcon.date") != null ? true : false;

        if (loadData) {
            setListDataSet(ActType.getInstance().getDataSet());
        }

        setListKeyName("acttype");
        setListDisplayName("acttypedesc");

        initLang();
    } 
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
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
