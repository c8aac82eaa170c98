/*
 * Master form of Prj rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Prj;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmPrj extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmPrj.class);

    /** Creates new form FrmPrj */
    public FrmPrj() {
        super(BTableProvider.createTable(Prj.class), "Proyek | Master", "140701");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Prj.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
