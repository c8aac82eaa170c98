/*
 * Browses the cbg table in an internal frame with filter controls, a read-only result table and a
 * total label underneath. The constructor builds the widgets, localizes them, prepares the three
 * period pickers, selects status "A" and loads once. doLoad wraps refresh, which turns the filter
 * controls into one SQL query, reopens qds and rebinds dsv. It then calls CrtVwTotal, which wraps
 * that same query string in a SUM and feeds Qds2 and dsv2, the source of the total label.
 * Double-click, Enter or Edit opens FrmCbg on the current row's cbgid in "LOAD" mode; the New
 * popup opens FrmCbg with type "C" or "G" in "NEW" mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Bank;
import com.galdenix.bee.bl.Cbg;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboCbgInOut;
import com.galdenix.bee.ui.myswing.JCboCbgType;
import com.galdenix.bee.ui.myswing.JCboClear;
import com.galdenix.bee.ui.myswing.JCboStatusCbg;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarHelpListener;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so every caption comes from LocaleInstance, looked up under this
 * frame's class.
 */
public class FrmBrowseCbg extends JInternalFrame implements ResourceGetter {

  /**
   * Passed to UIMgr.showErrorDialog when loading fails, so load errors are logged under this
   * class.
   */
  private static Logger logger = LoggerFactory.getLogger(FrmBrowseCbg.class);
  private Cbg cbg = (Cbg) BTableProvider.createTable(Cbg.class);
  /**
   * dsv is the view the grid is bound to; refresh points it at qds's storage each time, and the
   * open-form handlers read cbgid from its current row.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * qds holds the filtered list query; it is closed, given a new query and reopened on every
   * refresh.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * dsv2 is bound to jdbLabel8 and shows the single "total" column produced by CrtVwTotal.
   */
  private DataSetView dsv2 = new DataSetView();
  /**
   * Qds2 runs the SUM query built from qds's query string, so it must be reopened after qds
   * whenever qds changes.
   */
  private QueryDataSet Qds2 = new QueryDataSet();
  /**
   * Shared locale lookup used by the three getResources methods and for column captions taken from
   * Cbg and Bank.
   */
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Filled with the two create options by initExpandToolbar; shown both from a mouse press on the
   * New button and from the toolbar's New event.
   */
  private JPopupMenu popUpMenu = new JPopupMenu();

  /**
   * Creates new form FrmBrowseCbg
   */
  public FrmBrowseCbg() {

    // Must run first: every later step reads fields that are still null until initComponents
    // assigns them.
    initComponents();

    // The table is searchable even though initForm makes it read-only.
    jdbTable1.setSearchable(true);

    // Adds the two create options to the popup menu; it needs jBToolbar1 to exist already.
    initExpandToolbar();
    // Replaces the hard-coded label texts and title set in initComponents with localized ones.
    initLang();
    // Configure the pickers first, then reset them, so the first load starts from their reset
    // state.
    initPeriode();
    resetPeriode();
    // initForm runs before the first load, so the table is read-only before any rows appear.
    initForm();
    // show active checks / giros by default
    jCboStatusCbg1.setKeyValue("A");
    // refresh reads jCboStatusCbg1, so the "A" value set just above is already in the WHERE clause
    // of the first query.
    doLoad();

  }

  private void initForm() {
    // Users only browse here; changes go through the FrmCbg window opened from a row.
    TableUtil.setReadOnlyTable(jdbTable1, true);
  }

