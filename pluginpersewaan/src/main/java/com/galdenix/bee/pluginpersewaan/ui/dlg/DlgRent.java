/*
 * Shows rentals joined with their customer and detail lines in a read-only table so the user can
 * pick one and hand its rental number back. The constructor builds the widgets, binds F1, F2 and
 * F5, and runs the first query. Every later reload goes through Load, which wraps refresh in a
 * busy cursor and an error dialog. refresh rebuilds the SQL from the code and name filters set by
 * the search keys plus the customer, period and active widgets, then rebinds the table's view.
 * Choosing a row by OK, double-click or Enter stores its rentno as the selected ID.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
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
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgRent extends JBDialog implements InstanceObserver {
    /**
     * Built on first use by getInstance, which registers every instance it builds with
     * InstanceMgr.
     */
    private static DlgRent singleton;
    /**
     * Query result that holds the rows; dsv is a view over its storage and is the dataset the
     * table shows.
     */
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Optional filters. A null value leaves its condition out of the WHERE clause. f1_action and
     * f2_action set them, and f5_Action clears both.
     */
    String nama;
    String kode;
    String tgl;
    private KeyStroke key_f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
            false);
    private KeyStroke key_f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    private KeyStroke key_f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,
            false);
    private static Logger logger = LoggerFactory.getLogger(DlgRent.class);
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * initComponents must run first because refresh reads pikCust1, jBOSPeriode1 and jCboAktif1.
     * The period is set before refresh so the first query already carries the period filter.
     */
    public DlgRent() {
        super(ScreenManager.getParent(), "Rental");
        initComponents();
        initKeyStroke();
        UIMgr.setPeriode(jBOSPeriode1, 0);
        setTopFocusComponent(jBdbTable1);
        refresh();
    }

    /**
     * Column lookups only work once qds has been opened with a query, which is why refresh calls
     * this after qds.open().
     */
    private void initTable() {
        qds.getColumn("rentno").setCaption("Kode Rental");
        qds.getColumn("bpname").setCaption("Nama Cust");
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("rentno").setWidth(12);
        qds.getColumn("rentdate").setCaption("Tgl Rental");
        qds.getColumn("rentdate").setWidth(10);
        qds.getColumn("startrentdate").setCaption("Tgl Sewa");
        qds.getColumn("startrentdate").setWidth(10);
        qds.getColumn("endrentdate").setCaption("Tgl Kembali");
        qds.getColumn("endrentdate").setWidth(10);
        qds.getColumn("qtyday").setCaption("Hari");
        qds.getColumn("qtyday").setWidth(4);
        qds.getColumn("total").setCaption("Total");
        qds.getColumn("Total").setWidth(10);
    }

    /**
     * Synchronized so two callers cannot both see a cleared field and each build a dialog.
     */
    public static synchronized DlgRent getInstance() {
        if (singleton == null) {
            singleton = new DlgRent();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The rental number typed in the search dialog is read after setVisible returns. If the result
     * is null, the earlier code filter is kept. The table reloads either way.
     */
    private void f1_action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTxtLabel("Cari Nomor:");
        dlgFindKode.setVisible(true);
        String retval = dlgFindKode.getSelectedID();
        if (retval != null) {
            kode = retval;
        }
        Load();
    }

    /**
     * Same flow as f1_action, but the search text becomes an upper-case LIKE filter on the
     * customer name instead of the rental number.
     */
    private void f2_action() {
        DlgFindKode dlgFindName = DlgFindKode.getInstance();
        dlgFindName.setTxtLabel("Cari Nama Cust :");
        dlgFindName.setVisible(true);
        String retval = dlgFindName.getSelectedID();
        if (retval != null) {
            nama = retval;
        }
        Load();
    }

    /**
     * Clears only the code and name filters. The customer, period and active widgets keep their
     * values, so the reload still applies them.
     */
    private void f5_Action() {
        kode = null;
        nama = null;
        Load();
    }

    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f1_action();
            }
        };
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f2_action();
            }
        };
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f5_Action();
            }
        };
        // The keys fire wherever focus sits inside the dialog, including inside the table. Each key
        // name must match its action map entry.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.key_f1, "f1");
        getRootPane().getActionMap().put("f1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.key_f2, "f2");
        getRootPane().getActionMap().put("f2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.key_f5, "f5");
        getRootPane().getActionMap().put("f5", actF5);
    }

    /**
     * Re-centres the dialog and re-runs the query from scratch on each call. It is not wrapped in
     * error handling, so an exception from the constructor or setVisible path reaches the caller,
     * while Load catches it.
     */
    private void refresh() {
        ScreenManager.setCenter(this);
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        // DISTINCT folds the duplicate rows the rentd join produces when a rental has several
        // detail lines with the same qtyday. Lines with different qtyday still give separate rows.
        sql.append("Select distinct a.rentno,a.rentdate,b.bpname,a.startrentdate,a.endrentdate,rd.qtyday,a.total FROM rent a JOIN bp b ON (a.custid = b.bpid)"
                +
                "JOIN rentd rd ON (a.rentno=rd.rentno)");
        // Each condition is ANDed into filter. For example, with kode "R01" and nama null, only
        // the upper-like rentno condition joins the period and active conditions.
        if (kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("a.rentno", kode));
        }
        if (nama != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bpname", nama));
        }
        if (pikCust1.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "b.bpid", pikCust1);
        }
        JBSQL.ANDFilterPeriode(filter, "a.rentdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "a.active", jCboAktif1);
        // WHERE is only attached after every filter is collected, and ORDER BY after it, so the
        // newest rental date comes first, with ties broken by the highest rentno.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "a.rentdate DESC, a.rentno DESC");
        // A QueryDataSet must be closed before its query can be replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                         sql.toString()));
        qds.open();
        // The view is closed before being pointed at the new storage and reopened, so the table
        // picks up the fresh rows and the captions set by initTable.
        if (dsv.isOpen()) {
            dsv.close();
        }
        initTable();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    private void initComponents() {
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikCust1 = new PikCust();
        jLabel3 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        // Closing the window releases it while the static singleton reference still points at it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(698, 363));
        jBStatusbarDialog1.setShowF2(false);
        jBToolbarDialog1.setEnableNew(false);
        // Only refresh does anything; the other toolbar events are deliberately empty because the
        // table is read-only and new is disabled.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {}

            public void toolbarDeletePerformed(JBToolbarEvent evt) {}

            public void toolbarSavePerformed(JBToolbarEvent evt) {}

            public void toolbarNewPerformed(JBToolbarEvent evt) {}

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {}

            public void toolbarCancelPerformed(JBToolbarEvent evt) {}

            public void toolbarVoidPerformed(JBToolbarEvent evt) {}

            public void toolbarPrintPerformed(JBToolbarEvent evt) {}
        });
        this.jPanel1.setBackground(new Color(204, 204, 204));
        this.jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153,
                153, 153)));
        this.jPanel2.setBackground(new Color(204, 204, 204));
        this.jPanel2.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(new Color(255, 255, 255)),
                "Filter:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFont()));
        // Style 0 is Font.PLAIN.
        this.jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.jLabel1.setText("Periode Sewa:");
        this.jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.jLabel2.setText("Customer:");
        this.pikCust1.setOpaque(false);
        this.jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.jLabel3.setText("Aktif:");
        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // The period and customer fields stretch together, while the active combo stays at its
        // preferred size.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.
                createSequentialGroup().addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                          addComponent(this.jLabel2,
                                       GroupLayout.Alignment.TRAILING).addComponent(this.jLabel1,
                GroupLayout.Alignment.
                TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING,
                false).addComponent(this.jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                          addComponent(this.pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18,
                18, 18).addComponent(this.jLabel3).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));


        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.
                Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup()
                                            .addGroup(jPanel2Layout.
                createParallelGroup(GroupLayout.
                                    Alignment.LEADING).addGroup(jPanel2Layout.
                createParallelGroup(GroupLayout.Alignment.LEADING, false).
                addComponent(this.jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).addComponent(this.jCboAktif1,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                         .addComponent(this.pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel2,
                GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));


        // The table is bound to the view, not to qds directly, so refresh can swap the underlying
        // query without rebinding the table.
        this.jBdbTable1.setDataSet(this.dsv);
        this.jBdbTable1.setEditable(false);
        this.jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });

        this.jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.jBdbTable1);
        this.btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        this.btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);

        // A zero-to-max leading gap pushes Cancel and OK to the right edge, and the scroll pane
        // and filter panel fill the full width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.
                createSequentialGroup().addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().
                          addGap(0, 0, Short.MAX_VALUE).addComponent(this.btnCancel1,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(this.jScrollPane1)
                .addComponent(this.jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The scroll pane is the only vertically growing part, starting at 188 pixels, so extra
        // height goes to the table.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,jPanel1Layout.createSequentialGroup()
                          .addGap(6, 6, 6).addComponent(this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.
                jScrollPane1, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(this.btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.btnCancel1,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));


        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                  .addComponent(this.jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE).addComponent(this.
                jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                  .addGroup(layout.createSequentialGroup().addContainerGap()
                                            .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup().addComponent(this.jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.
                jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addComponent(this.jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        pack();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * A double-click confirms the row under the cursor the same way as the OK button.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // Pressing Enter in the table selects the current row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    // Drops the shared instance so the next getInstance() builds a fresh dialog.
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public void OK() {
        // Reads rentno from whatever row the view cursor is on, so the table's current row is the
        // one returned, before the base class finishes closing.
        setSelectedID(this.dsv.getString("rentno"));
        super.OK();
    }

    @Override
    public void setVisible(boolean b) {
        // Re-queries on every show so the list reflects changes made since it was last open.
        // Hiding skips the query.
        if (b) {
            refresh();
        }
        super.setVisible(b);
    }

    /**
     * Puts the customer into the picker before reloading, so the picker filter in refresh narrows
     * the rows to that customer.
     */
    public void setCustID(String custid) {
        pikCust1.setKeyValue(custid);
        Load();
    }

    /**
     * The busy cursor is reset in finally, so a failed query still restores the normal cursor
     * after the error dialog.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                                  logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Widgets created in initComponents. They must exist before refresh runs, because it reads the
     * filter widgets.
     */
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;
}
