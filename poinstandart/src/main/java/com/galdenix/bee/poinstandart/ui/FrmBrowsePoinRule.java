/*
 * Shows a searchable, read-only list of point rules in an internal frame and opens an editor form
 * to create or change one. The constructor builds the Swing layout, then initLang calls refresh,
 * which builds one SQL query from the search fields, check boxes and combos, reopens qds with it,
 * sets column captions and rebinds dsv, the view the table shows. Toolbar New, Edit and Refresh, a
 * table double click, and the F1, F2 and F5 hooks all end in DoNew, doEdit or refresh. The search
 * terms kode and nama are held only for the refresh they trigger.
 */
package com.galdenix.bee.poinstandart.ui;

import com.galdenix.bee.poinstandart.MySwing.JCboPoinCondition;
import com.galdenix.bee.poinstandart.MySwing.JCboPoinIType;
import com.galdenix.bee.poinstandart.MySwing.JCboPoinTarget;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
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
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

/**
 * A browse frame: the InternalFrameBrowse base supplies the f1Action, f2Action and f5Action hooks
 * that this class overrides for name search, number search and reload.
 */
public class FrmBrowsePoinRule extends InternalFrameBrowse {

  /**
   * Holds the rows of the last query run by refresh; it is closed and given a new query on every
   * refresh.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The view the table is bound to; refresh points it at the storage of qds after each reopen, so
   * the table follows the new result.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Rule number search text, set only while f2Action runs its refresh; null means no number
   * filter.
   */
  private String kode;
  /**
   * Rule name search text, set only while f1Action runs its refresh; null means no name filter.
   */
  private String nama;
  private JCheckBox ChkActive;
  private JCheckBox ChkMultiple;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JCboPoinCondition jCboPoinCondition1;
  private JCboPoinIType jCboPoinIType1;
  private JCboPoinTarget jCboPoinTarget1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbLabel jdbLabel3;
  private JdbLabel jdbLabel4;

  /**
   * Creates new form FrmBrowsePoinRule
   */
  public FrmBrowsePoinRule() {
    // initComponents must run first because initLang calls refresh, which reads the check boxes
    // and combos it creates.
    initComponents();
    // The toolbar gets an object id and the default auth manager so it can apply its permission
    // checks to its buttons.
    jBToolbar1.setObjid("950002");
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    initLang();
  }

  /**
   * Sets the title and loads the list once, so the frame opens already filled.
   */
  private void initLang() {
    setTitle("Daftar Poin Rule Per Total Faktur | Poin Rule");
    refresh();
  }

  /**
   * Called only after qds is open, because the column objects come from the executed query;
   * captions and widths are set again on every refresh since each new query rebuilds them.
   */
  private void inittable() {
    qds.getColumn("poinruleno").setCaption("No. Poin");
    qds.getColumn("poinruleno").setWidth(8);
    qds.getColumn("poinruledesc").setCaption("Nama Poin");
    qds.getColumn("poinruledesc").setWidth(10);
    qds.getColumn("startdate").setCaption("Start Date");
    qds.getColumn("startdate").setWidth(10);
    qds.getColumn("enddate").setCaption("End Date");
    qds.getColumn("enddate").setWidth(10);
    qds.getColumn("poinidesc").setCaption("Tipe Poin");
    qds.getColumn("poinidesc").setWidth(10);
    qds.getColumn("itgrpname").setCaption("Grup Item");
    // Item group, brand and item names are fetched but hidden from the grid.
    qds.getColumn("itgrpname").setVisible(0);
    qds.getColumn("brandname").setCaption("Merk Item");
    qds.getColumn("brandname").setVisible(0);
    qds.getColumn("itemdesc").setCaption("Nama Item");
    qds.getColumn("itemdesc").setVisible(0);
    qds.getColumn("poincondition").setCaption("Syarat Poin");
    qds.getColumn("poincondition").setWidth(10);
    qds.getColumn("pointarget").setCaption("Target Poin");
    qds.getColumn("pointarget").setWidth(14);
    qds.getColumn("bpgrpdesc").setCaption("Grup Customer");
    qds.getColumn("bpgrpdesc").setWidth(14);
    qds.getColumn("crcid").setCaption("Mata Uang");
    qds.getColumn("crcid").setWidth(10);
    qds.getColumn("totalsale").setCaption("Total Faktur");
    qds.getColumn("totalsale").setWidth(14);
    qds.getColumn("qtypoin").setCaption("Qty Poin");
    qds.getColumn("qtypoin").setWidth(10);
    qds.getColumn("ismultiple").setCaption("Berlaku Kelipatan");
    qds.getColumn("ismultiple").setWidth(14);
    qds.getColumn("aktive").setCaption("Aktive");
    qds.getColumn("aktive").setWidth(10);
  }

