/*
 * Master form of State rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.State;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmState extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmState.class);

    /** Creates new form FrmState */
    public FrmState() {
        super(BTableProvider.createTable(State.class), "Propinsi | Master", "180401");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            State.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
