/*
 * Term-type picker, keyed by termtype and showing termtypedesc, bound to the shared TermType data
 * set and given a localized tooltip. Here bcon.date decides only the preferred size, not whether
 * data is loaded.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TermType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

/**
 * Combo Box untuk Term
 */
public class JCboTermType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboTermType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            // With bcon.date set the box is given a preferred size of 30 by 20 pixels; without it
            // the size is left to the layout and look and feel.
            setPreferredSize(new Dimension(30, 20));
        }
        // Unlike the flag-gated siblings, the TermType data set is bound on every construction.
        setListDataSet(TermType.getInstance().getDataSet());
        setListKeyName("termtype");
        setListDisplayName("termtypedesc");
        initLang();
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
