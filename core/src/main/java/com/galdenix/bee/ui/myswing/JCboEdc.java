/*
 * Combo box of EDC terminals, keyed by edcid and showing edcname. The constructor binds the full
 * Edc dataset when bcon.date is set. The setFilterType overloads then reload the EdcList instance
 * held by this combo and rebind the list to its narrowed dataset.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.EdcList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboEdc extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private EdcList edcList = EdcList.getInstance();

    public JCboEdc() {
        boolean loadData = System.getProperty("bcon.date") != null;

        if (loadData) {
            setListDataSet(Edc.getInstance().getDataSet());
        }
        setListKeyName("edcid");
        setListDisplayName("edcname");
        initLang();

    }

    /**
     * Reloads edcList with terminals of the given type and replaces the full list with the
     * filtered rows.
     */
    public void setFilterType(String type) {
        edcList.LoadByEdcType(type);
        setListDataSet(edcList.getDataSet());
    }
    
    /**
     * Same as the one-argument form, but also restricted to the given branch id.
     */
    public void setFilterType(String type, String branchid) {
        edcList.LoadByEdcType(type, branchid);
        setListDataSet(edcList.getDataSet());
    }

    /**
     * Rebinds to edcList's current dataset without reloading it, so it shows whatever the last
     * setFilterType left there.
     */
    public void Load() {
        setListDataSet(edcList.getDataSet());
    }

    @Override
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
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
