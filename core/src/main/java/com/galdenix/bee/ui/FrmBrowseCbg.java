/*
 * Lists cheques and giros (cbg rows) from the database in a read-only grid, narrowed by the filter
 * panel, and shows the sum of their amounts under the grid. The constructor builds the widgets,
 * sets the active-status filter and loads. refresh then turns every filter control into one SQL
 * WHERE clause, reopens qds on it and re-binds the grid's view dsv. CrtVwTotal then wraps that
 * same query text in a SUM and feeds the total label through Qds2 and dsv2. The toolbar,
 * double-click and Enter open the current dsv row in FrmCbg, the New menu starts a fresh cheque or
 * giro, and the right-click menu opens the receipt or payment linked to the row. Those row
 * handlers read dsv's current row, so they rely on a refresh having opened it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Bank;
import com.galdenix.bee.bl.Cbg;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboCbgInOut;
import com.galdenix.bee.ui.myswing.JCboCbgType;
import com.galdenix.bee.ui.myswing.JCboClear;
import com.galdenix.bee.ui.myswing.JCboStatusCbg;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarHelpListener;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The browse frame answers the F1, F2 and F5 hooks of InternalFrameBrowse with an ID search, a
 * number search and a reload. It also supplies ResourceGetter's three message lookups, each keyed
 * by its own class.
 */
public class FrmBrowseCbg extends InternalFrameBrowse implements ResourceGetter {

    /**
     * Used only to log a failed load, through the error dialog shown by doLoad.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseCbg.class);
    private final Cbg cbg = (Cbg) BTableProvider.createTable(Cbg.class);
    /**
     * The view the grid and the row handlers read. It is pointed at qds's storage again on each
     * refresh, so after a refresh its rows are those of the latest query.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Holds the browse query. It is closed, given new SQL and reopened on every refresh, and its
     * query text is reused as the subquery for the total.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over the one-row total result. The total label jdbLabel8 is bound to its column total.
     */
    private final DataSetView dsv2 = new DataSetView();
    /**
     * Runs the SUM query built by CrtVwTotal and is rebuilt right after qds on every refresh, so
     * the total follows the current filters.
     */
    private final QueryDataSet Qds2 = new QueryDataSet();
    /**
     * Shared locale lookup, used for the frame's own resource texts and for the column captions
     * taken from the Cbg and Bank message sets.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Menu behind the New button, with one entry for a cheque and one for a giro.
     */
    private final JPopupMenu popUpMenu = new JPopupMenu();
    /**
     * Holds the F2 dialog result while f2Action runs; f2Action sets it back to null at its end.
     */
    private String CbgNo;
    /**
     * Same role as CbgNo, for the F1 ID search in f1Action.
     */
    private String CbgID;
    /**
     * Row context menu, shown on right-click in the grid. Both of its entries call viewTransaction
     * on dsv's current row.
     */
    private final JPopupMenu menuCbg = new JPopupMenu();
    /**
     * Kept as a field because its visibility is switched for each row, from the row's switchover
     * flag, every time the row menu is opened.
     */
    private final JMenuItem menuShowSwitchOver = new JMenuItem("Buka Pembayaran Switch Over");
    /**
     * Period filter applied to the issue date column cbgdate.
     */
    private JBOSPeriode jBOSPeriode1;
    /**
     * Period filter applied to the due date column cbgduedate.
     */
    private JBOSPeriode jBOSPeriode2;
    /**
     * Period filter applied to the clearing date column clrdate.
     */
    private JBOSPeriode jBOSPeriode3;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    /**
     * Its key "I" or "O" limits the list to incoming or outgoing rows. Any other key adds nothing.
     */
    private JCboCbgInOut jCboCbgInOut1;
    /**
     * Its key is matched against cbg.cbgtype through JBSQL.ANDFilterCombo.
     */
    private JCboCbgType jCboCbgType1;
    /**
     * Its key picks cleared, uncleared, blank or switched-over rows; the four cases are checked in
     * refresh.
     */
    private JCboClear jCboClear1;
    /**
     * Its key "A" or "I" limits the list to active or inactive rows. The constructor sets "A"
     * before the first load.
     */
    private JCboStatusCbg jCboStatusCbg1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    /**
     * Shows the total column of dsv2, the sum of the amounts of the listed rows.
     */
    private JdbLabel jdbLabel8;
    /**
     * The read-only grid over dsv. Its mouse and key handlers open the current row or the row
     * menu.
     */
    private JBdbTable jdbTable1;
    private JLabel lblCbgType;
    private JLabel lblTitle;
    /**
     * Filters on the source party column frombpid, whose name fills the custasal column.
     */
    private PikCust pikCust1;
    /**
     * Filters on the target party column tobpid, whose name fills the custtujuan column.
     */
    private PikVendor pikVendor1;
    /**
     * Matched case-insensitively against the bank text stored on the cheque row, cbgbankdesc.
     */
    private JTextField txtBankBranch;
    /**
     * Matched case-insensitively against cbgid. The F1 dialog also fills it.
     */
    private JTextField txtCbgID;
    /**
     * Matched case-insensitively against cbgno. The F2 dialog also fills it.
     */
    private JTextField txtCbgNo;

