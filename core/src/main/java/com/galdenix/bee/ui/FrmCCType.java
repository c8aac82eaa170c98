/*
 * Master form of CCType rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CCType;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmCCType extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmCCType.class);

    /** Creates new form FrmCCType */
    public FrmCCType() {
        super(BTableProvider.createTable(CCType.class), "Tipe Kartu Kredit | Master", "140203");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            CCType.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
