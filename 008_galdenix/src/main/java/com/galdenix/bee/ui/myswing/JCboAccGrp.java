/*
 * Builds a combo box of account groups. The list is bound to the data set from
 * AccGrp.getInstance() only when the system property "bcon.date" is present. The key column
 * "accgrp" and the shown column "accgrpdesc" are set in both cases. The tooltip text comes from
 * LocaleInstance, looked up by this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccGrp;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboAccGrp extends BCboComboBox implements ResourceGetter{

    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboAccGrp() {
        super();


        // Only whether the property exists counts; its value is never read.
        boolean loadData = System.getProperty("bcon.date") != null ? true : false;

        if (loadData) {
            setListDataSet(AccGrp.getInstance().getDataSet());
        }

        setListKeyName("accgrp");
        setListDisplayName("accgrpdesc");

        initLang();
    }


     private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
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

}
