/*
 * Combo box of the bank cash accounts available to the logged-in user, keyed by cashid and showing
 * cashdesc. The list is bound only when the system property bcon.date is set; otherwise the key
 * and display columns are set but no dataset is attached. The tooltip is looked up in this class's
 * UI resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CashList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

public class JCboCashBank extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboCashBank() {
        boolean loadData = System.getProperty("bcon.date")!=null;
        if(loadData){
            setListDataSet(CashList.getInstanceBank(BAuthMgr.getDefault().getUserID()).getDataSet());
        }
        setListKeyName("cashid");
        setListDisplayName("cashdesc");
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

    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
     }
}
