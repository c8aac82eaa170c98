/*
 * Master form of Area rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Area;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmArea extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmArea.class);

    /** Creates new form FrmArea */
    public FrmArea() {
        super(BTableProvider.createTable(Area.class), "Area | Master", "180403");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Area.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
