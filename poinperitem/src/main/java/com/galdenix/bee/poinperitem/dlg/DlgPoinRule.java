/*
 * Lists point rules from poinrule in a read-only grid, joined with their type, condition, target,
 * item, group, brand and customer-group names, and hands back the chosen rule number. getInstance
 * keeps one cached dialog. Each refresh rebuilds the SQL from the code and name filters, the two
 * checkboxes and the three combos, then reopens the query and rebinds the view the grid reads. F1
 * and F2 set the code and name filters through a shared search dialog, and F5 or the toolbar
 * refresh clears them. OK, or a double-click, stores the current row's rule number as the selected
 * ID.
 */
package com.galdenix.bee.poinperitem.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poinperitem.MySwing.JCboPoinCondition;
import com.galdenix.bee.poinperitem.MySwing.JCboPoinIType;
import com.galdenix.bee.poinperitem.MySwing.JCboPoinTarget;
import com.galdenix.bee.poinperitem.ui.FrmPoinRule;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

/**
 * Implements InstanceObserver so that doUpdate can drop the cached instance held in singleton.
 */
public class DlgPoinRule extends JBDialog implements InstanceObserver{
    /**
     * Holds the rule rows; every refresh closes it, gives it a new query and reopens it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The grid is bound to this view over qds's storage, and refresh rebinds it after each reopen
     * so the grid shows the new rows.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Rule-number filter set by F1 and passed to filterUpperLike; null means no filter, and it
     * stays set across refreshes and showings until F5 clears it.
     */
    String kode;
    /**
     * Description filter set by F2, with the same null and reset rules as kode.
     */
    String nama;
    /**
     * Instance returned by getInstance; doUpdate sets it back to null.
     */
    private static DlgPoinRule singleton = null;
    /**
     * The F1, F2 and F5 keystrokes fire on key press, because onKeyRelease is false; initKeyStroke
     * binds them.
     */
    private KeyStroke key_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke key_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private KeyStroke key_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

    /** Creates new form DlgPoinRule */
    public DlgPoinRule() {
        // Order matters: the components must exist before the toolbar is set up and the keys are
        // bound, and refresh reads the combos and checkboxes, so the first query runs last.
        super(ScreenManager.getParent(), "Daftar Aturan Poin");
        initComponents();
        jBToolbarDialog1.setObjid("980002");
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initKeyStroke();
        // This is the first query. setVisible(true) queries again, so the first showing runs the
        // SQL twice.
        refresh();
    }
    
    /**
     * The keys are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever
     * component in the dialog has focus; each action just forwards to its F-method.
     */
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
        
