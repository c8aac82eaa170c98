/*
 * Shows a read-only, filterable list of pointrule rows and lets the user pick one, whose
 * poinruleno becomes the dialog's selected ID. getInstance hands out one shared dialog, and
 * doUpdate drops it again. Every refresh rebuilds the SQL from the filter widgets and the one-shot
 * kode and nama search text, opens a new QueryDataSet and re-points the DataSetView that the table
 * shows. Opening the dialog, the toolbar refresh button and F5 all reload the list. A
 * double-click, Enter or the OK button end in OK, which reads the current row, while F1 and F2
 * narrow only the next load.
 */
package com.galdenix.bee.poinloyalti.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poinloyalti.ui.FrmPoinRule;
import com.galdenix.bee.poinloyalti.ui.myswing.JCboPriority;
import com.galdenix.bee.poinloyalti.ui.myswing.JCboSyarat;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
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
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Implements InstanceObserver so that InstanceMgr can call doUpdate on the instance registered by
 * getInstance.
 */
public class DlgPoinRule extends JBDialog implements InstanceObserver {
    /**
     * Shared instance. It is null until the first getInstance call and null again after doUpdate,
     * so the next call builds a new dialog with fresh widgets and filters.
     */
    private static DlgPoinRule singleton = null;
    /**
     * Replaced by a new QueryDataSet on every refresh and never bound to the table directly.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table's only data source, created once. refresh points it at the storage of the newest
     * qds, so the table follows each new query without being rebound.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Search text from F1, held for exactly one refresh and then cleared, so it filters poinruleno
     * only until the next reload.
     */
    private String kode;
    /**
     * Search text from F2 for poinruledesc, with the same one-refresh lifetime as kode.
     */
    private String nama;
    /**
     * Bound in initKeyStroke. The status bar captions for F1 and F2 describe the same two
     * searches.
     */
    private KeyStroke key_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke key_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    private KeyStroke key_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Handed to the toolbar together with the default BAuthMgr in the constructor.
     */
    private String OBJID = "99PNL2";
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JCboBranch jCboBranch1;
    private JCboPriority jCboPriority1;
    private JCboSyarat jCboSyarat1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;

    /**
     * initComponents must run first because refresh reads the filter widgets. The filters are
     * reset to no period, no priority, no syarat and the first Aktif entry before the first load.
     */
    public DlgPoinRule() {
        super(ScreenManager.getParent(), "Daftar Loyalti Poin");
        initComponents();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        jBOSPeriode1.resetSelected();
        jCboPriority1.setSelectedIndex(-1);
        jCboAktif1.setSelectedIndex(0);
        jCboSyarat1.setSelectedIndex(-1);
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
        // Loads the list once here; setVisible(true) loads it again every time the dialog opens.
        refresh();
        initKeyStroke();
    }
    
    /**
     * Builds the shared dialog lazily and registers it with InstanceMgr in the same step, so only
     * the instance that was built gets observed. The method is synchronized, so concurrent first
     * calls create just one dialog.
     */
    public static synchronized DlgPoinRule getInstance() {
        if (singleton == null) {
            singleton = new DlgPoinRule();
            InstanceMgr.getInstance().addObserver(singleton);            
        }
        return singleton;
    }
    
