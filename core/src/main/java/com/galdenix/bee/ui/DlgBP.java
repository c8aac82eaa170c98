/*
 * Shows a searchable, read-only list of business partners and hands the chosen row's ID and name
 * back to the caller through the inherited selection setters and OK/Cancel. Every reload goes
 * through Load, which calls refresh(). refresh() builds one SQL query from the type, group, active
 * and salesman filters plus the one-shot bpid/bpname search terms, reopens qds and rebinds the
 * table's DataSetView to it. F1/F2 and refresh(int, String) set a search term, reload, then clear
 * it, so the term affects only that one query. A shared instance comes from getInstance; doUpdate
 * drops it so the next call builds a fresh dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBPType;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * merupakan representasi dari screen yang menjadi tombol '...' pada transaksi
 */
public class DlgBP extends AbstractBPDialog implements InstanceObserver,
        RefreshAdapter, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgBP.class);
    /**
     * Lazily created by getInstance and cleared by doUpdate; the public constructors still build
     * independent dialogs that are not tracked here.
     */
    private static DlgBP singleton = null;
    public static final int TYPE_VENDOR = 1;
    public static final int TYPE_CUSTOMER = 0;
    public static final int TYPE_REFERRER = 2;
    public static final int TYPE_NULL = -1;
    /**
     * Receives every printable key typed in the table, via jdbTableBPListKeyPressed.
     */
    private StringBuffer filtNama = new StringBuffer();
    private String bptype;
    /**
     * Holds the raw query result; its four columns are, by position, ID, name, main address and
     * main contact phone, and initTable and the row readers depend on that order.
     */
    private QueryDataSet qds = new QueryDataSet();
    // cari bpid
    private String bpid = null;
    // cari bpname
    private String bpname = null;
    /**
     * Set by the F2 search, by refresh(int, String) and by getSelectedObject(String), and always
     * set back to null after the reload that uses it.
     */
    private String crcid = null;
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Set by setBPType and cleared at the end of refresh(), so a type chosen before the window
     * opens triggers one reload in formWindowOpened.
     */
    private boolean doRefresh = false;
    /**
     * Guards the window-level F2 action while the table's own F2 handler is already running
     * f2Action, so one key press opens the code search only once.
     */
    private boolean doF2Event = true;

    /**
     * When true the bpid term is matched as an upper-case LIKE pattern; getSelectedObject(String)
     * turns it off for one load so the ID must match exactly.
     */
    private boolean loadByLIKE = true;
    /**
     * Cleared by refresh(int, String) so the next setVisible(true) keeps those search results
     * instead of reloading; setVisible then sets it back to true.
     */
    private boolean refreshOnVisible = true;

    private LocaleInstance locale = LocaleInstance.getInstance();
    private JPopupMenu popUpMenu = new JPopupMenu();
    /**
     * When true, closing the dialog re-enables the type and active combos, and refresh(int,
     * String) clears all filters before searching.
     */
    private boolean resetOnClose = true;
    private BtnCancel btnCancel2;
    private BtnOK btnOK2;
    private DataSetView dataSetView;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JCboAktif jCboAktif1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBPType jCboBPType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JBdbTable jdbTableBPList;
    private PikSrep pikSrep1;

    public DlgBP() {
        super(ScreenManager.getParent(), "Daftar Mitra Bisnis");
        init();
    }

    public DlgBP(java.awt.Frame parent) {
        super(parent, "Daftar Mitra Bisnis");
        init();
    }

    public DlgBP(java.awt.Dialog parent) {
        super(parent, "Daftar Mitra Bisnis");
        init();
    }

    /**
     * Creates the shared dialog on first call and registers it with InstanceMgr, whose
     * notification reaches doUpdate and discards it. Synchronized so two threads cannot each build
     * one.
     */
    public static synchronized DlgBP getInstance() {
        if (singleton == null) {
            singleton = new DlgBP();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Makes the partner grid non-editable; selection happens only through double-click, Enter or
     * OK.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jdbTableBPList, true);
    }

    /**
     * Binds F1 and F2 at WHEN_IN_FOCUSED_WINDOW level, so they work whichever child has focus. F1
     * searches by name, F2 by code, and F2 is skipped while doF2Event is false.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1,
                "F1");
        this.getRootPane().getActionMap().put("F1", actF1);

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2,
                "F2");
        this.getRootPane().getActionMap().put("F2", actF2);
    }

    /**
     * Builds the popup that the New toolbar button opens. It offers a new vendor ("VEND") or a new
     * customer ("CUST"), and each choice goes to doNew with that type code.
     */
    private void initExpandToolbar() {
        JMenuItem menuVendor = new JMenuItem(locale.getMessageUI(
                FrmBussinessPartner.class, "new.vendor"));
        menuVendor.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                doNew("VEND");
            }
        });
        popUpMenu.add(menuVendor);
        JMenuItem menuCust = new JMenuItem(locale.getMessageUI(
                FrmBussinessPartner.class, "new.cust"));

        menuCust.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                doNew("CUST");
            }
        });

        popUpMenu.add(menuCust);

        // The popup opens on mouse press, relative to the button itself. The x offset is half the
        // button's width and the y offset is its height, so a button 24 wide and 22 high shows it
        // at (12, 22), just below.
        jBToolbarDialog1.getBtnNew().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                popUpMenu.show(
                        e.getComponent(),
                        jBToolbarDialog1.getBtnNew().getWidth() / 2,
                        jBToolbarDialog1.getBtnNew().getHeight());
            }
        });
    }

    /**
     * Runs after every reopen of qds. It hides all columns, then sets captions, read-only state
     * and widths for the four selected columns by position (8, 17, 19 and 10 characters).
     */
    public void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);
        qds.getColumn(0).setCaption(locale.getMessageBL(BP.class, "col.bpid"));
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(8);

        qds.getColumn(1).setCaption(locale.getMessageBL(BP.class, "col.bpname"));
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(17);

        qds.getColumn(2).setCaption(locale.getMessageBL(BPAddress.class, "col.addr"));
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(19);

        qds.getColumn(3).setCaption(locale.getMessageBL(BPAddress.class, "col.phone"));
        qds.getColumn(3).setEditable(false);
        qds.getColumn(3).setWidth(10);
    }

    /**
     * Clears the partner-type combo and reloads the list.
     */
    public void setType(String type) {
        jCboBPType1.setKeyValue(null);
        Load();
    }

    /**
     * Rebuilds and runs the list query. The LEFT JOINs to bpbptype and addr can give one row per
     * type or address for a partner, and SELECT DISTINCT folds these back into one row per
     * partner. Address and phone come from the fMainAddr and fMainContPhone database functions.
     * The combo, search-term and salesman conditions are ANDed into a single WHERE clause.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer("SELECT DISTINCT bp.bpid, bp.bpname, fMainAddr(bp.bpid), " + "fMainContPhone(bp.bpid) " +
                "FROM " + "bp LEFT JOIN bpbptype ON bp.bpid=bpbptype.bpid " +
                "LEFT JOIN bptype ON bpbptype.bptype=bptype.bptype " +
                "LEFT JOIN addr a ON bp.bpid=a.bpid " +
                "LEFT JOIN city ON a.cityid=city.cityid");
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(filter, "bpbptype.bptype", jCboBPType1);
        JBSQL.ANDFilterCombo(filter, "active", jCboAktif1);

        // The code search is either a case-insensitive LIKE or an exact match on the quoted ID,
        // depending on loadByLIKE.
        if (bpid != null) {
            if (loadByLIKE) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bp.bpid", bpid));
            } else {
                JBSQL.ANDFilter(filter, String.format("bp.bpid=%s", BHelp.QuoteSingle(bpid)));
            }
        }
        // The name search is always a case-insensitive LIKE.
        if (bpname != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bp.bpname", bpname));
        }

        JBSQL.ANDFilterPicker(filter, "bp.srepid", pikSrep1);

        JBSQL.setWHERE(sql, filter);
        // qds is closed before it gets the new query and then reopened, so the query runs again on
        // every call.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        initTable();
        // The view is closed and rebound to the fresh storage so the table shows the new rows.
        dataSetView.close();
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
        doRefresh = false;

        // Unless the CACHEDLIST registry flag is on, a result with exactly one row selects that
        // partner's name at once. getSelectedObject(String) relies on this after its exact-ID
        // load.
        if (!Reg.getInstance().getValueBoolean("CACHEDLIST")) {
            if (dataSetView.getRowCount() == 1) {
                setSelectedObject(dataSetView.getString(1));
            }
        }
    }

    /**
     * Stores the type, shows it in the combo and sets doRefresh. The list is reloaded only when
     * the window next opens or is refreshed.
     */
    public void setBPType(String bptype) {
        this.bptype = bptype;
        jCboBPType1.setKeyValue(bptype);
        doRefresh = true;
    }

    public String getBPType() {
        return bptype;
    }

    /**
     * Reads the name column of the table's current row, not the confirmed selection.
     */
    public String getBPName() {
        return dataSetView.getString("bpname");
    }

    /**
     * Lowers this dialog from always-on-top so the name-search dialog can appear above it, then
     * uses that dialog's selected ID as the bpname LIKE term. The list reloads only if the search
     * was not cancelled, and both terms are cleared afterwards so later loads are unfiltered by
     * them.
     */
    protected void f1Action() {
        this.setAlwaysOnTop(false);
        // cari customer berdasarkan nama
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        dlgFindBPName.setVisible(true);
        dlgFindBPName.setAlwaysOnTop(true);
        bpname = dlgFindBPName.getSelectedID();
        //Jika BTN_CANCEL diklik ,maka jangan Load()
        if (!dlgFindBPName.isCancel()) {
            Load();
        }
        // reset bpname
        bpname = null;
        bpid = null;
    }

    /**
     * Same flow as f1Action but with the code-search dialog. Its title and label are set from this
     * class's resources each time, and its result becomes the bpid term for one load.
     */
    private void f2Action() {
        this.setAlwaysOnTop(false);
        // cari customer berdasarkan nomor customer
        DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
        dlgKodeBP.setTitle(locale.getMessageUI(DlgKodeBP.class, "title"));
        dlgKodeBP.setTxtLabel(locale.getMessageUI(DlgKodeBP.class, "jLabel1.text"));
        dlgKodeBP.setVisible(true);
        dlgKodeBP.setAlwaysOnTop(true);
        bpid = dlgKodeBP.getSelectedID();
        //Jika BTN_CANCEL diklik ,maka jangan Load()
        if (!dlgKodeBP.isCancel()) {
            Load();
        }
        // reset bpname
        bpname = null;
        bpid = null;
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Focuses the table on show. On hide, when resetOnClose is set, it re-enables the type and
     * active combos that callers may have locked. A reload on show happens only if
     * refreshOnVisible is set and the REFRESHDLG_MST registry flag (default true) allows it.
     * refreshOnVisible is restored before the dialog is actually shown or hidden.
     */
    public void setVisible(boolean b) {
        if (b) {
            jdbTableBPList.requestFocusInWindow();
        } else {
            if (resetOnClose) {
                setEnabledBPType(true);
                setEnabledActive(true);
            }
        }

        if (b && refreshOnVisible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }

        if (!refreshOnVisible) {
            refreshOnVisible = true;
        }
        super.setVisible(b);
    }

    /**
     * Shared reload path for every caller. It shows the wait cursor, runs refresh(), and enables
     * Edit only when at least one row came back. Any failure is shown in an error dialog instead
     * of being thrown. The cursor and table focus are restored in every case.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();

            if (dataSetView.getRowCount() <= 0) {
                jBToolbarDialog1.setEnableEdit(false);
            } else {
                jBToolbarDialog1.setEnableEdit(true);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.refresh"),
                    ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            jdbTableBPList.requestFocus();
        }
    }

    /**
     * Returns the current selection when there is one and the current row's ID equals id. With no
     * selection it loads with an exact match on id and returns whatever refresh() then selected.
     * For example, id "C001" gives WHERE bp.bpid='C001'; one row with CACHEDLIST off selects that
     * name. In every other case it returns null.
     */
    public Object getSelectedObject(String id) {
        Object retval = getSelectedObject();
        if (retval != null && id.equals(dataSetView.getString(0))) {
            return retval;
        }
        if (retval == null) {
            bpid = id;
            loadByLIKE = false;
            // The finally block restores LIKE matching and clears the term even if Load throws, so
            // later searches are not left on exact-ID mode.
            try {
                Load();
            } finally {
                loadByLIKE = true;
                bpid = null;
            }
            return getSelectedObject();
        }
        return null;
    }

    /**
     * Index -1 leaves the combos with no selection and the picker gets a null key, which clears
     * the category, active and salesman filters before a fresh search.
     */
    private void resetFilter() {
        jCboAktif1.setSelectedIndex(-1);
        jCboBPGrp1.setSelectedIndex(-1);
        jCboBPType1.setSelectedIndex(-1);
        pikSrep1.setKeyValue(null);
    }

    /**
     * Builds the widget tree. The header panel holds the filter block (type and group on the left,
     * salesman and active on the right), the table in a scroll pane sits in the middle, and
     * Cancel/OK are on the east side. The toolbar sits above and the status bar below. Only New,
     * Edit and Refresh toolbar events have handlers.
     */
    private void initComponents() {

        dataSetView = new DataSetView();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTableBPList = new JBdbTable();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jCboBPType1 = new JCboBPType();
        jLabel2 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jPanel5 = new JPanel();
        jLabel5 = new JLabel();
        pikSrep1 = new PikSrep();
        jLabel4 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel2 = new BtnCancel();
        btnOK2 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        //======== this ========
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The window-opened hook performs the reload deferred by setBPType.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // Enter on the dialog itself accepts the current row just as the table's Enter does.
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        //======== jPanel3 ========
        {
            jPanel3.setBackground(new java.awt.Color(204, 204, 204));
            jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

            //---- jdbTableBPList ----
            jdbTableBPList.setDataSet(dataSetView);
            jdbTableBPList.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent evt) {
                    jdbTableBPListMouseClicked(evt);
                }
            });
            jdbTableBPList.addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent evt) {
                    jdbTableBPListKeyPressed(evt);
                }
            });
            jScrollPane1.setViewportView(jdbTableBPList);

            //======== jPanel1 ========
            {
                jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 11)));
                jPanel1.setOpaque(false);

                //======== jPanel2 ========
                {
                    jPanel2.setOpaque(false);

                    //---- jLabel1 ----
                    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
                    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
                    jLabel1.setText("Tipe Mitra Bisnis:");

                    //---- jCboBPType1 ----
                    jCboBPType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

                    //---- jLabel2 ----
                    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
                    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
                    jLabel2.setText("Group Mitra Bisnis:");

                    //---- jCboBPGrp1 ----
                    jCboBPGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

                    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                    jPanel2.setLayout(jPanel2Layout);
                    jPanel2Layout.setHorizontalGroup(
                            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel2).add(GroupLayout.TRAILING, jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCboBPGrp1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE).add(jCboBPType1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
                    jPanel2Layout.setVerticalGroup(
                            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jCboBPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
                }

                //======== jPanel5 ========
                {
                    jPanel5.setOpaque(false);

                    //---- jLabel5 ----
                    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
                    jLabel5.setText("Salesman:");

                    //---- pikSrep1 ----
                    pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
                    pikSrep1.setOpaque(false);

                    //---- jLabel4 ----
                    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
                    jLabel4.setText("Aktif:");

                    //---- jCboAktif1 ----
                    jCboAktif1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

                    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
                    jPanel5.setLayout(jPanel5Layout);
                    jPanel5Layout.setHorizontalGroup(
                            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel4).add(GroupLayout.TRAILING, jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikSrep1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)).addContainerGap()));
                    jPanel5Layout.setVerticalGroup(
                            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup().add(jPanel5Layout.createSequentialGroup().add(jLabel5).add(11, 11, 11).add(jLabel4)).add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup().add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
                }

                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(25, 25, 25).add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
                jPanel1Layout.setVerticalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
            }

            //======== jPanel4 ========
            {
                jPanel4.setLayout(new BorderLayout());
                jPanel4.setOpaque(false);

                //======== jPanel8 ========
                {
                    jPanel8.setOpaque(false);

                    //---- btnCancel2 ----
                    btnCancel2.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            btnCancel2ActionPerformed(e);
                        }
                    });

                    //---- btnOK2 ----
                    btnOK2.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            btnOK2ActionPerformed(e);
                        }
                    });

                    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
                    jPanel8.setLayout(jPanel8Layout);
                    jPanel8Layout.setHorizontalGroup(
                            jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel8Layout.createSequentialGroup().add(5, 5, 5).add(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(5, 5, 5).add(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
                    jPanel8Layout.setVerticalGroup(
                            jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
                }
                jPanel4.add(jPanel8, BorderLayout.EAST);
            }

            GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
            jPanel3.setLayout(jPanel3Layout);
            jPanel3Layout.setHorizontalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)).addContainerGap()));
            jPanel3Layout.setVerticalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        }

        //---- jBToolbarDialog1 ----
        jBToolbarDialog1.setEnableEdit(true);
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

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE).add(GroupLayout.TRAILING, jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        pack();
    }

    /**
     * A double-click accepts the row under the cursor, taking the ID from column 0 and the name
     * from column 1, then calls OK.
     */
    private void jdbTableBPListMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dataSetView.getString(0));
            setSelectedObject(dataSetView.getString(1));
            OK();
        }
    }

    /**
     * Enter accepts the current row. F2 runs the code search directly with doF2Event off, so the
     * window-level F2 binding does not run it a second time. Other keys with a real character are
     * added to filtNama.
     */
    private void jdbTableBPListKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dataSetView.getString(0));
            setSelectedObject(dataSetView.getString(1));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        } else {
            if (evt.getKeyChar() != java.awt.event.KeyEvent.CHAR_UNDEFINED) {
                filtNama.append(evt.getKeyChar());
            }
        }
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * The toolbar's New event opens the same vendor/customer popup as a mouse press on the button,
     * at the same position.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        popUpMenu.show(
                jBToolbarDialog1.getBtnNew(),
                jBToolbarDialog1.getBtnNew().getWidth() / 2,
                jBToolbarDialog1.getBtnNew().getHeight());
    }

    private void formWindowOpened(WindowEvent evt) {
        if (doRefresh) {
            Load();
        }
    }

    /**
     * Calls Cancel, then opens the current row's partner in a new business-partner form inside the
     * main frame. If loading fails, the error is only logged and the empty form stays open.
     */
    private void doEdit() {
        Cancel();
        BPForm frmBP = BPFormFactory.getDefault().createBPForm();
        ScreenManager.getMainFrame().addInternalFrame(frmBP.getFormComponent());

        try {
            frmBP.doEdit(dataSetView.getString("bpid"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    private void doNew() {
        doNew(null);
    }

    /**
     * Calls Cancel, then opens a new partner form in the main frame. "CUST" or "VEND" (in any
     * case) starts it with that type and null starts it untyped. Any other non-null code opens the
     * form without starting a new record.
     */
    private void doNew(String tipe) {
        Cancel();
        BPForm frmBP = BPFormFactory.getDefault().createBPForm();
        ScreenManager.getMainFrame().addInternalFrame(frmBP.getFormComponent());

        if (tipe != null) {
            if (tipe.equalsIgnoreCase("CUST")) {
                frmBP.doNew("CUST");
            } else if (tipe.equalsIgnoreCase("VEND")) {
                frmBP.doNew("VEND");
            }
        } else {
            frmBP.doNew();
        }
    }

    private void formKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dataSetView.getString(0));
            setSelectedObject(dataSetView.getString(1));
            OK();
        }
    }

    /**
     * OK reads the current row by position, column 0 for the ID and column 1 for the name, before
     * closing through OK().
     */
    private void btnOK2ActionPerformed(ActionEvent evt) {
        setSelectedID(dataSetView.getString(0));
        setSelectedObject(dataSetView.getString(1));
        OK();
    }

    private void btnCancel2ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnCancel1ActionPerformed(ActionEvent e) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent e) {
        setSelectedID(dataSetView.getString("bpid"));
        setSelectedObject(dataSetView.getString(1));
        OK();
    }

    /**
     * InstanceObserver callback. It only drops the shared reference, so this dialog object lives
     * on for whoever holds it, and the next getInstance builds a new one.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Exposes the raw query result rather than the view the table shows.
     */
    public com.borland.dx.dataset.DataSet getListDataSet() {
        return qds;
    }

    public String getIDFieldName() {
        return "bpid";
    }

    /**
     * mencari Mitra Bisnis berdasarkan nama atau nomor.
     *
     * @param type int, merupakan tipe filter. 1 = Nama Mitra Bisnis. 0 = No.
     * Mitra Bisnis.
     * @param value String, merupakan value yang akan di filter.
     */
    public void refresh(int type, String value) {
        if (type == 1) { //cari berdasarkan nama mitra bisnis
            bpname = value;
            bpid = null;

            if (resetOnClose) resetFilter();

            Load();
            bpname = null;
        } else if (type == 0) { //cari berdasarkan No. mitra bisnis
            bpname = null;
            bpid = value;

            if (resetOnClose) resetFilter();
            Load();
            bpid = null;
        }

        refreshOnVisible = false;
    }

    /**
     * Replaces the built-in labels, title, status-bar F2 caption and filter border title with
     * localized text. It must run after initComponents, because the border is cast to the
     * TitledBorder created there.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
                "jPanel1.border.Title"));
    }

    /**
     * Localized strings are looked up under this object's runtime class, so a subclass uses its
     * own resource keys.
     */
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }

    public void setResetOnClose(boolean b) {
        resetOnClose = b;
    }

    public void setEnabledBPType(boolean b) {
        jCboBPType1.setEnabled(b);
    }

    public void setEnabledActive(boolean b) {
        jCboAktif1.setEnabled(b);
    }

    /**
     * initComponents must come first because every later step uses its widgets. The list is loaded
     * once during construction, before the key bindings and New popup are installed. The active
     * combo is set to its first entry only after that first load.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        Load();
        jdbTableBPList.requestFocus();
        initKeyStroke();
        initExpandToolbar();

        jCboAktif1.setSelectedIndex(0);

        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jdbTableBPList);
    }
}
