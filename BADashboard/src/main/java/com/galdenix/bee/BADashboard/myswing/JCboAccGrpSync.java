/*
 * A combo box that lists account sync groups, keyed by accgrpsyncid and showing accgrpsyncname.
 * Its list data is attached only when the system property bcon.date is set; otherwise only the key
 * and display column names are set. Its tooltip comes from the resource bundle.
 */
package com.galdenix.bee.BADashboard.myswing;

import com.galdenix.bee.BADashboard.bl.AccGrpSync;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboAccGrpSync extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboAccGrpSync() {
        // Without bcon.date the combo gets no list data set, though the key and display names
        // below are still set.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData)
            setListDataSet(AccGrpSync.getInstance().getDataSet());
        setListKeyName("accgrpsyncid");
        setListDisplayName("accgrpsyncname");
        initLang();
    }
     
    /**
     * The tooltip text is looked up under the key toolTipText for this class, not hard-coded as in
     * the sibling combos.
     */
    private void initLang(){
        this.setToolTipText(getResourcesUI("toolTipText"));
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
    
}
