/*
 * Shows a read-only, searchable list of point rules and opens the rule editor for a new entry or
 * for the selected one. Each refresh builds a two-level SQL query from the filter controls and the
 * one-shot code or name search terms. It runs that query into a fresh QueryDataSet, captions the
 * columns, and re-points the DataSetView that the grid is bound to. F1 and F2 open a search dialog
 * whose answer filters a single refresh, and F5 clears both terms. The toolbar's refresh, new and
 * edit buttons, plus double-clicking a row, drive the rest; new disposes this list before opening
 * the editor, while edit keeps it open.
 */
package com.galdenix.bee.poinloyalti.ui;

import com.galdenix.bee.poinloyalti.ui.myswing.JCboPriority;
import com.galdenix.bee.poinloyalti.ui.myswing.JCboSyarat;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

public class FrmBrowsePoinRule extends InternalFrameBrowse {
  /**
   * Replaced by a new instance on every refresh; the grid never reads it directly, only through
   * dsv.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The view the grid is bound to stays the same object and is re-pointed at each new result's
   * storage.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * One-shot search terms set by F1 and F2; null means no code or name filter, and both are set
   * back to null right after the refresh that uses them.
   */
  private String kode;
  private String nama;
  private KeyStroke key_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
  private KeyStroke key_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
  private KeyStroke key_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  /**
   * Passed to the toolbar together with the default authorization manager to identify this screen.
   */
  private String OBJID = "99PNL2";


  public FrmBrowsePoinRule() {
    // Components must exist before the toolbar, the filter controls and the view are touched
    // below.
    initComponents();

    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    
    // The filter controls are reset before the first query: priority and condition get index -1,
    // and the active combo gets its first entry.
    jBOSPeriode1.resetSelected();
    jCboPriority1.setSelectedIndex(-1);
    jCboAktif1.setSelectedIndex(0);
    jCboSyarat1.setSelectedIndex(-1);
    // The list is queried here and again in setVisible(true), so showing the frame runs the query
    // a second time.
    refresh();

    initKeyStroke();
  }

