/*
 * Machine master form, opened new from DlgMachine: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Machine;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmMachineEdit extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmMachineEdit.class);

    /** Creates new form FrmMachineEdit */
    public FrmMachineEdit() {
        super(BTableProvider.createTable(Machine.class), "Mesin | Master", "623004");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Machine.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
