/*
 * Master form of BPGrp rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPGrp;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBPGrp extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmBPGrp.class);

    /** Creates new form FrmBPGrp */
    public FrmBPGrp() {
        super(BTableProvider.createTable(BPGrp.class), "Grup Partner | Master", "115003");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            BPGrp.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
