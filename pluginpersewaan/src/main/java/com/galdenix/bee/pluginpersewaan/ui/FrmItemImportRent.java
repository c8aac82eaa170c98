/*
 * Item import for the rent plug-in: like FrmItemImport, but each spreadsheet row becomes a
 * RentItem, so the rent unit columns can be mapped too.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.pluginpersewaan.bl.RentItem;
import com.galdenix.bee.ui.BXLSImportFrame;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmItemImportRent extends BXLSImportFrame {

    public FrmItemImportRent() {
        super("Import Item | Master", "189104");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(RentItem.class);
    }
}
