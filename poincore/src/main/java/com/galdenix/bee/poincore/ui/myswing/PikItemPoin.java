/*
 * Picker for point rules. It opens the shared DlgPoinRule instance as its selection dialog and
 * shows the description that PoinRuleList returns for the chosen key.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.poincore.bl.PoinRuleList;
import com.galdenix.bee.poincore.dlg.DlgPoinRule;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

public class PikItemPoin extends JBPicker {
    private DlgPoinRule dlg;
    public PikItemPoin() {
        super();
    }

    @Override
    public JBDialog getDefaultDialog() {
        // The dialog is fetched on first use and cached, so later calls reuse the same centred
        // instance.
        if(dlg == null) {
            dlg = DlgPoinRule.getInstance();
            dlg.setLocationRelativeTo(null);
        }
        return dlg;
    }

    @Override
    protected String getDescription(String foreignkey) {
        return PoinRuleList.getInstance().getPoinRuleDesc(foreignkey);
    }
}
