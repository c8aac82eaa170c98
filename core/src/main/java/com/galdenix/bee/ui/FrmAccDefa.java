/*
 * Default accounts per currency (defa: crcid, defaid, defaval): a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Defa;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAccDefa extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmAccDefa.class);

    /** Creates new form FrmAccDefa */
    public FrmAccDefa() {
        super(BTableProvider.createTable(Defa.class), "Akun Default | Setting", "020006");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Defa.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
