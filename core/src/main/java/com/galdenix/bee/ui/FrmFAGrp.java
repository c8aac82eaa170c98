/*
 * Master form of FAGrp rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FAGrp;
import com.galdenix.bee.bl.FAGrpList;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmFAGrp extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmFAGrp.class);

    /** Creates new form FrmFAGrp */
    public FrmFAGrp() {
        super(BTableProvider.createTable(FAGrp.class), "Grup Aktiva Tetap | Master", "909002");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            FAGrpList.getInstance().doUpdate();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