  /**
   * Opens an empty editor form in new-record mode and adds it to the main frame; the list is not
   * reloaded here, so a saved rule shows up only after a later refresh.
   */
  private void DoNew() {
    FrmPoinRule f = new FrmPoinRule();
    f.doNew();
    ScreenManager.getMainFrame().addInternalFrame(f);
  }

  /**
   * Rebuilds and reruns the whole query: filters are collected into one AND-joined clause, set as
   * the WHERE, ordered by rule number, then the dataset and view are reopened.
   */
  private void refresh() {
    // The point type combo is always reset to its first entry and the condition combo to the TOTAL
    // key, and both are locked, so every refresh filters on those same values whatever the user
    // did before.
    jCboPoinIType1.setSelectedIndex(0);
    jCboPoinIType1.setEnabled(false);
    jCboPoinCondition1.setKeyValue("TOTAL");
    jCboPoinCondition1.setEnabled(false);
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    // Inner joins to poinitype, poincondition and pointarget keep only rules that have a match in
    // all three; the left joins to item group, brand, item and customer group keep rules whose
    // optional links are empty, with those names returned as null.
    sql.append(
            "SELECT DISTINCT poinruleno, poinruledesc, startdate, enddate, poinidesc, "
            + "itgrpname, brandname, itemdesc, poincondition, ismultiple, pointarget, bpgrpdesc, "
            + "poinrule.crcid, totalsale, qtypoin, aktive FROM poinrule JOIN poinitype ON "
            + "poinitype.poinitypeid = poinrule.poinitypeid LEFT JOIN itgrp ON "
            + "itgrp.itgrpid = poinrule.itgrpid LEFT JOIN brand ON "
            + "brand.brandid = poinrule.brandid LEFT JOIN item ON item.itemid = poinrule.itemid "
            + "JOIN poincondition ON poincondition.poinconditionid = poinrule.poinconditionid "
            + "JOIN pointarget ON pointarget.pointargetid = poinrule.pointargetid "
            + "LEFT JOIN bpgrp ON bpgrp.bpgrpid = poinrule.bpgrpid");

    // Each present criterion is added to the filter with AND; the text searches are upper-cased
    // LIKE matches on the rule number and description.
    if (kode != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinrule.poinruleno", kode));
    }
    if (nama != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinrule.poinruledesc", nama));
    }
    // The check boxes have no listeners, so ticking them takes effect only at the next refresh.
    if (ChkActive.isSelected()) {
      JBSQL.ANDFilter(filter, "aktive = true");
    }
    if (ChkMultiple.isSelected()) {
      JBSQL.ANDFilter(filter, "ismultiple = true");
    }
    // Each combo contributes a condition on its own column of poinrule, based on the combo's
    // current selection.
    JBSQL.ANDFilterCombo(filter, "poinrule.poinitypeid", jCboPoinIType1);
    JBSQL.ANDFilterCombo(filter, "poinrule.poinconditionid", jCboPoinCondition1);
    JBSQL.ANDFilterCombo(filter, "poinrule.poinTargetId", jCboPoinTarget1);
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "poinruleno");
    // The dataset must be closed before a new query descriptor is set and opened on the default
    // database.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();

    // Column setup has to follow open, since before it the columns of the new query do not exist.
    inittable();

