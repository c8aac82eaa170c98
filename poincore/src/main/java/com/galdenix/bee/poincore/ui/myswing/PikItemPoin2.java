/*
 * Point-rule picker that works like PikItemPoin but owns its own DlgPoinRule with module filtering
 * turned off. A choice made here therefore does not share dialog state with pickers that use the
 * shared instance.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.poincore.bl.PoinRuleList;
import com.galdenix.bee.poincore.dlg.DlgPoinRule;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

public class PikItemPoin2 extends JBPicker {
    private DlgPoinRule dlg;
    public PikItemPoin2() {
        super();
    }

    @Override
    public JBDialog getDefaultDialog() {
        if(dlg == null) {
            // A new dialog is built per picker instead of the shared getInstance one, so the
            // setUseFilterModul(false) setting below cannot leak to other pickers.
            dlg = new DlgPoinRule();
            dlg.setUseFilterModul(false);
            dlg.setLocationRelativeTo(null);
        }
        return dlg;
    }

    @Override
    protected String getDescription(String foreignkey) {
        return PoinRuleList.getInstance().getPoinRuleDesc(foreignkey);
    }
}