        getRootPane().getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(key_F1, "f1");
        getRootPane().getActionMap().put("f1", actF1);
        getRootPane().getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(key_F2, "f2");
        getRootPane().getActionMap().put("f2", actF2);
        getRootPane().getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(key_F5, "f5");
        getRootPane().getActionMap().put("f5", actF5);
    }

    /**
     * Synchronized lazy creation: the first call builds the dialog and registers it with
     * InstanceMgr as an observer, and later calls return that same object until doUpdate clears
     * it.
     */
    public static synchronized DlgPoinRule getInstance() {
        if (singleton == null) {
            singleton = new DlgPoinRule();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    /**
     * Reuses the shared DlgFindKode to ask for a rule number and reads its selected ID after
     * setVisible returns; a null result leaves kode and the grid unchanged.
     */
    private void F1_Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle("Cari Nomer");
        dlgFindKode.setTxtLabel("Cari Nomer Poin :");
        dlgFindKode.setVisible(true);
        String retval = dlgFindKode.getSelectedID();
        if (retval != null) {
            // The new value replaces the previous code filter but keeps nama, so the F1 and F2
            // filters combine; with kode "A" and nama "B", a row must match both conditions.
            kode = retval;
            refresh();
        }
    }

    /**
     * Same flow as F1_Action, on the same shared search dialog, but the result becomes the filter
     * on poinruledesc.
     */
    private void F2_Action() {
        DlgFindKode dlgFindName = DlgFindKode.getInstance();
        dlgFindName.setTitle("Cari Nama");
        dlgFindName.setTxtLabel("Cari Nama Poin:");
        dlgFindName.setVisible(true);
        String retval = dlgFindName.getSelectedID();
        if (retval != null) {
            nama = retval;
            refresh();
        }
    }
    /**
     * Clears both text filters and re-queries; the checkboxes and the target combo keep their
     * state, so their conditions still apply.
     */
    private void F5_Action() {
        kode = null;
        nama = null;
        refresh();
    }

    /**
     * Sets captions and widths on the columns of the query just opened; it is called right after
     * qds.open, once those columns are available.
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
        qds.getColumn("itgrpname").setVisible(0);
        
        qds.getColumn("brandname").setCaption("Merk Item");
        qds.getColumn("brandname").setVisible(0);
        
        qds.getColumn("itemdesc").setCaption("Nama Item");
        qds.getColumn("itemdesc").setWidth(10);

        qds.getColumn("poincondition").setCaption("Syarat Poin");
        qds.getColumn("poincondition").setWidth(10);

        qds.getColumn("pointarget").setCaption("Target Poin");
        qds.getColumn("pointarget").setWidth(10);
        
        qds.getColumn("bpgrpdesc").setCaption("Grup Customer");
        qds.getColumn("bpgrpdesc").setWidth(10);

        qds.getColumn("qtypoin").setCaption("Qty Poin");
        qds.getColumn("qtypoin").setWidth(10);
        
        qds.getColumn("ismultiple").setCaption("Berlaku Kelipatan");
        qds.getColumn("ismultiple").setWidth(10);
        
        qds.getColumn("aktive").setCaption("Aktive");
        qds.getColumn("aktive").setWidth(10);

    }

    /**
     * Closes this list and opens FrmPoinRule in new mode as an internal frame of the main window;
     * the cached instance is kept, and showing it again re-queries.
     */
    private void DoNew() {
        dispose();
        FrmPoinRule f = new FrmPoinRule();
        f.doNew();
        ScreenManager.getMainFrame().addInternalFrame(f);
    }
    
    /**
     * Rebuilds the whole query on each call. The type and condition combos are forced to ITEM and
     * Qty and disabled, so only those rules are listed, while the target combo stays under user
     * control.
     */
    private void refresh() {

        jCboPoinCondition1.setKeyValue("Qty");
        jCboPoinCondition1.setEnabled(false);
        jCboPoinIType1.setKeyValue("ITEM");
        jCboPoinIType1.setEnabled(false);
        // sql holds the statement, and filter collects the AND-joined conditions that setWHERE
        // later puts into it.
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        // Inner joins on type, condition and target leave out rules with no matching row there.
        // Left joins keep rules with no item group, brand, item or customer group, and those names
        // come back null. DISTINCT removes duplicate joined rows.
        sql.append("SELECT DISTINCT poinruleno, poinruledesc, startdate, enddate, "
                + "poinidesc, itgrpname, brandname, itemdesc, poincondition, ismultiple, "
                + "pointarget, bpgrpdesc, qtypoin, aktive "
                + "FROM poinrule "
                + "JOIN poinitype ON poinitype.poinitypeid = poinrule.poinitypeid "
                + "LEFT JOIN itgrp ON itgrp.itgrpid = poinrule.itgrpid "
                + "LEFT JOIN brand ON brand.brandid = poinrule.brandid "
                + "LEFT JOIN item ON item.itemid = poinrule.itemid "
                + "JOIN poincondition ON poincondition.poinconditionid = poinrule.poinconditionid "
                + "JOIN pointarget ON pointarget.pointargetid = poinrule.pointargetid "
                + "LEFT JOIN bpgrp ON bpgrp.bpgrpid = poinrule.bpgrpid");

        // Each non-null text filter adds one condition built by filterUpperLike; with kode "PR"
        // and nama null, only the rule-number condition is added.
        if (kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinrule.poinruleno", kode));
        }
        if (nama != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinrule.poinruledesc", nama));
        }
        // Both checkboxes start selected, so by default only active rules flagged ismultiple are
        // listed; ticking a box does not re-query, and the change takes effect on the next
        // refresh.
        if (ChkActive.isSelected()) {
            JBSQL.ANDFilter(filter, "aktive = true");
        }
        if (ChkMultiple.isSelected()) {
            JBSQL.ANDFilter(filter, "ismultiple = true");
        }
        // These three combo conditions are appended through ANDFilterCombo; the first two always
        // see the fixed ITEM and Qty keys set at the top of this method.
        JBSQL.ANDFilterCombo(filter, "poinrule.poinitypeid", jCboPoinIType1);
        JBSQL.ANDFilterCombo(filter, "poinrule.poinconditionid", jCboPoinCondition1);
        JBSQL.ANDFilterCombo(filter, "poinrule.poinTargetId", jCboPoinTarget1);
        // WHERE and ORDER BY are added only after every condition is gathered, so the rows come
        // back sorted by rule number.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "poinruleno");
        
        // The dataset must be closed before its query is replaced; reopening it runs the new SQL
        // against BDM's default database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        
        inittable();

        // The view is closed, pointed at the new storage and reopened, so the grid, already bound
        // to dsv, shows the new rows without being rebound itself.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboPoinIType1 = new JCboPoinIType();
        jCboPoinCondition1 = new JCboPoinCondition();
        jCboPoinTarget1 = new JCboPoinTarget();
        ChkMultiple = new JdbCheckBox();
        ChkActive = new JdbCheckBox();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();

        // Closing the window disposes it, but getInstance still returns the cached object, which
        // can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Status-bar captions for the F1 and F2 keys, matching the bindings in initKeyStroke.
        jBStatusbarDialog1.setCaptF1("Cari Nomor");
        jBStatusbarDialog1.setCaptF2("Cari Nama");

        // Only the Refresh and New toolbar events do anything here: Refresh goes to F5_Action and
        // New goes to DoNew.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
        });

        // The filter panel is transparent with a titled white line border, so it draws over
        // jFormBackgroundPanel1.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Tipe Poin:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Syarat Poin:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Target Poin:");

        // Starts checked, so the first query already filters on ismultiple = true.
        ChkMultiple.setSelected(true);
        ChkMultiple.setText("Berlaku Kelipatan");
        ChkMultiple.setColumnName("");
        ChkMultiple.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        ChkMultiple.setOpaque(false);
        ChkMultiple.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                ChkMultipleMouseClicked(evt);
            }
        });

        // Starts checked, so the first query already filters on aktive = true.
        ChkActive.setSelected(true);
        ChkActive.setText("Active");
        ChkActive.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        ChkActive.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(17, 17, 17))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboPoinCondition1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboPoinIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboPoinTarget1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(ChkActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ChkMultiple, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(158, 158, 158))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCboPoinIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jCboPoinCondition1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboPoinTarget1, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel1, GroupLayout.Alignment.CENTER))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ChkActive, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(ChkMultiple, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        // The grid reads dsv rather than qds and is not editable, so rows can be picked here but
        // not changed.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        // A double-click on a row confirms it the same way the OK button does.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(22, 22, 22))
                    .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane2)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
            )
        );
        // The filter panel keeps a fixed height of 82, while the grid's scroll pane starts at 219
        // and takes any extra height.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the preferred sizes of the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The toolbar refresh behaves like F5: it clears the code and name filters before re-querying.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        F5_Action();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        DoNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * Cancel only disposes the dialog; no selected ID is set.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void ChkMultipleMouseClicked(MouseEvent evt) {//GEN-FIRST:event_ChkMultipleMouseClicked
    }//GEN-LAST:event_ChkMultipleMouseClicked

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only a click count of 2 triggers OK, which reads whichever row is current in dsv.
        if(evt.getClickCount()==2){
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Switches to the Nimbus look and feel if it is installed; each of the four listed
        // failures is logged at SEVERE, and the method then returns.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(DlgPoinRule.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(DlgPoinRule.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(DlgPoinRule.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(DlgPoinRule.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Drops the cached instance, so the next getInstance builds and registers a new dialog; this
     * object itself is left unchanged.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }
    
    /**
     * Copies poinruleno from dsv's current row into the selected ID before the superclass OK runs,
     * so a caller reading the selection gets that rule number.
     */
    @Override
    public void OK(){
        setSelectedID(dsv.getString("poinruleno"));
        super.OK();
    }
    
    /**
     * Showing the dialog re-queries first, so each appearance reflects current data plus the
     * retained kode and nama filters; hiding it runs no query.
     */
    @Override
    public void setVisible(boolean b){
        if (b == true) {
            refresh();
        }
        super.setVisible(b);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JdbCheckBox ChkActive;
    /**
     * refresh reads this checkbox to decide whether to add ismultiple = true.
     */
    private JdbCheckBox ChkMultiple;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    /**
     * refresh sets this combo to Qty and disables it on every call.
     */
    private JCboPoinCondition jCboPoinCondition1;
    /**
     * refresh sets this combo to ITEM and disables it on every call.
     */
    private JCboPoinIType jCboPoinIType1;
    /**
     * The only filter combo left for the user; refresh adds its condition on poinTargetId.
     */
    private JCboPoinTarget jCboPoinTarget1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    // End of variables declaration//GEN-END:variables
    
}
