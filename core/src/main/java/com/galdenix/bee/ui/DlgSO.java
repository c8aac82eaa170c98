/*
 * Shows a filterable list of sales orders in a dialog and hands the chosen order number back
 * through setSelectedID. One shared instance is built by getInstance, which loads the data once
 * and registers with InstanceMgr; doUpdate drops it so the next call builds a fresh dialog. Every
 * reload goes through Load, which calls refresh to rebuild the SQL from the filter widgets, reopen
 * qds, set captions in initTable and rebind dsv, the view the table shows. Picking a row by
 * double-click, Enter, the OK button or a single F1 match ends in OK, which also stores the row
 * and currency.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.factory.form.SOFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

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
 * As an InstanceObserver it can be told through doUpdate to drop the shared instance. As a
 * ResourceGetter it reads its localized texts keyed by its own class.
 */
public class DlgSO extends JBDialog implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgSO.class);
    /**
     * Object id given to the toolbar in init, together with BAuthMgr, so the toolbar can check the
     * user's rights against this screen.
     */
    final static String OBJID = "815002";
    /**
     * Shared instance handed out by getInstance. It stays null until the first call, and again
     * after doUpdate.
     */
    private static DlgSO dlg = null;

    /**
     * View over the query's storage that the table shows. OK and the row handlers read the
     * selected order from it.
     */
    com.borland.dx.dataset.DataSetView dsv = new DataSetView();
    /**
     * Holds the result of the last query built by refresh. It is closed and reopened on every
     * reload.
     */
    com.borland.dx.sql.dataset.QueryDataSet qds = new QueryDataSet();
    /**
     * Passed straight to setVisible of the total column in initTable: 1 shows it and 0 hides it.
     * Only setTotalVisible changes it, and it starts at 0.
     */
    int visible;
    private boolean xt = false;
    /**
     * Order number typed in the F1 prompt. While it is non-null, refresh adds an upper-case LIKE
     * filter on sono. f1Action sets it back to null right after its reload, so later reloads list
     * everything again.
     */
    String SONo = null;
    /**
     * Row index of the order picked last, recorded in OK.
     */
    int selectedRow = 0;
    /**
     * Currency id of the order picked last, read from the crcid column in OK and returned by
     * getCrcID. It stays null until a pick is made.
     */
    private String crcid = null;
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel4;
    private BtnOK btnOK4;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JCboAktif jCboAktif1;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboOrderStatus jCboOrderStatus1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel11;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JBdbTable jdbTableBPList3;
    private PikCust pikCust1;

    /**
     * The title passed here is replaced by the localized one when init calls initLang.
     */
    public DlgSO() {
        super(ScreenManager.getParent(), "Daftar Order Penjualan");
        init();
    }

    /**
     * Synchronized so two callers can't both see null and build two dialogs. Load and the observer
     * registration run only when a new dialog is built. A reused dialog keeps its filters and rows
     * until something reloads it.
     */
    synchronized public static DlgSO getInstance() {
        if (dlg == null) {
            dlg = new DlgSO();
            dlg.Load();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Builds the query in three steps: the fixed SELECT, a WHERE made from the filter widgets, and
     * an ORDER BY with the newest numbers first. It then reopens qds and rebinds dsv. Example:
     * with F1 text "123", status key "F" and the other combos empty, the filter holds the sono
     * LIKE test, the period test and sostatus='F'. It throws on a database failure, and Load
     * catches that.
     */
    public void refresh() throws Exception {
        // The CASE turns the stored status code into a readable text column, sostatusdesc. Unknown
        // codes give null. The LEFT JOIN keeps orders that have no branch, with a null branchname.
        StringBuffer sql = new StringBuffer(
                "SELECT so.sono, so.sodate, bp.bpname, c.crcid, so.total, so.sostatus, "
                + "(CASE WHEN so.sostatus='N' THEN 'Belum terkirim' "
                + "WHEN so.sostatus='P' THEN 'Dikirim sebagian' "
                + "WHEN so.sostatus='UF' THEN 'Belum dikirim penuh' "
                + "WHEN so.sostatus='F' THEN 'Dikirim penuh' END) as sostatusdesc, "
                + "so.active, br.branchname FROM so "
                + "JOIN bp ON so.custid=bp.bpid "
                + "JOIN crc c ON c.crcid=so.crcid "
                + "LEFT JOIN branch br ON so.branchid=br.branchid");
        StringBuffer filter = new StringBuffer();
        if (SONo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sono", SONo));
        }
        // The date test comes from the period widget, so clearing its dates, as f1Action does,
        // widens the search to every date.
        JBSQL.ANDFilterPeriode(filter, "so.sodate", jBOSPeriode1);
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "so.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        JBSQL.ANDFilterPicker(filter, "so.custid", pikCust1);
        // Each status key maps to one condition. "UF" selects every order whose status is not F,
        // so orders stored as N and P match as well.
        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "sostatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "sostatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "sostatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "sostatus<>'F'");
            }
        }
        // Only the keys TRUE and FALSE filter. Any other non-null key adds no condition, and all
        // orders show.
        if (jCboAktif1.getKeyValue() != null) {
            if (jCboAktif1.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "so.active=true");
            } else if (jCboAktif1.getKeyValue().equalsIgnoreCase("FALSE")) {
                JBSQL.ANDFilter(filter, "so.active=false");
            }
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "so.branchid", jCboBranch1);
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "so.SONo DESC, so.SODate DESC");
        // The query can't be swapped while the dataset is open, so it is closed first on every
        // reload after the first.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),sql.
                toString()));
        qds.open();
        // Runs after open because it needs the columns of the new result to set captions, widths
        // and visibility.
        initTable();
        if (dsv.isOpen()){
            dsv.close();
        }
        // dsv is closed and pointed again at the new storage, so the table shows the fresh rows
        // rather than the old result.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Makes every column read-only, then sets localized captions and widths for the shown columns.
     * The total column follows the visible flag. sostatus and sostatusdesc are hidden with
     * setVisible(0).
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("sono").setCaption(l.
                getMessageBL(com.galdenix.bee.bl.SO.class, "col.sono"));
        qds.getColumn("sono").setWidth(9);
        qds.getColumn("sodate").setCaption(l.
                getMessageBL(com.galdenix.bee.bl.SO.class, "col.sodate"));
        qds.getColumn("sodate").setWidth(8);
        qds.getColumn("bpname").setCaption(l.
                getMessageBL(com.galdenix.bee.bl.SO.class, "col.custname"));
        qds.getColumn("bpname").setWidth(17);
        qds.getColumn("total").setCaption(l.
                getMessageBL(com.galdenix.bee.bl.SO.class, "col.total"));
        qds.getColumn("total").setWidth(10);
        qds.getColumn("total").setVisible(visible);
        qds.getColumn("sostatus").setVisible(0);
        qds.getColumn("sostatusdesc").setVisible(0);
        qds.getColumn("sostatusdesc").setCaption(l.
                getMessageBL(com.galdenix.bee.bl.SO.class, "col.sostatus"));
        qds.getColumn("sostatusdesc").setWidth(4);
        qds.getColumn("active").setCaption(l.
                getMessageBL(com.galdenix.bee.bl.SO.class, "col.active"));
        qds.getColumn("active").setWidth(4);
        // Dates are shown year-month-day. setBrowseUICaption is applied to the whole dataset
        // before the branch column is labelled.
        qds.getColumn("sodate").setFormatter(UIMgr.getDateYMD());
        UIMgr.setBrowseUICaption(qds);

        qds.getColumn("branchname").setCaption(l.getMessageBL(SO.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
    }

    /**
     * Sets the customer picker and the Aktif combo's first entry, then reloads, so the list opens
     * limited to that customer.
     */
    public void setCustID(String custid) {
        pikCust1.setKeyValue(custid);
        jCboAktif1.setSelectedIndex(0);
        Load();
    }

    /**
     * Maps the flag to 1 or 0 for the column's setVisible. The reload is needed because the flag
     * only takes effect when initTable runs again.
     */
    public void setTotalVisible(boolean v) {
        if (v) {
            visible = 1;
        } else {
            visible = 0;
        }
        Load();
    }

    /**
     * Stores the flag and reloads the list.
     */
    public void setXT(boolean alwaysTaxed) {
        xt = alwaysTaxed;
        Load();
    }

    /**
     * The single reload path. It shows the busy cursor, runs refresh and moves focus to the table.
     * Any exception becomes an error dialog and is logged. The finally block puts the cursor back
     * even when refresh fails.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jdbTableBPList3.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI((Class) null, "ex.refresh"), e,
                    logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Nulls both ends of the period so the date filter stops limiting a number search.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Puts a period back on the widget after an F1 search has cleared it.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    public String getCrcID() {
        return crcid;
    }

    /**
     * Column 0 of the query is sono, so that becomes the selected id. The row and crcid are kept
     * before super.OK, which finishes the dialog. It needs a current row in dsv.
     */
    @Override
    protected void OK() {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        crcid = dsv.getString("crcid");

        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
        }

        super.OK();
    }

    /**
     * Searches by order number. If the prompt is cancelled, showInputDialog returns null, and an
     * empty entry also leaves everything unchanged. Exactly one match selects it at once;
     * otherwise the filtered list stays up for the user to choose.
     */
    protected void f1Action() {
        SONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sono"));
        if (SONo != null && SONo.length() > 0) {
            resetPeriode();
            Load();
            // Cleared before the match check so any later reload, including the one below, has no
            // number filter.
            SONo = null;
            // Example: typing a number that matches one order gives one row, so OK selects it and
            // the period and full list are restored. Two matches leave both rows shown.
            if (dsv.getRowCount() == 1) {
                OK();
                initPeriode();
                Load();
            }
        }
    }

    /**
     * F5 reloads with the current filters, like the toolbar's refresh.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Builds the widgets and their layout. The table is bound to dsv, and its mouse and key
     * listeners pick a row. The filter panel holds two columns: period, customer and status, then
     * draft, active and branch. The OK and Cancel buttons sit right-aligned below the table,
     * between the toolbar and the status bar.
     */
    private void initComponents() {
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTableBPList3 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        jCboOrderStatus1 = new JCboOrderStatus();
        jPanel6 = new JPanel();
        jLabel7 = new JLabel();
        jLabel4 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jCboAktif1 = new JCboAktif();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jPanel5 = new JPanel();
        jPanel11 = new JPanel();
        btnCancel4 = new BtnCancel();
        btnOK4 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(
                new Color(153, 153, 153)));

        // The table shows dsv, not qds, so refresh has to rebind dsv after each new query.
        jdbTableBPList3.setDataSet(dsv);
        jdbTableBPList3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jdbTableBPList3MouseClicked(evt);
            }
        });
        jdbTableBPList3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jdbTableBPList3KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTableBPList3);

        // initLang later casts this border to TitledBorder to set its localized title, so it has
        // to stay a titled border.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createLineBorder(new Color(255, 255, 255)), "Filter",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Dialog", 1, 11)));
        jPanel3.setOpaque(false);

        jPanel7.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Periode:");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Customer:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Status:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jCboOrderStatus1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel1)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)))
        );

        jPanel6.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Draft:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Aktif:");

        jCboIsDraft1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboAktif1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang:");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel4)
                    .add(jLabel5)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Gives the Aktif and branch combos the same width so they line up in the column.
        jPanel6Layout.linkSize(new Component[] {jCboAktif1, jCboBranch1}, GroupLayout.HORIZONTAL);

        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setLayout(new BorderLayout());

        jPanel5.setOpaque(false);

        jPanel11.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel11.setOpaque(false);

        btnCancel4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel4ActionPerformed(evt);
            }
        });
        jPanel11.add(btnCancel4);

        btnOK4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK4ActionPerformed(evt);
            }
        });
        jPanel11.add(btnOK4);

        jPanel5.add(jPanel11, BorderLayout.EAST);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh act. The other toolbar events are left empty on this list.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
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

        // The status bar hides its F2 hint. F1 and F5 are the keys this dialog handles.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Only a double click picks a row, so a single click just moves the selection.
     */
    private void jdbTableBPList3MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    /**
     * Enter picks the current row the same way a double click does.
     */
    private void jdbTableBPList3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Closes this list first, then opens a blank sales order form in the main window and starts a
     * new record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
            (JBToolbarEvent evt) {//GEN-HEADEREND:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        final SOForm f = SOFormFactory.getDefault().createSOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Closes the dialog without picking, through the parent's Cancel.
     */
    private void btnCancel4ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK4ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString(0));
        OK();
    }

    /**
     * Forgets the shared instance, so the next getInstance builds a new dialog and reloads it.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Replaces the fixed texts set in initComponents with localized ones, so it has to run after
     * initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * Looks up UI texts keyed by this class, such as the title and the F1 prompt.
     */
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
     * Builds the widgets, then localizes them, then sets the starting filter choices. No query
     * runs here; the first load happens in getInstance or in the setters. The combo indexes set
     * below are the filters the first query uses.
     */
    private void init() {
        initComponents();
        initLang();
        jBOSPeriode1.resetSelected();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        jCboOrderStatus1.setSelectedIndex(1);
        jCboAktif1.setSelectedIndex(0);
        jCboIsDraft1.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jdbTableBPList3.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);

        // set komponen yg mendapat focus saat dialog terbuka
        setTopFocusComponent(jdbTableBPList3);
    }
}
