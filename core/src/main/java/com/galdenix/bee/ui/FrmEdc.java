/*
 * Master form of Edc rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Edc;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmEdc extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmEdc.class);

    /** Creates new form FrmEdc */
    public FrmEdc() {
        super(BTableProvider.createTable(Edc.class), "EDC | Master", "140202");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Edc.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
