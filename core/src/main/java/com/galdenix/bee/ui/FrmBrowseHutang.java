/*
 * Lists each business partner whose bpacc row has a nonzero apbalance, showing the negated balance
 * and its currency symbol in a read-only table, optionally narrowed by the business-partner group
 * combo. The constructor builds the widgets, centres the frame, runs the query, then applies
 * localized text and read-only mode. Refresh rebuilds the SQL, reopens qds and rebinds dsv to
 * qds's storage; the table is bound to dsv, so it shows the latest result. Double-click or Enter
 * on a row opens FrmListPiutang for that row's partner and currency with the literal HUTANG. The
 * toolbar refresh button and f5Action both rerun Refresh.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBrowseHutang extends InternalFrameBrowse implements
        ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmBrowseHutang.class);
  /**
   * Holds the rows of the last query run by Refresh; its columns exist only once it is open, which
   * is why initTable runs after qds.open().
   */
  QueryDataSet qds = new QueryDataSet();
  /**
   * View the table is bound to; Refresh points it at qds's storage each time, and openDetail reads
   * the current row from it.
   */
  DataSetView dsv = new DataSetView();
  /**
   * Shared locale lookup used for the column captions and the three resource getters.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JCboBPGrp jCboBPGrp1;
  private JLabel jLabel1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JBdbTable jdbTable1;

  public FrmBrowseHutang() {
    init();
  }

  /**
   * Runs last in init, after Refresh has filled the table, and marks the whole table read-only.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jdbTable1, true);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jdbTable1 = new JBdbTable();
    jLabel1 = new JLabel();
    jCboBPGrp1 = new JCboBPGrp();
    jLabel20 = new JLabel();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Lihat Hutang | Kas Bank");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The table is bound to dsv rather than qds, so Refresh can close and rebind dsv without
    // touching this binding.
    jdbTable1.setDataSet(dsv);
    // Mouse and key listeners forward to the handlers below; both lead to openDetail.
    jdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jdbTable1MouseClicked(evt);
      }
    });
    jdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jdbTable1);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Grup Mitra Bisnis:");

    jCboBPGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
          .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
        .addContainerGap())
    );

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("LIHAT HUTANG");

    // New is disabled and only the refresh callback does anything; the other toolbar callbacks are
    // empty, so those buttons have no effect here.
    jBToolbarDialog1.setEnableNew(false);
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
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
    // Hides the F1 and F2 hints on the status bar.
    jBStatusbarDialog1.setShowF1(false);
    jBStatusbarDialog1.setShowF2(false);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(569, Short.MAX_VALUE)
        .addComponent(jLabel20)
        .addContainerGap())
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel20)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Toolbar refresh reruns the same query as f5Action.
   */
  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    Refresh();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void jdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTable1KeyPressed
    // Enter opens the detail for the current row of dsv.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      openDetail();
    }
  }//GEN-LAST:event_jdbTable1KeyPressed

  private void jdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTable1MouseClicked
    // Only a click count of exactly 2 opens the detail; a single click just moves the selection
    // and a triple click, reported as count 3, is ignored.
    if (evt.getClickCount() == 2) {
      openDetail();
    }
  }//GEN-LAST:event_jdbTable1MouseClicked

  private void Refresh() {
    // The SQL is rebuilt on every call so the current combo selection is used. Example: a partner
    // with apbalance -1500 passes the <>0 filter and shows total 1500.0000, since the value is
    // multiplied by -1 and cast to DECIMAL(19,4); a row with apbalance 0 is left out. The inner
    // join to crc drops bpacc rows whose crcid has no match in crc.
    StringBuffer sql = new StringBuffer(
            "select bc.bpid,bp.bpname,CAST((bc.apbalance*-1) AS DECIMAL(19,4)) as total, "
            + "bc.crcid, c.crcsymbol FROM bpacc bc left join bp on bc.bpid=bp.bpid "
            + "join crc c on c.crcid=bc.crcid ");
    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilter(filter, "bc.apbalance<>0");
    // Adds a condition on bp.bpgrpid built from the combo's selection; both filter calls append to
    // the same buffer, which setWHERE then attaches to sql.
    JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "bp.bpname");
    // qds is closed before its query is replaced and reopened, so a repeated refresh starts from a
    // new result.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    // Column settings must follow open, because getColumn needs the columns the query produced.
    initTable();

    // The view is closed and rebound to the new storage so it reflects the reopened qds rather
    // than the previous result.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Hides bpid and crcid, which openDetail still reads from dsv, and gives the visible columns
   * captions, widths and non-editable flags; qds must be open when this runs.
   */
  private void initTable() {
    qds.getColumn("bpid").setVisible(0);

    qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
    qds.getColumn("bpname").setWidth(22);
    qds.getColumn("bpname").setEditable(false);

    qds.getColumn("total").setCaption(l.getMessageBL(Sale.class, "col.total"));
    qds.getColumn("total").setWidth(12);
    qds.getColumn("total").setEditable(false);

    // The currency-symbol caption is looked up with a null class, unlike the name and total
    // captions, which are looked up against BP and Sale.
    qds.getColumn("crcsymbol").setCaption(l.getMessageBL(null,
            "col.crcsymbol"));
    qds.getColumn("crcsymbol").setWidth(3);
    qds.getColumn("crcsymbol").setEditable(false);

    // Runs after the explicit captions and widths above; FrmBrowsePiutang makes the same call
    // before its own column settings, so the two frames apply them in opposite order.
    UIMgr.setBrowseUICaption(qds);

    qds.getColumn("crcid").setVisible(0);
  }

  /**
   * Opens a detail frame for the current dsv row with its bpid, bpname and crcid; the literal
   * HUTANG is the only argument that differs from the same call in FrmBrowsePiutang.
   */
  private void openDetail() {
    ScreenManager.getMainFrame()
        .addInternalFrame(new FrmListPiutang(dsv.getString("bpid"),
        dsv.getString("bpname"), "HUTANG", dsv.getString("crcid")));
  }

  @Override
  protected void f5Action() {
    Refresh();
  }

  /**
   * Replaces the hard-coded title and header text set in initComponents with the entries for keys
   * title and jLabel20.text, so it must run after jLabel20 exists.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * Order matters: widgets must exist before Refresh fills dsv, and initLang must follow
   * initComponents so its texts replace the defaults.
   */
  private void init() {
    initComponents();
    ScreenManager.setCenter(this);
    Refresh();
    initLang();
    initForm();
  }
}
