/*
 * Provides a generic master-data maintenance window: a toolbar above an editable grid bound to one
 * BTable's dataset. Each constructor builds the components and installs an upper-casing filter on
 * a text field used to edit the first ID column. It then ties the toolbar to a shared BdbState and
 * loads the table. Toolbar events are forwarded to the public doNew, doEdit, doSave, doCancel,
 * doDelete, doRefresh and doXLS methods, which subclasses may override; each works on the table
 * and moves the state. State changes come back through propertyChange, which switches grid editing
 * on or off and keeps several toolbar buttons disabled.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.TextIDDocumentFilter;
import com.galdenix.bee.ui.myswing.TransInterface;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultCaret;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FrmMasterAbstract extends JInternalFrame
    implements PropertyChangeListener, TransInterface,
    FocusListener {

  /**
   * Static, so every subclass logs under this class's name.
   */
  protected static Logger logger = LoggerFactory
      .getLogger(FrmMasterAbstract.class);
  /**
   * Must be assigned before initComponents runs, because the grid is bound to this table's dataset
   * there.
   */
  protected BTable table;
  /**
   * Created in initFilter and used only as the cell editor of the first ID column, so it is null
   * until initFilter has run.
   */
  private JTextField txtID;
  private TextIDDocumentFilter txtIDDF;
  /**
   * Handed to TextIDDocumentFilter as is; -1 is what the constructors without an idLimit argument
   * pass.
   */
  private int idLimit=-1;
  /**
   * Shared with the toolbar; this class sets only 0 and 1, and propertyChange enables grid editing
   * for 1 or 2.
   */
  protected BdbState state = new BdbState();

  public FrmMasterAbstract(BTable table, String title, String objid) {
    this(table, title, objid, -1);
  }

  /**
   * Order matters: the fields are set first, then components are built (they need table), then the
   * filter (it needs idLimit), then the toolbar and the state.
   */
  public FrmMasterAbstract(BTable table, String title, String objid,int idLimit) {
    this.table = table;
    this.title = title;
    this.idLimit=idLimit;
    initComponents();
    initFilter();
    try {
      // The title-only constructor passes a null objid, so its toolbar never receives an object id
      // or auth manager; any failure here is only logged and construction continues.
      if (objid != null) {
        myToolbar.setObjid(objid);
        myToolbar.setAuthMgr(BAuthMgr.getDefault());
      }
    }
    catch (Exception e) {
      logger.error("Toolbar init error", e);
    }

    myToolbar.setState(state);
    // The listener is registered before setState(0), so any change event raised by that call
    // already reaches propertyChange.
    initListener();
    state.setState(0);

    // The first ID column is edited through txtID, so keys typed in the grid pass through the
    // upper-case filter.
    table.getDataSet().getColumn(table.getIDNameByIndex(0)).setItemEditor(new
        BCellEditor(txtID));
    try {
      // A load failure is logged and the frame still opens with whatever the dataset already
      // holds.
      table.Load();
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }


  public FrmMasterAbstract(BTable table, String title, String objid,
                           Boolean isSave) {

      this(table, title, objid, isSave, -1);

  }
  /**
   * Same sequence as the idLimit constructor; the only difference is that isSave reaches
   * setEnableSave, and only when objid is non-null.
   */
  public FrmMasterAbstract(BTable table, String title, String objid,
                           Boolean isSave,int idLimit) {
    this.table = table;
    this.title = title;
    this.idLimit = idLimit;
    initComponents();
    initFilter();
    try {
      if (objid != null) {
        myToolbar.setObjid(objid);
        myToolbar.setAuthMgr(BAuthMgr.getDefault());
        myToolbar.setEnableSave(isSave);

      }
    }
    catch (Exception e) {
      logger.error("Toolbar init error", e);
    }

    myToolbar.setState(state);
    initListener();
    state.setState(0);

    table.getDataSet().getColumn(table.getIDNameByIndex(0)).setItemEditor(new
        BCellEditor(txtID));
    try {
      table.Load();
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }

  public FrmMasterAbstract(BTable table, String title) {
    this(table, title, null);
  }

  /**
   * All four grid editing abilities are toggled together; propertyChange is the caller here.
   */
  public void initPanel(boolean enabled) {
    jBdbTable1.setEditable(enabled);
    jBdbTable1.setPopupMenuEnabled(enabled);
    jBdbTable1.setEnabledAppendRow(enabled);
    jBdbTable1.setEnableDeleteAction(enabled);
  }

  private void initFilter() {
    txtID = new JTextField();
    txtIDDF = new TextIDDocumentFilter(TextIDDocumentFilter.CASE_TYPE.
                                       CASE_UPPER,idLimit);
    ( (AbstractDocument) txtID.getDocument()).setDocumentFilter(txtIDDF);
    txtID.setCaret(new TextCaret());
  }

  /**
   * Disables the toolbar's child components through BUtil and the toolbar itself; isEnableToolbar
   * reports only the toolbar's own flag.
   */
  public void setEnableToolbar(boolean enabled) {
    BUtil.setEnabledJToolbar(myToolbar, enabled);
    myToolbar.setEnabled(enabled);
  }

  public boolean isEnableToolbar() {
    return myToolbar.isEnabled();
  }

  protected JBToolbar getToolbar() {
    return myToolbar;
  }

  protected JBdbTable getTable() {
    return jBdbTable1;
  }

  /**
   * If the load fails, the error is logged and Refresh_CachedDataSet still runs.
   */
  private void refresh() {
    try {
      table.Load();
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
    Refresh_CachedDataSet();
  }

  /**
   * Empty hook for subclasses; it runs after every refresh and again when the frame is closed.
   */
  public void Refresh_CachedDataSet() {}

  private void initComponents() {

    myToolbar = new JBToolbar();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();

    setClosable(true);
    setIconifiable(true);
    setResizable(true);
    // Only the closed and closing events are routed onward; the other frame events are ignored.
    addInternalFrameListener(new InternalFrameListener() {
      public void internalFrameActivated(InternalFrameEvent evt) {}

      public void internalFrameClosed(InternalFrameEvent evt) {
        FrmMasterAbstract.this.formInternalFrameClosed(evt);
      }

      public void internalFrameClosing(InternalFrameEvent evt) {
        FrmMasterAbstract.this.formInternalFrameClosing(evt);
      }

      public void internalFrameDeactivated(InternalFrameEvent evt) {}

      public void internalFrameDeiconified(InternalFrameEvent evt) {}

      public void internalFrameIconified(InternalFrameEvent evt) {}

      public void internalFrameOpened(InternalFrameEvent evt) {}
    });

    // Open, print and void start disabled; propertyChange disables them again on every state
    // change.
    myToolbar.setEditStyle("B");
    myToolbar.setEnableEdit(true);
    myToolbar.setEnableOpen(false);
    myToolbar.setEnablePrint(false);
    myToolbar.setEnableVoid(false);
    myToolbar.addJBToolbarXLSListener(new JBToolbarXLSListener() {
      public void toolbarXLSPerformed(JBToolbarEvent evt) {
        myToolbarToolbarXLSPerformed(evt);
      }
    });
    myToolbar.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        myToolbarToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {}

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        myToolbarToolbarEditPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        myToolbarToolbarSavePerformed(evt);
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        myToolbarToolbarCancelPerformed(evt);
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
        myToolbarToolbarDeletePerformed(evt);
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {}

      public void toolbarPrintPerformed(JBToolbarEvent evt) {}

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        myToolbarToolbarRefreshPerformed(evt);
      }
    });

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Grid and table share one dataset object, so New, cancel and delete on the table show up
    // directly in the grid.
    jBdbTable1.setDataSet(table.getDataSet());
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
             .addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
             .addContainerGap()));

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(myToolbar, GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE)
        .add(layout.createSequentialGroup()
             .add(12, 12, 12)
             .add(jPanel1, GroupLayout.DEFAULT_SIZE,
                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .add(12, 12, 12))
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
             .add(myToolbar, GroupLayout.PREFERRED_SIZE, 25,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel1, GroupLayout.DEFAULT_SIZE,
                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .addContainerGap()));
    pack();
  }

  private void myToolbarToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void myToolbarToolbarXLSPerformed(JBToolbarEvent evt) {
    doXLS();
  }

  public void setEnableXLS(boolean b) {
    myToolbar.setEnableXLS(b);
  }

  protected void formClosed(InternalFrameEvent evt) {}

  protected void formClosing(InternalFrameEvent evt) {}

  /**
   * The cache hook runs before the subclass's formClosed.
   */
  private void formInternalFrameClosed(InternalFrameEvent evt) {
    Refresh_CachedDataSet();
    formClosed(evt);
  }

  private void formInternalFrameClosing(InternalFrameEvent evt) {
    formClosing(evt);
  }

  private void myToolbarToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void myToolbarToolbarDeletePerformed(JBToolbarEvent evt) {
    doDelete();
  }

  private void myToolbarToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void myToolbarToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void myToolbarToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * table.New adds the row first; only then does state 1 enable grid editing.
   */
  public void doNew() {
    table.New();
    state.setState(1);
  }

  public void doOpen() {}

  public void doEdit() {
    state.setState(1);
  }

  /**
   * The state returns to 0 only after saveChanges succeeds; on failure it stays at its current
   * value, so the edit can be corrected and saved again.
   */
  public void doSave() {
    try {
      table.saveChanges();
      UIMgr.showMessageDialog("Saved, OK !", this);
      state.setState(0);
    }
    catch (Exception e) {
      // The message is chosen by searching the exception detail: a detail such as "violates
      // constraint pk_item" has "pk_" at an index above 0 and gets the duplicate-key message;
      // otherwise a "null" found past index 0 gets the empty-key message; anything else gets the
      // general message.
      if (BHelp.getExceptionDetail(e).indexOf("pk_") > 0) {
        UIMgr.showErrorDialog("Error Simpan Data, Kode Duplikat !", e, this, logger);
      }
      else
      if (BHelp.getExceptionDetail(e).indexOf("null") > 0) {
        UIMgr.showErrorDialog("Error Simpan Data, Kode Tidak Boleh Kosong !", e, this,
                              logger);
      }
      else {
        UIMgr.showErrorDialog("Error Simpan Data !", e, this, logger);
      }
    }
  }

  /**
   * Pending edits are discarded first, then the table is reloaded from its source, then editing is
   * switched off.
   */
  public void doCancel() {
    table.getDataSet().cancelOperation();
    refresh();
    state.setState(0);
  }

  /**
   * The current row is removed and saved in one step; on failure the dialog includes the exception
   * detail and doCancel drops the unsaved delete and reloads the table.
   */
  public void doDelete() {
    try {
      try {
        table.getDataSet().deleteRow();
        table.saveChanges();
        UIMgr.showMessageDialog("Deleted, OK !", this);
        state.setState(0);

      }
      catch (Exception e) {
        UIMgr.showErrorDialog("Gagal Hapus Data !\n"+BHelp.getExceptionDetail(e), e, this, logger);
        doCancel();
      }
    }
    finally {
    }
  }

  public void doVoid() {}

  public void doPrint() {}

  public void doRefresh() {
    refresh();
  }

  public void doXLS() {}

  /**
   * Selects the whole ID text so typing replaces it, and reinstalls txtIDDF when the document's
   * filter is missing or not a TextIDDocumentFilter.
   */
  public void focusGained(FocusEvent evt) {
    AbstractDocument absDoc = ( (AbstractDocument) txtID.getDocument());
    txtID.selectAll();
    if (absDoc.getDocumentFilter() == null ||
        (absDoc.getDocumentFilter() != null &&
         !(absDoc.getDocumentFilter() instanceof TextIDDocumentFilter))) {
      absDoc.setDocumentFilter(txtIDDF);
    }
  }

  /**
   * Overrides moveDot but only forwards to DefaultCaret, so selection behaves like the default
   * caret.
   */
  class TextCaret extends DefaultCaret {

    public void moveDot(int dot) {
      super.moveDot(dot);
    }

  }

  public void focusLost(FocusEvent evt) {}

  /**
   * Runs for every reported "state" change, so the grid's editability always follows the current
   * state.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // the grid is editable only in states 1 and 2
    if (state.getState() == 1 ||
        state.getState() == 2) {
      initPanel(true);
    }
    else {
      initPanel(false);
    }
    // These toolbar buttons are switched off again after each state change, so they stay disabled
    // whichever state is set.
    myToolbar.setEnableChoosePrintMode(false);
    myToolbar.setEnableSaveDraft(false);
    myToolbar.setEnablePrint(false);
    myToolbar.setEnableOpen(false);
    myToolbar.setEnableVoid(false);
  }

  private void initListener() {
    // Only the "state" property is observed; other property changes of the BdbState never reach
    // this frame.
    state.addPropertyChangeListener("state", this);
  }

  // Variables declaration - do not modify
  private JBdbTable jBdbTable1;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JBToolbar myToolbar;
  // End of variables declaration
}
