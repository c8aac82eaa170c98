/*
 * Picker field for Wh ids that names an id through WhList.getWhName and fetches
 * DlgWh.getInstance() on first use as its selection dialog, then keeps it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.DlgWh;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikWh extends JBPicker {

    private DlgWh dialog;

    public PikWh() {
        setPreferredSize(new Dimension(180, 19));
    }

    protected String getDescription(String id) {
        return WhList.getInstance().getWhName(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgWh.getInstance();
        }
        return dialog;
    }
}
