/*
 * Transaction lock form: one row per transaction type and its lock date: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.TLock;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmTLock extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmTLock.class);

    /** Creates new form FrmTLock */
    public FrmTLock() {
        super(BTableProvider.createTable(TLock.class), "Kunci Transaksi", "040001");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            TLock.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
