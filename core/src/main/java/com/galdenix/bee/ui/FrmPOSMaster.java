/*
 * Edits master records of P.O.S. terminals, each a row of the Pos table with an id, a cash account
 * and a description. The superclass supplies the grid bound to the Pos table, and the constructor
 * sets the title from resources, the column widths and a cash-account combo editor for cashid.
 * doSave runs validateData and, only if every check passes, writes the dataset through an inner
 * TransactionMgr bound to the default BDM. Both refresh methods reload the cached Pos data and log
 * any failure rather than passing it on.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.bee.bl.procedure.isCashUsedInCashier;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class FrmPOSMaster extends FrmMasterAbstract implements ResourceGetter {

  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * An empty subclass, so saving uses TransactionMgr's own behaviour unchanged.
   */
  POSTransactionMgr transMgr = new POSTransactionMgr();
  private isCashUsedInCashier isCashUsedInCashier = new isCashUsedInCashier();
  private JPanel jPanel1;

  public FrmPOSMaster() {
    super(BTableProvider.createTable(Pos.class), "Terminal Kasir | Master", "140501",
        5);

    // The transaction manager is bound once here, before any doSave call can reach saveDataSets.
    transMgr.setBDM(BDM.getDefault());

    initLang();
    initTable();
    // Cashid cells are edited through a JCboCash combo, so the user picks a cash account instead
    // of typing its id.
    table.getDataSet().getColumn("cashid").setItemEditor(new BCellEditor(new JCboCash()));
  }

  public void Refresh_UIMgr() {
    try {
      Pos.getInstance().Load();
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }

  private void initTable() {
    table.getDataSet().getColumn("posid").setWidth(7);
    table.getDataSet().getColumn("cashid").setWidth(10);
    table.getDataSet().getColumn("posdesc").setWidth(16);
  }

  private void initComponents() {
    jPanel1 = new JPanel();
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 394, Short.MAX_VALUE)
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 0, Short.MAX_VALUE)
    );
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(324, Short.MAX_VALUE))
    );
    pack();
  }

  @Override
  public void Refresh_CachedDataSet() {
    try {
      Pos.getInstance().Load();
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * The checks run in order and stop at the first failure, each with its own message. Example:
   * posid "K1", cashid empty → "ex.cashid" is shown, false is returned and nothing is saved. A
   * blank description is only reported once both ids are filled.
   */
  private boolean validateData() {
    if (getTable().getDataSet().isNull("posid")
        || getTable().getDataSet().getString("posid").length() < 1) {
      UIMgr.showErrorDialog(this.getResourcesUI("ex.posid"));
      return false;
    }
    if (getTable().getDataSet().isNull("cashid")
        || getTable().getDataSet().getString("cashid").length() < 1) {
      UIMgr.showErrorDialog(this.getResourcesUI("ex.cashid"));
      return false;
    }
    if (getTable().getDataSet().isNull("posdesc")
        || getTable().getDataSet().getString("posdesc").length() < 1) {
      UIMgr.showErrorDialog(this.getResourcesUI("ex.posdesc"));
      return false;
    }
    try {
      // Even when every field is filled in, a cash account that isCashUsedInCashier reports as in
      // use by another terminal blocks the save (the terminal's own cash does not).
      if (isCashUsedInCashier.execute(getTable().getDataSet().getString("cashid"),
          getTable().getDataSet().getString("posid"))) {
        UIMgr.showErrorDialog(this.getResourcesUI("ex.cashused"));
        return false;
      }
    }
    catch (Exception ex) {
      logger.error("", ex);
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);
      return false;
    }
    return true;
  }

  @Override
  public void doSave() {

    if (validateData()) {
      try {
        ScreenManager.setCursorThinking(this);
        // The thinking cursor set just above is restored in finally, whether the save succeeds or
        // the error dialog is shown.
        transMgr.saveDataSets(getTable().getDataSet());
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        this.state.setState(0);
      }
      catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, null);
      }
      finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  private void initLang() {
    this.setTitle(getResourcesUI("title"));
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

  class POSTransactionMgr extends TransactionMgr {
  }
}
