/*
 * Shows a searchable, read-only list of accounts in a dialog and hands the chosen account number
 * back through the selection methods of AbstractAccDialog. Callers set type, header and exclusion
 * filters through the setters, and each setter only marks doRefresh; the rows are reloaded when
 * the dialog is next shown or when the user asks for a reload. Every reload goes through Load,
 * which wraps Refresh. Refresh builds one SQL filter string from the combos and the stored
 * filters, loads acc with it and re-points the DataSetView that the grid displays. Picking a row
 * by Enter, double-click or the OK button stores its accno and runs OK, which can refuse the pick
 * when a locked type combo disagrees with the account.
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
import com.galdenix.bee.ui.myswing.JCboAktif;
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

public class DlgAcc extends AbstractAccDialog
    implements InstanceObserver, RefreshAdapter, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgAcc.class);
  /**
   * Shared instance handed out by getInstance; doUpdate clears it so the next call builds a fresh
   * dialog.
   */
  private static DlgAcc dlg = null;
  /**
   * Comma-separated list pasted inside an SQL IN clause on acctype2. It is used only while the
   * acctype2 combo is disabled; while the combo is enabled, the combo's own value wins.
   */
  private String filterAccType2;
  /**
   * List pasted into a NOT IN clause on acctype2. It is applied whatever the combo state, and
   * Reset clears it when the dialog hides.
   */
  private String filterAccType2NotIn;
  /**
   * Set by every filter setter and by setShowHeaderMode, cleared at the end of a successful
   * Refresh. While it is true, setVisible reloads even when the registry flag turns routine
   * reloading off.
   */
  private boolean doRefresh = false;
  /**
   * When false, Reset leaves the combos' enabled state and the stored filters alone, so they carry
   * over to the next showing.
   */
  private boolean doResetOnClose = true;
  /**
   * Account table that Refresh loads with the built filter; initTable adjusts its column display
   * settings.
   */
  private final Acc acc = BTableProvider.createTable(Acc.class);
  /**
   * View over acc's storage dataset. The grid, getRowCount, getListDataSet and the selection
   * handlers all read from it rather than from acc.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * One-shot search text for accno, matched case-insensitively as a substring. It is set just
   * before a reload and cleared after it, so later reloads carry no text filter.
   */
  private String accid = null;
  /**
   * One-shot search text for accname; it follows the same set, reload and clear cycle as accid.
   */
  private String accname = null;
  private String acctype;
  /**
   * Read once at construction from the PIKACC_GUARD registry key; when false, OK skips the account
   * type checks entirely.
   */
  private final boolean doWarn = Reg.getInstance().
      getValueBooleanDefaultTrue("PIKACC_GUARD");
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Header filter used by Refresh: SHOW_HEADER_ONLY keeps rows with isheader TRUE, SHOW_NON_HEADER
   * keeps FALSE, and SHOW_ALL adds no condition.
   */
  private AbstractAccDialog.HEADER_MODE showHeader = HEADER_MODE.SHOW_ALL;
  /**
   * List pasted into a NOT IN clause on accno, so the given accounts are left out of the pick
   * list.
   */
  private String filterAccNoNotIn;
  /**
   * When true, setVisible clears the type1 combo after a reload; it is set through
   * setCboAccType1Null.
   */
  private boolean doNullAccType1 = false;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboAccType jCboAccType1;
  private JCboAccType2 jCboAccType21;
  private JCboAktif jCboAktif1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;

  /**
   * Every constructor runs init, which builds the form and loads rows at once, so building the
   * dialog already reads the database.
   */
  public DlgAcc() {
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

  /**
   * Makes the grid read-only through TableUtil, on top of setEditable(false) in initComponents.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Every condition is appended through JBSQL onto one shared buffer, so all pieces end up in a
   * single filter string. Example: with the acctype2 combo disabled, filterAccType2 set and
   * SHOW_NON_HEADER chosen, the filter holds the type1 and active conditions, then an acctype2 in
   * (...) part, then isheader=FALSE. Failures are thrown to the caller, and Load turns them into
   * an error dialog.
   */
  private void Refresh() throws Exception {
    StringBuffer filter = new StringBuffer();
    // A disabled type1 combo adds no condition at all, unlike the type2 combo below.
    if (jCboAccType1.isEnabled()) {
      JBSQL.ANDFilterCombo(filter, "acctype", jCboAccType1);
    }
    JBSQL.ANDFilterCombo(filter, "active", jCboAktif1);
    // An enabled combo filters by its selection. A disabled one lets the caller's IN list take
    // over when one is set; otherwise the combo's fixed value still filters, which is how a locked
    // type2 is enforced.
    if (jCboAccType21.isEnabled()) {
      JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
    }
    else {
      if (filterAccType2 != null) {
        JBSQL.ANDFilter(filter, "acctype2 in (" + filterAccType2 + ")");
      }
      else {
        JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
      }
    }
    if (filterAccType2NotIn != null) {
      JBSQL.ANDFilter(filter, "acctype2 not in (" + filterAccType2NotIn + ")");
    }
    if (filterAccNoNotIn != null) {
      JBSQL.ANDFilter(filter, "accno not in (" + filterAccNoNotIn + ")");
    }
    // search text is typed by the user, so quotes are doubled before use in SQL
    if (accname != null) {
      JBSQL.ANDFilter(filter, "UPPER(accname) LIKE UPPER('%" + accname.replace("'", "''") + "%') ");
    }
    if (accid != null) {
      JBSQL.ANDFilter(filter, "UPPER(accno) LIKE UPPER('%" + accid.replace("'", "''") + "%') ");
    }
    // The header mode is read through the getter, so the same rule applies whichever setter
    // changed it.
    if (HEADER_MODE.SHOW_HEADER_ONLY.equals(getShowHeaderMode())) {
      JBSQL.ANDFilter(filter, "isheader=TRUE");
    } else if (HEADER_MODE.SHOW_NON_HEADER.equals(getShowHeaderMode())) {
      JBSQL.ANDFilter(filter, "isheader=FALSE");
    }
    acc.Load(filter.toString());
    // dsv is closed and re-pointed at acc's storage dataset after every load, so the grid bound to
    // dsv shows the freshly loaded rows.
    dsv.close();
    dsv.setStorageDataSet(acc.getDataSet().getStorageDataSet());
    dsv.open();
    // Cleared only when the load succeeded; if Load throws, the flag stays set and the next
    // setVisible tries again.
    doRefresh = false;
  }

  /**
   * Runs one reload filtered by accname containing desc, then drops the text so it does not stick
   * to later reloads.
   */
  public void refresh(String desc) throws Exception {
    accname = desc;
    try {
      Refresh();
    } finally {
      accname = null;
    }
  }

  /**
   * Leaves accno, accname and accdk as the visible columns, with accdk not editable; crcid gets a
   * caption and width but stays hidden.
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
    acc.getDataSet().getColumn("active").setVisible(0);
  }

  /**
   * Builds the shared dialog on first use and registers it with InstanceMgr as an observer. The
   * method is synchronized so that two callers cannot build two instances.
   */
  public static synchronized DlgAcc getInstance() {
    if (dlg == null) {
      dlg = new DlgAcc();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Wraps Refresh in a busy cursor and reports failures in an error dialog instead of throwing.
   * The finally block restores the cursor and moves focus to the grid in both cases.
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
   * Runs when the dialog is hidden: it re-enables both type combos and drops the IN, NOT IN and
   * excluded-account lists. The combos' selected values and the header mode stay as they are.
   */
  private void Reset() {
    if (isDoResetOnClose()) {
      setEnabledAccType1(true);
      setEnabledAccType2(true);
      filterAccType2 = null;
      filterAccType2NotIn = null;
      filterAccNoNotIn = null;
    }
  }

  public int getRowCount() {
    return dsv.getRowCount();
  }

  /**
   * Reloads the list on request, with the same busy cursor and error handling as every other
   * reload.
   */
  protected void f5Action() {
    Load();
  }

  @Override
  public void setVisible(boolean visible) {
    // Reloads when a setter has marked doRefresh, or on every showing while the REFRESHDLG_MST
    // registry flag is on. AccList is reloaded as well, because OK reads account types from it.
    if (doRefresh || (visible && Reg.getInstance().
                      getValueBooleanDefaultTrue("REFRESHDLG_MST"))) {
      Load();
      // Clearing the combo goes through setAccType1, which sets doRefresh again, so the next
      // showing reloads too.
      if (doNullAccType1) {
        setAccType1(null);
      }
      AccList.getInstance().Load();
    }
    // Runs before super.setVisible(false), so unless reset on close is off, a caller must set its
    // filters again before each showing.
    if (!visible)
      Reset();
    super.setVisible(visible);
  }

  @Override
  public void setCboAccType1Null(boolean val) {
    doNullAccType1 = val;
  }

  @Override
  protected void OK() {
    // Refuses the pick only when guarding is on, an accno is chosen and at least one type combo
    // was disabled by the caller. Example: the type1 combo is disabled with key A and AccList
    // gives B for the account. A warning naming the combo's item is shown, super.OK is skipped and
    // the dialog stays open.
    String accno = getSelectedID();
    if (doWarn &&
        (accno != null) && (accno.length() > 0) &&
        ( (jCboAccType1.isEnabled() == false) ||
         (jCboAccType21.isEnabled() == false))) {
      if ( (jCboAccType1.isEnabled() == false) &&
          (jCboAccType1.getKeyValue() != null) &&
          (jCboAccType1.getKeyValue().length() > 0) &&
          (!AccList.getInstance().getAccType1(accno).equals(jCboAccType1.
          getKeyValue()))) {
        UIMgr.showWarningDialog(getResourcesUI("ex.tipe1") + " " +
                                jCboAccType1.getSelectedItem().toString());
        return;
      }

      // Checked only if the type1 test passed, so only the first mismatch is reported.
      if ( (jCboAccType21.isEnabled() == false) &&
          (jCboAccType21.getKeyValue() != null) &&
          (jCboAccType21.getKeyValue().length() > 0) &&
          (!AccList.getInstance().getAccType2(accno).equals(jCboAccType21.
          getKeyValue()))) {
        UIMgr.showWarningDialog(getResourcesUI("ex.tipe2") + " " +
                                jCboAccType21.getSelectedItem().toString());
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
    jLabel3 = new JLabel();
    jCboAktif1 = new JCboAktif();
    jPanel5 = new JPanel();
    jPanel1 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    // Closing disposes the window but leaves dlg pointing at this object, so getInstance keeps
    // returning it.
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Focus reaching the dialog is passed on to the grid, so keyboard selection works at once.
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        formFocusGained(evt);
      }
    });

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jScrollPane1.setBackground(new Color(255, 255, 255));

    // The grid shows dsv, not acc, so Refresh's re-pointing of dsv is what updates it.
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

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)),
                                                       "Filter Kategori",
                                                       TitledBorder.DEFAULT_JUSTIFICATION,
                                                       TitledBorder.DEFAULT_POSITION,
                                                       new Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Jenis Akun1:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Jenis Akun2:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Status:");

    // Starts the status combo at its first entry, which Refresh then uses as the active filter.
    jCboAktif1.setSelectedIndex(0);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().
                 addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING).addComponent(jLabel2)
                          .addComponent(jLabel1).addComponent(jLabel3)).
                 addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                 addGroup(jPanel2Layout.createParallelGroup(
                     GroupLayout.Alignment.LEADING, false)
                          .addComponent(jCboAccType21,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                          .addComponent(jCboAccType1,
                                        GroupLayout.DEFAULT_SIZE, 193,
                                        Short.MAX_VALUE)
                          .addComponent(jCboAktif1,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)).addContainerGap(145,
            Short.MAX_VALUE)));
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.
        createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
        jCboAccType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)           .addComponent(jLabel1)).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.
        createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2)
        .addComponent(jCboAccType21, GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                 addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                 addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING).addComponent(jLabel3).addComponent(jCboAktif1,
        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)));

    jPanel5.setOpaque(false);
    jPanel5.setLayout(new BorderLayout());

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

    // Stacks the filter panel, the scrolling grid and the button row; only the grid stretches
    // vertically, since the other two are held at their preferred height.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().
                 addGroup(jPanel4Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING,
                                        GroupLayout.DEFAULT_SIZE, 441,
                                        Short.MAX_VALUE)
                          .addComponent(jPanel2, GroupLayout.
                                        Alignment.TRAILING, GroupLayout.
                                        DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                          .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 441,
                                        Short.MAX_VALUE)).addContainerGap()));
    jPanel4Layout.setVerticalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().
                 addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.
                              DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                 addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                 addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 276,
                              Short.MAX_VALUE).
                 addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                 addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.
                              DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                 addContainerGap()));

    // Only refresh and new are handled; the other toolbar actions do nothing in this dialog.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
            jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
        .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.
                      MAX_VALUE)
        .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(
                      jPanel4, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                  addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup().addComponent(jBToolbarDialog1,
                                                        GroupLayout.
                                                        PREFERRED_SIZE, 25,
                                                        GroupLayout.
                                                        PREFERRED_SIZE).
            addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.
        RELATED).addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)));

    pack();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  /**
   * Closes the picker and opens the account form in new mode, seeded with the current acctype2
   * combo value.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    Reset();
    dispose();
    FrmAcc f = new FrmAcc();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew(jCboAccType21.getKeyValue());
  }

  /**
   * F1 and F2 ask for name or code text in another dialog, which gets always-on-top for the time
   * being, then reload with that text unless the user cancelled. Both search fields are cleared at
   * the end of every key press, so the text only affects the reload made in that same press.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
      setAlwaysOnTop(false);
      dlgFindBPName.setAlwaysOnTop(true);
      dlgFindBPName.setVisible(true);
      accname = dlgFindBPName.getSelectedID();
      setAlwaysOnTop(true);
      if (!DlgFindBPName.getInstance().isCancel())
        Load();
    }
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
      DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
      setAlwaysOnTop(false);
      dlgKodeBP.setTitle(l.getMessageUI(DlgKodeBP.class, "title.no"));
      dlgKodeBP.setTxtLabel(l.getMessageUI(DlgKodeBP.class, "jLabel1.text.no"));
      dlgKodeBP.setAlwaysOnTop(true);
      dlgKodeBP.setVisible(true);
      accid = dlgKodeBP.getSelectedID();
      setAlwaysOnTop(true);
      if (!DlgKodeBP.getInstance().isCancel())
        Load();
    }
    // Enter takes the current row of dsv, the same row the mouse and the OK button use.
    if (evt.getKeyChar() == '\n') {
      setSelectedID(dsv.getString("accno"));
      OK();
    }
    accname = null;
    accid = null;
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Any count of two or more counts as a selection, so a triple click also selects.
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
    if (doRefresh)
      Load();
  }

  /**
   * Observer callback from InstanceMgr. Dropping the shared reference makes the next getInstance
   * build and register a new dialog.
   */
  public void doUpdate() {
    dlg = null;
  }

  /**
   * Rows the base dialog selects from; getIDFieldName names accno as their key column.
   */
  public DataSet getListDataSet() {
    return dsv;
  }

  public String getIDFieldName() {
    return "accno";
  }

  public void refresh(int type, String value) {
  }

  /**
   * Replaces the fixed titles set in initComponents with localized text, so it must run after
   * initComponents has created the labels and the titled border.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    ( (TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI(
        "jPanel2.border.Title"));
  }

  /**
   * Messages are looked up by this class and the key through the shared LocaleInstance.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * Changing a filter only marks doRefresh; the rows change at the next setVisible, not at once.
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
    doResetOnClose = doReset;
  }

  @Override
  public boolean isDoResetOnClose() {
    return doResetOnClose;
  }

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

  @Override
  public void setAccType2Filter(String filter) {
    filterAccType2 = filter;
    doRefresh = true;
  }

  @Override
  public void setAccType2FilterNotIn(String filter) {
    this.filterAccType2NotIn = filter;
    doRefresh = true;
  }

  @Override
  public void setAccNoFilterNotIn(String filter) {
    this.filterAccNoNotIn = filter;
    doRefresh = true;
  }

  /**
   * Enabling or disabling a combo does not mark doRefresh, but it changes how both Refresh and OK
   * treat that combo.
   */
  @Override
  public void setEnabledAccType2(boolean b) {
    jCboAccType21.setEnabled(b);
  }

  @Override
  public void setEnabledAccType1(boolean b) {
    jCboAccType1.setEnabled(b);
  }

  @Override
  public void setEnabledActive(boolean b) {
    jCboAktif1.setEnabled(b);
  }

  /**
   * Sets the status combo to TRUE or FALSE without marking doRefresh, so the rows change only at
   * the next reload.
   */
  @Override
  public void setActive(boolean val) {
    if (val)
      jCboAktif1.setKeyValue("TRUE");
    else
      jCboAktif1.setKeyValue("FALSE");
    doRefresh = true;
  }

  /**
   * Order matters: components must exist before the texts, the read-only setup and the column
   * settings are applied. Load then fills the grid before the dialog is ever shown.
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
