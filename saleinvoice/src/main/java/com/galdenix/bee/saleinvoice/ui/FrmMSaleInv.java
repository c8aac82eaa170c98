/*
 * Lets a user view and edit the shared SaleInvoice rows (id, report name, report file path) after
 * an authorisation check. The constructor wires the save manager to the default BDM, sets captions
 * and the path editor, then runs Auth; if DlgAuth ends with no selected id, setVisible keeps the
 * frame hidden. doSave validates every row before handing the dataset to SaleTransactionMGR, and
 * Refresh_CachedDataSet reloads both the SaleInvoice and SaleInvoiceList caches so they match the
 * database.
 */
package com.galdenix.bee.saleinvoice.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.saleinvoice.bl.SaleInvoice;
import com.galdenix.bee.saleinvoice.bl.SaleInvoiceList;
import com.galdenix.bee.saleinvoice.ui.component.PikPath;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmMSaleInv extends FrmMasterAbstract
{

    /**
     * Saves the table's dataset in doSave; it gets its BDM in the constructor before any save can
     * run.
     */
    private SaleTransactionMGR transMgr = new SaleTransactionMGR();
    private static final Logger classLogger = LoggerFactory.getLogger(
        FrmMSaleInv.class);

    public FrmMSaleInv()
    {
        // "SINV" is the same code passed to showAuth in Auth().
        super(SaleInvoice.getInstance(), "Master | Sale Invoice", "SINV");
        transMgr.setBDM(BDM.getDefault());
        // initTable reads the saleinvid, saleinvname and path columns from the table's dataset, so
        // it must run after the super call has set up the table.
        initTable();
        // Auth runs last, after the table is configured, and may hide the frame.
        init();
    }

    /**
     * The frame refuses to become visible until DlgAuth holds a selected id.
     */
    public void setVisible(boolean visible)
    {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // Checked on every call, not just in init: after a failed Auth, any later setVisible(true)
        // still hides the frame, while setVisible(false) always passes through.
        if (visible && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        } else {
            super.setVisible(visible);
        }
    }

    private boolean Auth()
    {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // The dialog call returns nothing here; the outcome is read back from its selected id
        // below.
        dlgAuth.
            showAuth("SINV", "ENB");

        return dlgAuth.getSelectedID() != null;
    }

    private void initTable()
    {
        table.getDataSet().getColumn("saleinvid").setCaption("Kode");
        table.getDataSet().getColumn("saleinvid").setWidth(5);
        table.getDataSet().getColumn("saleinvname").setCaption("Nama Report");
        table.getDataSet().getColumn("saleinvname").setWidth(10);
        table.getDataSet().getColumn("path").setWidth(30);
        table.getDataSet().getColumn("path").setCaption("Lokasi Report");
        // Path cells are edited through PikPath.
        table.getDataSet().getColumn("path").setItemEditor(new BCellEditor(new PikPath()));
    }

    private void init()
    {
        if (!Auth()) {
            this.setVisible(false);
        }
    }

    /**
     * Saves only when every row passes validateData. State 0 is set only after a successful save.
     * The cursor is reset even when saving fails.
     */
    public void doSave()
    {
        // When a row fails, nothing is saved and the state is untouched; validateData has already
        // shown the error.
        if (validateData()) {
            try {
                ScreenManager.setCursorThinking(this);
                transMgr.saveDataSets(this.getTable().getDataSet());
                UIMgr.
                    showMessageDialog("Ok,Saved",
                                      this);
                // Not reached when saving throws.
                state.setState(BdbState.STATE_DEFAULT);
            } catch (Exception ex) {
                // State is left as it was, so the edits stay pending and the user can retry.
                UIMgr.
                    showErrorDialog("Error",
                                    ex,
                                    this, null);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    public void Refresh_CachedDataSet()
    {
        refreshData();
    }

    private void refreshData()
    {
        try {
            // Reloads the cached table in place; SaleInvoice.Load also fills empty default paths
            // for ids 1 to 4 and saves them.
            SaleInvoice.getInstance().Load();
            SaleInvoiceList.getInstance().Load();
        } catch (Exception ex) {
            // A failure in either load is only logged; if the first load throws, the second is
            // skipped.
            classLogger.error("", ex);
        }
    }

    /**
     * Checks each row for a non-empty id, name and path, and stops at the first failure after
     * showing one error. The current row is restored afterwards.
     */
    private boolean validateData()
    {
        DataSet ds = getTable().getDataSet();
        boolean val = true;

        int bookmark = ds.getRow();
        // On an empty dataset the loop does nothing and the method returns true.
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            // Id and path only need one character, so whitespace counts; the name is trimmed
            // first. Example: an id of " " passes, but a name of " " fails with "Masukkan Nama
            // Report !".
            if (val && (getTable().getDataSet().isNull("saleinvid") ||
                        getTable().getDataSet().getString("saleinvid").length() <
                        1)) {
                UIMgr.showErrorDialog(
                    "Masukkan Kode !");
                // Once val is false, the val && guard skips the remaining checks for this row.
                val = false;
            }
            if (val && (getTable().getDataSet().isNull("saleinvname") ||
                        getTable().getDataSet().getString("saleinvname").trim().
                        length() <
                        1)) {
                UIMgr.showErrorDialog("Masukkan Nama Report !");
                val = false;
            }
            if (val && (getTable().getDataSet().isNull("path") ||
                        getTable().getDataSet().getString("path").
                        length() <
                        1)) {
                UIMgr.showErrorDialog("Masukkan Lokasi Report !");
                val = false;
            }
            if (!val) {
                break;
            }
        }
        // Restores the row that was current before the scan.
        ds.goToRow(bookmark);

        return val;
    }

    private void initComponents()
    {

        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        this.setPreferredSize(new Dimension(800, 308));
        addInternalFrameListener(new InternalFrameListener()
        {
            @Override
            public void internalFrameActivated(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                // Only the closed event is handled; the other callbacks are left empty.
                formInternalFrameClosed(evt);
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        // The layout holds only stretchable empty gaps of 394 by 274; no child components are
        // added to it.
        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 394, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 274, Short.MAX_VALUE)
        );
        pack();
    }

    private void formInternalFrameClosed(InternalFrameEvent evt)
    {
        // Refreshes on close unless the REFRESHONCLOSE setting turns it off; the setting defaults
        // to true.
        if (Reg.getInstance().
            getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
            this.doRefresh();
        }
    }
}
