/*
 * Shows a filterable, read-only list of sales quotes in a dialog and returns the one the user
 * picks. One shared instance is built through getInstance, which loads the list at once and
 * registers the dialog with InstanceMgr; doUpdate drops that instance so the next call builds a
 * new one. Every reload goes through Load, which calls refresh. refresh turns the filter widgets
 * into a WHERE clause, reopens qds with the new SQL, sets up its columns, then rebinds dsv, which
 * backs the table. OK, a double click, Enter and the OK button all take the row under the cursor,
 * store its quote number as the selected ID and its currency in crcid, then close.
 */
package com.galdenix.bee.salesquote.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.salesquote.bl.SQ;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog also serves as an InstanceObserver, so InstanceMgr can reset the shared instance, and
 * as a ResourceGetter, so localized text is looked up with this class as the key.
 */
public class DlgSQ extends JBDialog implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgSQ.class);
  /**
   * Object id passed to the toolbar together with BAuthMgr in init.
   */
  final static String OBJID = "815002";
  /**
   * Shared instance; it is created lazily by getInstance and set back to null by doUpdate.
   */
  private static DlgSQ dlg = null;
  /**
   * View over qds's storage; the table reads from this view, not from qds directly.
   */
  DataSetView dsv = new DataSetView();
  /**
   * Holds the result of the latest refresh query; it is closed and reopened with new SQL on each
   * refresh.
   */
  QueryDataSet qds = new QueryDataSet();
  /**
   * Passed to setVisible on the total column in initTable; setTotalVisible keeps it at 1 or 0, and
   * the field starts at 0.
   */
  int visible;
  private boolean xt = false;
  /**
   * Quote-number search text; f1Action sets it only for one reload and then clears it, so a normal
   * refresh never filters by number.
   */
  String SQNo = null;
  /**
   * Cursor row of dsv captured in OK when a quote is confirmed.
   */
  int selectedRow = 0;
  /**
   * Currency of the last confirmed quote, filled in OK and read back through getCrcID.
   */
  private String crcid = null;
  LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel4;
  private BtnOK btnOK4;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JCboAktif jCboAktif1;
  private JCboBranch jCboBranch1;
  private JCboIsDraft jCboIsDraft1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel7;
  private JPanel jPanel11;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JBdbTable jdbTableBPList3;
  private PikCust pikCust1;

  public DlgSQ() {
    super(ScreenManager.getParent(), "Daftar Order Penjualan");
    init();
  }

  /**
   * Synchronized so two callers cannot each create a dialog; only the first call builds it, loads
   * the data and registers it with InstanceMgr.
   */
  public static synchronized DlgSQ getInstance() {
    if (dlg == null) {
      dlg = new DlgSQ();
      dlg.Load();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Builds the quote query from the current filter widgets, runs it, and rebinds the table's view
   * to the new rows; any database error is thrown to Load.
   */
  public void refresh() throws Exception {
    // The CASE turns the status codes N, P, UF and F into display text in sqstatusdesc; any other
    // code yields null. The LEFT JOIN keeps quotes that have no branch.
    StringBuffer sql = new StringBuffer("SELECT "
            + "sq.sqno, "
            + "sq.sqdate, "
            + "bp.bpname, "
            + "c.crcid, "
            + "sq.total, "
            + "sq.sqstatus, "
            + "(CASE WHEN sq.sqstatus='N' THEN 'Belum terkirim' " +
            "WHEN sq.sqstatus='P' THEN 'Dikirim sebagian' " +
            "WHEN sq.sqstatus='UF' THEN 'Belum dikirim penuh' " +
            "WHEN sq.sqstatus='F' THEN 'Dikirim penuh' END) as sqstatusdesc, "
            + "sq.active, br.branchname "
            + "FROM sq "
            + "JOIN bp ON sq.custid=bp.bpid "
            + "JOIN crc c ON c.crcid=sq.crcid "
            + "LEFT JOIN branch br ON sq.branchid=br.branchid");
    // Conditions are collected here, then joined with AND, so an empty buffer leaves the query
    // unfiltered.
    StringBuffer filter = new StringBuffer();
    if (SQNo != null) {
      // Only set during an f1Action search. It matches the quote number case-insensitively as a
      // LIKE pattern.
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sqno", SQNo));
    }
    // Always applied and built from the period widget; f1Action clears its dates first so a number
    // search is not cut off by the date range.
    JBSQL.ANDFilterPeriode(filter, "sq.sqdate", jBOSPeriode1);
    if (jCboIsDraft1.getKeyValue() != null) {
      // The combo's key value is written straight into the SQL text.
      JBSQL.ANDFilter(filter, "sq.isdraft=" + jCboIsDraft1.getKeyValue());
    }

    JBSQL.ANDFilterPicker(filter, "sq.custid", pikCust1);
    // Only "TRUE" or "FALSE" (in any case) adds an active filter; any other non-null key leaves
    // active quotes and inactive ones both listed.
    if (jCboAktif1.getKeyValue() != null) {
      if (jCboAktif1.getKeyValue().equalsIgnoreCase("TRUE")) {
        JBSQL.ANDFilter(filter, "sq.active=true");
      } else if (jCboAktif1.getKeyValue().equalsIgnoreCase("FALSE")) {
        JBSQL.ANDFilter(filter, "sq.active=false");
      }
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "sq.branchid", jCboBranch1);
    }
    // Filters must be in place before ORDER BY is appended, so the clauses come out in the order
    // SQL requires.
    JBSQL.setWHERE(sql, filter);
    // Newest quote numbers first, with date as the tiebreak.
    JBSQL.setORDERBY(sql, "sq.SQNo DESC, sq.SQDate DESC");
    // qds is closed before its query is replaced, so the new descriptor takes effect when it is
    // opened again.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.toString()));
    qds.open();
    // Runs after open because the columns it changes exist only once the query has produced its
    // result set.
    initTable();
    // dsv is closed and rebound to qds's storage each time, so the table shows the result of this
    // query and not the last one.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(this.qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Makes every column read-only, then sets captions from the SQ resource bundle, widths and
   * visibility; refresh calls it after each reopen.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      // Done per column so the table cannot edit any cell, whatever columns the query returns.
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn("sqno").setCaption(l.getMessageBL(
            SQ.class,
            "col.sqno"));
    qds.getColumn("sqno").setWidth(9);
    qds.getColumn("sqdate").setCaption(l.
            getMessageBL(SQ.class, "col.sqdate"));
    qds.getColumn("sqdate").setWidth(8);
    qds.getColumn("bpname").setCaption(l.
            getMessageBL(SQ.class, "col.custname"));
    qds.getColumn("bpname").setWidth(17);
    qds.getColumn("total").setCaption(l.
            getMessageBL(SQ.class, "col.total"));
    qds.getColumn("total").setWidth(10);
    // Visibility follows the visible field, so setTotalVisible takes effect on the next refresh.
    qds.getColumn("total").setVisible(visible);
    // Both status columns get the same value that total gets while visible is 0.
    qds.getColumn("sqstatus").setVisible(0);
    qds.getColumn("sqstatusdesc").setVisible(0);
    qds.getColumn("sqstatusdesc").setCaption(l.
            getMessageBL(SQ.class, "col.sqstatus"));
    qds.getColumn("sqstatusdesc").setWidth(4);
    qds.getColumn("active").setCaption(l.
            getMessageBL(SQ.class, "col.active"));
    qds.getColumn("active").setWidth(4);
    // Shows the quote date in year-month-day form.
    qds.getColumn("sqdate").setFormatter(UIMgr.getDateYMD());
    UIMgr.setBrowseUICaption(qds);
    // Caption text is taken from the branch id key, though the column holds the branch name from
    // the left join.
    qds.getColumn("branchname").setCaption(l.getMessageBL(SQ.class,
            "col.branchid"));
    qds.getColumn("branchname").setWidth(8);
  }

  /**
   * Sets the customer filter and the active combo to its first entry, then reloads; the results
   * show that customer's quotes only.
   */
  public void setCustID(String custid) {
    pikCust1.setKeyValue(custid);
    jCboAktif1.setSelectedIndex(0);
    Load();
  }

  /**
   * Maps true to 1 and false to 0 for the total column, then reloads because initTable reads the
   * field only during refresh.
   */
  public void setTotalVisible(boolean show) {
    if (show) {
      visible = 1;
    } else {
      visible = 0;
    }
    Load();
  }

  /**
   * Stores the flag and reloads the list.
   */
  public void setXT(boolean alwaysTaxed) {
    xt = alwaysTaxed;
    Load();
  }

  /**
   * Single entry point for reloading: it shows the busy cursor, refreshes and focuses the table.
   * Any failure goes to an error dialog rather than to the caller, and the finally block restores
   * the cursor even when refresh throws.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
      jdbTableBPList3.requestFocus();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Clearing both dates removes the period bounds for the next refresh.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Puts the period widget back to the range UIMgr.setPeriode gives for 0, used after a
   * quote-number search.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  public String getCrcID() {
    return this.crcid;
  }

  /**
   * Records the chosen quote before the base class closes the dialog; column 0 is sqno, the first
   * column of the SELECT.
   */
  @Override
  protected void OK() {
    setSelectedID(dsv.getString(0));
    selectedRow = dsv.getRow();
    // Kept so callers can read the chosen quote's currency through getCrcID after the dialog
    // closes.
    crcid = dsv.getString("crcid");
    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
    }
    super.OK();
  }

  /**
   * F1 search: prompts for a quote number and reloads with only that filter. If exactly one quote
   * matches, it is confirmed at once. Cancel or an empty answer changes nothing.
   */
  protected void f1Action() {
    SQNo = JOptionPane.showInputDialog(this,
            getResourcesUI("ex.sqno"));
    if (SQNo != null && SQNo.length() > 0) {
      // Dropping the period lets a match from any date appear.
      resetPeriode();
      Load();
      // Cleared right after the reload so later refreshes go back to the filter widgets alone.
      SQNo = null;
      // Example: typing a number that matches one quote leaves one row, which is confirmed with
      // OK. The period is then restored and the list reloaded, so the shared dialog shows the
      // normal list the next time it opens. With 0 or several matches the filtered list stays
      // open.
      if (dsv.getRowCount() == 1) {
        OK();
        initPeriode();
        Load();
      }
    }
  }

  /**
   * F5 reloads with the current filters.
   */
  protected void f5Action() {
    Load();
  }

  /**
   * Builds the widgets and their layout. The table is bound to dsv here, which is why refresh
   * rebinds dsv and not the table.
   */
  private void initComponents() {
    jPanel4 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jdbTableBPList3 = new JBdbTable();
    jPanel3 = new JPanel();
    jPanel7 = new JPanel();
    jLabel2 = new JLabel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    pikCust1 = new PikCust();
    jPanel6 = new JPanel();
    jLabel7 = new JLabel();
    jLabel4 = new JLabel();
    jCboIsDraft1 = new JCboIsDraft();
    jCboAktif1 = new JCboAktif();
    jCboBranch1 = new JCboBranch();
    jLabel5 = new JLabel();
    jPanel5 = new JPanel();
    jPanel11 = new JPanel();
    btnCancel4 = new BtnCancel();
    btnOK4 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    // Closing disposes the window; the shared dlg reference is not cleared by this.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel4.setBackground(new java.awt.Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    // The table always shows dsv, so every refresh reaches it through dsv's rebinding.
    jdbTableBPList3.setDataSet(dsv);
    // Only a double click confirms a row; single clicks just move the cursor.
    jdbTableBPList3.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jdbTableBPList3MouseClicked(evt);
      }
    });
    // Enter on the table confirms the current row.
    jdbTableBPList3.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jdbTableBPList3KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jdbTableBPList3);

    // Titled border that initLang retitles through a TitledBorder cast, so it has to stay a
    // TitledBorder.
    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    jPanel3.setOpaque(false);

    jPanel7.setOpaque(false);

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Periode:");

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Customer:");

    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    // Period and customer filters with right-aligned labels; the customer picker stretches to the
    // panel width.
    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel7Layout.createSequentialGroup()
          .addContainerGap()
          .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jLabel2)
            .add(jLabel1))
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel7Layout.createSequentialGroup()
          .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel2)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel1))
          .add(26, 26, 26))
    );

    jPanel6.setOpaque(false);

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Draft:");

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Aktif:");

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Cabang:");

    // Draft, active and branch filters stacked in one column.
    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel6Layout.createSequentialGroup()
          .addContainerGap()
          .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jLabel4)
            .add(jLabel5)
            .add(jLabel7))
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
              .add(GroupLayout.TRAILING, jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap())
    );

    // Gives the active and branch combos the same width.
    jPanel6Layout.linkSize(new Component[] {jCboAktif1, jCboBranch1}, GroupLayout.HORIZONTAL);

    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel6Layout.createSequentialGroup()
          .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel7)
            .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel4))
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel5)))
    );

    // Places the two filter panels side by side, with the spare width on the right.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel3Layout.createSequentialGroup()
          .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(66, Short.MAX_VALUE))
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel3Layout.createSequentialGroup()
          .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel5.setOpaque(false);
    jPanel5.setLayout(new BorderLayout());

    jPanel11.setOpaque(false);
    jPanel11.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnCancel4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel4ActionPerformed(evt);
      }
    });
    jPanel11.add(btnCancel4);

    btnOK4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK4ActionPerformed(evt);
      }
    });
    jPanel11.add(btnOK4);

    jPanel5.add(jPanel11, BorderLayout.EAST);

    // Stacks the filters, the growing table and the button row.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                                    .addContainerGap()
                                    .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)
                                                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE))
                                    .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel4Layout.createSequentialGroup()
          .addContainerGap()
          .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap())
    );

    // Only refresh and new do anything; the other toolbar events are ignored.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    // Hides the F2 hint in the status bar.
    jBStatusbarDialog1.setShowF2(false);

    // Toolbar on top, the main panel in the middle taking the spare height, and the status bar at
    // the bottom.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
        .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
        .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
        .add(layout.createSequentialGroup()
          .addContainerGap()
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
          .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the window to its preferred layout before init centers it.
    pack();
  }

  private void jdbTableBPList3MouseClicked(MouseEvent evt) {
    // A click count of 2 is a double click; the row under the cursor becomes the selection.
    if (evt.getClickCount() == 2) {
      this.setSelectedID(this.dsv.getString(0));
      OK();
    }
  }

  private void jdbTableBPList3KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(this.dsv.getString(0));
      OK();
    }
  }

  /**
   * Toolbar refresh does the same as F5.
   */
  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  /**
   * Closes this dialog before opening the quote form. doNew then starts a new record, so the user
   * leaves the picker with nothing selected.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    this.dispose();
    FrmSQ f = new FrmSQ();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }

  /**
   * Cancel closes through the base class without setting a selection.
   */
  private void btnCancel4ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Sets the selected ID first, from column 0 (sqno) of the current row, then confirms.
   */
  private void btnOK4ActionPerformed(ActionEvent evt) {
    setSelectedID(this.dsv.getString(0));
    OK();
  }

  /**
   * Called through InstanceMgr; clearing the reference makes the next getInstance build and load a
   * new dialog.
   */
  @Override
  public void doUpdate() {
    dlg = null;
  }

  /**
   * Replaces the fixed Indonesian label texts and the border title with text looked up in this
   * class's UI resources.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
  }

  /**
   * Resource lookups are keyed by the runtime class, so a subclass would read its own bundle.
   */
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
   * Shared setup for the constructor; initComponents must run first because every widget field is
   * null until then.
   */
  private void init() {
    initComponents();
    // Replaces the title the constructor passed to the superclass.
    this.setTitle("Quote Penjualan");
    initLang();
    this.jBOSPeriode1.resetSelected();
    // Gives the toolbar its object id and the default auth manager.
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    // Starting combo choices. They are set before the first Load, so the first query in
    // getInstance already uses them.
    jCboAktif1.setSelectedIndex(0);
    jCboIsDraft1.setSelectedIndex(1);
    ScreenManager.setCenter(this);
    jdbTableBPList3.requestFocus();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    // Marks the table as the component to get focus first, in line with the requestFocus calls in
    // init and Load.
    setTopFocusComponent(jdbTableBPList3);
  }
}
