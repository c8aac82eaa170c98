package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.WOList;
import com.galdenix.bee.ui.DlgWO;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;
import java.util.Objects;

/**
 * Picker for a WO id. The description is the description of the item produced by that work order.
 */
public class PikWO extends JBPicker {
    private String desc;
    private DlgWO dialog;

    public PikWO() {
        setPreferredSize(new java.awt.Dimension(180, 19));
    }

    protected String getDescription(String id) {
        if (id != null && id.length() > 0) {
            // The id is mapped to its item through WOList, then to that item's description through
            // ItemList. A null description is shown as an empty value.
            desc = String.format("%s",
                                 Objects.toString(ItemList.getInstance().getItemDesc(WOList.
                    getInstance().getItemWO(id)), ""));

            // The tooltip is replaced with the description on every lookup.
            setToolTipText(desc);
            return desc;
        }
        return "";
    }

    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgWO.getInstance();
        }
        return dialog;
    }
}