  /**
   * Each menu item passes a one-letter type to doNew; the mouse listener shows the popup as soon
   * as the New button is pressed.
   */
  private void initExpandToolbar() {

    JMenuItem menuCek = new JMenuItem(getResourcesUI("new.cbgtype.cek"));
    menuCek.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // "C" goes to FrmCbg as its first argument, with "NEW" as the mode.
        doNew("C");
      }
    });
    popUpMenu.add(menuCek);

    JMenuItem menuBG = new JMenuItem(getResourcesUI("new.cbgtype.bg"));
    menuBG.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // "G" is the other type FrmCbg accepts here; otherwise it is the same as the menuCek
        // handler.
        doNew("G");
      }
    });
    popUpMenu.add(menuBG);

    // Places the popup below the button, near its horizontal middle. For a button at x=40 with
    // width 30 and height 25, it opens at (55, 25) relative to e.getComponent().
    jBToolbar1.getBtnNew().addMouseListener(new MouseAdapter() {

      @Override
      public void mousePressed(MouseEvent e) {
        popUpMenu.show(e.getComponent(), jBToolbar1.getBtnNew().getX() + jBToolbar1.getBtnNew().
                getWidth() / 2, jBToolbar1.getBtnNew().getHeight());
      }

    });

  }

  private void initPeriode() {
    // All three pickers get the same UIMgr setting (argument 0).
    UIMgr.setPeriode(jBOSPeriode1, 0);
    UIMgr.setPeriode(jBOSPeriode2, 0);
    UIMgr.setPeriode(jBOSPeriode3, 0);
  }

  private void resetPeriode() {
    // Brings each picker back to its reset selection. Call it after initPeriode so it does not
    // reset an unconfigured picker.
    jBOSPeriode1.resetSelected();
    jBOSPeriode2.resetSelected();
    jBOSPeriode3.resetSelected();
  }

  private void doNew(String tipe) {
    // Opens the editor in the main frame and returns right away; this list does not reload, so the
    // new record only shows after Refresh.
    ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(tipe, "NEW"));
  }

  private void doLoad() {
    try {
      // The busy cursor is always restored in finally, whether refresh succeeds or the catch
      // branch returns early.
      ScreenManager.setCursorThinking(this);
      refresh();

    } catch (Exception ex) {
      // Any failure while building or opening either query ends up here. qds or Qds2 may then be
      // closed or only half updated.
      UIMgr.showErrorDialog(getResourcesUI("ex.load"), ex, this, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  private void refresh() throws Exception {

    // Base query; the WHERE clause and ORDER BY are added to this buffer further down.
    StringBuffer sql = new StringBuffer();

    // The aliases custasal, custtujuan, bankdesc and isclear are the column names initTable and
    // the total label look up, so renaming one breaks them. bankdesc comes from cbgbankdesc, not
    // from the joined bank table. isclear is true exactly when clrdate is set. The LEFT JOINs keep
    // rows with no source partner, target partner or bank; the inner join on cbgtype drops rows
    // whose type has no cbgtype entry.
    sql.append(
            "SELECT ct.cbgtypedesc, cbgid, cbgno, cbgdate, cbgduedate, fb.bpname AS custasal, "
            + "tb.bpname AS custtujuan, cbgbankdesc AS bankdesc, cbg.crcid, cbgamt, "
            + "(CASE WHEN clrdate IS NOT NULL THEN true ELSE false END) AS isclear "
            + "FROM cbg "
            + "JOIN cbgtype ct ON cbg.cbgtype=ct.cbgtype "
            + "LEFT JOIN bp fb ON fb.bpid=cbg.frombpid "
            + "LEFT JOIN bp tb ON tb.bpid=cbg.tobpid "
            + "LEFT JOIN bank ON bank.bankid=cbg.bankid");

    // Collects one condition per active filter; setWHERE adds them to sql. An empty buffer is
    // handed to setWHERE as is.
    StringBuffer filter = new StringBuffer();

    // Empty fields add nothing. Single quotes are doubled, and UPPER on both sides makes it a
    // case-insensitive substring match. Typing O'Neil gives UPPER(cbgid) LIKE UPPER('%O''Neil%').
    // A % or _ the user types still acts as a LIKE wildcard.
    if (txtCbgID.getText().length() > 0) {
      JBSQL.ANDFilter(filter, "UPPER(cbgid) LIKE UPPER('%" + txtCbgID.getText().replace("'", "''") + "%') ");
    }
    if (txtCbgNo.getText().length() > 0) {
      JBSQL.ANDFilter(filter, "UPPER(cbgno) LIKE UPPER('%" + txtCbgNo.getText().replace("'", "''") + "%') ");
    }
    // Matches against the free-text cbgbankdesc column, not the bank id, so it finds any text the
    // record holds.
    if (txtBankBranch.getText().length() > 0) {
      JBSQL.ANDFilter(filter, "UPPER(cbgbankdesc) LIKE UPPER('%" + txtBankBranch.getText().replace("'", "''") + "%') ");
    }

    // The customer picker filters the source business partner, and the vendor picker filters the
    // target partner.
    JBSQL.ANDFilterPicker(filter, "frombpid", pikCust1);
    JBSQL.ANDFilterPicker(filter, "tobpid", pikVendor1);

    // The column is qualified as cbg.cbgtype because the joined cbgtype table (alias ct) has a
    // column with the same name.
    JBSQL.ANDFilterCombo(filter, "cbg.cbgtype", jCboCbgType1);
    // One period picker each for issue date, due date and clearing date, in that order.
    JBSQL.ANDFilterPeriode(filter, "cbgdate", jBOSPeriode1);
    JBSQL.ANDFilterPeriode(filter, "cbgduedate", jBOSPeriode2);
    JBSQL.ANDFilterPeriode(filter, "clrdate", jBOSPeriode3);

    // "A" keeps active rows and "I" keeps inactive ones; the match ignores case. A null key or any
    // other value adds no status condition, so every row passes.
    if (jCboStatusCbg1.getKeyValue() != null) {
      if (jCboStatusCbg1.getKeyValue().equalsIgnoreCase("A")) {
        JBSQL.ANDFilter(filter, " cbg.active=true");
      }
      if (jCboStatusCbg1.getKeyValue().equalsIgnoreCase("I")) {
        JBSQL.ANDFilter(filter, " cbg.active=false");
      }
    }
    // Same pattern for direction: "I" or "O" becomes a literal inout condition, and any other
    // value leaves direction unfiltered.
    if (jCboCbgInOut1.getKeyValue() != null) {
      if (jCboCbgInOut1.getKeyValue().equalsIgnoreCase("I")) {
        JBSQL.ANDFilter(filter, " cbg.inout='I'");
      }
      if (jCboCbgInOut1.getKeyValue().equalsIgnoreCase("O")) {
        JBSQL.ANDFilter(filter, " cbg.inout='O'");
      }
    }
    // "Clear" keeps rows with a clearing date and "Unclear" keeps rows without one, the same test
    // that computes isclear; any other value leaves both in.
    if (jCboClear1.getKeyValue() != null) {
      if (jCboClear1.getKeyValue().equalsIgnoreCase("Clear")) {
        JBSQL.ANDFilter(filter, " clrdate is not null");
      } else if (jCboClear1.getKeyValue().equalsIgnoreCase("Unclear")) {
        JBSQL.ANDFilter(filter, " clrdate is null");
      }
    }

    JBSQL.setWHERE(sql, filter);
    // Newest issue date first; rows on the same date fall back to descending cbgid, so the order
    // is stable across refreshes.
    JBSQL.setORDERBY(sql, "cbgdate desc, cbgid desc");

    // The query is swapped on a closed dataset and then reopened, so each refresh runs the full
    // query again.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(0);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();

    // Has to run after open(): only then do the result columns exist for getColumn to configure.
    initTable();

    // dsv is only rebound to the new storage after qds is configured, so the grid picks up the
    // final captions and widths.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

    // create total
    CrtVwTotal();
  }

  /**
   * Wraps the list query as a subquery so the total follows exactly the same filters and joins.
   * For two matching rows of 100 and 250.5 it yields 350.5000 (NUMERIC(19,4)). With no matching
   * rows, SQL SUM returns NULL in the single result row.
   */
  private void CrtVwTotal() {

    StringBuilder sql = new StringBuilder();
    sql.append("SELECT CAST(SUM(Cb.cbgamt) AS NUMERIC(19,4)) AS total FROM (").
            append(qds.getQueryString(qds.getStorageDataSet())).
            append(") AS Cb");

    // Closed before the new query is set, for the same reason as qds.
    if (Qds2.isOpen()) {
      Qds2.close();
    }

    Qds2.setAllRowIds(true);
    Qds2.setMetaDataUpdate(0);
    Qds2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    Qds2.open();

    initTable();

    if (dsv2.isOpen()) {
      dsv2.close();
    }
    // jdbLabel8 is bound to dsv2, so rebinding dsv2 to the new storage is what updates the visible
    // total.
    dsv2.setStorageDataSet(Qds2.getStorageDataSet());
    dsv2.open();

  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Every widget field is created here before the layouts place them; the fields stay null
        // until this runs.
        jPanel2 = new JPanel();
        lblTitle = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        lblCbgType = new JLabel();
        jBOSPeriode3 = new JBOSPeriode();
        jLabel8 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel4 = new JLabel();
        jCboClear1 = new JCboClear();
        jCboStatusCbg1 = new JCboStatusCbg();
        jLabel11 = new JLabel();
        jCboCbgInOut1 = new JCboCbgInOut();
        txtCbgNo = new JTextField();
        jLabel9 = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtBankBranch = new JTextField();
        jLabel3 = new JLabel();
        jCboCbgType1 = new JCboCbgType();
        jLabel12 = new JLabel();
        txtCbgID = new JTextField();
        pikVendor1 = new PikVendor();
        jScrollPane1 = new JScrollPane();
        jdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jLabel10 = new JLabel();
        jdbLabel8 = new JdbLabel();
        jBToolbar1 = new JBToolbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        // initLang replaces this title and the label texts below with localized ones right after
        // construction.
        setTitle(" Lihat Giro | Kas Bank");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        lblTitle.setFont(new Font("DejaVu Sans", 1, 12));
        lblTitle.setForeground(new Color(102, 102, 102));
        lblTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTitle.setText("LIHAT GIRO");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        // Filter widgets share an 11-point plain font; only the title and the total row use bold
        // fonts.
        lblCbgType.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgType.setText("Tipe:");

        jBOSPeriode3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Tgl Clear:");

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Tgl Efektif:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Untuk:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Tgl Terbit:");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Dari:");

        jCboClear1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jCboStatusCbg1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Status Clear:");

        jCboCbgInOut1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtCbgNo.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("In Out:");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No. Cek / BG:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Bank:");

        txtBankBranch.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Status Aktif:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("ID. Cek / BG:");

        txtCbgID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikVendor1.setOpaque(false);

        // Left column group: ID, number, active status, type, direction and clear status. Right
        // column group, 86 px away: bank, source, target and the three date periods.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgType, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jCboCbgInOut1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboClear1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboCbgType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboStatusCbg1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtCbgNo)
                    .addComponent(txtCbgID))
                .addGap(86, 86, 86)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                    .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(71, 71, 71))
        );
        // Gives the four combos and three text fields the same width, so both columns line up.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jCboCbgInOut1, jCboCbgType1, jCboClear1, jCboStatusCbg1, txtBankBranch, txtCbgID, txtCbgNo});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                    .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(txtCbgID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel5)
                            .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(txtCbgNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboStatusCbg1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboCbgType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblCbgType))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboCbgInOut1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboClear1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The grid reads dsv, not qds directly; refresh swaps dsv's storage, so this binding is
        // made once and never changed.
        jdbTable1.setDataSet(dsv);
        jdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable1MouseClicked(evt);
            }
        });
        // Enter is handled by jdbTable1KeyPressed, which opens the current row the same way a
        // double-click does.
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTable1);

        jPanel4.setBackground(new Color(204, 204, 204));

        jLabel10.setFont(new Font("Dialog", 1, 11));
        jLabel10.setText("Total:");

        jdbLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel8.setText("jdbLabel8");
        // "total" must match the alias in CrtVwTotal; the "jdbLabel8" text is replaced once the
        // label shows the dataset value.
        jdbLabel8.setColumnName("total");
        jdbLabel8.setDataSet(dsv2);
        jdbLabel8.setFont(new Font("Dialog", 1, 11));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel10)
                .addGap(5, 5, 5)
                .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The result grid's scroll pane is the only part that stretches vertically (minimum 205
        // px); the filter panel and total row keep their preferred heights.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New, Edit, Refresh and Help react below; the other toolbar listener methods do
        // nothing.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // Open, Save, Cancel, Delete, Void and Print callbacks are empty and are also disabled by
        // the flags above.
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
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });
        jBToolbar1.addJBToolbarHelpListener(new JBToolbarHelpListener() {
            public void toolbarHelpPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarHelpPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The toolbar spans the full width; the title, the main panel and jPanel2 sit below it
        // with container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(565, 565, 565))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(lblTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // The toolbar is fixed at 25 px high, and the main panel takes the remaining vertical
        // space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack() sizes the frame from the preferred sizes just defined.
        pack();
    }// </editor-fold>                        

    private void jBToolbar1ToolbarHelpPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarHelpPerformed
    }//GEN-LAST:event_jBToolbar1ToolbarHelpPerformed

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        // Runs the whole query again with the current filter values and recomputes the total.
        doLoad();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        // Opens the row currently selected in dsv. This is the same call the double-click and
        // Enter handlers make.
        ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(dsv.getString("cbgid"), "LOAD"));
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // Same placement as the mouse listener: x is the button's x plus half its width, y is the
        // button's height.
        popUpMenu.show(jBToolbar1.getBtnNew(), jBToolbar1.getBtnNew().getX() + jBToolbar1.getBtnNew().
                getWidth() / 2, jBToolbar1.getBtnNew().getHeight());
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable1MouseClicked
        // A single click only moves the selection; only a count of exactly 2 opens the editor.
        if (evt.getClickCount() == 2) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(dsv.getString("cbgid"), "LOAD"));
        }
    }//GEN-LAST:event_jdbTable1MouseClicked

    private void jdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable1KeyPressed
        // In keyPressed, Enter gives the character '\n', whose value 10 equals VK_ENTER, so this
        // test matches the Enter key.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(dsv.getString("cbgid"), "LOAD"));
        }
    }//GEN-LAST:event_jdbTable1KeyPressed

    private void initTable() {
        // Every result column is made non-editable first, then UIMgr applies its general browse
        // captions. The specific captions below override those for the named columns.
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        UIMgr.setBrowseUICaption(qds);

        // The column names here must match the SELECT aliases in refresh; a missing name makes
        // getColumn fail, and doLoad reports the error.
        qds.getColumn("cbgtypedesc").setCaption(l.getMessageBL(Cbg.class, "col.cbgtype"));
        qds.getColumn("cbgtypedesc").setWidth(5);
        qds.getColumn("cbgid").setCaption(l.getMessageBL(Cbg.class, "col.cbgid"));
        qds.getColumn("cbgid").setWidth(10);
        qds.getColumn("cbgno").setCaption(l.getMessageBL(Cbg.class, "col.cbgno"));
        qds.getColumn("cbgno").setWidth(10);
        qds.getColumn("cbgdate").setCaption(l.getMessageBL(Cbg.class, "col.cbgdate"));
        qds.getColumn("cbgdate").setWidth(8);
        // The issue and due dates show as year-month-day through UIMgr's shared formatter.
        qds.getColumn("cbgdate").setFormatter(UIMgr.getDateTimeYMD());
        qds.getColumn("cbgduedate").setCaption(l.getMessageBL(Cbg.class, "col.cbgduedate"));
        qds.getColumn("cbgduedate").setWidth(8);
        qds.getColumn("cbgduedate").setFormatter(UIMgr.getDateTimeYMD());
        // The partner and amount captions come from this form's UI resources; the ID, number,
        // dates and bank captions come from the Cbg and Bank business-layer messages.
        qds.getColumn("custasal").setCaption(getResourcesUI("col.custasal"));
        qds.getColumn("custasal").setWidth(12);
        qds.getColumn("custtujuan").setCaption(getResourcesUI("col.custtuj"));
        qds.getColumn("custtujuan").setWidth(12);
        qds.getColumn("bankdesc").setCaption(l.getMessageBL(Bank.class, "col.bankname"));
        qds.getColumn("bankdesc").setWidth(8);
        qds.getColumn("cbgamt").setCaption(getResourcesUI("col.cbgamt"));
        qds.getColumn("cbgamt").setWidth(8);
        qds.getColumn("isclear").setCaption(getResourcesUI("col.isclear"));
        qds.getColumn("isclear").setWidth(5);        
    }

    private void initLang() {
        // Each key is looked up under this class. A missing key produces whatever LocaleInstance
        // returns for it, in place of the text set in initComponents.
        setTitle(getResourcesUI("title"));
        lblTitle.setText(getResourcesUI("lblTitle.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        lblCbgType.setText(getResourcesUI("lblCbgType.text"));
    }

    public String getResourcesUI(String key) {
        // getClass() returns the runtime class, so a subclass would look up its keys under its own
        // name.
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        // Same lookup against the business-layer message set.
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        // Same lookup against the library message set.
        return l.getMessageLib(getClass(), key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBOSPeriode jBOSPeriode1;
    /**
     * jBOSPeriode1, jBOSPeriode2 and jBOSPeriode3 filter cbgdate, cbgduedate and clrdate
     * respectively.
     */
    private JBOSPeriode jBOSPeriode2;
    private JBOSPeriode jBOSPeriode3;
    private JBToolbar jBToolbar1;
    /**
     * Its key value drives the inout filter ("I" or "O").
     */
    private JCboCbgInOut jCboCbgInOut1;
    private JCboCbgType jCboCbgType1;
    /**
     * Its key value drives the clrdate filter ("Clear" or "Unclear").
     */
    private JCboClear jCboClear1;
    /**
     * Its key value drives the active filter ("A" or "I"); the constructor sets it to "A".
     */
    private JCboStatusCbg jCboStatusCbg1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    /**
     * Shows the "total" column of dsv2.
     */
    private JdbLabel jdbLabel8;
    private JBdbTable jdbTable1;
    private JLabel lblCbgType;
    private JLabel lblTitle;
    /**
     * Filters on frombpid.
     */
    private PikCust pikCust1;
    /**
     * Filters on tobpid.
     */
    private PikVendor pikVendor1;
    /**
     * Matched against cbgbankdesc with a case-insensitive LIKE.
     */
    private JTextField txtBankBranch;
    private JTextField txtCbgID;
    private JTextField txtCbgNo;
    // End of variables declaration//GEN-END:variables
}
