/*
 * Master form of City rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.City;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmCity extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmCity.class);

    /** Creates new form FrmCity */
    public FrmCity() {
        super(BTableProvider.createTable(City.class), "Kota | Master", "180402");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            City.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
