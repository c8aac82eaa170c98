/*
 * Builds a combo box of business-partner groups keyed by "bpgrpid" and showing "bpgrpdesc". The
 * list is bound to the data set of BPGrp.getInstance() only when the "bcon.date" system property
 * exists. Texts such as the tooltip come from LocaleInstance, looked up by this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPGrp;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBPGrp extends BCboComboBox implements ResourceGetter{
    private LocaleInstance l = LocaleInstance.getInstance();
    
    public JCboBPGrp() {
        super();


        boolean loadData = System.getProperty("bcon.date") != null ? true : false;

        if (loadData) {
            setListDataSet(BPGrp.getInstance().getDataSet());
        }

        setListKeyName("bpgrpid");
        setListDisplayName("bpgrpdesc");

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
