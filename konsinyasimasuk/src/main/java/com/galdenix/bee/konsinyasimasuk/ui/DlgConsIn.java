/*
 * Shows a searchable list of incoming consignment records (consin) in a dialog, one record per
 * row, so the user can pick one. Refresh builds a SELECT from the filter widgets and reopens the
 * query, and the table shows that result through a DataSetView. Double-click, Enter or OK passes
 * the first column, the consignment number, to setSelectedID and then calls OK. One shared
 * instance is handed out by getInstance and dropped again by doUpdate. Because Refresh reads the
 * widgets, the dialog must call initComponents before its first load.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.Cons;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgCons;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPurcType;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBDialog;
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
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so InstanceMgr can notify the shared instance, and ResourceGetter so
 * that captions and labels resolve through the getResources methods below.
 */
public class DlgConsIn extends JBDialog implements InstanceObserver,
        ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgCons.class);
    public static final int MODE_CONS = 0;
    public static final int MODE_KCONS = 1;
    /**
     * The shared instance built lazily by getInstance. When doUpdate sets it back to null, the
     * next getInstance call builds and registers a new dialog.
     */
    private static DlgConsIn singleton = null;
    /**
     * Holds the rows of the latest Refresh. Each Refresh closes it and gives it a new
     * QueryDescriptor, and getDataset returns this object.
     */
    private QueryDataSet Qds = new QueryDataSet();
    /**
     * The view the table is bound to in initComponents. Refresh points it at Qds's storage dataset
     * after every reload, so dsv.getString(0) reads consinno from the selected row.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * A one-shot consignment-number filter. It is non-null only during the F1 search in
     * jBdbTable1KeyPressed, which sets it back to null right after that search loads.
     */
    private String ConsNo = null;
    /**
     * Stored by setMode against the MODE_CONS and MODE_KCONS constants.
     */
    private int mode;
    /**
     * The vendor id last passed to setVendorID. setVisible(true) writes it back into the vendor
     * picker before reloading.
     */
    private String lastCustID;
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JCboBranch jCboBranch1;
    private JCboLunas jCboLunas1;
    private JCboPurcType jCboPurcType1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikSrep pikSrep1;
    private PikVendor pikVendor1;

    public DlgConsIn() {
        super(ScreenManager.getParent(), "Konsinyasi");
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two dialogs. The observer is
     * registered only when a new instance is built, so each instance is registered once.
     */
    public static synchronized DlgConsIn getInstance() {
        if (singleton == null) {
            singleton = new DlgConsIn();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    /**
     * The purchase-type combo is fixed to "P" and disabled, so the user cannot change it and
     * Refresh always adds a purctype condition for "P".
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
        jCboPurcType1.setKeyValue("P");
        jCboPurcType1.setEnabled(false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the period picker to its default range through UIMgr with argument 0. The F1 search
     * calls this to put the period back after a number lookup.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both dates so that the period filter does not narrow a search by consignment number.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Wraps Refresh with the busy cursor and error handling. A failed query shows the localized
     * "ex.refresh" message and is logged, not thrown. The finally block puts the default cursor
     * back even when Refresh throws.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(
                    l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Builds the list query from the current widget values, then reloads Qds and rebinds dsv. Each
     * filter is added only when its widget has a key value, so a blank widget means no limit on
     * that column. The period filter is always passed to JBSQL.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        // Computes sisa in SQL as the unpaid part, cast to NUMERIC(19,4). With total 1000 and
        // paidamt 250, sisa is 750.0000. The vendor is joined with an inner join, so a record
        // whose vendorid has no matching bp row is left out. Currency and branch use left joins,
        // so a record with no currency or branch still shows, with those columns null.
        sql.append(
                "SELECT consinno ,cast(consindate as varchar) as consindate , bpname,c.crcsymbol, total, paidamt, " +
                "CAST((total-paidamt) AS NUMERIC(19,4)) as sisa, consin.active, br.branchname FROM consin JOIN bp ON consin.vendorid=bp.bpid LEFT JOIN crc c ON consin.crcid=c.crcid LEFT JOIN branch br ON consin.branchid=br.branchid");

        StringBuffer filter = new StringBuffer();

        // This condition applies only during the F1 lookup. Later refreshes leave it out because
        // ConsNo goes back to null.
        if (ConsNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("consinno", ConsNo));
        }

        JBSQL.ANDFilterPeriode(filter, "consindate", jBOSPeriode1);

        if (jCboPurcType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "purctype", jCboPurcType1);
        }

        if (pikVendor1.getKeyValue() != null) {
            // Qualified as consin.vendorid because the query also selects from bp. The same
            // applies to consin.branchid and consin.active below.
            JBSQL.ANDFilterPicker(filter, "consin.vendorid", pikVendor1);
        }

        if (pikSrep1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "srepid", pikSrep1);
        }

        if (jCboLunas1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "paystatus", jCboLunas1);
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "consin.branchid", jCboBranch1);
        }
        if (jCboAktif1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "consin.active", jCboAktif1);
        }
        // The WHERE clause goes in before ORDER BY so that the newest consignment numbers come
        // first within the filtered rows.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "consinno desc");

        // Qds is closed before its query is replaced and opened again afterwards. initTable must
        // run after open, because the columns it sets up exist only once the query has run.
        Qds.close();
        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        Qds.open();
        initTable();

        // dsv is closed before it is pointed at the new storage dataset, so the table bound to it
        // shows the reloaded rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * UIMgr sets the general browse captions first, and the lines below then override caption,
     * width and read-only state for the listed columns. crcsymbol keeps whatever UIMgr gave it.
     */
    private void initTable() {
        UIMgr.setBrowseUICaption(Qds);
        Qds.getColumn("consinno").setCaption(l.getMessageBL(Cons.class,"col.consno"));
        Qds.getColumn("consinno").setWidth(12);
        Qds.getColumn("consinno").setEditable(false);
        Qds.getColumn("consindate").setCaption(l.getMessageBL(Cons.class,"col.consdate"));
        Qds.getColumn("consindate").setWidth(8);
        Qds.getColumn("consindate").setEditable(false);
        Qds.getColumn("bpname").setCaption("Suplier");
        Qds.getColumn("bpname").setWidth(12);
        Qds.getColumn("bpname").setEditable(false);
        Qds.getColumn("total").setCaption(l.getMessageBL(Cons.class,"col.total"));
        Qds.getColumn("total").setWidth(8);
        Qds.getColumn("total").setEditable(false);
        Qds.getColumn("paidamt").setCaption(l.getMessageBL(Cons.class,"col.paidamt"));
        Qds.getColumn("paidamt").setWidth(8);
        Qds.getColumn("paidamt").setEditable(false);
        Qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        Qds.getColumn("sisa").setWidth(8);
        Qds.getColumn("sisa").setEditable(false);
        Qds.getColumn("active").setCaption(l.getMessageBL(Cons.class,"col.active"));
        Qds.getColumn("active").setWidth(4);
        Qds.getColumn("active").setEditable(false);
        Qds.getColumn("branchname").setCaption(l.getMessageBL(Cons.class,"col.branchid"));
        Qds.getColumn("branchname").setWidth(8);
        Qds.getColumn("branchname").setEditable(false);
    }

    /**
     * Reloads the list by calling Load.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * When the dialog is shown, it puts back the vendor stored by setVendorID and reloads before
     * the dialog appears, so the list always matches the current filters. Hiding the dialog skips
     * the reload.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            // An empty or null stored id leaves the vendor picker as it is.
            if (lastCustID != null && lastCustID.length() > 0) {
                pikVendor1.setKeyValue(lastCustID);
            }
            Load();
        }

        super.setVisible(b);
    }

    public DataSet getDataset() {
        return Qds;
    }

    /**
     * Sets the vendor filter and remembers it in lastCustID so that later showings of the shared
     * dialog keep it. It does not reload. The reload happens on the next setVisible(true) or Load.
     */
    public void setVendorID(String vend) {
        pikVendor1.setKeyValue(vend);
        lastCustID = vend;
    }

    /**
     * Reloads the list. The type argument is not used in this method.
     */
    public void setTermType(String type) {

        Load();
    }

    /**
     * Sets the paid-status filter and reloads at once.
     */
    public void setLunas(String lunas) {
        jCboLunas1.setKeyValue(lunas);
        Load();
    }

    /**
     * Sets the active filter without reloading. It takes effect on the next Load.
     */
    public void setAktif(String b) {
        jCboAktif1.setKeyValue(b);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikSrep1 = new PikSrep();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        pikVendor1 = new PikVendor();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        jLabel9 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jCboPurcType1 = new JCboPurcType();
        jPanel7 = new JPanel();
        jLabel10 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes the dialog. getInstance still returns the same object
        // afterwards, and setVisible(true) shows it again.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // The table is bound to the view, not to Qds directly, so Refresh can swap the storage
        // under it.
        jBdbTable1.setDataSet(dsv);
        // A double-click selects the clicked row's consignment number, the same as pressing Enter
        // or the OK button.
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

        jPanel3.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to set a localized title, so it must
        // stay a titled border.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel5.setOpaque(false);
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Periode :");
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);
        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Suplier :");
        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Sales Rep :");
        pikVendor1.setOpaque(false);
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6.setOpaque(false);
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Type :");
        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Lunas :");
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(6, 6, 6)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel9))
                .add(10, 10, 10)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                    .add(jCboPurcType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboPurcType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel7.setOpaque(false);
        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Aktif :");
        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                    .add(jCboAktif1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .add(0, 0, Short.MAX_VALUE))
        );
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());
        jPanel8.setOpaque(false);
        // Right-aligned flow with a 5-pixel gap, holding Cancel then OK at the east side of
        // jPanel4.
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel8.add(btnOK1);

        jPanel4.add(jPanel8, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom the dialog holds the filter panel, the table, which takes the extra
        // height from a minimum of 277, and the button row.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Only New and Refresh are handled here. The other toolbar actions have empty bodies and
        // do nothing in this dialog.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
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

        // The status bar's F2 hint is turned off for this dialog.
        jBStatusbarDialog1.setShowF2(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }//GEN-END:initComponents

    /**
     * Only a double-click acts. A single click just moves the selection.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
}//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter picks the current row. F1 asks for a consignment number and searches for it across all
     * dates.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            ConsNo = JOptionPane.showInputDialog(this,getResourcesUI("ex.consno"));
            // A cancelled prompt (null) or an empty answer leaves the list unchanged.
            if (ConsNo != null && ConsNo.length() > 0) {
                // The period is cleared first so that the number search is not limited to the
                // current date range.
                resetPeriode();
                Load();
                // Cleared right after the search loads, so later refreshes do not keep the number
                // filter.
                ConsNo = null;
                // When exactly one row matches, it is accepted with OK, the default period is put
                // back and the full list is reloaded. When zero or several rows match, the period
                // stays cleared, so the next refresh lists records from every date.
                if (dsv.getRowCount() == 1) {
                    // As in the Enter and double-click paths, setSelectedID runs before this OK.
                    setSelectedID(dsv.getString(0));
                    OK();
                    initPeriode();
                    Load();
                }
            }
        }
}//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * The toolbar Refresh runs the same path as F5.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
}//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Closes this dialog and opens a new FrmConsIn in the main frame, started in new-record mode
     * by doNew.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        FrmConsIn f = new FrmConsIn();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
}//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
}//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Uses column 0 of the current row, the consinno value, as the selected id.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString(0));
        OK();
}//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Clears the shared reference so that the next getInstance builds a new dialog. The current
     * dialog object itself is left as it is.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents: it replaces the designer label texts and casts jPanel3's
     * border, both of which must exist by then. jLabel3 keeps a fixed text instead of a resource
     * lookup.
     */
    private void initLang() {
        setTitle("Daftar Konsinyasi Masuk");
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel3.setText("Suplier :");
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * All three resource getters look up keys under DlgCons.class rather than this class, so their
     * UI, BL and Lib texts come from DlgCons's entries.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgCons.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgCons.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgCons.class, key);
    }

    /**
     * Runs in this order because each step depends on the one before. The components must exist
     * before labels and combos are set. The purchase type and period must be set before the first
     * Load, because Refresh reads them to build the query.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        initPeriode();
        ScreenManager.setCenter(this);

        // Loads once at construction. setVisible(true) loads again each time the dialog is shown.
        Load();
        jBdbTable1.requestFocus();
        // The table is made the first focused component, so keyboard users can press Enter or F1
        // right away.
        setTopFocusComponent(jBdbTable1);
    }
}
