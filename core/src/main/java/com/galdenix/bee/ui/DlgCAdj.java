/*
 * Shows cash adjustment records in a read-only, paged table inside a dialog and lets the user pick
 * one. Refresh builds a SELECT that joins cadj with cash and crc, and with bp where a row has one.
 * It adds WHERE filters from the period, draft, cash, branch and business partner widgets, plus an
 * optional number search. The SQL goes to PanelPaging before the query opens, and the opened
 * dataset goes to it afterwards. The rows then reach the table through a DataSetView. One shared
 * dialog comes from getInstance, and a pick is made through OK by double-click, Enter, the OK
 * button or an F1 number search.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.CAdj;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.CAdjForm;
import com.galdenix.bee.ui.factory.form.CAdjFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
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
 * Works as InstanceObserver so the shared instance can be dropped in doUpdate, as ResourceGetter
 * for lookups keyed by this class, and as Paginable because PanelPaging is built with this dialog.
 */
public class DlgCAdj extends JBDialog implements InstanceObserver, ResourceGetter, Paginable {

  private static final Logger logger = LoggerFactory.getLogger(DlgCAdj.class);
  /**
   * Shared instance handed out by getInstance; it is null until the first call and again after
   * doUpdate.
   */
  private static DlgCAdj singleton = null;
  /**
   * Holds the result of the last Refresh; it is closed, given a new query and reopened on every
   * load.
   */
  private final QueryDataSet qds = new QueryDataSet();
  /**
   * View bound to the table; Refresh reattaches it to qds's storage after each reopen, so the
   * table always shows the latest query.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * One-shot number search text; the F1 handler sets it and clears it right after its reload, so
   * only that one query filters on it.
   */
  private String CAdjNo = null;
  /**
   * Row position of the current record when OK runs.
   */
  private int selectedRow = 0;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Object id given to the toolbar together with the auth manager in init.
   */
  private static final String OBJID = "716007";
  /**
   * jPanel1's GroupLayout, taken in init and passed to PanelPaging.
   */
  private GroupLayout overlayLayout;
  private PanelPaging panelPaging;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private DataSetView dataSetView;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboBranch jCboBranch1;
  private JCboCash jCboCash1;
  private JCboIsDraft jCboIsDraft1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private PikBP pikBP1;

  /**
   * The parent comes from ScreenManager, and the fixed title is replaced by the localized one in
   * initLang; init builds the UI and runs the first load.
   */
  public DlgCAdj() {
    super(ScreenManager.getParent(), "Daftar Penyesuaian Kas");
    init();
  }

