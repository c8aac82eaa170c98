/*
 * System settings form: the registry rows of Reg in the FrmMasterAbstract grid, where values are
 * edited (with the picker, combo or on/off button a row's valeditor names) and saved. The rows are
 * fixed keys read by the program, so New and Delete do nothing.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.RegCellUtil;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSysSetting extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmSysSetting.class);

    /** Creates new form FrmSysSetting */
    public FrmSysSetting() {
        super(BTableProvider.createTable(Reg.class), "Setting Sistem", "020001");
        table.getDataSet().getColumn("regval").setItemEditor(new RegCellUtil.RegCellEditor(table.getDataSet()));
        table.getDataSet().getColumn("regval").setItemPainter(new RegCellUtil.RegCellRenderer(table.getDataSet()));
    }

    /** Registry keys are not added from this form. */
    @Override
    public void doNew() {
    }

    /** Registry keys are not removed from this form. */
    @Override
    public void doDelete() {
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Reg.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
