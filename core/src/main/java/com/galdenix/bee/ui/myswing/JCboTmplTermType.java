/*
 * Picker for template term types, keyed by typeID and showing typedesc. It keeps its own
 * TmplTermType table from BTableProvider, binds that table's data set when bcon.date is set, and
 * lets callers pass a module string through Filter.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TmplTermType;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * UI untuk template term
 */
public class JCboTmplTermType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Created during field initialization, before the constructor body runs, so term already
     * exists when its data set is bound below.
     */
    private TmplTermType term = (TmplTermType) BTableProvider.createTable(TmplTermType.class);
    public JCboTmplTermType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(term.getDataSet());
        }
        setListKeyName("typeID");
        setListDisplayName("typedesc");
        initLang();
    }

    /**
     * Forwards Modul to the same table object whose data set the constructor binds when bcon.date
     * is set.
     */
    public void Filter(String Modul){
        term.Filter(Modul);
    }

    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(),key);
    }
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(),key);
    }
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(),key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

}