    // The view is closed and bound again to the fresh storage of qds so the table shows the new
    // rows and not the old result.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  @Override
  protected void f2Action() {
    // showInputDialog returns null when the user cancels, so no reload happens then; an OK with
    // empty text still refreshes with an empty search term.
    kode = JOptionPane.showInputDialog(this, "Cari No. Transaksi: ");
    if (kode != null) {
      refresh();
    }
    // Cleared right after use so later refreshes from F5, the toolbar or the other search do not
    // keep this number filter.
    kode = null;
  }

  @Override
  protected void f1Action() {
    // Same pattern as f2Action, but the text filters on the rule description; cancel skips the
    // reload.
    nama = JOptionPane.showInputDialog(this, "Cari Nama Transaksi: ");
    if (nama != null) {
      refresh();
    }
    // Reset so the name filter applies only to the refresh just run.
    nama = null;
  }

  @Override
  protected void f5Action() {
    // Reload with the current check boxes and combos, no text search.
    refresh();
  }

  private void doEdit() {
    // Only opens the editor when the current view row has a non-empty rule number, so an empty
    // list or a blank row does nothing.
    if (dsv.getString("poinruleno") != null && dsv.getString("poinruleno").length() > 0) {
      FrmPoinRule f = new FrmPoinRule();
      // Here the form component is added to the main frame first, and only then is the selected
      // rule number loaded into it.
      ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
      f.doEdit(dsv.getString("poinruleno"));
    }
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT
   * modify this code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    jBToolbar1 = new JBToolbar();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    ChkActive = new JCheckBox();
    ChkMultiple = new JCheckBox();
    jCboPoinIType1 = new JCboPoinIType();
    jCboPoinCondition1 = new JCboPoinCondition();
    jCboPoinTarget1 = new JCboPoinTarget();
    jdbLabel2 = new JdbLabel();
    jdbLabel3 = new JdbLabel();
    jdbLabel4 = new JdbLabel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jdbLabel1 = new JdbLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);

    // Only New, Edit and Refresh stay usable in the list; the other toolbar actions are turned off
    // and their listener methods below are empty.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    // The anonymous listener forwards the three enabled toolbar actions to the handler methods at
    // the end of the class.
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    ChkActive.setFont(new Font("Bitstream Vera Sans", 0, 11));
    ChkActive.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.ChkActive.text"));
    ChkActive.setOpaque(false);

    ChkMultiple.setFont(new Font("Bitstream Vera Sans", 0, 11));
    ChkMultiple.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.ChkMultiple.text"));
    ChkMultiple.setOpaque(false);

    jdbLabel2.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jdbLabel2.text"));
    jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel3.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jdbLabel3.text"));
    jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel4.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jdbLabel4.text"));
    jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addComponent(jCboPoinCondition1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(110, 110, 110))
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addComponent(jCboPoinIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboPoinTarget1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addComponent(ChkActive)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(ChkMultiple)))
        .addContainerGap(320, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(jCboPoinIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(jCboPoinCondition1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(jCboPoinTarget1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(ChkActive)
              .addComponent(ChkMultiple))))
        .addGap(0, 14, Short.MAX_VALUE))
    );

    // The table reads from dsv, not qds directly, and is not editable; changes go through the
    // editor form.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    // A double click on a row opens that row in the editor.
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    // Key presses in the table are watched so F2 works there.
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
        .addContainerGap())
    );

    jdbLabel1.setForeground(new Color(102, 102, 102));
    jdbLabel1.setText(NbBundle.getMessage(FrmBrowsePoinRule.class, "FrmBrowsePoinRule.jdbLabel1.text"));
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 1, 12));

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(7, 7, 7)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  /**
   * The toolbar New button opens a blank editor form through DoNew.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    DoNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  /**
   * The toolbar Edit button edits the current row, under the same non-empty number check as a
   * double click.
   */
  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  /**
   * The toolbar Refresh button runs the same reload as F5.
   */
  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    refresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    // A single click only moves the selection; a click count of 2 opens the editor.
    if (evt.getClickCount() == 2) {
      doEdit();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // F2 pressed while the table has focus runs the rule number search directly; other keys are
    // left to the table.
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
      f2Action();
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed
}
