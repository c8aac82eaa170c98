/*
 * Lists point adjustment or opening point balance records and returns the number of the chosen
 * record. Callers choose the record type with setType, which sets the toolbar permission object
 * and the title. Showing the dialog runs refresh, which builds a query from the period, an
 * optional number, the customer and the type, then reloads a QueryDataSet whose storage backs the
 * DataSetView shown in the table. OK copies the current row's poinadjno into the selected ID. One
 * shared instance is handed out by getInstance and dropped on doUpdate.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poincore.ui.FrmPoinAdj;
import com.galdenix.bee.poincore.ui.myswing.JCboPoinAdjType;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikCust;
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

/**
 * Registered as an InstanceObserver so that an update notification drops the shared instance.
 */
public class DlgPoinAdj extends JBDialog implements InstanceObserver {

    /**
     * Created lazily by getInstance and reset to null by doUpdate.
     */
    private static DlgPoinAdj singleton = null;
    /**
     * Reopened with a new query on every refresh. The table never reads it directly.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table's data source. It is rebound to qds's storage after each reload, so the table and
     * OK both see the latest result.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * One-time filter on the transaction number. F1_Action sets it only for a single refresh and
     * then clears it; F5_Action clears it.
     */
    String nomor;
    private KeyStroke key_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke key_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    /**
     * Set only by setType. It keeps its previous value when the type matches neither known code.
     */
    private String OBJID;
    /**
     * Compared against the argument in setType. It is also the value written into the poinadjtype
     * filter when selected.
     */
    private static String type_beg = "BEG";
    private static String type_poinadj = "PADJ";
    /**
     * Used in the poinadjtype SQL filter and passed to FrmPoinAdj. It must be set through setType
     * before the dialog is shown, because showing it runs refresh.
     */
    private String type;

    /**
     * Ties the toolbar to the default authorization manager. setObjid in setType later chooses
     * which object it checks.
     */
    public DlgPoinAdj() {
        super(ScreenManager.getParent(), "Daftar Penyesuaian Poin");
        initComponents();
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        this.setLocationRelativeTo(null);
        initKeyStroke();
    }

