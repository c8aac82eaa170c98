/*
 * Master form of Collector rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Collector;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmCollector extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmCollector.class);

    /** Creates new form FrmCollector */
    public FrmCollector() {
        super(BTableProvider.createTable(Collector.class), "Kolektor | Master", "115005");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Collector.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
