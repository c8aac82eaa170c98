/*
 * Provides an internal frame for editing tax master rows in a grid, driven by a JBToolbar and a
 * shared BdbState. init builds the components, binds the toolbar to the state, loads both the
 * frame's own Tax table and Tax.getInstance(), then sets column widths and editors and subscribes
 * to changes in the two account columns. Toolbar actions move the state between 0 and 1, and every
 * state change comes back through propertyChange, which toggles grid editing and the delete
 * button. Save and delete write through the frame's table, while refresh reloads both that table
 * and the shared instance.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Tax;
import com.galdenix.bee.ui.myswing.SPikAcc;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmTax extends JInternalFrame implements PropertyChangeListener,
    ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(FrmTax.class);
  /**
   * Table owned by this frame and bound to the grid; it is loaded separately from
   * Tax.getInstance(), so the code loads both wherever it needs both.
   */
  private Tax tax = (Tax) BTableProvider.createTable(Tax.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Edit state shared with the toolbar; propertyChange treats 1 and 2 as editable and every other
   * value as read-only.
   */
  private BdbState state = new BdbState();
  private final String sale = "SALE";
  private final String purc = "PURC";

  public FrmTax() {
    init();
  }

  /**
   * Reloads only the shared Tax instance, not the table shown in this frame; a failure is logged
   * and not shown to the user.
   */
  public void Refresh_CachedDataSet() {
    try {
      Tax.getInstance().Load();
    }
    catch (Exception ex) {
      logger.error("",ex);
    }

  }

  /**
   * Sets display widths and gives both account columns a BCellEditor wrapping an SPikAcc, so their
   * cells are edited through that component.
   */
  private void initTable() {
    tax.getDataSet().getColumn("taxid").setWidth(8);
    tax.getDataSet().getColumn("taxname").setWidth(12);
    tax.getDataSet().getColumn("taxexp").setWidth(10);
    tax.getDataSet().getColumn("accpurctax").setWidth(14);
    tax.getDataSet().getColumn("accpurctax").setItemEditor(new BCellEditor(new
        SPikAcc()));
    tax.getDataSet().getColumn("accsaletax").setWidth(14);
    tax.getDataSet().getColumn("accsaletax").setItemEditor(new BCellEditor(new
        SPikAcc()));
  }

  /**
   * Called after an account column changes. type is compared with purc ignoring case; anything
   * else, including SALE, takes the sales branch. If the new account is non-null and differs,
   * ignoring case, from the Defa value for PURCTAX or SALETAX, the war.acc prompt is shown: a
   * UIMgr.YesNo result of 0 keeps the new account, any other result writes the default back. A
   * null account, or one equal to the default, is left untouched.
   */
  private void pikAccChange(String type) {
    if (type.equalsIgnoreCase(purc)) {
      if (tax.getDataSet().getString("accpurctax") != null && !tax.getDataSet().
          getString("accpurctax").equalsIgnoreCase(Defa.getInstance().getValue(
          "PURCTAX"))) {
        if (UIMgr.YesNo(l.getMessageUI(null, "war.acc")) == 0) {
          return;
        }
        else {
          tax.getDataSet().setString("accpurctax", Defa.getInstance().getValue(
              "PURCTAX"));
        }
      }
    }
    else {
      if (tax.getDataSet().getString("accsaletax") != null && !tax.getDataSet().
          getString("accsaletax").equalsIgnoreCase(Defa.getInstance().getValue(
          "SALETAX"))) {
        if (UIMgr.YesNo(l.getMessageUI(null, "war.acc")) == 0) {
          return;
        }
        else {
          tax.getDataSet().setString("accsaletax", Defa.getInstance().getValue(
              "SALETAX"));
        }
      }
    }

  }

  /**
   * Switches editing, the popup menu, row appending and row deletion together, so all four always
   * match the current state.
   */
  private void initPanel(boolean enabled) {
    jBdbTable1.setEditable(enabled);
    jBdbTable1.setPopupMenuEnabled(enabled);
    jBdbTable1.setEnabledAppendRow(enabled);
    jBdbTable1.setEnableDeleteAction(enabled);
  }

  private void initComponents() {

    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jBToolbar1 = new JBToolbar();
    jLabel20 = new JLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Pajak | Master");
    // Only closing is handled; it refreshes the data depending on the REFRESHONCLOSE registry
    // value.
    addInternalFrameListener(new InternalFrameListener() {
      public void internalFrameActivated(InternalFrameEvent evt) {
      }

      public void internalFrameClosed(InternalFrameEvent evt) {
      }

      public void internalFrameClosing(InternalFrameEvent evt) {
        formInternalFrameClosing(evt);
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

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153,
        153, 153)));

    // The grid is bound to the same dataset that the toolbar handlers edit, save and delete from.
    jBdbTable1.setDataSet(tax.getDataSet()
        );
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
             .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING,
             jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
             .addContainerGap())
    );

    // Open, print and void start disabled, and propertyChange disables them again on every state
    // change.
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarDeletePerformed(evt);
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("PAJAK");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
             .addContainerGap(538, Short.MAX_VALUE)
             .add(jLabel20)
             .addContainerGap())
        .add(GroupLayout.TRAILING, jBToolbar1, GroupLayout.DEFAULT_SIZE, 590,
             Short.MAX_VALUE)
        .add(layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
             .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
             .add(jBToolbar1, GroupLayout.PREFERRED_SIZE,
                  25, GroupLayout.PREFERRED_SIZE)
             .add(9, 9, 9)
             .add(jLabel20)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
             .addContainerGap())
    );

    pack();
  }

  /**
   * Only switches the state; propertyChange then unlocks the grid.
   */
  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    state.setState(1);
  }

  /**
   * Discards pending edits, then reloads the table before returning to state 0. If either step
   * throws, the error is only logged and the grid stays in its current state.
   */
  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    try {
      tax.getDataSet().cancelOperation();
      tax.Load();
      state.setState(0);
    }
    catch (Exception ex) {
      logger.error("",ex);
    }
  }

  /**
   * When REFRESHONCLOSE reads true, both the frame's table and the shared instance are reloaded on
   * close.
   */
  private void formInternalFrameClosing(InternalFrameEvent evt) {
    if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
      doRefresh();
    }
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  /**
   * The frame's table is loaded first, then the shared instance; if the first load throws, the
   * second is skipped and only a log entry results.
   */
  protected void doRefresh() {
    try {
      tax.Load();
      Tax.getInstance().Load();
    }
    catch (Exception ex) {
      logger.error("",ex);
    }
  }

  /**
   * Deletes the current row and saves at once, with no confirmation in this method. On failure
   * ex.del is shown and the state is left as it was.
   */
  private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
    try {
      tax.getDataSet().deleteRow();
      tax.saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
      state.setState(0);
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
    }
  }

  /**
   * validate runs before saveChanges, so a rejected row never reaches the save; an exception from
   * either step shows ex.save and keeps the grid in edit state.
   */
  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    try {
      tax.validate();
      tax.saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(0);
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
    }
  }

  /**
   * Appends a row and prefills both account columns with the same Defa values that pikAccChange
   * later compares against, then unlocks the grid.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    tax.New();
    tax.getDataSet().setString("accpurctax", Defa.getInstance().getValue(
        "PURCTAX"));
    tax.getDataSet().setString("accsaletax", Defa.getInstance().getValue(
        "SALETAX"));
    state.setState(1);
  }

  /**
   * Replaces the fixed title and label text set in initComponents with localized strings looked up
   * for this class.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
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
   * Receives account column changes from tax and state changes from state. In state 1 or 2 the
   * grid is editable and delete is disabled; any other state locks the grid and enables delete.
   * Save-draft, print mode, print, open and void are disabled in every case.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("accpurctax")) {
      pikAccChange("PURC");
    }
    else if (evt.getPropertyName().equalsIgnoreCase("accsaletax")) {
      pikAccChange("SALE");
    }
    else if (evt.getPropertyName().equalsIgnoreCase("state")) {
      if (state.getState() == 1 || state.getState() == 2) {
        initPanel(true);
        jBToolbar1.setEnableDelete(false);
      }
      else {
        initPanel(false);
        jBToolbar1.setEnableDelete(true);

      }
      jBToolbar1.setEnableSaveDraft(false);
      jBToolbar1.setEnableChoosePrintMode(false);
      jBToolbar1.setEnableSaveDraft(false);

      jBToolbar1.setEnablePrint(false);
      jBToolbar1.setEnableOpen(false);
      jBToolbar1.setEnableVoid(false);

    }
  }

  /**
   * Order matters: the components must exist before the toolbar is configured, the state listener
   * is registered before setState(0) so any change event from that call reaches propertyChange,
   * and the account listeners are added last, so loading and column setup run before pikAccChange
   * can be triggered.
   */
  private void init() {
    initComponents();
    jBToolbar1.setObjid("180103");
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setState(state);
    state.addPropertyChangeListener("state", this);
    state.setState(0);
    try {
      tax.Load();
      Tax.getInstance().Load();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(String.valueOf(ex.getMessage()), ex, this, logger);
    }
    initTable();
    initLang();
    tax.addPropertyChangeListener("accpurctax", this);
    tax.addPropertyChangeListener("accsaletax", this);
  }

  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
}
