/*
 * Master form of ItGrp2 rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItGrp2;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmItGrp2 extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmItGrp2.class);

    /** Creates new form FrmItGrp2 */
    public FrmItGrp2() {
        super(BTableProvider.createTable(ItGrp2.class), "Grup Item 2 | Master", "135005");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            ItGrp2.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
