/*
 * User picker, keyed by usrid and showing usrname, bound to the data set of the shared Usr
 * instance when bcon.date is set, with a tooltip read from this class's UI messages.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Usr;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 *@Description Combo box untuk menampilkan List User
 */
public class JCboUsr extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private Usr usr = (Usr) BTableProvider.createTable(Usr.class);

    public JCboUsr() {

        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Usr.getInstance().getDataSet());
        }

        setListDisplayName("usrname");
        setListKeyName("usrid");
        initLang();

    }

    /**
     * Looks the key up with this.getClass(), so the toolTipText key resolves to this class's own
     * text.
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

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
