/*
 * Master form of Ind rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Ind;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmInd extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmInd.class);

    /** Creates new form FrmInd */
    public FrmInd() {
        super(BTableProvider.createTable(Ind.class), "Industri | Master", "180105");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Ind.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
