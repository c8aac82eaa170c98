/*
 * Master form of Brand rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Brand;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBrand extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmBrand.class);

    /** Creates new form FrmBrand */
    public FrmBrand() {
        super(BTableProvider.createTable(Brand.class), "Merek | Master", "135003");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Brand.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