  /**
   * Synchronized so concurrent callers cannot build two dialogs. The new instance registers with
   * InstanceMgr so that doUpdate can later clear the reference and force a rebuild on the next
   * call.
   */
  public static synchronized DlgCAdj getInstance() {
    if (singleton == null) {
      singleton = new DlgCAdj();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    // Makes the table read-only, since the dialog only lists and selects.
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Clears both dates before an F1 number search, so that search runs with no dates set on the
   * period widget.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Puts back the default period with the same UIMgr.setPeriode call that init uses, after a
   * number search has cleared it.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * Builds and runs the list query. Column names in the SELECT must match the names initTable
   * looks up, so renaming one there breaks initTable.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer(
      "SELECT ca.cadjno, ca.cadjdate, c.cashdesc, crc.crcsymbol, ca.cadjamt, "
      + "bp. bpname, ca.cadjnote FROM cadj ca"
      + " JOIN cash c ON ca.cashid=c.cashid"
      + " JOIN crc ON ca.crcid=crc.crcid"
      + " LEFT JOIN bp ON ca.bpid=bp.bpid ");

    StringBuffer filter = new StringBuffer();

    // The period and draft filters are always passed to the JBSQL helpers; the helpers decide what
    // each widget's state adds.
    JBSQL.ANDFilterPeriode(filter, "ca.cadjdate", jBOSPeriode1);
    JBSQL.ANDFilterCombo(filter, "ca.isdraft", jCboIsDraft1);

    // Set only during an F1 search, and matched case-insensitively through filterUpperLike.
    if (CAdjNo != null) {
      JBSQL.ANDFilter(filter,
        JBSQL.filterUpperLike("ca.cadjno", CAdjNo));
    }
    // A null key value on the cash, branch or partner widget means no restriction, so no condition
    // is added for it.
    if (jCboCash1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "ca.cashid", jCboCash1);
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "ca.branchid", jCboBranch1);
    }
    if (pikBP1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "ca.bpid", pikBP1);
    }
    JBSQL.setWHERE(sql, filter);
    // Newest date first, with the number descending within a date, so the latest records head the
    // first page.
    JBSQL.setORDERBY(sql, "ca.cadjdate DESC, ca.cadjno DESC");

    // PanelPaging gets the finished SQL before the query descriptor is built from it, and the
    // opened dataset right after open.
    panelPaging.handlePrePagination(sql);
    // Closed before setQuery so the new query takes effect when the dataset opens again.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
      sql.toString()));
    qds.open();
    panelPaging.handlePostPagination(qds);
    // Called after open because the columns only exist once the query has run; initTable depends
    // on this too.
    BUtil.setEnabledAllColumnDataSet(qds, false);
    initTable();
    // dsv is closed and re-pointed at the fresh storage dataset. Otherwise the table stays bound
    // to the storage from before the reopen.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  @Override
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * F5 does a full reload, starting again from the first page.
   */
  @Override
  protected void f5Action() {
    reload();
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        reload();
      }
    }
    panelPaging.handleVisibility(visible);
    super.setVisible(visible);
  }

  @Override
  protected void OK() {
    this.setSelectedID(dsv.getString(0));
    this.selectedRow = dsv.getRow();
    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
    }
    super.OK();
  }

  /**
   * Turns the paging reset on for one Load so it starts again at the first page, then off again.
   * Plain paging moves keep their page. Load catches its own exceptions, so the reset flag is
   * always cleared.
   */
  private void reload() {
    panelPaging.setReset(true);
    Load();
    panelPaging.setReset(false);
  }

  /**
   * Builds the filter panels, table, buttons, toolbar and status bar with GroupLayout. jPanel1
   * must keep a GroupLayout, because init casts its layout for PanelPaging.
   */
  private void initComponents() {
    this.dataSetView = new DataSetView();
    // The table's scroll pane also repaints its overlay on every repaint, so an overlay drawn over
    // it stays in step with scrolling and reloads.
    this.jScrollPane1 = new JScrollPane() {
      @Override
      public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
        OverlayableUtils.repaintOverlayable(this);
      }
    };
    this.jBdbTable1 = new JBdbTable();
    this.jPanel1 = new JPanel();
    this.jPanel3 = new JPanel();
    this.jPanel5 = new JPanel();
    this.jLabel2 = new JLabel();
    this.jBOSPeriode1 = new JBOSPeriode();
    this.jLabel1 = new JLabel();
    this.jCboCash1 = new JCboCash();
    this.jPanel6 = new JPanel();
    this.jLabel4 = new JLabel();
    this.pikBP1 = new PikBP();
    this.jCboBranch1 = new JCboBranch();
    this.jLabel5 = new JLabel();
    this.jLabel6 = new JLabel();
    this.jCboIsDraft1 = new JCboIsDraft();
    this.jPanel4 = new JPanel();
    this.jPanel8 = new JPanel();
    this.btnCancel1 = new BtnCancel();
    this.btnOK1 = new BtnOK();
    this.jScrollPane2 = new JScrollPane();
    this.jBToolbarDialog1 = new JBToolbarDialog();
    this.jBStatusbarDialog1 = new JBStatusbarDialog();

    // The table is bound to dsv, not to qds, so it follows each rebind done in Refresh.
    jBdbTable1.setDataSet(this.dsv);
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

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel3.setBackground(new Color(204, 204, 204));
    // initLang casts this border to TitledBorder to retitle it, so it has to stay a titled border.
    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jPanel5.setOpaque(false);

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Periode :");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Kas :");

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel2)
          .add(jLabel1))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
      );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel1))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

    jPanel6.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Mitra Bisnis :");

    pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikBP1.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Cabang :");

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Draft :");

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel4)
          .add(GroupLayout.TRAILING, jLabel5)
          .add(GroupLayout.TRAILING, jLabel6))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikBP1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
          .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addContainerGap())
      );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel4))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel5)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel6))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

    jPanel4.setOpaque(false);
    jPanel4.setLayout(new BorderLayout());

    jPanel8.setOpaque(false);
    jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    this.btnCancel1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel8.add(this.btnCancel1);

    this.btnOK1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel8.add(this.btnOK1);

    // OK and Cancel sit on the right edge of the bottom panel.
    jPanel4.add(jPanel8, BorderLayout.EAST);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(this.jScrollPane2))
        .addContainerGap())
      );
    // The vertical group places jScrollPane2 between the filters and the buttons; PanelPaging
    // receives both scroll panes in init.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(this.jScrollPane2, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      );

    // Only New and Refresh do anything; the other toolbar actions are left empty on purpose for a
    // pick list.
    this.jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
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
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
    });

    // Hides the F2 hint in the status bar.
    this.jBStatusbarDialog1.setShowF2(false);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(this.jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(this.jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      );

    pack();
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // A double-click selects the current row just like the OK button.
    if (evt.getClickCount() == 2) {
      OK();
    }
  }

  /**
   * Enter selects the current row. F1 asks for an adjustment number
   * and searches for it. A cancelled prompt returns null, and an empty string passes the check
   * too; neither one triggers a search.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      CAdjNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cadjno"));
      // For a typed number such as "ca01", the period is cleared and reload filters with an upper-cased
      // LIKE on cadjno. CAdjNo is then set back to null. If exactly one row matches, OK picks it,
      // the default period comes back and the list reloads. With zero or several matches, the
      // search result stays on screen with no period set.
      if ((CAdjNo != null) && (CAdjNo.length() > 0)) {
        resetPeriode();
        reload();
        CAdjNo = null;
        dsv.open();
        if (dsv.getRowCount() == 1) {
          // Runs only when there is a single match, so the pick is not ambiguous; initPeriode and
          // reload then prepare the list for the next time the dialog is opened.
          OK();
          initPeriode();
          reload();
        }
      }
    }
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    reload();
  }

  /**
   * Closes the list first, then creates a new adjustment form through the factory, adds it to the
   * main frame and puts it in new-record mode.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    this.dispose();
    CAdjForm f = CAdjFormFactory.getDefault().createCAdjForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    this.Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    this.OK();
  }

  @Override
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Replaces the builder's fixed texts with locale resources looked up under this class; the
   * filter border is retitled through its TitledBorder.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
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
   * Sets the caption and width of each column. Refresh calls it after qds opens, since the columns
   * come from the query. Captions use the CAdj, BP and Cash keys, except cashdesc, which has a
   * fixed caption.
   */
  private void initTable() throws DataSetException {
    qds.getColumn("cadjno").setCaption(l.getMessageBL(CAdj.class, "col.cadjno"));
    qds.getColumn("cadjno").setWidth(10);

    qds.getColumn("cadjdate").setCaption(l.getMessageBL(CAdj.class, "col.cadjdate"));
    qds.getColumn("cadjdate").setWidth(9);

    qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
    qds.getColumn("bpname").setWidth(16);

    qds.getColumn("cashdesc").setCaption("Kas/Bank");
    qds.getColumn("cashdesc").setWidth(10);

    qds.getColumn("crcsymbol").setCaption(l.getMessageBL(Cash.class, "col.crcid"));
    qds.getColumn("crcsymbol").setWidth(3);

    qds.getColumn("cadjnote").setCaption(l.getMessageBL(CAdj.class, "col.cadjnote"));
    qds.getColumn("cadjnote").setWidth(20);

    qds.getColumn("cadjamt").setCaption(l.getMessageBL(CAdj.class, "col.cadjamt"));
    qds.getColumn("cadjamt").setWidth(7);
  }

  /**
   * The order matters. Components must exist before their layout is taken, and PanelPaging must
   * exist before any load because Refresh and setVisible use it. Labels, the period, the toolbar
   * rights and the draft choice are all set before the first reload.
   */
  private void init() {
    initComponents();
    overlayLayout = (GroupLayout)jPanel1.getLayout();
    panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
    initLang();
    initForm();
    UIMgr.setPeriode(jBOSPeriode1, 0);
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    // Set before reload so the first query already uses this draft choice.
    jCboIsDraft1.setSelectedIndex(1);
    reload();
    jBdbTable1.requestFocus();
    // Makes the table the component that gets focus first, so Enter and F1 work straight away.
    setTopFocusComponent(jBdbTable1);
  }
}
