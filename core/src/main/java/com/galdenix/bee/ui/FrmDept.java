/*
 * Master form of Dept rows: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 * Refreshing the cached data set reloads the shared instance that pickers read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Dept;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmDept extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmDept.class);

    /** Creates new form FrmDept */
    public FrmDept() {
        super(BTableProvider.createTable(Dept.class), "Departemen | Master", "140601");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Dept.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
