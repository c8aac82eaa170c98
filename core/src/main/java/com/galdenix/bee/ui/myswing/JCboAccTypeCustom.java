/*
 * Lists account types from its own AccType object, created per combo and loaded in the constructor
 * rather than taken from AccType.getInstance(). The list is bound whether or not loading worked,
 * because a failed Load is only reported through Exceptions.printStackTrace. setNR narrows the
 * rows and binds them again.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.openide.util.Exceptions;

public class JCboAccTypeCustom extends BCboComboBox implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    private AccType accType = new AccType();

    public JCboAccTypeCustom() {
        super();

        try {
            accType.Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        setListDataSet(accType.getDataSet());
        setListKeyName("acctype");
        setListDisplayName("acctypedesc");
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    /**
     * Calls filterNR on this combo's AccType, then rebinds the list to its data set so the combo
     * shows the result.
     */
    public void setNR(String NR) {
        accType.filterNR(NR);
        setListDataSet(accType.getDataSet());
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
