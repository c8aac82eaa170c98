/*
 * Master form of ItGrp3 rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItGrp3;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmItGrp3 extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmItGrp3.class);

    /** Creates new form FrmItGrp3 */
    public FrmItGrp3() {
        super(BTableProvider.createTable(ItGrp3.class), "Grup Item 3 | Master", "135006");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            ItGrp3.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
