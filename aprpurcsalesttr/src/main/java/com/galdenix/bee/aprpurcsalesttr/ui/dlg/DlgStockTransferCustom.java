/*
 * Shows a searchable, paged list of stock transfer records and hands the chosen record's number
 * back through the JBDialog OK path. Filter widgets feed refresh, which builds a SQL string, lets
 * PanelPaging adjust it, and opens it into qds; the table shows qds through dsv. reload wraps Load
 * so paging restarts from scratch, and it runs on type change, F5, toolbar refresh, showing the
 * dialog and the F1 number search. The type (STTR or CANVAS) selects which transfer code the query
 * keeps. One shared instance comes from getInstance and is dropped when the InstanceMgr observer
 * fires.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.dlg;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmStTrCustom;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgStockTransfer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog also acts as an InstanceObserver so it can be rebuilt, a ResourceGetter for its texts and
 * a Paginable handed to PanelPaging.
 */
public class DlgStockTransferCustom extends JBDialog implements
    InstanceObserver, ResourceGetter, Paginable {

  private static final org.slf4j.Logger logger
      = org.slf4j.LoggerFactory.getLogger(DlgStockTransferCustom.class);
  /**
   * Shared instance built lazily by getInstance and cleared in doUpdate.
   */
  private static DlgStockTransferCustom dlg = null;
  /**
   * Rebuilt from scratch on every refresh, so no clause survives from an earlier query.
   */
  private StringBuffer sql = new StringBuffer();
  private StringBuffer filter = new StringBuffer();
  /**
   * Holds the query result; dsv is a view over its storage and is what the table is bound to, so
   * the table never reads qds directly.
   */
  private final QueryDataSet qds = new QueryDataSet();
  private final DataSetView dsv = new DataSetView();
  public static int STTR = 0;
  public static int CANVAS =1;
  /**
   * Mode of the list; STTR and CANVAS are compared here and mapped to a one-letter code in
   * TypeChanged.
   */
  private int type = STTR;
  private String type_s = null;
  private final String caption = null;
  /**
   * Transfer number typed after F1. It is non-null only during that search, because the key
   * handler sets it back to null right after the reload.
   */
  private String sttrNo = null;
  private final LocaleInstance l = LocaleInstance.getInstance();
  private static final String OBJID = "517002";
  private org.jdesktop.layout.GroupLayout overlayLayout;
  /**
   * Created in init after initComponents; every reload, Load and setVisible call relies on it, so
   * none can run before init finishes.
   */
  private PanelPaging panelPaging;


  public DlgStockTransferCustom() {
    super(ScreenManager.getParent(), "Daftar Mutasi Barang");
    init();
  }

  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * Maps the mode to the code used in the sttrtype filter, for example CANVAS gives "C", and then
   * reloads straight away so the list matches the new mode.
   */
  private void TypeChanged() {
    if (type == STTR) {
      type_s = "S";
    } else {
      type_s = "C";
    }
    reload();
  }

  /**
   * Public switch of the list mode; it reloads at once, so the dialog must already be built.
   */
  public void setType(int type) {
    this.type = type;
    TypeChanged();
  }

  /**
   * Clears both dates so the period filter stops limiting the search; used before the F1 number
   * lookup so older records can be found.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Synchronized lazy singleton; the first call also registers the dialog with InstanceMgr so a
   * later doUpdate can throw it away and force a new one on the next call.
   */
  public static synchronized DlgStockTransferCustom getInstance() {
    if (dlg == null) {
      dlg = new DlgStockTransferCustom();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  public void refresh() throws Exception {
    // Column order here is relied on below: index 0 is the number that the OK paths read, and
    // indices 0 to 5 receive captions in that order. Both warehouses are inner joins, so a row
    // needs both to exist; branch and canvas are left joins, so rows without them still show with
    // empty names.
    sql = new StringBuffer("SELECT sttrno, sttrdate, " +
                           "wh1.whname, wh2.whname, br.branchname, canvas.canvasname FROM sttr JOIN wh wh1 " +
                           "ON whid1=wh1.whid JOIN wh wh2 ON whid2=wh2.whid LEFT JOIN branch br ON sttr.branchid=br.branchid LEFT JOIN canvas ON sttr.canvasid=canvas.canvasid ");
    filter = new StringBuffer();
    // Only present during an F1 search; it matches the number in upper case through
    // filterUpperLike.
    if (sttrNo != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sttrno", sttrNo));
    }
    JBSQL.ANDFilterPeriode(filter, "sttr.sttrdate", jBOSPeriode1);
    // Always applied, so the list only holds transfers of the current mode, for example sttrtype
    // with the quoted "S" in STTR mode.
    JBSQL.ANDFilter(filter, String.format("sttrtype=%s",
                                          BHelp.QuoteSingle(type_s)));
    // Each combo adds its clause only when it has a key, so an empty combo does not narrow the
    // list.
    if (jCboWh1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "sttr.whid1", jCboWh1);
    }
    if (jCboWh2.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "sttr.whid2", jCboWh2);
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "sttr.branchid", jCboBranch1);
    }
    if (jCboCanvas1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "canvas.canvasid", jCboCanvas1);
    }
    // This combo is hidden when the approval setting is on, but its value is still tested here.
    if (jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "sttr.isdraft", jCboIsDraft1); 
    }
    // Approval filter: approved rows are those no longer marked as draft
    if(jCboApr.getSelectedIndex() == 1){
        JBSQL.ANDFilter(filter, "sttr.isdraft=false");
    }else if(jCboApr.getSelectedIndex() == 2){
        JBSQL.ANDFilter(filter, "sttr.isdraft=true");
    }

    JBSQL.setWHERE(sql, filter);
    // Newest date first; within one date the higher number comes first.
    JBSQL.setORDERBY(sql, "sttr.sttrdate desc, sttr.sttrno desc");
    // PanelPaging must see the finished SQL, with WHERE and ORDER BY, before the query opens, and
    // it gets the open dataset afterwards; opening between these two calls is the required order.
    panelPaging.handlePrePagination(sql);
    // The dataset has to be closed before a new QueryDescriptor is set on it.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();

    panelPaging.handlePostPagination(qds);

    // Every column is read-only, so the table acts only as a picker.
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn(0).setCaption(l.getMessageBL(StTr.class, "col.sttrno"));
    qds.getColumn(0).setWidth(9);
    qds.getColumn(1).setCaption(l.getMessageBL(StTr.class, "col.sttrdate"));
    qds.getColumn(1).setWidth(8);
    qds.getColumn(2).setCaption(l.getMessageBL(StTr.class, "col.whid1"));
    qds.getColumn(2).setWidth(11);
    qds.getColumn(3).setCaption(l.getMessageBL(StTr.class, "col.whid2"));
    qds.getColumn(3).setWidth(11);
    qds.getColumn(4).setCaption(l.getMessageBL(StTr.class, "col.branchid"));
    qds.getColumn(4).setWidth(12);
    qds.getColumn(5).setCaption(l.getMessageBL(Canvas.class, "col.canvasname"));
    qds.getColumn(5).setWidth(12);

    // Only the date column gets a formatter; widths above are in the dataset's column units.
    qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
    // Reopening the view over the new storage makes the table bound to dsv show the fresh rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Runs refresh behind a busy cursor; any failure is shown in an error dialog and logged, and the
   * cursor is always restored in finally.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(
          l.getMessageUI(null, "ex.refresh"),
          e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
        "REFRESHDLG_TRN")) {
      reload();
    }
    panelPaging.handleVisibility(visible);
    super.setVisible(visible);
  }

  @Override
  protected void f5Action() {
    reload();
  }

  /**
   * Sets the paging reset flag only for the length of one Load, so this load starts paging afresh;
   * a Load called on its own leaves the flag false.
   */
  private void reload() {
    panelPaging.setReset(true);
    Load();
    panelPaging.setReset(false);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    // Table scroll pane that also repaints the overlay each time it repaints, so the paging
    // overlay stays drawn over the table. Only fakeScroll is placed in the layout; both panes are
    // handed to PanelPaging in init.
    realScroll = new JScrollPane() {

      @Override
      public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
        OverlayableUtils.repaintOverlayable(this);
      }
    };

    jBdbTable1 = new JBdbTable();
    jPanel2 = new JPanel();
    jPanel4 = new JPanel();
    jPanel6 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jCboWh2 = new JCboWh();
    jCboWh1 = new JCboWh();
    jPanel7 = new JPanel();
    jLabel5 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel4 = new JLabel();
    jCboCanvas1 = new JCboCanvas();
    jLabel7 = new JLabel();
    // Plain combo rather than a key-based one; refresh reads its selected index, not a key.
    jCboApr = new JBdbComboBox();
    jCboIsDraft1 = new JCboIsDraft();
    jLabel8 = new JLabel();
    jPanel5 = new JPanel();
    jPanel3 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    fakeScroll = new JScrollPane();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog2 = new JBStatusbarDialog();

    jBdbTable1.setDataSet(dsv);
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

    realScroll.setViewportView(jBdbTable1);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jPanel6.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel1.setText("Periode:");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Gudang Asal:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Gudang Tujuan:");

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
        jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel6Layout.createSequentialGroup()
             .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(GroupLayout.TRAILING, jLabel2)
                  .add(GroupLayout.TRAILING, jLabel3)
                  .add(GroupLayout.TRAILING, jLabel1))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jCboWh2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addContainerGap())
        );

    // Keeps both warehouse combos the same width.
    jPanel6Layout.linkSize(new Component[] {jCboWh1, jCboWh2}, GroupLayout.HORIZONTAL);

    jPanel6Layout.setVerticalGroup(
        jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel6Layout.createSequentialGroup()
             .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel1))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel2)
                  .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel3))
             .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    jPanel7.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Cabang:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Kanvas:");

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Approval:");

    jCboApr.setBackground(new Color(255, 255, 255));
    // Order matters: refresh treats index 1 as approved (not draft) and index 2 as not approved
    // (draft).
    jCboApr.setModel(new DefaultComboBoxModel<>(new String[] { "All", "Approved", "Not Approved" }));

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Draft:");

    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
        jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel7Layout.createSequentialGroup()
             .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(GroupLayout.TRAILING, jLabel4)
                  .add(GroupLayout.TRAILING, jLabel5)
                  .add(GroupLayout.TRAILING, jLabel7)
                  .add(GroupLayout.TRAILING, jLabel8))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jCboApr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jPanel7Layout.createSequentialGroup()
                       .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                       .add(0, 0, Short.MAX_VALUE)))
             )
        );

    // Keeps the branch and canvas combos the same width.
    jPanel7Layout.linkSize(new Component[] {jCboBranch1, jCboCanvas1}, GroupLayout.HORIZONTAL);

    jPanel7Layout.setVerticalGroup(
        jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel7Layout.createSequentialGroup()
             .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel5)
                  .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel4))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel7)
                  .add(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel8))
             .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel4Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addContainerGap(45, Short.MAX_VALUE))
        );

    jPanel4Layout.setVerticalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel7, 0, 0, Short.MAX_VALUE)
        .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

    jPanel5.setOpaque(false);
    jPanel5.setLayout(new BorderLayout());

    jPanel3.setOpaque(false);
    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnOK1);

    jPanel5.add(jPanel3, BorderLayout.EAST);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                  .add(fakeScroll)
                  .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE))
             .addContainerGap())
        );
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(fakeScroll, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addContainerGap())
        );

    // Only New and Refresh are wired; every other toolbar action is an empty handler.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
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
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
        .add(layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .addContainerGap())
        .add(jBStatusbarDialog2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
             .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .add(5, 5, 5)
             .add(jBStatusbarDialog2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBdbTable1MouseClicked(MouseEvent evt) { // GEN-FIRST:event_jBdbTable1MouseClicked
    // Only a double click picks a row; a single click just moves the selection.
    if (evt.getClickCount() == 2) {
      // Reads column 0 of the current row, the transfer number, from dsv.
      setSelectedID(dsv.getString(0));
      OK();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(KeyEvent evt) { // GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(dsv.getString(0));
      OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
      // F1 asks for a number; cancelling the prompt returns null, and an empty answer also skips
      // the search.
      sttrNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sttrno"));
      if (sttrNo != null && sttrNo.length() > 0) {
        // The period is cleared before reloading, so the number is searched across all dates.
        resetPeriode();
        reload();
        // Cleared right after the load so the number filter does not stick to later reloads.
        sttrNo = null;
        // Exactly one hit is picked at once, after which the default period is restored and the
        // list reloaded without the number. With zero or several hits the list stays filtered by
        // that number, with no period, for the user to choose from.
        if (dsv.getRowCount() == 1) {
          setSelectedID(dsv.getString(0));
          OK();
          initPeriode();
          reload();
        }
      }
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) { // GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    reload();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) { // GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    // The list is disposed first, then a new transfer form is added to the main frame and put into
    // new-record mode.
    this.dispose();
    FrmStTrCustom f = new FrmStTrCustom();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void btnCancel1ActionPerformed(ActionEvent evt) { // GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(ActionEvent evt) { // GEN-FIRST:event_btnOK1ActionPerformed
    // Picks whatever row dsv currently points at, the same way as the Enter key and double click.
    setSelectedID(dsv.getString(0));
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  @Override
  public void doUpdate() {
    dlg = null;
  }

  private void initLang() {
    // The title follows the mode as it is when this runs; init calls it right after setType(STTR).
    if (type == STTR) {
      setTitle(getResourcesUI("stock.title"));
    } else {
      setTitle(getResourcesUI("canvas.title"));
    }
    // The Approval and Draft labels are not set here and keep the texts from initComponents.
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    
    ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI(
        "jPanel4.border.Title"));
  }

  @Override
  public String getResourcesUI(String key) {
    // All lookups use DlgStockTransfer as the resource key, so this dialog shows the same texts as
    // that class.
    return l.getMessageUI(DlgStockTransfer.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(DlgStockTransfer.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(DlgStockTransfer.class, key);
  }

  /**
   * Order matters: components first, then PanelPaging built on jPanel2's layout, then the default
   * period, and only then setType, whose reload needs both the paging panel and the period.
   */
  private void init() {
    initComponents();
    // The cast relies on initComponents having given jPanel2 a GroupLayout.
    overlayLayout = (org.jdesktop.layout.GroupLayout) jPanel2.getLayout();
    panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);

    initPeriode();
    // Toolbar actions are tied to this object id and checked against the default auth manager.
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();
    setType(STTR);
    initLang();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
    
    //helpcontext: cek jika setting approval enable = true
    if(Reg.getInstance().getValueBoolean("APR_ENB_STTR")){
        jLabel7.setVisible(true);
        jCboApr.setVisible(true);
        jLabel8.setVisible(false);
        jCboIsDraft1.setVisible(false);
    } else{
        jLabel7.setVisible(false);
        jCboApr.setVisible(false);
        jLabel8.setVisible(true);
        jCboIsDraft1.setVisible(true);
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  /**
   * Placeholder pane that holds the layout slot for the table area; the table itself sits in
   * realScroll.
   */
  private JScrollPane fakeScroll;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog2;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JBdbComboBox jCboApr;
  private JCboBranch jCboBranch1;
  private JCboCanvas jCboCanvas1;
  private JCboIsDraft jCboIsDraft1;
  private JCboWh jCboWh1;
  private JCboWh jCboWh2;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  /**
   * Pane that actually holds the table; created with an overlay-aware repaint.
   */
  private JScrollPane realScroll;
  // End of variables declaration//GEN-END:variables
}
