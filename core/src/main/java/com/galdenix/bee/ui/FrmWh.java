/*
 * Provides the warehouse master frame on top of FrmMasterAbstract, which supplies the table, the
 * state and doRefresh used here. On construction it asks DlgAuth for access to OBJID and hides
 * itself when no ID is selected, and setVisible keeps enforcing that on later calls. Saving first
 * checks the id and name fields, then hands the dataset to an inner TransactionMgr whose
 * afterSaveValidation can cap the row count. Closing the frame refreshes depending on the
 * REFRESHONCLOSE registry value.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.WhList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmWh extends FrmMasterAbstract implements ResourceGetter {

  private static Logger classLogger = LoggerFactory.getLogger(FrmWh.class);
  /**
   * Inner transaction manager; init gives it the default BDM before any save can run.
   */
  private WhTransactionMgr transMgr = new WhTransactionMgr();
  private static final String OBJID = "140101";
  private LocaleInstance l = LocaleInstance.getInstance();

  public FrmWh() {
    super(BTableProvider.createTable(Wh.class),
          "Gudang | Master", OBJID, 3);
    init();
  }

  /**
   * Showing is refused while DlgAuth has no selected ID, and the frame stays hidden; a request to
   * hide always passes through.
   */
  public void setVisible(boolean lvl) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    if (lvl && dlgAuth.getSelectedID() == null) {
      super.setVisible(false);
    }
    else {
      super.setVisible(lvl);
    }
  }

  /**
   * Opens the auth dialog for OBJID with ENB and reports whether an ID was selected; a null
   * selection yields false.
   */
  private boolean Auth() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "ENB");
    if (dlgAuth.getSelectedID() == null) {
      return false;
    }
    else {
      return true;
    }
  }

  public void Refresh_CachedDataSet() {
    refreshData();
  }

  /**
   * Reloads the shared Wh instance and both WhList instances (the shared one and the per-user one
   * the warehouse combos show) for the current user ID; errors are logged only.
   */
  private void refreshData() {
    try {
      Wh.getInstance().Load();
      WhList.getInstance().Load(BAuthMgr.getDefault().getUserID());
      WhList.getInstance(BAuthMgr.getDefault().getUserID()).
          Load(BAuthMgr.getDefault().getUserID());
    } catch (Exception ex) {
      classLogger.error("", ex);
    }
  }

  /**
   * whid is checked untrimmed, so any single character passes, while whname is trimmed first, so a
   * name made only of spaces fails. The first failing check shows its message and stops the save.
   */
  private boolean validateData() {

    if (getTable().getDataSet().isNull("whid") ||
        getTable().getDataSet().getString("whid").length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.whid"));
      return false;
    }

    if (getTable().getDataSet().isNull("whname") ||
        getTable().getDataSet().getString("whname").trim().length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.whname"));
      return false;
    }

    return true;
  }

  /**
   * The cursor is reset in finally, so it recovers even when the save throws; the state returns to
   * 0 only after a successful save.
   */
  public void doSave() {
    if (!validateData()) {
      return;
    }

    try {
      ScreenManager.setCursorThinking(this);

      transMgr.saveDataSets(getTable().getDataSet());
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex,
                            this, null);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  private void initComponents() {

    // Only the closed event is handled; it refreshes depending on REFRESHONCLOSE.
    addInternalFrameListener(new InternalFrameListener() {
      public void internalFrameActivated(InternalFrameEvent evt) {
      }

      public void internalFrameClosed(InternalFrameEvent evt) {
        formInternalFrameClosed(evt);
      }

      public void internalFrameClosing(InternalFrameEvent evt) {
      }

      public void internalFrameDeactivated(InternalFrameEvent evt) {
      }

      public void internalFrameDeiconified(InternalFrameEvent evt) {
      }

      public void internalFrameIconified(InternalFrameEvent evt) {
      }

      public void internalFrameOpened(InternalFrameEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(0, 394, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(0, 274, Short.MAX_VALUE)
    );

    pack();
  }

  private void formInternalFrameClosed(InternalFrameEvent evt) {
    if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
      doRefresh();
    }
  }

  private void initLang() {
    setTitle(getResourcesUI("title"));
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * The BDM is set before anything can save. If Auth fails, the frame is hidden at once.
   */
  private void init() {
    transMgr.setBDM(BDM.getDefault());
    initLang();
    if (!Auth()) {
      this.setVisible(false);
    }
  }

  class WhTransactionMgr extends TransactionMgr {
    /**
     * When BLConst.getPRODUK() contains either listed marker, a dataset with more than two rows is
     * rejected. For example, 3 rows throw a DataSetException whose ex.limit message is formatted
     * with 2; 2 rows pass.
     */
    public void afterSaveValidation() throws Exception {
      if (BLConst.getPRODUK().contains("UKM") ||
          BLConst.getPRODUK().contains("BEEPOS")) {
        if (getTable().getDataSet().getRowCount() > 2) {
          throw new DataSetException(String.format(getResourcesUI("ex.limit"), 2));
        }
      }
    }

  }

}
