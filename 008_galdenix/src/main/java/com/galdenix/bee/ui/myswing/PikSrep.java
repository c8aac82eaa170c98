/*
 * Picker field for SRep ids that names an id through SRepList and uses DlgSRepList.getInstance()
 * as its selection dialog, fetched on first use and kept. Its tooltip comes from the UI messages
 * for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.DlgSRepList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSrep extends JBPicker implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgSRepList dialog;

    public PikSrep() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    protected String getDescription(String id) {
        // Ids that are null or shorter than one character return null before SRepList is
        // consulted; any other id goes straight to getSRepName.
        if (id == null || id.length() < 1) {
            return null;
        }
        return SRepList.getInstance().getSRepName(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgSRepList.getInstance();
        }
        return dialog;
    }
}
