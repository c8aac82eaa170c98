/*
 * State picker, keyed by stateid and showing statename. The no-argument constructor supplies the
 * shared State data set to the second constructor, which binds any given data set only when
 * bcon.date is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.State;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

public class JCboState extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboState() {
        // State.getInstance().getDataSet() is evaluated before delegating, so the shared data set
        // is fetched even when bcon.date is unset and it then goes unused.
        this(State.getInstance().getDataSet());
    }

    /**
     * Key and display names stay stateid and statename whatever data set is passed in.
     */
    public JCboState(DataSet ds) {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(ds);
        }
        setListKeyName("stateid");
        setListDisplayName("statename");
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

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