    /**
     * Synchronized so that concurrent callers cannot create two instances. The observer is
     * registered only when a new instance is created.
     */
    public static synchronized DlgPoinAdj getInstance() {
        if (singleton == null) {
            singleton = new DlgPoinAdj();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The argument must not be null, since type.equals is called on it. "BEG" gives the opening
     * balance title and "PADJ" gives the adjustment title. Any other value leaves OBJID unchanged
     * and sets an empty title, while still using that value as the query filter.
     */
    public void setType(String type) {
        jCboPoinAdjType1.setKeyValue(type);
        this.type = type;
        String title = "";
        if (type.equals(type_beg)) {
            OBJID = "99PNT6";
            title = "Daftar Saldo Awal Poin";
        } else if (type.equals(type_poinadj)) {
            OBJID = "99PNT5";
            title = "Daftar Penyesuaian Poin";
        }
        jBToolbarDialog1.setObjid(OBJID);
        this.setTitle(title);
    }

    /**
     * Both keys are bound at WHEN_IN_FOCUSED_WINDOW, so they work whichever child component has
     * focus.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                F1_Action();
            }
        };
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                F5_Action();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(key_F1, "f1");
        this.getRootPane().getActionMap().put("f1", actF1);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(key_F5, "f5");
        this.getRootPane().getActionMap().put("f5", actF5);
    }

    /**
     * Refreshes only when the search dialog returns an ID; cancelling leaves the list unchanged.
     * nomor is cleared afterwards, so the filtered rows stay on screen, but the next refresh from
     * F5, the toolbar or reopening shows every number again.
     */
    private void F1_Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle("Cari Nomor");
        dlgFindKode.setTxtLabel("Cari Nomor :");
        dlgFindKode.setVisible(true);

        String retval = dlgFindKode.getSelectedID();

        if (retval != null) {
            nomor = retval;
            refresh();
        }

        nomor = null;
    }

    /**
     * Clears any number filter and reloads, using only the period, customer and type filters.
     */
    private void F5_Action() {
        nomor = null;
        refresh();
    }

    /**
     * Must run after qds.open so the named columns exist. It is reapplied on every refresh because
     * the query is replaced each time.
     */
    private void inittable() {
        qds.getColumn("poinadjno").setCaption("No. Transaksi");
        qds.getColumn("poinadjno").setWidth(10);

        qds.getColumn("poinadjdate").setCaption("Tanggal");
        qds.getColumn("poinadjdate").setWidth(10);

        qds.getColumn("bpid").setCaption("Kode Customer");
        qds.getColumn("bpid").setWidth(10);

        qds.getColumn("bpname").setCaption("Nama Customer");
        qds.getColumn("bpname").setWidth(14);

        qds.getColumn("qty").setCaption("Qty Poin");
        qds.getColumn("qty").setWidth(8);
    }

    /**
     * Filters are ANDed in a fixed order: period, number if set, customer if picked, then type,
     * which is always present. For example, with F1 returning a number and no customer picked, the
     * WHERE clause holds the period, the upper-case like on poinadjno and poinadjtype equal to the
     * quoted type.
     */
    public void refresh() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        sql.append(
                "SELECT p.poinadjno, p.poinadjdate, p.bpid, bpname, qty FROM poinadj p JOIN bp ON bp.bpid=p.bpid ");
        JBSQL.ANDFilterPeriode(filter, "poinadjdate", jBOSPeriode1);
        if (nomor != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinadjno", nomor));
        }
        if (pikBP1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bp.bpid",
                    pikBP1.getKeyValue()));
        }
        // Always added, so the list never mixes opening balance records with adjustment records.
        JBSQL.ANDFilter(filter, "poinadjtype=" + BHelp.QuoteSingle(type));
        JBSQL.setWHERE(sql, filter);

        System.out.println(sql);
        // The dataset is closed first so that the new query descriptor can be applied and opened
        // on the next lines.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();
        inittable();

        // The view is closed and rebound to the storage of the freshly opened query, so it never
        // keeps the previous result.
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
    @SuppressWarnings("unchecked")
	private void initComponents() {//GEN-BEGIN:initComponents

        jBToolbarDialog1 = new JBToolbarDialog();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jCboPoinAdjType1 = new JCboPoinAdjType();
        pikBP1 = new PikCust();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Only New and Refresh are wired to handlers; every other toolbar action is left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153,
                153)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                new Color(255, 255, 255)),
                NbBundle.getMessage(DlgPoinAdj.class, "DlgPoinAdj.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(NbBundle.getMessage(DlgPoinAdj.class, "DlgPoinAdj.jLabel1.text")); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(NbBundle.getMessage(DlgPoinAdj.class, "DlgPoinAdj.jLabel2.text")); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(DlgPoinAdj.class, "DlgPoinAdj.jLabel4.text")); // NOI18N

        // Disabled because the type is fixed by setType and shown here for display only.
        jCboPoinAdjType1.setEnabled(false);

        pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikBP1.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18, 18, 18).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jCboPoinAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(42, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(3, 3, 3).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1).addComponent(jLabel4).addComponent(jCboPoinAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabel2).addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // Bound to the view, not to qds, so refresh can reload qds and simply reattach the view.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        btnOK1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        btnCancel1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        refresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * A double click selects in the same way as the OK button. A single click only moves the
     * current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Closes this list first, then opens a new-record form for the same type inside the main
     * frame.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        FrmPoinAdj f = new FrmPoinAdj(type);
        f.doNew();
        ScreenManager.getMainFrame().addInternalFrame(f);
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * Only the static reference is cleared; this instance is not disposed here. The next
     * getInstance call builds and registers a fresh dialog.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Takes poinadjno from the view's current row, so the value depends on which row the table
     * last made current.
     */
    public void OK() {
        setSelectedID(dsv.getString("poinadjno"));
        super.OK();
    }

    /**
     * Reloads only when the dialog is being shown, so hiding it does not query the database.
     */
    public void setVisible(boolean b) {
        if (b) {
            refresh();
        }
        super.setVisible(b);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboPoinAdjType jCboPoinAdjType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikCust pikBP1;
    // End of variables declaration//GEN-END:variables
}