  private void initKeyStroke() {
    Action actF1 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        F1_Action();
      }
    };

    Action actF2 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        F2_Action();
      }
    };

    Action actF5 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        F5_Action();
      }
    };

    // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys fire wherever focus is
    // inside this frame, including the grid.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F1, "f1");
    getRootPane().getActionMap().put("f1", actF1);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F2, "f2");
    getRootPane().getActionMap().put("f2", actF2);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F5, "f5");
    getRootPane().getActionMap().put("f5", actF5);
  }

  private void F1_Action() {
    // The same dialog instance is shared with the name search, so its title and label are set
    // again on every call.
    DlgFindKode dlgFindKode = DlgFindKode.getInstance();
    dlgFindKode.setTitle("Cari Kode");
    dlgFindKode.setTxtLabel("Cari Kode :");
    dlgFindKode.setVisible(true);
    String retval = dlgFindKode.getSelectedID();
    // A null answer leaves the list unchanged. Either way kode is cleared afterwards, so the next
    // refresh from F5, the toolbar or setVisible drops the code filter. For example, F1 with "PR"
    // lists the matching rules, and a later toolbar refresh lists all rules again under the
    // remaining filters.
    if (retval != null) {
      kode = retval;
      refresh();
    }
    kode = null;
  }

  private void F2_Action() {
    DlgFindKode dlgFindKode = DlgFindKode.getInstance();
    dlgFindKode.setTitle("Cari Nama");
    dlgFindKode.setTxtLabel("Cari Nama :");
    dlgFindKode.setVisible(true);
    String retval = dlgFindKode.getSelectedID();
    // Same one-shot pattern as the code search, applied to poinruledesc.
    if (retval != null) {
      nama = retval;
      refresh();
    }

    nama = null;
  }

  private void F5_Action() {
    // Both terms are already null after F1 or F2 return, so this mainly re-reads the data under
    // the current combo and period filters.
    kode = null;
    nama = null;
    refresh();
  }

  private void inittable() {
    // Must run after qds.open(), since the columns come from the query; the names match the
    // aliases of the outer SELECT.
    qds.getColumn("poinruleno").setCaption("Kode");
    qds.getColumn("poinruleno").setWidth(10);
    
    qds.getColumn("poinruledesc").setCaption("Nama");
    qds.getColumn("poinruledesc").setWidth(20);
    
    qds.getColumn("syarat").setCaption("Syarat");
    qds.getColumn("syarat").setWidth(12);
    
    qds.getColumn("active").setCaption("Aktif");
    qds.getColumn("active").setWidth(5);
    
    qds.getColumn("startdate").setCaption("Tgl. Mulai");
    qds.getColumn("startdate").setWidth(10);
    
    qds.getColumn("enddate").setCaption("Tgl. Selesai");
    qds.getColumn("enddate").setWidth(10);
    
    // Index 5 is counted from the outer SELECT: poinruleno 0, poinruledesc 1, startdate 2, enddate
    // 3, syarat 4, sumbranchname 5, active 6. Adding or reordering columns there shifts which
    // column gets the branch caption.
    qds.getColumn(5).setCaption("Cabang");
    qds.getColumn(5).setWidth(20);
  }

  private void doNew() {
    // This browse frame is closed before the editor opens, unlike doEdit, which leaves it open.
    dispose();
    FrmPoinRule f = new FrmPoinRule();
    f.doNew();
    ScreenManager.getMainFrame().addInternalFrame(f);
  }

  public void refresh() {
    qds = new QueryDataSet();

    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();

    // The inner query only selects rule numbers, filtering the rule joined to its branch detail
    // rows. The outer query then rejoins all branch rows, so the branch list shown is not cut down
    // to the matched branch.
    sql.append("SELECT DISTINCT p.poinruleno FROM pointrule p LEFT JOIN ("
            + "select * from pointruled where type = 'BRANCH') pd "
            + "ON p.poinruleno=pd.poinruleno");

    // Each ANDFilter call joins one more clause into filter, so only terms and controls that hold
    // a value narrow the result.
    if (kode != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.poinruleno", kode));
    }
    if (nama != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinruledesc", nama));
    }
    
    // Both sides are compared as dates, so the time part of a rule's start or end does not count:
    // a rule starting at 10:00 on a given day passes a start filter of that same day.
    if (jBOSPeriode1.getStartDate() != null){
      JBSQL.ANDFilter(filter, "CAST(startdate AS DATE) >= " + BHelp.QuoteDate(jBOSPeriode1.getStartDate()));
    }
    
    if (jBOSPeriode1.getEndDate() != null){
      JBSQL.ANDFilter(filter, "CAST(enddate AS DATE) <= " + BHelp.QuoteDate(jBOSPeriode1.getEndDate()));
    }
    
    // A rule passes if one of its branch rows has the chosen branch id, or if it has no branch
    // rows at all, where the LEFT JOIN leaves pd.type null; such rules show for every branch.
    if (jCboBranch1.getKeyValue() != null){
      JBSQL.ANDFilter(filter, "((pd.type = 'BRANCH' AND pd.value = "
          + BHelp.QuoteSingle(jCboBranch1.getKeyValue()) + ") OR pd.type is null )");
    }

    if (jCboAktif1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "p.active", jCboAktif1);
    }
    
      
    if (jCboPriority1.getKeyValue()!= null){
      JBSQL.ANDFilter(filter, "priority = " + jCboPriority1.getKeyValue());
    }
    
    // Each condition key maps to its target flags: ITEMGRPBRAND accepts either the item group or
    // the brand flag, and any other key adds no condition filter.
    if (jCboSyarat1.getKeyValue()!= null){
      if (jCboSyarat1.getKeyValue().equals("ITEM")){
        JBSQL.ANDFilter(filter, "istargetitem = true");
      }else if (jCboSyarat1.getKeyValue().equals("ITEMGRPBRAND")){
        JBSQL.ANDFilter(filter, "(istargetitemgrp1 = true OR istargetbrand = true)");
      }else if (jCboSyarat1.getKeyValue().equals("ALL")){
        JBSQL.ANDFilter(filter, "istargetallitem = true");
      }
    }
    
    // The collected clauses go onto the inner query only, so the outer joins below bring back
    // every branch row of the matched rules.
    JBSQL.setWHERE(sql, filter);
    
    StringBuffer sqlMain = new StringBuffer();

    // The CASE checks istargetitem first, so a rule flagged both for items and for a brand shows
    // 'Item'. A rule with none of the item, group or brand flags falls to 'Semua Item'. SUMCOMA
    // gathers a rule's branch names into one value per group.
    sqlMain.append("SELECT p.poinruleno, p.poinruledesc, "
            + "CAST(p.startdate AS DATE) AS startdate, CAST(p.enddate AS DATE) AS enddate, "
            + "(CASE WHEN istargetitem = TRUE THEN 'Item' WHEN istargetitemgrp1 = TRUE OR "
            + "istargetbrand = TRUE THEN 'Item Group + Merk' ELSE 'Semua Item' END) AS "
            + "syarat,  SUMCOMA(branchname) AS sumbranchname, p.active FROM ("
            + sql + ") vw "
            + "JOIN pointrule p ON p.poinruleno=vw.poinruleno "
            + "LEFT JOIN (select * from pointruled where type = 'BRANCH') pd ON p.poinruleno = pd.poinruleno "
            + "LEFT JOIN branch b ON b.branchid=pd.value");

    // Grouping by every non-aggregated column gives one row per rule, with its branch names held
    // in sumbranchname.
    JBSQL.setGROUPBY(sqlMain, "p.poinruleno, poinruledesc, startdate, enddate, syarat, p.active");
    JBSQL.setORDERBY(sqlMain, "p.poinruleno");

    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlMain.toString()));
    qds.open();
    inittable();

    if (dsv.isOpen()) {
      dsv.close();
    }

    // The grid was bound to dsv once in initComponents. Pointing dsv at the new dataset's storage
    // is how each refresh reaches the grid without rebinding the table.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jLabel3 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel4 = new JLabel();
    jCboAktif1 = new JCboAktif();
    jLabel2 = new JLabel();
    jLabel5 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jCboPriority1 = new JCboPriority();
    jCboSyarat1 = new JCboSyarat();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jLabel20 = new JLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.title")); // NOI18N
    setPreferredSize(new Dimension(850, 500));

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The grid is read-only and shows dsv, not qds, which refresh replaces each time.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    // Filter panel: labels and controls for period, priority and condition on the left, with the
    // branch and active combos in a second column.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
    jPanel1.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jLabel1.text")); // NOI18N

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Cabang:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Aktif:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jLabel2.text")); // NOI18N

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jLabel5.text")); // NOI18N

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel1, Alignment.TRAILING)
          .addComponent(jLabel2, Alignment.TRAILING)
          .addComponent(jLabel5, Alignment.TRAILING))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jCboPriority1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(53, 53, 53)
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addGroup(jPanel1Layout.createSequentialGroup()
                .addPreferredGap(ComponentPlacement.RELATED, 16, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
              .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
              .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addComponent(jCboSyarat1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(6, 6, 6)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
          .addComponent(jLabel2)
          .addComponent(jCboPriority1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
          .addComponent(jLabel5)
          .addComponent(jCboSyarat1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
          .addComponent(jLabel3)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
          .addComponent(jCboAktif1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        .addGap(0, 0, Short.MAX_VALUE))
    );

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 792, Short.MAX_VALUE))
        .addContainerGap())
    );
    // jScrollPane1 is the only part here allowed to grow vertically, so extra frame height goes to
    // the table.
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
        .addContainerGap())
    );

    jBToolbarDialog1.setEnableEdit(true);
    // Only new, edit and refresh are handled; open, save, cancel, delete, void and print do
    // nothing on this screen.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarEditPerformed(evt);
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

    // The status bar captions advertise the F1 and F2 searches, and F3 is left blank since no F3
    // binding exists here.
    jBStatusbarDialog1.setCaptF1("Cari Kode");
    jBStatusbarDialog1.setCaptF2("Cari Nama");
    jBStatusbarDialog1.setCaptF3("");

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jLabel20.text")); // NOI18N

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // The content pane stacks the toolbar, the heading label, the filter-and-table panel and the
    // status bar, with the label pushed to the right edge.
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(jLabel20)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jLabel20)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    // Only a double-click opens the editor; a single click just moves the current row.
    if (evt.getClickCount() == 2) {
      doEdit();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    refresh();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed

  private void doEdit() {
    // Reads the current row of dsv; a null or empty rule number, as on an empty list, opens
    // nothing.
    if (dsv.getString("poinruleno") != null && dsv.getString("poinruleno").length() > 0) {
      // The editor is added to the main frame before the rule is loaded into it.
      FrmPoinRule f = new FrmPoinRule();
      ScreenManager.getMainFrame().addInternalFrame(f);
      f.doEdit(dsv.getString("poinruleno"));
    }
  }

  @Override
  public void setVisible(boolean b) {
    // Reloads each time the frame is shown so the list reflects current data; hiding the frame
    // skips the query.
    if (b) {
      refresh();
    }
    super.setVisible(b);
  }
  /**
   * Filter controls read by refresh; any of them without a key value leaves its filter out of the
   * query.
   */
  private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;


  private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
  private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.bee.ui.myswing.JCboAktif jCboAktif1;
  private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
  private com.galdenix.bee.poinloyalti.ui.myswing.JCboPriority jCboPriority1;
  private com.galdenix.bee.poinloyalti.ui.myswing.JCboSyarat jCboSyarat1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  // End of variables declaration//GEN-END:variables
}
