/*
 * Master form of Salutation rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Salutation;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSalutation extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmSalutation.class);

    /** Creates new form FrmSalutation */
    public FrmSalutation() {
        super(BTableProvider.createTable(Salutation.class), "Sapaan | Master", "180104");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Salutation.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
