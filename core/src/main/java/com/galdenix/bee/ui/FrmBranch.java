/*
 * Master-data form for branches, built on FrmMasterAbstract with the shared Branch table, a title,
 * object id "140901" and the value 5. Saving checks the branch id and name, then saves the dataset
 * through a TransactionMgr subclass bound to the default BDM. Refreshing reloads both Branch and
 * the current user's BranchList. Closing refreshes when the REFRESHONCLOSE register flag is true.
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
   * Empty TransactionMgr subclass used only for saving; the constructor gives it the default BDM
   * before any save can run.
   */
  private BranchTransactionMgr transMgr = new BranchTransactionMgr();

  /**
   * The table and title are passed to the superclass first, then the transaction manager is wired,
   * the column widths are set and the title is localized.
   */
  public FrmBranch() {
    super(Branch.getInstance(), "Cabang | Master", "140901", 5);
    this.transMgr.setBDM(BDM.getDefault());
    this.initTable();
    this.initLang();
  }

  @Override
  public void Refresh_CachedDataSet() {
    this.RefreshData();
  }

  /**
   * Reloads Branch, and reloads BranchList for the logged-in user's id, so the per-user list
   * matches the edited master. Failures are only logged.
   */
  protected void RefreshData() {
    try {
      Branch.getInstance().Load();
      BranchList.getInstance().Load(BAuthMgr.getDefault().getUserID());
    } catch (Exception ex) {
      classLogger.error("", ex);
    }
  }

  /**
   * Nothing is saved unless validateData passes. On success the form state is set to 0. The
   * finally block restores the cursor whether the save succeeds or throws.
   */
  @Override
  public void doSave() {
    if (this.validateData()) {
      try {
        ScreenManager.setCursorThinking(this);
        this.transMgr.saveDataSets(this.getTable().getDataSet());
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        state.setState(0);
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Branch id must be non-null and at least one character long, without trimming, so " " passes.
   * Branch name is trimmed first, so a name of "  " is rejected. The first failing check shows its
   * error and stops.
   */
  private boolean validateData() {
    if (this.getTable().getDataSet().isNull("branchid") || this.getTable().getDataSet().getString("branchid").length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.branchid"));
      return false;
    }
    if (this.getTable().getDataSet().isNull("branchname") || this.getTable().getDataSet()
            .getString("branchname").trim().length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.branchname"));
      return false;
    }

    return true;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {
    // Only the closing callback does anything. The layout is an empty 394 by 274 placeholder.
    this.addInternalFrameListener(new InternalFrameListener() {
      @Override
      public void internalFrameOpened(InternalFrameEvent e) {
      }

      @Override
      public void internalFrameClosing(InternalFrameEvent e) {
        FrmBranch.this.formInternalFrameClosing(e);
      }

      @Override
      public void internalFrameClosed(InternalFrameEvent e) {
      }

      @Override
      public void internalFrameIconified(InternalFrameEvent e) {
      }

      @Override
      public void internalFrameDeiconified(InternalFrameEvent e) {
      }

      @Override
      public void internalFrameActivated(InternalFrameEvent e) {
      }

      @Override
      public void internalFrameDeactivated(InternalFrameEvent e) {
      }
    });

    GroupLayout layout = new GroupLayout(this.getContentPane());
    this.getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 394, Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 274, Short.MAX_VALUE));
    this.pack();
  }

  /**
   * Refreshes while the frame is closing, but only when the REFRESHONCLOSE register value is true.
   */
  private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing

    if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
      this.doRefresh();
    }
  }//GEN-LAST:event_formInternalFrameClosing

  /**
   * Sets display widths on the first two columns by position, 7 and 25. These apply to the shared
   * Branch singleton's dataset, not to a copy.
   */
  private void initTable() {
    Branch.getInstance().getDataSet().getColumn(0).setWidth(7);
    Branch.getInstance().getDataSet().getColumn(1).setWidth(25);
  }

  private void initLang() {
    setTitle(this.getResourcesUI("title"));
  }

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

  class BranchTransactionMgr extends TransactionMgr {
  }
}
