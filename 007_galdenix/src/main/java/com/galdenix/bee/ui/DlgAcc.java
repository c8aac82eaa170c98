/*
 * Account picker dialog that shows a filtered, read-only list of accounts and returns the chosen
 * account number. Filter state lives in fields and combo boxes: the type combos, the in and not-in
 * lists for acctype2, the header mode and one-shot name or number search terms. Refresh turns that
 * state into one filter string, loads it into acc and rebinds the DataSetView that the table
 * shows. Setters only set doRefresh, so the reload happens on the next setVisible. Closing can
 * restore the combos and lists, and OK can refuse an account whose types differ from a locked
 * combo.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboAccType;
import com.galdenix.bee.ui.myswing.JCboAccType2;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance is normally reached through getInstance. Callers set filters and lock combos
 * before showing it, then read the selected ID after it closes.
 */
public class DlgAcc extends AbstractAccDialog implements InstanceObserver,
    RefreshAdapter, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgAcc.class);

  /**
   * Shared instance built lazily by getInstance. doUpdate sets it back to null, so the next
   * getInstance builds a new dialog.
   */
  private static DlgAcc dlg = null;
  /**
   * Text placed as-is inside "acctype2 in (...)", so the caller must supply the list already
   * quoted and comma-separated. It is used only while the acctype2 combo is disabled.
   */
  private String filterAccType2;
  /**
   * Text placed as-is inside "acctype2 not in (...)". Unlike the in-list, it applies whether or
   * not the combo is enabled.
   */
  private String filterAccType2NotIn;
  /**
   * Set by every filter setter and by setShowHeaderMode, and cleared at the end of Refresh.
   * setVisible reloads while it is true, even when the dialog is being hidden.
   */
  private boolean doRefresh = false;
  /**
   * When false, closing keeps the combos' enabled state and both acctype2 lists for the next use.
   */
  private boolean doResetOnClose = true;

  private Acc acc = (Acc) BTableProvider.createTable(Acc.class);
  private DataSetView dsv = new DataSetView();
  /**
   * One-shot search terms. The F1/F2 handlers and refresh(String) set them just before a load, and
   * they are cleared afterwards so later reloads are not narrowed.
   */
  private String accid = null;
  private String accname = null;
  private String acctype;
  /**
   * Read once, when the dialog is constructed. It defaults to true when the PIKACC_GUARD setting
   * is absent, which turns on the type check in OK.
   */
  private boolean doWarn = Reg.getInstance().
      getValueBooleanDefaultTrue("PIKACC_GUARD");
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * SHOW_ALL adds no isheader condition. The other two modes add isheader=TRUE or isheader=FALSE.
   */
  private HEADER_MODE showHeader = HEADER_MODE.SHOW_ALL;

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboAccType jCboAccType1;
  private JCboAccType2 jCboAccType21;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;


  /**
   * Creates new form DlgAcc
   */
  public DlgAcc() {
    // Every constructor ends in init, so each new dialog runs its first query while it is being
    // built.
    super(ScreenManager.getParent(), "Daftar Akun");
    init();
  }

  public DlgAcc(Dialog parent) {
    super(parent, "Daftar Akun");
    init();
  }

  public DlgAcc(Frame parent) {
    super(parent, "Daftar Akun");
    init();
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Builds the filter from the current state, loads acc with it and rebinds dsv. Exceptions
   * propagate to the caller; Load catches them and shows an error dialog.
   */
  private void Refresh() throws Exception {
    StringBuffer filter = new StringBuffer();
    // A disabled acctype combo adds no condition at all. Only the acctype2 combo is still used
    // when locked.
    if (jCboAccType1.isEnabled()) {
      JBSQL.ANDFilterCombo(filter, "acctype", jCboAccType1);
    }
    // Three cases. An enabled combo filters on its value. A disabled combo with an explicit list
    // uses the in-list. A disabled combo without a list still filters on the value it holds.
    // Example: setAccType2("X") plus setEnabledAccType2(false) with no list gives the same
    // acctype2 condition as an enabled combo showing X.
    if (jCboAccType21.isEnabled()) {
      JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
    }
    else if (filterAccType2 != null) {
      JBSQL.ANDFilter(filter, "acctype2 in (" + filterAccType2 + ")");
    }
    else {
      JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
    }
    if (filterAccType2NotIn != null) {
      JBSQL.ANDFilter(filter, "acctype2 not in (" + filterAccType2NotIn + ")");
    }
    // user input is quoted into the filter, so single quotes are escaped
    if (accname != null) {
      // The term is wrapped in % on both sides and compared in upper case, so "bank" matches "Kas
      // BANK 01".
      JBSQL.ANDFilter(filter, "UPPER(accname) LIKE UPPER('%" + accname.replace("'", "''") + "%') ");
    }
    if (accid != null) {
      JBSQL.ANDFilter(filter, "UPPER(accno) LIKE UPPER('%" + accid.replace("'", "''") + "%') ");
    }
    // Header mode is read through the getter, so the value set by setShowHeaderMode is what
    // filters here.
    if (HEADER_MODE.SHOW_HEADER_ONLY.equals(getShowHeaderMode())) {
      JBSQL.ANDFilter(filter, "isheader=TRUE");
    }
    else if (HEADER_MODE.SHOW_NON_HEADER.equals(getShowHeaderMode())) {
      JBSQL.ANDFilter(filter, "isheader=FALSE");
    }
    // After Load, dsv is closed, pointed at acc's storage data set and reopened. The table is
    // bound to dsv, so this rebinding is what makes the new rows visible.
    acc.Load(filter.toString());

    dsv.close();
    dsv.setStorageDataSet(acc.getDataSet().getStorageDataSet());
    dsv.open();
    doRefresh = false;
  }

  @Override
  public void refresh(String desc) throws Exception {
    accname = desc;
    try {
      Refresh();
    }
    finally {
      accname = null;
    }
  }

  /**
   * Hides or sizes acc's columns. Of the columns named here, only accno, accname and accdk stay
   * visible, and accdk is made non-editable.
   */
  private void initTable() {
    acc.getDataSet().getColumn("accno").setWidth(8);
    acc.getDataSet().getColumn("acctype").setVisible(0);
    acc.getDataSet().getColumn("acctype1b").setVisible(0);
    acc.getDataSet().getColumn("acctype2").setVisible(0);
    acc.getDataSet().getColumn("crcid").setVisible(0);
    acc.getDataSet().getColumn("crcid").setCaption("Crc");
    acc.getDataSet().getColumn("crcid").setWidth(4);
    acc.getDataSet().getColumn("accgrpid").setVisible(0);
    acc.getDataSet().getColumn("accname").setWidth(25);
    acc.getDataSet().getColumn("accdk").setWidth(10);
    acc.getDataSet().getColumn("accdk").setEditable(false);
    acc.getDataSet().getColumn("openbal").setVisible(0);
    acc.getDataSet().getColumn("opendate").setVisible(0);
    acc.getDataSet().getColumn("isheader").setVisible(0);
    acc.getDataSet().getColumn("upaccno").setVisible(0);
    acc.getDataSet().getColumn("openbal").setVisible(0);
    acc.getDataSet().getColumn("acclevel").setVisible(0);
    acc.getDataSet().getColumn("accbal").setVisible(0);
  }

  /**
   * Synchronized lazy creation. The new dialog is registered with InstanceMgr, whose notification
   * reaches doUpdate and drops this reference.
   */
  public synchronized static DlgAcc getInstance() {
    if (dlg == null) {
      dlg = new DlgAcc();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Shows a busy cursor around Refresh and turns any exception into an error dialog. The finally
   * block restores the cursor and returns focus to the table even when loading fails.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
      jBdbTable1.requestFocus();
    }
  }

  /**
   * Re-enables both combos and clears the in and not-in lists. The key values held by the combos
   * are left as they were.
   */
  private void Reset() {
    if (isDoResetOnClose()) {
      setEnabledAccType1(true);
      setEnabledAccType2(true);
      filterAccType2 = null;
      filterAccType2NotIn = null;
    }
  }

  @Override
  public int getRowCount() {
    return dsv.getRowCount();
  }

  @Override
  protected void f5Action() {
    Load();
  }

  @Override
  public void setVisible(boolean visible) {
    // Reloads when a setter has requested it, or on every show while REFRESHDLG_MST is on (default
    // true). AccList is reloaded too, so the type lookups in OK match the fresh data.
    if (doRefresh || (visible && Reg.getInstance().
                      getValueBooleanDefaultTrue("REFRESHDLG_MST"))) {
      Load();
      AccList.getInstance().Load();
    }
    // Reset runs before the dialog is hidden, so the next caller starts with enabled combos unless
    // doResetOnClose was turned off.
    if (!visible) {
      Reset();
    }
    super.setVisible(visible);
  }

  @Override
  protected void OK() {
    String accno = getSelectedID();
    // The check runs only when the guard is on, an account number is selected and at least one
    // combo is locked. Otherwise the choice is accepted directly.
    if (doWarn && (accno != null && accno.length() > 0) &&
        (!jCboAccType1.isEnabled() || !jCboAccType21.isEnabled())) {
      // A locked combo with a non-empty key must match the account's type from AccList. Example:
      // acctype locked to "A" while the account's type is "B" shows the ex.tipe1 warning and
      // returns without calling super.OK, so the dialog stays open.
      if (!jCboAccType1.isEnabled() && (jCboAccType1.getKeyValue() != null && jCboAccType1.getKeyValue().length() > 0) &&
          !AccList.getInstance().getAccType1(accno).equals(jCboAccType1.
          getKeyValue())) {
        UIMgr.showWarningDialog(this.getResourcesUI("ex.tipe1") + " " + jCboAccType1.getSelectedItem().toString());
        return;
      }
      if (!jCboAccType21.isEnabled() && (jCboAccType21.getKeyValue() != null && jCboAccType21.getKeyValue().length() > 0) &&
          !AccList.getInstance().getAccType2(accno).equals(jCboAccType21.
          getKeyValue())) {
        UIMgr.showWarningDialog(this.getResourcesUI("ex.tipe2") + " " + jCboAccType21.getSelectedItem().toString());
        return;
      }

    }
    super.OK();
  }

  private void initComponents() {

    jPanel4 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel2 = new JPanel();
    jCboAccType21 = new JCboAccType2();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jCboAccType1 = new JCboAccType();
    jPanel5 = new JPanel();
    jPanel1 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    // Builds the window: toolbar on top, a panel with the filter box, the table and the OK/Cancel
    // row, and the status bar at the bottom.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Focus that reaches the dialog itself is forwarded to the table, so keyboard navigation and
    // the F1/F2/Enter keys work right away.
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        formFocusGained(evt);
      }
    });

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jScrollPane1.setBackground(new Color(255, 255, 255));

    // The table shows dsv rather than acc's data set, so it follows each rebinding done in
    // Refresh.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.setEnabledAppendRow(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createLineBorder(new Color(238, 238, 238)), "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    jCboAccType21.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Jenis Akun1:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Jenis Akun2:");

    jCboAccType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel2)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(jCboAccType21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jCboAccType1, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE))
        .addContainerGap(145, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jCboAccType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboAccType21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel2))
        .addContainerGap(13, Short.MAX_VALUE))
    );

    jPanel5.setLayout(new BorderLayout());

    jPanel5.setOpaque(false);

    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel1.setOpaque(false);

    btnCancel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/batal.png")));
    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnCancel1);

    btnOK1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/ok.png")));
    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnOK1);

    jPanel5.add(jPanel1, BorderLayout.EAST);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
          .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Only New and Refresh are handled; the other toolbar events do nothing.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  /**
   * Closes this picker and opens the account form in the main frame, starting a new record with
   * the acctype2 value currently shown in the combo.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    Reset();
    dispose();
    FrmAcc f = new FrmAcc();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew(jCboAccType21.getKeyValue());
  }

  /**
   * F1 searches by account name and F2 by account number; each stores its term in accname or
   * accid, then reloads unless the search was cancelled. Enter selects the current row.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
      // This dialog gives up always-on-top while the search dialog is shown above it, and takes it
      // back afterwards.
      this.setAlwaysOnTop(false);
      dlgFindBPName.setAlwaysOnTop(true);
      dlgFindBPName.setVisible(true);
      accname = dlgFindBPName.getSelectedID();
      this.setAlwaysOnTop(true);
      if (!DlgFindBPName.getInstance().isCancel()) Load();
    }
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
      DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
      this.setAlwaysOnTop(false);
      dlgKodeBP.setTitle(l.getMessageUI(DlgKodeBP.class, "title.no"));
      dlgKodeBP.setTxtLabel(l.getMessageUI(DlgKodeBP.class, "jLabel1.text.no"));
      dlgKodeBP.setAlwaysOnTop(true);
      dlgKodeBP.setVisible(true);
      accid = dlgKodeBP.getSelectedID();
      this.setAlwaysOnTop(true);
      if (!DlgKodeBP.getInstance().isCancel()) Load();
    }
    // Enter takes accno from the current row of dsv and goes through the same OK check as the
    // button.
    if (evt.getKeyChar() == '\n') {
      setSelectedID(dsv.getString("accno"));
      OK();
    }
    // Cleared after every key press, so a search term affects only the single Load just run.
    accname = null;
    accid = null;
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Two or more clicks select the current row and confirm, the same as the OK button.
    if (evt.getClickCount() >= 2) {
      setSelectedID(dsv.getString("accno"));
      OK();
    }
  }

  private void formFocusGained(FocusEvent evt) {
    jBdbTable1.requestFocus();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    setSelectedID(dsv.getString("accno"));
    OK();
  }

  private void formWindowOpened(WindowEvent evt) {
    if (doRefresh) Load();
  }

  /**
   * Only drops the shared reference. This dialog is not disposed here, and callers holding it keep
   * using the old instance.
   */
  @Override
  public void doUpdate() {
    dlg = null;
  }

  /**
   * Returns the view the table shows, not acc's own data set, so its rows are the filtered ones.
   */
  public DataSet getListDataSet() {
    return dsv;
  }

  @Override
  public String getIDFieldName() {
    return "accno";
  }

  @Override
  public void refresh(int type, String value) {
  }

  /**
   * Replaces the hard-coded texts with localized ones. The cast relies on jPanel2 having been
   * given a TitledBorder in initComponents, so initComponents must run first.
   */
  private void initLang() {
    setTitle(this.getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    ( (TitledBorder) jPanel2.getBorder()).
        setTitle(getResourcesUI("jPanel2.border.Title"));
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

  /**
   * Changing the mode only marks the list stale. The new filter takes effect on the next
   * setVisible or explicit load.
   */
  @Override
  public void setShowHeaderMode(HEADER_MODE showHeader) {
    this.showHeader = showHeader;
    doRefresh = true;
  }

  @Override
  public HEADER_MODE getShowHeaderMode() {
    return showHeader;
  }

  @Override
  public void setDoResetOnClose(boolean doReset) {
    this.doResetOnClose = doReset;
  }

  @Override
  public boolean isDoResetOnClose() {
    return this.doResetOnClose;
  }

  /**
   * The combo's value feeds Refresh both when the combo is enabled and when it is locked without
   * an in-list.
   */
  @Override
  public void setAccType2(String acctype2) {
    jCboAccType21.setKeyValue(acctype2);
    doRefresh = true;
  }

  @Override
  public void setAccType1(String acctype1) {
    jCboAccType1.setKeyValue(acctype1);
    doRefresh = true;
  }

  /**
   * Expects list text such as already-quoted, comma-separated codes, since Refresh puts it inside
   * parentheses unchanged.
   */
  @Override
  public void setAccType2Filter(String filter) {
    filterAccType2 = filter;
    doRefresh = true;
  }

  @Override
  public void setAccType2FilterNotIn(String filter) {
    filterAccType2NotIn = filter;
    doRefresh = true;
  }

  /**
   * Locking does not set doRefresh, yet it changes which Refresh branch applies. Set the lock
   * before a setter that requests a reload, or reload explicitly.
   */
  @Override
  public void setEnabledAccType2(boolean b) {
    jCboAccType21.setEnabled(b);
  }

  @Override
  public void setEnabledAccType1(boolean b) {
    jCboAccType1.setEnabled(b);
  }

  /**
   * Widgets must exist before texts, table settings and data are applied. Load then runs the first
   * query with default filters, and focus is set to go to the table first.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    initTable();
    ScreenManager.setCenter(this);
    Load();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
  }
}
