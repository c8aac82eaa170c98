/*
 * Master form of Depr rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Depr;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmDepr extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmDepr.class);

    /** Creates new form FrmDepr */
    public FrmDepr() {
        super(BTableProvider.createTable(Depr.class), "Metode Penyusutan | Master", "180109");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Depr.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
