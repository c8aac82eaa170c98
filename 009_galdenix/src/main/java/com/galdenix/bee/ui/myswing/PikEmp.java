/*
 * Picker field for employee IDs that shows the employee name found by EmpList for the entered ID
 * and opens DlgEmpList for browsing. The constructor fixes a 180x19 preferred size and then sets a
 * localized tooltip. The three ResourceGetter methods read messages keyed by this class from the
 * shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.ui.DlgEmpList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikEmp extends JBPicker implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgEmpList dialog;

    public PikEmp() {
        super();
        setPreferredSize(new Dimension(180, 19));
        this.initLang();
    }

    private void initLang() {
        // The tooltip is the "toolTipText" entry of this class's UI messages.
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    @Override
    protected String getDescription(String id) {
        // The ID is passed to EmpList unchecked, so EmpList decides what a null, empty or unknown
        // ID yields.
        return EmpList.getInstance().getEmpName(id);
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

    @Override
    public JBDialog getDefaultDialog() {
        // The dialog is fetched on the first call only and kept in the field, so later calls
        // return the same object.
        if (null == dialog) {
            dialog = DlgEmpList.getInstance();
        }
        return dialog;
    }

}
