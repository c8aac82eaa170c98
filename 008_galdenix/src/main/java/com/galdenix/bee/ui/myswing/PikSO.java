/*
 * Picker field for SO ids that shows the customer name of a valid id as its description and uses
 * DlgSO.getInstance() as its selection dialog, fetched on first use and cached. Its tooltip comes
 * from the UI messages for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SOList;
import com.galdenix.bee.ui.DlgSO;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSO extends JBPicker implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgSO dialog;

    public PikSO() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    protected String getDescription(String id) {
        // Null and empty ids return null without touching SOList; any other id must pass isSOValid
        // before getCustName is asked, so an id that fails the check also gives null.
        if (id == null || id.length() <= 0) {
            return null;
        } else {
            if (SOList.getInstance().isSOValid(id)) {
                return SOList.getInstance().getCustName(id);
            } else {
                return null;
            }

        }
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
            dialog = DlgSO.getInstance();
        }
        return dialog;
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
