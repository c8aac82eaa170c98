/*
 * Combo box of income account types, keyed by acctype_pendapatan and showing
 * acctype_pendapatan_desc. The AccType_Pendapatan dataset is bound only when the bcon.date system
 * property is set, while the column names and tooltip are always applied.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccType_Pendapatan;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JcboAcctype_Pendapatan extends BCboComboBox implements ResourceGetter {
    
    private LocaleInstance l = LocaleInstance.getInstance();
    
    public JcboAcctype_Pendapatan() {
        boolean loadData = System.getProperty("bcon.date")!=null;
        if(loadData){
            setListDataSet(AccType_Pendapatan.getInstance().getDataSet());
        }
        setListKeyName("acctype_pendapatan");
        setListDisplayName("acctype_pendapatan_desc");
        initLang();
    }
    
    /**
     * The three getters delegate to LocaleInstance with this class, so resource keys such as
     * toolTipText are resolved for this combo.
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
    
    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