    /**
     * Initialisation runs in this order: components first, because later steps use the created
     * widgets. The periods are reset before the first load. The status defaults to "A", so the
     * first load lists only active rows.
     */
    public FrmBrowseCbg() {
        initComponents();
        jdbTable1.setSearchable(true);
        initExpandToolbar();
        initPopUpMenu();
        initLang();
        initPeriode();
        resetPeriode();
        initForm();
        jCboStatusCbg1.setKeyValue("A");
        // The first load goes through doLoad, so a failing query shows an error dialog and the
        // frame is still built.
        doLoad();
    }

    /**
     * Builds the row menu. The first entry asks viewTransaction for the row's normal receipt or
     * payment, the second for the switch-over payment.
     */
    private void initPopUpMenu() {
        JMenuItem menuItem = new JMenuItem("Buka Penerimaan/Pembayaran");
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // false keeps viewTransaction off the switch-over branch, so an incoming row opens
                // its receipt even when it is switched over.
                viewTransaction(false);
            }
        });
        menuCbg.add(menuItem);
        menuShowSwitchOver.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // true lets an incoming, switched-over row open the payment named by its
                // switchoverref instead of the receipt.
                viewTransaction(true);
            }
        });
        menuCbg.add(menuShowSwitchOver);
    }

    /**
     * Locks the grid as a whole. initTable also marks each column read-only after every reopen,
     * since reopening builds new columns.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jdbTable1, true);
    }

    /**
     * The New button opens a menu to choose a cheque ("C") or a giro ("G") instead of creating a
     * record at once.
     */
    private void initExpandToolbar() {
        // Both entry labels come from this frame's UI resources, so they follow the locale like
        // the other texts.
        JMenuItem menuCek = new JMenuItem(getResourcesUI("new.cbgtype.cek"));
        menuCek.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                doNew("C");
            }
        });
        popUpMenu.add(menuCek);
        JMenuItem menuBG = new JMenuItem(getResourcesUI("new.cbgtype.bg"));
        menuBG.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                doNew("G");
            }
        });
        popUpMenu.add(menuBG);
        // Shows the menu on mouse press, centred under the New button.
        jBToolbar1.getBtnNew().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                popUpMenu.show(e.getComponent(), jBToolbar1.getBtnNew().getWidth() / 2, jBToolbar1.getBtnNew().getHeight());
            }
        });
    }

    /**
     * Each of the three period pickers goes through the same UIMgr setup, so the issue, due and
     * clearing date filters are configured alike.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
        UIMgr.setPeriode(jBOSPeriode2, 0);
        UIMgr.setPeriode(jBOSPeriode3, 0);
    }

    /**
     * Runs after initPeriode and before the first load, so the first query starts from the
     * pickers' reset selection.
     */
    private void resetPeriode() {
        jBOSPeriode1.resetSelected();
        jBOSPeriode2.resetSelected();
        jBOSPeriode3.resetSelected();
    }

    @Override
    public void f1Action() {
        // A cancelled dialog returns null and leaves the filter unchanged. Confirming with an
        // empty text clears the ID filter and reloads.
        CbgID = JOptionPane.showInputDialog(this, getResourcesUI("find.cbgid"));
        if (CbgID != null) {
            txtCbgID.setText(CbgID);
            refresh();
        }
        // The field only carries the dialog result and is cleared after every use.
        CbgID = null;
    }

    @Override
    public void f2Action() {
        // Works like f1Action but for the cheque number. It is also reached with F2 from the grid.
        CbgNo = JOptionPane.showInputDialog(this, getResourcesUI("find.cbgno"));
        if (CbgNo != null) {
            txtCbgNo.setText(CbgNo);
            refresh();
        }
        CbgNo = null;
    }

    @Override
    public void f5Action() {
        // Calls refresh directly, without doLoad's busy cursor or error dialog. A failing query
        // here therefore propagates to the caller instead of being shown in a dialog.
        refresh();
    }

    private void doNew(String tipe) {
        // Opens an empty FrmCbg in "NEW" mode. This list is not refreshed afterwards, so a saved
        // record appears here only after the next reload.
        ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(tipe, "NEW"));
    }

    /**
     * Shows the busy cursor while loading and restores it in finally, even when the load fails. A
     * failure is reported in a dialog, not thrown.
     */
    private void doLoad() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.load"), ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Rebuilds the browse query from every filter control, reopens the grid's dataset on it, then
     * refreshes the total. An empty text field or a combo with no key adds no condition, so with
     * every filter blank all rows are listed, newest first.
     */
    private void refresh() {
        // The LEFT JOINs keep rows that have no source party, target party or bank, and their
        // names come back as null. isclear is true exactly when clrdate is set, and notrans is
        // looked up per row by fCbggetnotrans from cbgid and inout.
        StringBuffer sql = new StringBuffer();
        // The first column joins the type description and a status code with " | ". Active wins
        // over switch-over: an active cheque that is also switched over still shows "A". The grid
        // tooltip explains the three codes.
        sql.append("SELECT (ct.cbgtypedesc||' | '||(CASE WHEN cbg.active=TRUE THEN 'A' WHEN cbg.switchover THEN 'SO' ELSE 'TA' END)) AS cbgtypedesc, cbgid, cbgno, cbgdate, cbgduedate, fb.bpname AS custasal, tb.bpname AS custtujuan, cbgbankdesc AS bankdesc, cbg.crcid, cbgamt, (CASE WHEN clrdate IS NOT NULL THEN true ELSE false END) AS isclear, isblank, (select * from fCbggetnotrans(cbgid, inout)) as notrans, inout, switchover, switchoverdate, switchoverref FROM cbg JOIN cbgtype ct ON cbg.cbgtype=ct.cbgtype LEFT JOIN bp fb ON fb.bpid=cbg.frombpid LEFT JOIN bp tb ON tb.bpid=cbg.tobpid LEFT JOIN bank ON bank.bankid=cbg.bankid");
        // Collects the WHERE conditions that the steps below add one at a time. Each refresh
        // starts with an empty buffer, so no condition from an earlier refresh survives.
        StringBuffer filter = new StringBuffer();

        // Each typed value is matched with an upper-case LIKE, so the ID, number and bank filters
        // ignore case.
        if (txtCbgID.getText().length() > 0) {
            // Example: typing "12" here and "abc" in the bank field adds two upper-case LIKE
            // conditions, and only rows that match both are listed.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cbgid", txtCbgID.getText()));
        }
        if (txtCbgNo.getText().length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cbgno", txtCbgNo.getText()));
        }
        // The customer picker narrows on frombpid and the vendor picker on tobpid, the same
        // columns joined for custasal and custtujuan.
        JBSQL.ANDFilterPicker(filter, "frombpid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "tobpid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "cbg.cbgtype", jCboCbgType1);
        // The three period pickers map in order onto the issue date, the due date and the clearing
        // date.
        JBSQL.ANDFilterPeriode(filter, "cbgdate", jBOSPeriode1);
        JBSQL.ANDFilterPeriode(filter, "cbgduedate", jBOSPeriode2);
        JBSQL.ANDFilterPeriode(filter, "clrdate", jBOSPeriode3);
        // Status "A" keeps only active rows and "I" only inactive ones. Any other key, or none,
        // adds no active filter.
        if (jCboStatusCbg1.getKeyValue() != null) {
            if (jCboStatusCbg1.getKeyValue().equalsIgnoreCase("A")) {
                JBSQL.ANDFilter(filter, " cbg.active=true");
            }
            if (jCboStatusCbg1.getKeyValue().equalsIgnoreCase("I")) {
                JBSQL.ANDFilter(filter, " cbg.active=false");
            }
        }
        // The direction filter keeps incoming rows for "I" and outgoing rows for "O". These are
        // the two values viewTransaction tells apart.
        if (jCboCbgInOut1.getKeyValue() != null) {
            if (jCboCbgInOut1.getKeyValue().equalsIgnoreCase("I")) {
                JBSQL.ANDFilter(filter, " cbg.inout='I'");
            }
            if (jCboCbgInOut1.getKeyValue().equalsIgnoreCase("O")) {
                JBSQL.ANDFilter(filter, " cbg.inout='O'");
            }
        }
        // The clear combo's keys are mutually exclusive. "Kosong" filters on the blank flag and
        // "SO" on switch-over rather than on the clearing date.
        if (jCboClear1.getKeyValue() != null) {
            if (jCboClear1.getKeyValue().equalsIgnoreCase("Clear")) {
                JBSQL.ANDFilter(filter, " clrdate IS NOT NULL");
            } else if (jCboClear1.getKeyValue().equalsIgnoreCase("Unclear")) {
                JBSQL.ANDFilter(filter, " clrdate IS NULL");
            } else if (jCboClear1.getKeyValue().equalsIgnoreCase("Kosong")) {
                JBSQL.ANDFilter(filter, " isblank IS TRUE");
            } else if (jCboClear1.getKeyValue().equalsIgnoreCase("SO")) {
                JBSQL.ANDFilter(filter, " switchover IS TRUE");
            }
        }

        // Matches the bank text stored on the cheque row, the same value shown as bankdesc, not a
        // column of the joined bank table.
        if (txtBankBranch.getText().length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cbgbankdesc", txtBankBranch.getText()));
        }

        JBSQL.setWHERE(sql, filter);
        // The ID is a tie-breaker after the date, so rows sharing a date keep a stable order
        // between refreshes.
        JBSQL.setORDERBY(sql, "cbgdate desc, cbgid desc");
        // The query can only be replaced on a closed dataset, so a second refresh closes the one
        // left open by the first.
        if (qds.isOpen()) {
            qds.close();
        }
        // Both settings are set again before every open because the dataset is reconfigured each
        // time. NONE asks DataExpress not to add its own metadata, and initTable styles the
        // columns instead.
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // The query runs on the default database from BDM, the same one the total query uses.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Captions and widths are set after open, once the query's columns exist. Doing it before
        // open would find no columns to name.
        initTable();
        // The grid view is re-bound to the reopened storage so it shows the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Must run after qds is open, because the total is built from qds's current query text.
        CrtVwTotal();
    }

    /**
     * Computes the total of cbgamt over exactly the rows the grid shows. The browse query is
     * wrapped as a subquery, so every filter above also applies to the sum. With no matching rows
     * SUM gives NULL, so the total label has no number to show.
     */
    private void CrtVwTotal() {
        // Example: if the grid lists the amounts 100.5 and 200, the outer query returns one row
        // whose total is 300.5000.
        StringBuilder sql = new StringBuilder();
        // Cast to NUMERIC(19,4) so the total keeps four decimal places whatever type SUM returns.
        sql.append("SELECT CAST(SUM(Cb.cbgamt) AS NUMERIC(19,4)) AS total FROM (").append(qds.getQueryString(qds.getStorageDataSet())).append(") AS Cb");
        // Same close, set and reopen cycle as for qds, because a dataset takes a new query only
        // while closed.
        if (Qds2.isOpen()) {
            Qds2.close();
        }
        Qds2.setAllRowIds(true);
        Qds2.setMetaDataUpdate(MetaDataUpdate.NONE);
        Qds2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        Qds2.open();
        // This runs initTable on qds again; the grid's columns are styled a second time with no
        // change to the total.
        initTable();
        if (dsv2.isOpen()) {
            dsv2.close();
        }
        // Re-binding dsv2 lets jdbLabel8, which reads total from dsv2, show the new sum.
        dsv2.setStorageDataSet(Qds2.getStorageDataSet());
        dsv2.open();

    }
    
    /**
     * Creates the filter panel, the grid, the total bar, the toolbar and the status bar. It binds
     * the grid to dsv and the total label to dsv2, and wires the mouse, key, combo and toolbar
     * listeners.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        lblTitle = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        lblCbgType = new JLabel();
        jBOSPeriode3 = new JBOSPeriode();
        jLabel8 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel4 = new JLabel();
        jCboClear1 = new JCboClear();
        jCboStatusCbg1 = new JCboStatusCbg();
        jLabel11 = new JLabel();
        jCboCbgInOut1 = new JCboCbgInOut();
        txtCbgNo = new JTextField();
        jLabel9 = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtBankBranch = new JTextField();
        jLabel3 = new JLabel();
        jCboCbgType1 = new JCboCbgType();
        jLabel12 = new JLabel();
        txtCbgID = new JTextField();
        pikVendor1 = new PikVendor();
        jScrollPane1 = new JScrollPane();
        // The anonymous subclass returns the same legend wherever the mouse rests, so hovering any
        // cell explains the A, TA and SO codes of the first column.
        jdbTable1 = new JBdbTable() {

            public String getToolTipText(MouseEvent event) {
                return "<html><p>Keterangan Tipe:</p><p>A = Aktif</p><p>TA = Tidak Aktif</p><p>SO = Switch Over</p></html>";
            }
        }

        ;
        jPanel4 = new JPanel();
        jLabel10 = new JLabel();
        jdbLabel8 = new JdbLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        // initLang later replaces this title and every label text set below with resource texts.
        setTitle(" Lihat Giro | Kas Bank");

        // jPanel2 has no children. Its layout holds only a zero-size gap that may stretch.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // Style 1 is Font.BOLD and style 0 below is Font.PLAIN.
        lblTitle.setFont(new Font("DejaVu Sans", 1, 12));
        lblTitle.setForeground(new Color(102, 102, 102));
        lblTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTitle.setText("LIHAT GIRO");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        lblCbgType.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblCbgType.setText("Tipe:");

        jBOSPeriode3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Tgl Clear:");

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Tgl Efektif:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Untuk:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Tgl Terbit:");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Dari:");

        // The listener forwards to jCboClear1ItemStateChanged, which has no body. Changing this
        // combo, like the other filters, therefore takes effect only at the next refresh.
        jCboClear1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboClear1ItemStateChanged(evt);
            }
        });

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Status Clear:");

        txtCbgNo.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("In Out:");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("No. Cek / BG:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Bank:");

        txtBankBranch.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Status Aktif:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("ID. Cek / BG:");

        txtCbgID.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Not opaque, so the panel's background shows through the vendor picker.
        pikVendor1.setOpaque(false);

        // Two label and control columns. The left one holds ID, number, active status, type,
        // direction and clear status; the right one holds the three date periods, source, target
        // and bank.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                        .addComponent(lblCbgType, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jCboCbgInOut1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboClear1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboCbgType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboStatusCbg1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtCbgNo)
                        .addComponent(txtCbgID))
                    .addGap(86, 86, 86)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addGap(71, 71, 71))
        );

        // Links the widths of these seven fields, so the combos and text boxes all take the
        // largest preferred width among them, at least the 128 given to txtBankBranch.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jCboCbgInOut1, jCboCbgType1, jCboClear1, jCboStatusCbg1, txtBankBranch, txtCbgID, txtCbgNo});

        // Each row puts a label beside its control. The bank row starts 12 pixels down, while the
        // left column starts after the container gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(12, 12, 12)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel2)
                                .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel12)
                                .addComponent(txtCbgID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel5)
                                        .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(txtCbgNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCboStatusCbg1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCboCbgType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblCbgType))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCboCbgInOut1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCboClear1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11))))))
                    .addContainerGap(16, Short.MAX_VALUE))
        );

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The grid is bound to dsv only here. refresh later changes what dsv views instead of
        // binding the grid again.
        jdbTable1.setDataSet(dsv);
        // Turns off the grid's own popup menu, leaving right-click to the row menu menuCbg.
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable1MouseClicked(evt);
            }
        });
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTable1);

        jPanel4.setBackground(new Color(204, 204, 204));

        jLabel10.setFont(new Font("Dialog", 1, 11));
        jLabel10.setText("Total:");

        jdbLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text until the label shows the total column of dsv2, bound two lines below.
        jdbLabel8.setText("jdbLabel8");
        jdbLabel8.setColumnName("total");
        jdbLabel8.setDataSet(dsv2);
        jdbLabel8.setFont(new Font("Dialog", 1, 11));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10)
                    .addGap(5, 5, 5)
                    .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // Of these buttons only Edit is switched on here. The listener below gives real handlers
        // to New, Edit and Refresh and empty bodies to the rest.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent jbToolbarEvent) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent jbToolbarEvent) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent jbToolbarEvent) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent jbToolbarEvent) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent jbToolbarEvent) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent jbToolbarEvent) {
            }
        });
        // The Help button goes to jBToolbar1ToolbarHelpPerformed.
        jBToolbar1.addJBToolbarHelpListener(new JBToolbarHelpListener() {
            public void toolbarHelpPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarHelpPerformed(evt);
            }
        });

        // From the top: the toolbar at a fixed 25 pixels, the title, the main panel that takes the
        // spare height, the empty jPanel2, then the status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addGap(274, 274, 274)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(297, 297, 297))
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lblTitle)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes of its layout.
        pack();
    }

    private void jBToolbar1ToolbarHelpPerformed(JBToolbarEvent evt) {
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        // Goes through doLoad, so a toolbar refresh gets the busy cursor and the error dialog,
        // unlike F5.
        doLoad();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        // Opens the row currently selected in dsv for editing.
        ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(dsv.getString("cbgid"), "LOAD"));
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        // Shows the same cheque or giro menu as the mouse listener added in initExpandToolbar, at
        // the same place under the button.
        popUpMenu.show(jBToolbar1.getBtnNew(), jBToolbar1.getBtnNew().getWidth() / 2, jBToolbar1.getBtnNew().getHeight());
    }

    private void jdbTable1MouseClicked(MouseEvent evt) {
        // A double-click opens the selected cheque or giro, as Enter and the Edit button do.
        if (evt.getClickCount() == 2) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(dsv.getString("cbgid"), "LOAD"));
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            if (!jdbTable1.getDataSet().isNull("cbgid")) {
                try {
                    // The synthetic left click is sent before the menu is shown, so that the click
                    // may move the grid's current row to the one under the pointer; the menu
                    // actions read dsv's current row. If the Robot cannot be created, only the
                    // stack trace is printed and the menu still opens.
                    Robot robot = new Robot();
                    robot.mousePress(InputEvent.BUTTON1_MASK);
                    robot.mouseRelease(InputEvent.BUTTON1_MASK);
                } catch (AWTException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // The switch-over entry is offered only for rows whose switchover flag is true.
                menuShowSwitchOver.setVisible(dsv.getBoolean("switchover"));
                // The menu appears at the click point, in the grid's own coordinates.
                menuCbg.show(jdbTable1, evt.getX(), evt.getY());
            }
        }
    }

    private void jdbTable1KeyPressed(KeyEvent evt) {
        // Enter opens the current row.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmCbg(dsv.getString("cbgid"), "LOAD"));
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    private void jCboClear1ItemStateChanged(ItemEvent evt) {
    }

    /**
     * Makes every column read-only and hides the switch-over and in/out columns. Those columns
     * stay in the dataset because the popup menu and viewTransaction read them from the current
     * row.
     */
    private void initTable() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        // These columns are hidden with setVisible(0) rather than dropped, so the code can still
        // read them.
        qds.getColumn("switchover").setVisible(0);
        qds.getColumn("switchoverdate").setVisible(0);
        qds.getColumn("switchoverref").setVisible(0);

        // The shared captions are applied first, so the column-specific captions below replace
        // them.
        UIMgr.setBrowseUICaption(qds);

        // Captions come from three places: the Cbg and Bank business message sets, this frame's UI
        // resources, and fixed texts for isblank and notrans.
        Column column = qds.getColumn("cbgtypedesc");
        column.setCaption(l.getMessageBL(Cbg.class, "col.cbgtype"));
        column.setWidth(6);
        column = qds.getColumn("cbgid");
        column.setCaption(l.getMessageBL(Cbg.class, "col.cbgid"));
        column.setWidth(10);
        column = qds.getColumn("cbgno");
        column.setCaption(l.getMessageBL(Cbg.class, "col.cbgno"));
        column.setWidth(10);
        column = qds.getColumn("cbgdate");
        column.setCaption(l.getMessageBL(Cbg.class, "col.cbgdate"));
        column.setWidth(8);
        // Both date columns use the same year-month-day formatter from UIMgr.
        column.setFormatter(UIMgr.getDateTimeYMD());
        column = qds.getColumn("cbgduedate");
        column.setCaption(l.getMessageBL(Cbg.class, "col.cbgduedate"));
        column.setWidth(8);
        column.setFormatter(UIMgr.getDateTimeYMD());
        column = qds.getColumn("custasal");
        column.setCaption(getResourcesUI("col.custasal"));
        column.setWidth(10);
        column = qds.getColumn("custtujuan");
        column.setCaption(getResourcesUI("col.custtuj"));
        column.setWidth(10);
        column = qds.getColumn("bankdesc");
        column.setCaption(l.getMessageBL(Bank.class, "col.bankname"));
        column.setWidth(8);
        column = qds.getColumn("cbgamt");
        column.setCaption(getResourcesUI("col.cbgamt"));
        column.setWidth(8);
        // isclear is the flag derived in the query from clrdate. It is true once a clearing date
        // exists.
        column = qds.getColumn("isclear");
        column.setCaption(getResourcesUI("col.isclear"));
        column.setWidth(4);
        column = qds.getColumn("isblank");
        column.setCaption("Kosong");
        column.setWidth(5);
        column.setEditable(false);
        
        // notrans is the transaction number from fCbggetnotrans. viewTransaction reads it to
        // decide whether a linked receipt or payment exists.
        column = qds.getColumn("notrans");
        column.setCaption("Pembayaran/Penerimaan");
        column.setWidth(12);
        
        qds.getColumn("inout").setVisible(0);
    }

    /**
     * Replaces the design-time title and label texts with this frame's UI resources. The
     * constructor calls it before the first load.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        lblTitle.setText(getResourcesUI("lblTitle.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        lblCbgType.setText(getResourcesUI("lblCbgType.text"));
    }

    /**
     * Opens the receipt or payment linked to the current row. An empty or null notrans only shows
     * a warning. Incoming rows open the receipt form. The only exception is switch-over when asked
     * and flagged; that case opens the payment named by switchoverref. Outgoing rows always open
     * the payment form. Any other inout value does nothing.
     */
    private void viewTransaction(boolean openSwitchOver) {
        String inout = dsv.getString("inout");
        String noTrans = dsv.getString("notrans");

        if (noTrans == null || noTrans.length() <= 0) {
            UIMgr.showWarningDialog("Penerimaan/pembayaran tidak ditemukan!");
        } else {
            if (inout.equalsIgnoreCase("I")) {
                if (openSwitchOver && dsv.getBoolean("switchover")) {
                    // The form is added to the main frame before doEdit loads the record.
                    FrmPayment frmPayment = new FrmPayment();
                    ScreenManager.getMainFrame().addInternalFrame(frmPayment);
                    // For a switch-over, the payment form is given the row's switchoverref as its
                    // key, not notrans.
                    frmPayment.doEdit(dsv.getString("switchoverref"));
                } else {
                    FrmRcv frmRcv = new FrmRcv();
                    ScreenManager.getMainFrame().addInternalFrame(frmRcv);
                    frmRcv.doEdit(dsv.getString("notrans"));
                }
            } else if (inout.equalsIgnoreCase("O")) {
                FrmPayment frmPayment = new FrmPayment();
                ScreenManager.getMainFrame().addInternalFrame(frmPayment);
                frmPayment.doEdit(dsv.getString("notrans"));
            }
        }
    }

    //method yang mengurus multi bahasa
    public String getResourcesUI(String key) {
        // getClass() returns the runtime class, so the key is looked up under the concrete frame
        // class.
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        // The same lookup in the business-layer message set, keyed by this class.
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        // The same lookup in the library message set, keyed by this class.
        return l.getMessageLib(getClass(), key);
    }
}
