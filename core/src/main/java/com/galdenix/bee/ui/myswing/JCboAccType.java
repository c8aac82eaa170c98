/*
 * Builds a combo box of account types. The list is bound to the data set from
 * AccType.getInstance() only if the "bcon.date" system property exists. The key column "acctype"
 * and the shown column "acctypedesc" are set either way. The tooltip comes from LocaleInstance,
 * looked up for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboAccType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboAccType() {
        super();

        // Load data
        boolean loadData = System.getProperty("bcon.date") != null ? true : false;
        if (loadData) {
            setListDataSet(AccType.getInstance().getDataSet());
        }
        setListKeyName("acctype");
        setListDisplayName("acctypedesc");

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
