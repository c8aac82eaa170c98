/*
 * Master form of Crc rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmCrc extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmCrc.class);

    /** Creates new form FrmCrc */
    public FrmCrc() {
        super(BTableProvider.createTable(Crc.class), "Mata Uang | Master", "180101");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Crc.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
