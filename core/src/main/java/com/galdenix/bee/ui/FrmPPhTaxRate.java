/*
 * Shows the income-tax rate rows in an editable grid with a toolbar, and switches editing on or
 * off through a BdbState value. Toolbar callbacks go to the doNew, doEdit, doSave, doCancel,
 * doDelete and doRefresh overrides. These work on the shared PPhTaxRate dataset and then set the
 * state, and propertyChange reacts to each state change by locking or unlocking the grid and the
 * delete button. The taxrate field initializer runs before the constructor body, so the dataset
 * already exists when initComponents binds the grid to it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PPhTaxRate;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BPanelTrans;
import com.galdenix.bee.ui.myswing.JCboOwnerTaxType;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmPPhTaxRate extends BPanelTrans implements PropertyChangeListener {
  private static Logger logger = LoggerFactory.getLogger(FrmPPhTaxRate.class);
  /**
   * Holds the rows the grid edits; doRefresh also reloads the separate object returned by
   * PPhTaxRate.getInstance().
   */
  private PPhTaxRate taxrate = new PPhTaxRate();
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * State 1 or 2 unlocks the grid and any other value locks it, as decided in propertyChange.
   */
  private BdbState state = new BdbState();
  /**
   * Set by the constructor after initComponents; getTitle returns it and setTitle replaces it.
   */
  String title;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;

  public FrmPPhTaxRate() {
    initComponents();
    title = "Form Pajak Rate";
    jBToolbar1.setState(state);
    // The listener is attached before the first setState so any change event from that call
    // reaches propertyChange.
    state.addPropertyChangeListener("state", this);
    state.setState(0);
    // A failed load is only logged, so the form still opens and initTable still runs on whatever
    // the dataset holds.
    try {
      taxrate.Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
    initTable();
  }

  /**
   * Captions, widths and editability are set on the dataset columns rather than on the grid, so
   * the bound JBdbTable shows them. pphrateno is read-only, and ownertaxtype is edited through a
   * JCboOwnerTaxType combo wrapped in a BCellEditor.
   */
  private void initTable() {
    taxrate.getDataSet().getColumn("pphrateno").setWidth(3);
    taxrate.getDataSet().getColumn("pphrateno").setEditable(false);
    taxrate.getDataSet().getColumn("pphrateno").setCaption("No.");
    taxrate.getDataSet().getColumn("minmargin").setWidth(10);
    taxrate.getDataSet().getColumn("minmargin").setCaption("Margin Bawah");
    taxrate.getDataSet().getColumn("maxmargin").setWidth(10);
    taxrate.getDataSet().getColumn("maxmargin").setCaption("Margin Atas");
    taxrate.getDataSet().getColumn("taxexp").setWidth(8);
    taxrate.getDataSet().getColumn("taxexp").setCaption("% NPWP");
    taxrate.getDataSet().getColumn("taxexpunreg").setWidth(8);
    taxrate.getDataSet().getColumn("taxexpunreg").setCaption("% Non NPWP");
    taxrate.getDataSet().getColumn("ownertaxtype").setWidth(14);
    taxrate.getDataSet().getColumn("ownertaxtype").setCaption("Pajak Penghasilan");
    taxrate.getDataSet().getColumn("ownertaxtype").setItemEditor(new BCellEditor(new JCboOwnerTaxType()));
  }

  /**
   * Turns every grid editing feature on or off together: cell edits, popup menu, appending rows
   * and the delete action.
   */
  private void initPanel(boolean enabled) {
    jBdbTable1.setEditable(enabled);
    jBdbTable1.setPopupMenuEnabled(enabled);
    jBdbTable1.setEnabledAppendRow(enabled);
    jBdbTable1.setEnableDeleteAction(enabled);
  }

  private void initComponents() {
    jBToolbar1 = new JBToolbar();
    jLabel20 = new JLabel();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();

    // Open, print and void start disabled and their listener methods below are empty;
    // propertyChange turns them off again on every state change.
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
    jLabel20.setText(NbBundle.getMessage(FrmPPhTaxRate.class, "FrmPPhTaxRate.jLabel20.text")); // NOI18N

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The grid shares the dataset that Load, New and saveChanges work on.
    jBdbTable1.setDataSet(taxrate.getDataSet());
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(407, Short.MAX_VALUE)
        .addComponent(jLabel20)
        .addContainerGap())
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel20)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
  }

  /**
   * The toolbar handlers only delegate to the do* overrides, so the behaviour lives in those
   * methods.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
    doDelete();
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  /**
   * Adds a row through PPhTaxRate.New and unlocks the grid with state 1; nothing is stored until
   * doSave.
   */
  @Override
  protected void doNew() {
    taxrate.New();
    state.setState(1);
  }

  @Override
  protected void doOpen() {
  }

  @Override
  protected void doEdit() {
    state.setState(1);
  }

  /**
   * validate runs before saveChanges, so a rejected row is not written. If either call throws, the
   * ex.save error dialog shows and the state stays unchanged, which leaves the grid editable for
   * corrections.
   */
  @Override
  protected void doSave() {
    try {
      taxrate.validate();
      taxrate.saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(0);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
    }
  }

  /**
   * Cancels the pending row operation, then reloads to drop every unsaved edit before locking the
   * grid. If either step throws, the error is only logged and the state is left as it was.
   */
  @Override
  protected void doCancel() {
    try {
      taxrate.getDataSet().cancelOperation();
      taxrate.Load();
      state.setState(0);
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Deletes the current row and saves at once, with no confirmation in this method. Delete is
   * enabled only while the state is neither 1 nor 2. On failure the ex.del dialog shows and the
   * state is untouched.
   */
  @Override
  protected void doDelete() {
    try {
      taxrate.getDataSet().deleteRow();
      taxrate.saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
      state.setState(0);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
    }
  }

  @Override
  protected void doVoid() {
  }

  @Override
  protected void doPrint() {
  }

  /**
   * Reloads this form's dataset and then the shared getInstance copy; if the first Load throws,
   * the second is skipped.
   */
  @Override
  protected void doRefresh() {
    try {
      taxrate.Load();
      PPhTaxRate.getInstance().Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Runs doRefresh when closing only if Reg reports REFRESHONCLOSE as true.
   */
  @Override
  public void panelClosing(JInternalFrame iFrame) {
    if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
      doRefresh();
    }
  }

  /**
   * In states 1 and 2 the grid is unlocked and delete is disabled; in any other state the grid is
   * locked and delete is enabled. The calls after the branch keep save-draft, print-mode choice,
   * print, open and void off in every state.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("state")) {
      if (state.getState() == 1 || state.getState() == 2) {
        initPanel(true);
        jBToolbar1.setEnableDelete(false);
      } else {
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
}
