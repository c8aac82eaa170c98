/*
 * Picker field for WO ids whose description is the item description of the item that WOList
 * records for that WO, with DlgWO.getInstance() as its selection dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.WOList;
import com.galdenix.bee.ui.DlgWO;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;
import java.util.Objects;

public class PikWO extends JBPicker {

    private String desc;
    private DlgWO dialog;

    public PikWO() {
        setPreferredSize(new Dimension(180, 19));
    }

    protected String getDescription(String id) {
        if (id != null && id.length() > 0) {
            // Two lookups: WOList gives the item for the id and ItemList its description; a null
            // description is shown, and set as the tooltip, as an empty value.
            desc = String.format("%s", Objects.toString(ItemList.getInstance().getItemDesc(WOList.getInstance().getItemWO(id)), ""));
            setToolTipText(desc);
            return desc;
        } else {
            // A null or empty id gives an empty string and leaves the tooltip as it was.
            return "";
        }

    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgWO.getInstance();
        }
        return dialog;
    }
}
