/*
 * Imports models, or brands when built with type 1, from a spreadsheet: one new row per
 * spreadsheet row (see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Model;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmModelImport extends BXLSImportFrame {

    /**
     * 0 = model, 1 = brand.
     */
    private final int type;

    public FrmModelImport() {
        this(0);
    }

    public FrmModelImport(int type) {
        super(type == 1 ? "Import Merk | Master" : "Import Model | Master", type == 1 ? "189108" : "189107");
        this.type = type;
    }

    @Override
    protected BTable createTable() {
        return type == 1 ? BTableProvider.createTable(Brand.class) : BTableProvider.createTable(Model.class);
    }
}
