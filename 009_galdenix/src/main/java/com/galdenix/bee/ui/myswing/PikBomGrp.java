/*
 * Picker for a bom group key that takes its description from BomGrp and uses DlgBomGrp.getInstance
 * as its default dialog, fetched on the first request and cached.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BomGrp;
import com.galdenix.bee.ui.DlgBomGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikBomGrp
        extends JBPicker {

    private DlgBomGrp dialog;

    public PikBomGrp() {
        setPreferredSize(new Dimension(180, 19));
    }

    @Override
    protected String getDescription(String key) {
        // Null or empty keys yield null without consulting BomGrp.
        if (key != null && key.length() >= 1) {
            return BomGrp.getInstance().getDesc(key);
        } else {
            return null;
        }
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgBomGrp.getInstance();
        }
        return dialog;
    }

}
