/*
 * Master form of FOB rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FOB;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmFOB extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmFOB.class);

    /** Creates new form FrmFOB */
    public FrmFOB() {
        super(BTableProvider.createTable(FOB.class), "FOB | Master", "180106");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            FOB.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
