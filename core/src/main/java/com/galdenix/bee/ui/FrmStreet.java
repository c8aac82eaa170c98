/*
 * Master form of Street rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Street;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmStreet extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmStreet.class);

    /** Creates new form FrmStreet */
    public FrmStreet() {
        super(BTableProvider.createTable(Street.class), "Jalan | Master", "180404");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Street.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
