/*
 * Price import of the min/max price plug-in: one new PrcMinMax row per spreadsheet row (see
 * BXLSImportFrame), so the minimum and maximum prices can be mapped along with the price.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui;

import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl.PrcMinMax;
import com.galdenix.bee.ui.BXLSImportFrame;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmPrcImport extends BXLSImportFrame {

    public FrmPrcImport() {
        super("Import Harga | Master", "189105");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(PrcMinMax.class);
    }
}
