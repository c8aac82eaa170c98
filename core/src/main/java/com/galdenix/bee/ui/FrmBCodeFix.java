/*
 * Fixed-position barcode layouts (id, name, start index, length): a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BCodeFix;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBCodeFix extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmBCodeFix.class);

    /** Creates new form FrmBCodeFix */
    public FrmBCodeFix() {
        super(BTableProvider.createTable(BCodeFix.class), "Barcode Timbangan | Master", "188101");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            BCodeFix.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
