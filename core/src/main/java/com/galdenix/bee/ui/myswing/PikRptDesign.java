/*
 * A picker field whose dialog is the shared DlgRptDsg instance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgRptDsg;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

public class PikRptDesign extends JBPicker {
    private DlgRptDsg dialog;

    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgRptDsg.getInstance();
        }
        return dialog;
    }

    protected String getDescription(String id) {
        // The id argument is ignored. The text is the dialog's selected object, and the dialog
        // field is set only in getDefaultDialog.
        return (String)dialog.getSelectedObject();
    }

 
}
