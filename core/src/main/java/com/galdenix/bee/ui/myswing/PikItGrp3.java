/*
 * Picker field for ItGrp3 IDs that shows the description from ItGrp3 and opens DlgItGrp3 to choose
 * one. The constructor fixes a 180x19 preferred size and then sets a localized tooltip. The
 * ResourceGetter methods look up messages for this class in the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp3;
import com.galdenix.bee.ui.DlgItGrp3;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikItGrp3 extends JBPicker implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgItGrp3 dialog;

    public PikItGrp3() {
        super();
        setPreferredSize(new Dimension(180, 19));
        this.initLang();
    }

    protected String getDescription(String id) {
        // Every ID, including null or empty, is passed to ItGrp3 without a check.
        return ItGrp3.getInstance().getDesc(id);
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

    public JBDialog getDefaultDialog() {
        // The dialog is taken from DlgItGrp3 only while the field is null, so each picker keeps
        // the first instance it got.
        if (null == dialog) {
            dialog = DlgItGrp3.getInstance();
        }
        return dialog;
    }

    private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
}
