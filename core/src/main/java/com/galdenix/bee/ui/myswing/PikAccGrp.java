/*
 * Account-group picker that resolves descriptions through the AccGrp singleton and lazily takes
 * the DlgAccGrp singleton as its default dialog. Its tooltip comes from the resource key
 * "toolTipText" under its runtime class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccGrp;
import com.galdenix.bee.ui.DlgAccGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikAccGrp extends JBPicker implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgAccGrp dialog;

    public PikAccGrp() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    protected String getDescription(String id) {
        // Unlike PikAcc, this passes the id to AccGrp unchecked, even when null or empty, and
        // fires no property change.
        return AccGrp.getInstance().getDesc(id);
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

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgAccGrp.getInstance();
        }
        return dialog;
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

}
