/*
 * Sets up the itemid column of a detail dataset with an item picker for consignment transactions;
 * other column names are left untouched. It first restores the picker's last focus owner. When the
 * CACHEDLIST setting is on, it attaches type-ahead hints over the shared item list. It then
 * installs the picker as the cell editor with a fixed caption and width.
 */
package com.galdenix.bee.konsinyasimasuk.mgr;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemHintFilter;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.lib.dbswing.BCellEditor;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComponent;

public class UIMgrKonsinyasi {

    public static void setDataSetDetailTransKonsinyasi(final DataSet ds,
        String columnName, HashMap<String, JComponent> mapLastFocusOwner, ActionListener actionListener,
        final ItemHintFilter hintFilter, final SPikItem pik) {
        // Both settings default to true when absent.
        boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
        boolean isSHOW_HIDDENITEM = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
        if ("itemid".equalsIgnoreCase(columnName)) {
            if (mapLastFocusOwner != null) {
                // The map is keyed by column name; a null map skips restoring the focus owner.
                pik.setLastFocusOwner(mapLastFocusOwner.get(columnName));
            }

            if (isCached) {
                IntelliHintAccept accept = new IntelliHintAccept() {
                    @Override
                    public void accept(String value) {
                        pik.setKeyValue(value);
                    }

                    @Override
                    public boolean filter(ReadRow row) {
                        // Ids "0" and "-1" are always rejected before hintFilter is consulted.
                        // With a null hintFilter every other row passes; for example, id "A01" is
                        // shown.
                        String id = row.getString("itemid");
                        if (!"0".equals(id) && !"-1".equals(id) && (null == hintFilter ? true : hintFilter.accept(row))) {
                            return true;
                        }
                        return false;
                    }
                };
                // The hints search itemid and itemdesc in the shared ItemList dataset and pass the
                // chosen id to pik.setKeyValue.
                PickerIntelliHints pick = new PickerIntelliHints(
                    pik.getTextComponent(),
                    ItemList.getInstance().getDataSet(),
                    "itemid",
                    "itemdesc",
                    pik.getLastFocusOwner(),
                    accept
                );
            }
            
            // Applied whether or not hints were attached, so the picker edits the cell in both
            // cases.
            ds.getColumn(columnName).setItemEditor(new BCellEditor(pik));
            ds.getColumn(columnName).setVisible(1);
            ds.getColumn(columnName).setCaption("Kode Item");
            ds.getColumn(columnName).setWidth(7);

        }
    }
}
