/*
 * Combo box keyed by crbyr and showing crbyrdesc, over a CaraByr table created for this instance
 * through BTableProvider.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CaraByr;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboCrByr extends BCboComboBox implements ResourceGetter{
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Created for each combo by BTableProvider.createTable and cast to CaraByr; field initializers
     * run before the constructor body, so the table exists when the constructor binds it.
     */
    private CaraByr crbyr = (CaraByr) BTableProvider.createTable(CaraByr.class);

    public JCboCrByr() {
        boolean loadData = System.getProperty("bcon.date") != null;
        // Bound only when the bcon.date system property is set.
        if (loadData) {
            setListDataSet(crbyr.getDataSet());
        }
        setListKeyName("crbyr");
        setListDisplayName("crbyrdesc");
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
       this.setToolTipText(this.getResourcesUI("toolTipText")); //NOI18N
    }
}
