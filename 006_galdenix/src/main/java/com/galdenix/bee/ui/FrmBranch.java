/*
 * Master-data window for branch records, built on FrmMasterAbstract around the Branch dataset. The
 * constructor connects a nested TransactionMgr to the default BDM, sets the widths of the first
 * two columns and the localized title. doNew starts each new row with active set to true. doSave
 * checks the current row with validateData, then writes the whole dataset through transMgr and
 * reports the result. RefreshData reloads Branch and the current user's BranchList.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import javax.swing.GroupLayout;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBranch extends FrmMasterAbstract implements ResourceGetter {
    private static Logger classLogger = LoggerFactory.getLogger(FrmBranch.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Gets its BDM in the constructor, before any save can use it.
     */
    private BranchTransactionMgr transMgr = new BranchTransactionMgr();

    public FrmBranch() {
        super(Branch.getInstance(), "Cabang | Master", "140901", 5);
        transMgr.setBDM(BDM.getDefault());
        initTable();
        initLang();
    }

    @Override
    public void Refresh_CachedDataSet() {
        RefreshData();
    }

    /**
     * Both loads share one try, so if Branch fails to load, BranchList is not reloaded either; the
     * error is only logged and the caller never sees it.
     */
    protected void RefreshData() {
        try {
            Branch.getInstance().Load();
            BranchList.getInstance().Load(BAuthMgr.getDefault().getUserID());
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }

    @Override
    public void doSave() {
        // Nothing is written unless the current row passes validation.
        if (validateData()) {
            try {
                ScreenManager.setCursorThinking(this);
                // Saves the whole table dataset, not just the row that was validated.
                transMgr.saveDataSets(getTable().getDataSet());
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // Runs only after a successful save; on an exception the state is left unchanged
                // and the error dialog is shown.
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);
            } finally {
                // Restores the cursor whether the save succeeded or failed.
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Checks only the current row and returns at the first problem found.
     */
    private boolean validateData() {
        // branchid is not trimmed, so " " passes as an id.
        if (getTable().getDataSet().isNull("branchid") || getTable().getDataSet().getString("branchid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.branchid"));
            return false;
        } else if (getTable().getDataSet().isNull("branchname") || getTable().getDataSet().getString("branchname").trim().length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.branchname"));
            return false;
        } else if (getTable().getDataSet().isNull("active")) {
            getTable().getDataSet().setBoolean("active", false);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
	private void initComponents() {
        addInternalFrameListener(new InternalFrameListener() {
            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameActivated(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 394, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 274, Short.MAX_VALUE));

        pack();
    }

    private void formInternalFrameClosing(InternalFrameEvent evt) {
        if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
            doRefresh();
        }
    }

    /**
     * Sets widths by column position, so they follow the order of the columns in the Branch
     * dataset.
     */
    private void initTable() {
        Branch.getInstance().getDataSet().getColumn(0).setWidth(7);
        Branch.getInstance().getDataSet().getColumn(1).setWidth(25);
    }

    private void initLang() {
        setTitle(getResourcesUI("title"));
    }

    @Override
    public void doNew() {
        super.doNew();
        // New rows start active; validateData only fills in false when active is still null.
        table.getDataSet().setBoolean("active", true);
    }

    /**
     * The lookup is keyed by the runtime class, so a subclass would resolve its own keys.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Adds nothing to TransactionMgr; it exists to hold the BDM set in the constructor.
     */
    class BranchTransactionMgr extends TransactionMgr {

        public BranchTransactionMgr() {
        }
    }
}
