/*
 * Shows manufacturing records in a read-only table so the user can pick one, built on a SQL query
 * that joins mfg with work orders, bills of material and items. Load wraps refresh with a busy
 * cursor and an error dialog. refresh turns the filter widgets and two fields into a WHERE clause,
 * reopens the query data set and rebinds the DataSetView that feeds the table. Double-click, Enter
 * or the OK button pass the first column of the current row to setSelectedID and call OK, while F1
 * searches by number across all dates. One instance is cached and registered with InstanceMgr, and
 * doUpdate drops it so the next getInstance builds a fresh dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboMfgStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikJobCard;
import com.galdenix.bee.ui.myswing.PikWO;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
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
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Works as a picker dialog: it acts as a row filter, reacts to instance updates through doUpdate,
 * and resolves localized texts with itself as the lookup class.
 */
public class DlgMfg extends JBDialog implements RowFilterListener, InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgMfg.class);
    /**
     * Cached dialog handed out by getInstance; doUpdate sets it back to null, and the next
     * getInstance call then builds a new one.
     */
    private static DlgMfg singleton = null;
    /**
     * Holds the rows of the last query; refresh closes it, swaps in new SQL and opens it again
     * each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view, not to qds, so refresh must point it at the new storage
     * after every query.
     */
    private DataSetView dataSetView = new DataSetView();
    /**
     * When non-null, refresh limits the rows to this item type; set through setMfgIType, and null
     * means no type limit.
     */
    private String mfgitype;
    /**
     * One-shot number for the F1 search; refresh matches it with filterUpperLike, and findByNumber
     * clears it right after its load so later refreshes ignore it.
     */
    private String mfgNo;
    private LocaleInstance localeInstance = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboMfgStatus jCboMfgStatus1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JdbLabel jdbLabel1;
    private PikCust pikCust1;
    private PikJobCard pikJobCard1;
    private PikWO pikWO1;
    private JTextField txtSONO;

    /**
     * Builds the whole dialog through init, which also runs the first query, so a new instance
     * already shows data before it is first displayed.
     */
    public DlgMfg() {
        super(ScreenManager.getParent(), "Daftar Produksi");
        init();
    }

    /**
     * Synchronized lazy creation, so two threads cannot each build a dialog; the observer
     * registration happens only when a new instance is made, not on every call.
     */
    public static synchronized DlgMfg getInstance() {
        if (singleton == null) {
            singleton = new DlgMfg();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Marks the table read-only; the dialog only picks records and never edits them.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Rebuilds the query from the current filters and reloads the table; exceptions go to the
     * caller, and Load is the wrapper that reports them.
     */
    public void refresh() throws Exception {
        // The LEFT JOINs keep a mfg row even when it has no work order, bill of material or item,
        // in which case itemdesc comes back null instead of the row being dropped.
        StringBuffer sql = new StringBuffer("SELECT m.mfgno, m.mfgdate, m.mfgitype, i.itemdesc, m.mfgstatus " +
                "FROM mfg m LEFT JOIN wo w ON m.wono=w.wono " +
                "LEFT JOIN bom ON bom.bomid=m.bomid " +
                "LEFT JOIN item i ON bom.itemid=i.itemid");
        // Every helper below appends its condition joined with AND, so all filters that are set
        // must match together.
        StringBuffer filter = new StringBuffer();
        // Period, status, customer, work order and job card conditions come from the widgets; each
        // helper reads its own widget's current value.
        JBSQL.ANDFilterPeriode(filter, "m.mfgdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "m.mfgstatus", jCboMfgStatus1);
        JBSQL.ANDFilterPicker(filter, "m.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "m.wono", pikWO1);
        JBSQL.ANDFilterPicker(filter, "m.jobcardno", pikJobCard1);
        String sonoText = txtSONO.getText();

        // An empty SO field adds no condition; otherwise w.sono is matched through
        // filterUpperLike, which relies on the join to wo.
        if (sonoText != null && sonoText.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("w.sono", sonoText));

        }

        // Quoted with QuoteSingle before it goes into the SQL text; for example, a type A adds the
        // condition mfgitype='A' to the other filters.
        if (mfgitype != null) {
            JBSQL.ANDFilter(filter, "mfgitype=" + BHelp.QuoteSingle(mfgitype));
        }
        // Only set during an F1 search, so ordinary refreshes never filter by number.
        if (mfgNo != null && mfgNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("m.mfgno", mfgNo));
        }
        // Puts the collected conditions into the statement, then sorts newest date first and,
        // within one date, higher numbers first.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "m.mfgdate desc, m.mfgno desc");
        // The data set is closed before its query is replaced so that open runs the new SQL
        // instead of keeping the old rows.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Every column is disabled before captions are set, in keeping with the read-only table.
        BUtil.setEnabledAllColumnDataSet(qds, false);
        // Captions come from the Mfg and Item business-layer messages, so they follow the active
        // locale; widths are 10 except status at 7.
        qds.getColumn("mfgno").setCaption(localeInstance.getMessageBL(Mfg.class, "col.mfgno"));
        qds.getColumn("mfgno").setWidth(10);
        qds.getColumn("mfgdate").setCaption(localeInstance.getMessageBL(Mfg.class, "col.mfgdate"));
        qds.getColumn("mfgdate").setWidth(10);
        qds.getColumn("mfgitype").setCaption(localeInstance.getMessageBL(Mfg.class, "col.mfgitype"));
        qds.getColumn("mfgitype").setWidth(10);
        qds.getColumn("itemdesc").setCaption(localeInstance.getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(10);
        qds.getColumn("mfgstatus").setCaption(localeInstance.getMessageBL(Mfg.class, "col.mfgstatus"));
        qds.getColumn("mfgstatus").setWidth(7);

        // Closing and reopening the view makes it pick up the storage of the freshly opened query;
        // without this the table would stay on stale rows.
        if (dataSetView.isOpen()) {
            dataSetView.close();
        }
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();

    }

    /**
     * Shows the busy cursor, refreshes, and moves focus to the table only when the refresh
     * succeeds; any failure ends in an error dialog and the finally block restores the cursor in
     * both cases.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Stores the item type and reloads at once, so the table reflects the new type before the
     * caller continues; passing null removes the type condition.
     */
    public void setMfgIType(String mfgItype) {
        this.mfgitype = mfgItype;
        Load();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }
        super.setVisible(visible);
    }

    /**
     * The F5 action reloads with whatever filters are currently set.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Clears both ends of the period picker so that the period condition built in refresh has no
     * dates to use during a number search.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Restores the default period with the same UIMgr.setPeriode call that init uses.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Order matters: the period is cleared first, then Load runs with mfgNo still set, then mfgNo
     * is cleared. With exactly one match the dialog calls OK directly and the default period is
     * put back. With zero or several matches, for example three rows matching the typed text, the
     * list stays open showing them and the period stays empty.
     */
    private void findByNumber() {
        resetPeriode();
        Load();

        mfgNo = null;

        if (dataSetView.getRowCount() == 1) {
            setSelectedID(dataSetView.getString(0));
            OK();
            initPeriode();
        }
    }

    /**
     * Creates the widgets, wires their listeners and nests the panels: filters on top, the table
     * in the middle, buttons at the bottom, between the toolbar and the status bar.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        jLabel7 = new JLabel();
        txtSONO = new JTextField();
        pikWO1 = new PikWO();
        jLabel5 = new JLabel();
        jLabel11 = new JLabel();
        pikJobCard1 = new PikJobCard();
        jPanel1 = new JPanel();
        jCboMfgStatus1 = new JCboMfgStatus();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        // Closing the window disposes it, but the singleton field still holds this instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Binding to dataSetView is why refresh rebinds the view rather than just reopening qds;
        // appending rows from the table is turned off.
        jBdbTable1.setDataSet(dataSetView);
        jBdbTable1.setEnabledAppendRow(false);
        // Mouse and key listeners forward to the handlers below, which do the selection and the F1
        // search.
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

        jPanel4.setBackground(new Color(204, 204, 204));
        // The titled border set here is the one initLang later casts to TitledBorder to translate
        // its title, so it must stay a TitledBorder.
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

        jPanel6.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel7.setText("No.SO:");

        pikWO1.setOpaque(false);
        pikWO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikWO1ActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Perintah Kerja:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Job Card:");

        pikJobCard1.setOpaque(false);

        // Right column of the filter area: labels aligned right, next to the work order picker,
        // the job card picker and the SO text field.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel11)
                    .add(GroupLayout.TRAILING, jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtSONO, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                    .add(pikJobCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(pikJobCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtSONO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.setOpaque(false);

        jCboMfgStatus1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        pikCust1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        pikCust1.setOpaque(false);

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jBOSPeriode1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setText("Customer :");

        jdbLabel1.setText("Status :");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        // Left column of the filter area: the period, customer and status widgets with their
        // right-aligned labels.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboMfgStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboMfgStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(11, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 73, Short.MAX_VALUE)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, 0, 81, Short.MAX_VALUE)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel5.setLayout(new BorderLayout());

        jPanel5.setOpaque(false);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);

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

        // The Cancel and OK buttons sit in a right-aligned flow panel docked at the east side of
        // the bottom strip.
        jPanel5.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The status bar hides its F2 hint, and the toolbar has New turned off.
        jBStatusbarDialog1.setShowF2(false);

        jBToolbarDialog1.setEnableNew(false);
        // Of all toolbar events only refresh does anything; it reloads through Load.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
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

        // Sizes the dialog from the preferred sizes set in the layouts above.
        pack();
    }

    private void pikWO1ActionPerformed(ActionEvent evt) {
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * A double-click with at least one row passes column 0, mfgno since it is first in the SELECT,
     * of the current row to setSelectedID and then calls OK; single clicks only move the cursor.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dataSetView.rowCount() > 0) {
                setSelectedID(dataSetView.getString(0));
                OK();
            }
        }
    }

    /**
     * Key code 10 is KeyEvent.VK_ENTER and selects the current row like a double-click; 112 is
     * KeyEvent.VK_F1 and asks for a number to search.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == 10) {
            setSelectedID(dataSetView.getString(0));
            OK();
        } else if (evt.getKeyCode() == 112) {
            String retval = UIMgr.showInputDialog(this, getResourcesUI("ex.mfgno"));
            // A cancelled prompt (null) or an empty answer leaves mfgNo untouched and runs no
            // search.
            if (retval != null) {
                if (retval.length() > 0) {
                    mfgNo = retval;
                    findByNumber();
                }
            }

        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Selects column 0 of the current row in the same way as Enter and double-click.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dataSetView.getString(0));
        OK();
    }


    /**
     * Accepts every row it is asked about, so it filters nothing out.
     */
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        rowFilterResponse.add();
    }

    /**
     * Called as an InstanceObserver; it only drops the cached reference, and this dialog stays
     * usable by whoever still holds it.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Overwrites the hard-coded texts from initComponents with localized UI strings keyed by
     * component name, so it must run after initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    /**
     * The three lookups differ only in the message group (UI, business layer, library) and always
     * use this dialog's class as context.
     */
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    /**
     * initComponents comes first because initLang and initForm use its widgets; the default period
     * is set before Load so the first query is already limited to that period. Focus and the top
     * focus component point at the table so keyboard selection works right away.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        UIMgr.setPeriode(jBOSPeriode1, 0);
        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

}
