/*
 * Shows a read-only, singleton internal frame listing P.O.S. lines for the sessions that
 * ActivePossesMgr reports as currently active. The table is bound to the shared dataset of the
 * POSLine singleton; initTable locks every column and sets the display widths. getInstance builds
 * the frame once and loads it once; after that, only doRefresh (or the toolbar's refresh button)
 * reloads the rows. Double-click, Enter and the toolbar's edit button all go to doEdit, while the
 * toolbar's new button opens a fresh FrmPOS frame in the main window.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.ui.listimpl.POSLine;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmPOSLine extends InternalFrameTrans implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmPOSLine.class);
  /**
   * Holds the one frame handed out by getInstance; it is created on the first call and never reset
   * here.
   */
  private static FrmPOSLine singleton = null;
  private LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * posLine's dataset is shared: initComponents binds it to the table and initTable changes its
   * columns, so both act on the same data object.
   */
  private POSLine posLine = POSLine.getInstance();
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JFormLabel jFormLabel1;
  private JScrollPane jScrollPane1;
  private JBdbTable posLineTable;

  public FrmPOSLine(){
    initComponents();
    initForm();
    initTable();
  }

  /**
   * Synchronized, so two threads asking at once cannot build two frames. Only the first call loads
   * data; later calls return the existing frame with whatever rows it last loaded.
   */
  public static synchronized FrmPOSLine getInstance() {
    if (singleton == null) {
      singleton = new FrmPOSLine();
      singleton.doRefresh();
    }
    return singleton;
  }

  private void initForm() {
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setObjid("845005");
  }

  private void initTable() {
    // Column settings go on the dataset itself, not on the table, so they hold for every view
    // bound to posLine's dataset.
    final DataSet ds = posLine.getDataSet();
    // the list is read-only
    for (int i = 0; i < ds.getColumnCount(); i++) {
      ds.getColumn(i).setEditable(false);
    }
    // The linedata column stays in the dataset but is taken out of the visible table; only number,
    // id, date and info are sized for display.
    ds.getColumn("linedata").setVisible(0);
    ds.getColumn("linenumber").setWidth(6);
    ds.getColumn("lineid").setWidth(16);
    ds.getColumn("linedate").setWidth(9);
    ds.getColumn("lineinfo").setWidth(30);
  }

  private void initComponents() {

    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    jFormLabel1 = new JFormLabel();
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jScrollPane1 = new JScrollPane();
    posLineTable = new JBdbTable();

    setClosable(true);
    // Closing only hides the frame, so the singleton kept by getInstance stays valid and can be
    // shown again with its rows intact.
    setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Daftar P.O.S. Line | Penjualan");
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {

      @Override
      public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
        // Activation moves focus to the table, so Enter is caught by posLineTableKeyPressed
        // without the user clicking into the grid first.
        formInternalFrameActivated(evt);
      }

      @Override
      public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
      }
    });
    // Of the buttons set here, only edit is enabled. New and refresh keep the toolbar's own
    // setting, and only those three are forwarded by the listener below.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {

      @Override
      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      @Override
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      @Override
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      @Override
      public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      @Override
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      @Override
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      @Override
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      @Override
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }

      @Override
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
    });

    jFormLabel1.setText("DAFTAR P.O.S. LINE");

    posLineTable.setDataSet(posLine.getDataSet());
    // With row appending and the popup menu both off, and every column non-editable, the grid
    // works purely as a pick list.
    posLineTable.setEnabledAppendRow(false);
    posLineTable.setPopupMenuEnabled(false);
    posLineTable.addMouseListener(new java.awt.event.MouseAdapter() {

      @Override
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        posLineTableMouseClicked(evt);
      }
    });
    posLineTable.addKeyListener(new java.awt.event.KeyAdapter() {

      @Override
      public void keyPressed(java.awt.event.KeyEvent evt) {
        posLineTableKeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(posLineTable);

    // The scroll pane sits inside the background panel with standard container gaps on each side,
    // and it stretches to fill whatever size the panel gets.
    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 586, Short.MAX_VALUE)
        .addContainerGap())
    );
    jFormBackgroundPanel1Layout.setVerticalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    // Vertically, the toolbar is fixed at 25 pixels, the label and status bar keep their preferred
    // heights, and the background panel takes all the remaining height.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
    posLineTable.requestFocus();
  }

  private void posLineTableMouseClicked(java.awt.event.MouseEvent evt) {
    // Only a left-button double-click counts; a single click just selects the row, and right or
    // middle clicks are ignored.
    if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1
        && evt.getClickCount() == 2) {
      doEdit();
    }
  }

  private void posLineTableKeyPressed(java.awt.event.KeyEvent evt) {
    // Enter on the table has the same effect as a double-click on the selected row.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      doEdit();
    }
  }

  private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doNew();
  }

  @Override
  public void doNew() {
    // A new FrmPOS is built on every call, so pressing New twice opens two independent frames.
    final FrmPOS frm = new FrmPOS();
    ScreenManager.getMainFrame().addInternalFrame(frm, true);
  }

  @Override
  public void doOpen() {
  }

  @Override
  public void doEdit() {
    
  }

  @Override
  public void doSave() {
  }

  @Override
  public void doCancel() {
  }

  @Override
  public void doDelete() {
  }

  @Override
  public void doVoid() {
  }

  @Override
  public void doPrint() {
  }

  @Override
  public void doRefresh() {
    // Rows are reloaded for whatever sessions are active right now. requestFocusInWindow then
    // returns focus to the grid without raising the frame above other windows.
    posLine.load(ActivePossesMgr.getInstance().getCurrentActivePosses());
    posLineTable.requestFocusInWindow();
  }

  @Override
  public String getResourcesUI(String key) {
    // UI strings are looked up under this class, so the keys must exist in this frame's own
    // resources.
    return locale.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return null;
  }

  @Override
  public String getResourcesLib(String key) {
    return null;
  }

  @Override
  public void setTransState(int state) {

  }

  @Override
  public void doEdit(String transNo) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