    /**
     * Binds F1, F2 and F5 on the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys work whichever
     * child, such as the table, holds focus. Each key string only has to match between its
     * input-map entry and its action-map entry.
     */
    private void initKeyStroke(){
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
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F1, "f1");
        this.getRootPane().getActionMap().put("f1", actF1);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F2, "f2");
        this.getRootPane().getActionMap().put("f2", actF2);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F5, "f5");
        this.getRootPane().getActionMap().put("f5", actF5);
    }
    
    /**
     * Asks for a code through the shared DlgFindKode and reads its selected ID once setVisible
     * returns. A non-null answer becomes kode for a single refresh, and kode is cleared afterwards
     * in both cases. For example, searching for a code shows only matching rules until a toolbar
     * refresh, F5 or reopening the dialog brings the full list back.
     */
    private void F1_Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle("Cari Kode");
        dlgFindKode.setTxtLabel("Cari Kode :");
        dlgFindKode.setVisible(true);
        String retval = dlgFindKode.getSelectedID();
        if (retval != null) {
            kode = retval;
            refresh();
        }
        kode = null;
    }
    
    /**
     * Same flow as F1_Action, but the answer filters poinruledesc through nama.
     */
    private void F2_Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle("Cari Nama");
        dlgFindKode.setTxtLabel("Cari Nama :");
        dlgFindKode.setVisible(true);
        String retval = dlgFindKode.getSelectedID();
        if (retval != null) {
            nama = retval;
            refresh();
        }
        nama = null;
    }
    
    /**
     * Clears both search texts and reloads with only the widget filters. F1 and F2 already clear
     * their own text, so this mostly reruns the query against current data.
     */
    private void F5_Action() {
        kode = null;
        nama = null;
        refresh();
    }
    
    /**
     * Sets captions and widths after each open, because every refresh creates a new QueryDataSet
     * whose columns start without them. The branch column is reached by position. The outer SELECT
     * order is poinruleno 0, poinruledesc 1, startdate 2, enddate 3, syarat 4, sumbranchname 5 and
     * active 6, so index 5 is the SUMCOMA column, and moving a select item shifts it.
     */
    private void inittable() {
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
        qds.getColumn(5).setCaption("Cabang");
        qds.getColumn(5).setWidth(20);
    }
    
    /**
     * Closes this list before opening a FrmPoinRule in new-record mode inside the main frame, so
     * the user goes straight to the entry form.
     */
    private void doNew() {
        dispose();
        FrmPoinRule f = new FrmPoinRule();
        f.doNew();
        ScreenManager.getMainFrame().addInternalFrame(f);
    }

    /**
     * Builds the query in two stages. The inner query applies every filter and yields only the
     * matching poinruleno values. The outer query joins those back to pointrule, to all BRANCH
     * detail rows and to the branch names, then groups per rule. Because the branch filter sits
     * only in the inner query, the outer branch join is unrestricted. A null filter value adds no
     * condition, so with every widget empty the list shows all rules.
     */
    public void refresh() {
        qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        // The LEFT JOIN keeps rules that have no BRANCH detail row. For those rules every pd
        // column is null, which the branch condition below relies on.
        sql.append("SELECT DISTINCT p.poinruleno FROM pointrule p LEFT JOIN (select * from pointruled where type = 'BRANCH') pd ON p.poinruleno=pd.poinruleno");
        if (kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.poinruleno", kode));
        }
        if (nama != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinruledesc", nama));
        }
        // Together with the end-date check, this keeps only rules whose whole validity lies inside
        // the chosen range: the start must be on or after the range start and the end on or before
        // the range end. Both sides are compared as dates, so time parts are ignored, and either
        // bound can be left empty on its own.
        if (jBOSPeriode1.getStartDate() != null) {
            JBSQL.ANDFilter(filter, "CAST(startdate AS DATE) >= " + BHelp.QuoteDate(jBOSPeriode1.getStartDate()));
        }
        if (jBOSPeriode1.getEndDate() != null) {
            JBSQL.ANDFilter(filter, "CAST(enddate AS DATE) <= " + BHelp.QuoteDate(jBOSPeriode1.getEndDate()));
        }
        // A rule passes when one of its BRANCH rows holds the chosen branch, or when it has no
        // BRANCH row at all (pd.type is null from the LEFT JOIN). Rules whose branch rows name
        // only other branches are dropped.
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "((pd.type = 'BRANCH' AND pd.value = " + BHelp.QuoteSingle(jCboBranch1.getKeyValue()) + ") OR pd.type is null )");
        }
        if (jCboAktif1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.active", jCboAktif1);
        }
        if (jCboPriority1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "priority = " + jCboPriority1.getKeyValue());
        }
        // Maps the combo key to target flags. ITEM needs istargetitem, ITEMGRPBRAND needs the
        // item-group or the brand flag, and ALL needs istargetallitem. Any other key adds no
        // condition.
        if (jCboSyarat1.getKeyValue() != null) {
            if (jCboSyarat1.getKeyValue().equals("ITEM")) {
                JBSQL.ANDFilter(filter, "istargetitem = true");
            } else if (jCboSyarat1.getKeyValue().equals("ITEMGRPBRAND")) {
                JBSQL.ANDFilter(filter, "(istargetitemgrp1 = true OR istargetbrand = true)");
            } else if (jCboSyarat1.getKeyValue().equals("ALL")) {
                JBSQL.ANDFilter(filter, "istargetallitem = true");
            }
        }
        
        // The collected conditions go into the inner query only, before it is wrapped as the
        // derived table vw below.
        JBSQL.setWHERE(sql, filter);
        
        StringBuffer sqlMain = new StringBuffer();
        // The CASE checks istargetitem first, so a rule with both istargetitem and istargetbrand
        // true is labelled 'Item'. The 'Semua Item' label appears whenever neither the item nor
        // the group or brand flag is set, without istargetallitem being read.
        sqlMain.append("SELECT p.poinruleno, p.poinruledesc, CAST(p.startdate AS DATE) AS startdate, CAST(p.enddate AS DATE) AS enddate, "
                + "(CASE WHEN istargetitem = TRUE THEN 'Item' "
                + "WHEN istargetitemgrp1 = TRUE OR istargetbrand = TRUE THEN 'Item Group + Merk' ELSE 'Semua Item' END) AS syarat, "
                + " SUMCOMA(branchname) AS sumbranchname, p.active FROM (").append(sql).append(") vw ")
                .append("JOIN pointrule p ON p.poinruleno=vw.poinruleno ")
                .append("LEFT JOIN (select * from pointruled where type = 'BRANCH') pd ON p.poinruleno = pd.poinruleno ")
                .append("LEFT JOIN branch b ON b.branchid=pd.value");
        // Grouping by every non-aggregated output column lets SUMCOMA collapse the branch rows
        // into one line per rule. Ordering by poinruleno keeps the row order stable between loads.
        JBSQL.setGROUPBY(sqlMain, "p.poinruleno, poinruledesc, startdate, enddate, syarat, p.active");
        JBSQL.setORDERBY(sqlMain, "p.poinruleno");

        if (qds.isOpen()) {
            qds.close();
        }
        // The query runs against the default BDM database. Opening the dataset executes the SQL,
        // and inittable needs the columns that this produces.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlMain.toString()));
        qds.open();
        inittable();
        // The view is re-pointed at the new storage while closed and then reopened for the table.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the widgets and their GroupLayouts: the toolbar on top, then a panel holding the
     * filter box, the read-only table and Cancel and OK, and the status bar at the bottom. It only
     * creates and wires components; no data is loaded here.
     */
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
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Daftar Loyalti Poin");
        setPreferredSize(new Dimension(850, 500));

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table is bound to dsv, never to qds, which is why refresh can swap qds freely.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Periode:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Cabang:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Aktif:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Prioritas:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Syarat:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Filter box in two label-and-widget columns: period, priority and syarat on the left,
        // branch and Aktif on the right.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboPriority1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(53, 53, 53)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED, 16, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jCboSyarat1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(255, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jCboPriority1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jCboSyarat1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCboAktif1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        btnCancel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnCancel1MouseClicked(evt);
            }
        });
        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        btnOK1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnOK1MouseClicked(evt);
            }
        });
        btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 792, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Only the New and Refresh toolbar events lead to code that acts: New goes to doNew and
        // Refresh to refresh.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) { }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) { }
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) { }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) { }
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) { }
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) { }
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // These captions name the F1 and F2 searches bound in initKeyStroke. F3 stays blank,
        // matching the absence of an F3 binding.
        jBStatusbarDialog1.setCaptF1("Cari Kode");
        jBStatusbarDialog1.setCaptF2("Cari Nama");
        jBStatusbarDialog1.setCaptF3("");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the 850x500 preferred size, before the constructor centers it
        // on screen.
        pack();
    }

    /**
     * A double-click confirms the current row through OK, just like the OK button and Enter.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
    }

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {

    }

    private void btnCancel1MouseClicked(MouseEvent evt) {

    }

    private void btnOK1MouseClicked(MouseEvent evt) {

    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Enter on the table confirms the current row the same way as a double-click.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    /**
     * Takes poinruleno from the current row of dsv, or null when the list is empty, and stores it
     * with setSelectedID before the base OK runs. Callers that read the selected ID after the
     * dialog closes therefore see that value. For example, with three rows and the cursor on the
     * second, the second rule's number is returned.
     */
    @Override
    public void OK() {
        if (dsv.getRowCount() > 0) {
            setSelectedID(dsv.getString("poinruleno"));
        } else {
            setSelectedID(null);
        }
        super.OK();
    }

    /**
     * Opening clears the previous selection and reloads the list, so the reused shared dialog
     * never returns an old pick or shows outdated rows. The widget filters stay as the user last
     * left them, and hiding the dialog skips both steps.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            resetSelection();
            refresh();
        }
        super.setVisible(b);
    }

    /**
     * Called through InstanceObserver. Clearing the reference makes the next getInstance build and
     * register a new dialog, and this object is not disposed here.
     */
    @Override
    public void doUpdate() {

        singleton = null;
    }
}
