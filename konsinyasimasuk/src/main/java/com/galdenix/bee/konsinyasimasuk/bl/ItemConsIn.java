/*
 * Extends the item column-change handling. After the base handler runs, choosing item type CONS
 * (case-sensitive) marks the item as purchased, stocked and sold but neither manufactured nor
 * assembled. It also sets the item's inventory account from the INVCONSIN default.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Item;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public class ItemConsIn extends Item {

    public void changed(DataSet ds, Column cl, Variant var) {
        super.changed(ds, cl, var);

        Defa defa = Defa.getInstance();

        if ("itemtype".equalsIgnoreCase(cl.getColumnName())) {
            if ("CONS".equals(var.getString())) {
                getDataSet().setBoolean("ispurc", true);
                getDataSet().setBoolean("isstock", true);
                getDataSet().setBoolean("issale", true);
                getDataSet().setBoolean("ismfg", false);
                getDataSet().setBoolean("isasm", false);
                getDataSet().setString("accinv", defa.getValue("INVCONSIN"));
            }
        }
    }
}
