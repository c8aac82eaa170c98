/*
 * Shows a filterable, read-only grid of stock rows (warehouse, item, PID, quantity and average
 * cost) fetched with a single SQL join. The constructor builds the widgets, applies localized
 * texts and centers the dialog. refresh() turns the filter widgets into a WHERE clause, reruns the
 * query in a QueryDataSet and rebinds the grid's DataSetView to the new rows. Load() wraps
 * refresh() with a busy cursor and an error dialog, and is triggered by F5, the toolbar refresh
 * button, setSHOWCOST and, when a registry flag allows it, by showing the dialog. One shared
 * instance is handed out by getInstance() and dropped by doUpdate().
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered with InstanceMgr as an InstanceObserver in getInstance(), so doUpdate() is the hook
 * through which that manager reaches the dialog.
 */
public class DlgPIDDetail extends JBDialog implements InstanceObserver,
        ResourceGetter, ObjConstants
{

    private static Logger logger = LoggerFactory.getLogger(DlgPIDDetail.class);
    /**
     * Created lazily by getInstance() and set back to null by doUpdate(), so the next
     * getInstance() after an update builds and registers a fresh dialog.
     */
    private static DlgPIDDetail singleton = null;
    private Pid pid = (Pid) BTableProvider.createTable(Pid.class);
    private Stock st = (Stock) BTableProvider.createTable(Stock.class);

    /**
     * Receives a new query on every refresh(); the grid never binds to it directly but reads it
     * through dsv.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The grid's data source, repointed at qds's storage after each query so the table keeps the
     * same dataset object while its rows change.
     */
    private DataSetView dsv = new DataSetView();

    private String itemid;
    private String whid;

    /**
     * Base query without a WHERE clause; refresh() copies it and appends the filter, so this
     * string itself is never modified. The column order matters: the quantity expression is
     * unnamed and is addressed by position in refresh().
     */
    private static String sql =
            "SELECT s.whid, wh.whname, s.itemid, i.itemdesc, s.pid, fqty1desc(s.itemid, s.qty), s.avgcost FROM stock s"
            + " JOIN item i ON s.itemid=i.itemid JOIN wh ON s.whid=wh.whid";

    /**
     * Read once, when the dialog is constructed; it decides whether the avgcost column is shown,
     * and setSHOWCOST can override it later.
     */
    private boolean SHOWCOST = BAuthMgr.getDefault().getAuth("BIZRULE",
            "SHOWCOST");
    private LocaleInstance l = LocaleInstance.getInstance();
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboWh jCboWh1;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikItem pikItem1;
    private JTextField tfPID;

    public DlgPIDDetail() {

        super(ScreenManager.getParent(), "Stock Detail PID");
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two dialogs; the observer is
     * registered only when a new instance is created, never for a reused one.
     */
    public synchronized static DlgPIDDetail getInstance() {

        if (singleton == null) {
            singleton = new DlgPIDDetail();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {

        jBdbTable1.setEnabledAppendRow(false);
    }

    public void refresh() throws Exception {

        // Collects the AND conditions from each filter widget; sFinal starts as a copy of sql and
        // receives the WHERE clause built from them.
        StringBuffer filter = new StringBuffer();
        StringBuffer sFinal = new StringBuffer(sql);

        try {
            // Clears the picker's key when its text box is empty, so a previously chosen item is
            // not kept as the key after the user erases the text.
            if (pikItem1.getTxtIDText().length() == 0) {
                pikItem1.setKeyValue(null);
            }
        }
        catch (Exception e) {
            logger.error("", e);
        }

        try {
            // An exception while building the item condition only leaves that condition out; the
            // query still runs.
            JBSQL.ANDFilterPicker(filter, "s.itemid", pikItem1);
        }
        catch (Exception ex) {
        }

        try {
            // The warehouse condition is handled the same way: an exception skips it without
            // stopping the refresh.
            JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);
        }
        catch (Exception e) {
        }

        // The checkbox is checked when the dialog is built, so by default only rows with a
        // positive quantity are listed.
        if (jCheckBox1.isSelected()) {
            JBSQL.ANDFilter(filter, "s.qty>0");
        }

        String pidText = tfPID.getText();
        // An empty or null PID box adds no condition; any other text becomes a condition on s.pid
        // built by JBSQL.filterUpperLike.
        if (null != pidText && pidText.length() > 0) {
            JBSQL
                    .ANDFilter(filter, JBSQL.filterUpperLike("s.pid", pidText));
        }

        // Closing before the query is replaced and reopening afterwards makes each refresh run the
        // new SQL instead of keeping the old rows.
        qds.close();
        JBSQL.setWHERE(sFinal, filter);
        qds
                .setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sFinal.toString()));
        qds.open();

        // whid and itemid stay in the result but are hidden; the grid shows whname and itemdesc in
        // their place.
        qds.getColumn("whid").setVisible(0);
        qds.getColumn("itemid").setVisible(0);

        // Captions come from the business-layer message bundles of Stock and Item, so the grid
        // headers follow the active locale.
        qds.getColumn("whname").setCaption(l.
                getMessageBL(Stock.class, "col.whid"));
        qds.getColumn("whname").setWidth(6);
        qds.getColumn("whname").setEditable(false);

        qds.getColumn("itemdesc").setCaption(l.
                getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(13);
        qds.getColumn("itemdesc").setEditable(false);

        qds.getColumn("pid").setCaption(l.
                getMessageBL(Stock.class, "col.pid"));
        qds.getColumn("pid").setWidth(9);
        qds.getColumn("pid").setEditable(false);

        // Index 5 is counted from zero in the SELECT list (whid 0, whname 1, itemid 2, itemdesc 3,
        // pid 4), so it is the fqty1desc expression, which has no plain column name to look up.
        qds.getColumn(5).setCaption(l.
                getMessageBL(Stock.class, "col.qty"));
        qds.getColumn(5).setWidth(7);
        qds.getColumn(5).setEditable(false);

        qds.getColumn("avgcost").setCaption(l.
                getMessageBL(Stock.class, "col.avgcost"));
        qds.getColumn("avgcost").setWidth(7);
        qds.getColumn("avgcost").setEditable(false);
        // With SHOWCOST false the cost column is still fetched but hidden.
        if (!this.isSHOWCOST()) {
            qds.getColumn("avgcost").setVisible(0);
        }
        // Closing and rebinding the view makes the grid pick up the storage of the freshly opened
        // query.
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * The finally block restores the cursor on every path, including the early return after an
     * error dialog; errors are shown to the user rather than thrown to the caller.
     */
    public void Load() {

        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * The F5 key reloads the grid with the current filter values.
     */
    @Override
    protected void f5Action() {

        Load();
    }

    /**
     * Only presets the item picker and does not query; the next Load(), for example from
     * setVisible(true), applies it, so callers set it before showing the dialog.
     */
    public void setItemID(String itemid) {

        this.itemid = itemid;
        pikItem1.setKeyValue(itemid);
    }

    /**
     * Presets the warehouse combo the same way; it takes effect at the next Load().
     */
    public void setWhID(String whid) {

        this.whid = whid;
        jCboWh1.setKeyValue(whid);
    }

    /**
     * When the REFRESHDLG_MST registry value allows it, the rows are loaded before the window is
     * shown, so the first view already reflects any item or warehouse preset through the setters.
     */
    @Override
    public void setVisible(boolean visible) {

        if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
                "REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    /**
     * Builds every widget and the GroupLayout panels; it must run before initLang() and
     * initForm(), which use the components created here.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jCboWh1 = new JCboWh();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        jCheckBox1 = new JCheckBox();
        tfPID = new JTextField();
        jLabel3 = new JLabel();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it; getInstance() keeps its reference regardless.
        setDefaultCloseOperation(
                WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new
                java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.
                Color(153, 153, 153)));

        // Bound to dsv instead of qds so that refresh() can swap the underlying storage without
        // rebinding the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createLineBorder(new java.awt.Color(255, 255, 255)),
                "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jCboWh1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Gudang :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Item :");

        pikItem1.setFont(new
                java.awt.Font("Bitstream Vera Sans",
                0, 11)); // NOI18N
        pikItem1.setOpaque(false);

        jCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Checked by default, which is why a new dialog filters on s.qty>0 unless the user unticks
        // it.
        jCheckBox1.setSelected(true);
        jCheckBox1.setText("Qty>0");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBox1.setOpaque(false);

        tfPID.setColumns(10);
        tfPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("PID :");

        // The filter panel has two columns: labels aligned on their right edge, and the combo,
        // item picker, PID field and checkbox aligned on their left edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.
                LEADING).
                add(jPanel1Layout.createSequentialGroup().
                addContainerGap().
                add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).
                add(jLabel1).
                add(jLabel3).
                add(jLabel2)).
                addPreferredGap(LayoutStyle.RELATED).
                add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).
                add(jCheckBox1).
                add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING,
                false).
                add(jCboWh1,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.
                DEFAULT_SIZE,
                Short.MAX_VALUE).
                add(GroupLayout.LEADING, tfPID)).
                add(pikItem1,
                GroupLayout.DEFAULT_SIZE,
                313,
                Short.
                MAX_VALUE)).
                addContainerGap()));

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.
                LEADING).
                add(jPanel1Layout.createSequentialGroup().
                addContainerGap().
                add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).
                add(jLabel1).
                add(jCboWh1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.
                PREFERRED_SIZE)).
                add(10, 10, 10).
                add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).
                add(jLabel2).
                add(pikItem1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.
                PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.RELATED).
                add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).
                add(tfPID,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                add(jLabel3)).
                addPreferredGap(LayoutStyle.RELATED).
                add(jCheckBox1).
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The filter panel sits above the scrolling grid, and only the grid takes up extra height
        // when the dialog grows.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.
                LEADING).
                add(jPanel2Layout.createSequentialGroup().
                addContainerGap().
                add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).
                add(GroupLayout.TRAILING,
                jScrollPane1,
                GroupLayout.DEFAULT_SIZE,
                411,
                Short.MAX_VALUE).
                add(GroupLayout.TRAILING,
                jPanel1,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.
                DEFAULT_SIZE,
                Short.MAX_VALUE)).
                addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).
                add(jPanel2Layout.createSequentialGroup().
                addContainerGap().
                add(jPanel1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.RELATED).
                add(jScrollPane1,
                GroupLayout.DEFAULT_SIZE,
                217,
                Short.
                MAX_VALUE).
                addContainerGap()));

        // Only the refresh action is wired; New is disabled and the other toolbar callbacks do
        // nothing.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener(){

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
        });

        // The status bar hides its F1 and F2 hints, leaving F5 as the key this dialog handles.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.
                LEADING).
                add(jBToolbarDialog1,
                GroupLayout.DEFAULT_SIZE,
                461,
                Short.MAX_VALUE).
                add(jBStatusbarDialog1,
                GroupLayout.DEFAULT_SIZE,
                461,
                Short.MAX_VALUE).
                add(layout.createSequentialGroup().
                addContainerGap().
                add(jPanel2,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).
                add(layout.createSequentialGroup().
                add(jBToolbarDialog1,
                GroupLayout.PREFERRED_SIZE,
                25,
                GroupLayout.
                PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.RELATED).
                add(jPanel2,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.RELATED).
                add(jBStatusbarDialog1,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)));

        // Sizes the dialog from the preferred sizes given in the layouts above.
        pack();
    }

    /**
     * The toolbar refresh button runs the same path as F5.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {

        Load();
    }

    /**
     * Only clears the shared reference; the current dialog is neither hidden nor disposed here,
     * and the next getInstance() builds a new one.
     */
    public void doUpdate() {

        singleton = null;
    }

    /**
     * Initializes language.
     */
    private void initLang() {

        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
                "jPanel1.border.Title"));
    }

    /**
     * Used to resolve resources.
     */
    public String getResourcesUI(String key) {

        // Keys are looked up under the runtime class, so a subclass would read its own bundle
        // entries.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {

        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {

        return l.getMessageLib(this.getClass(), key);
    }

    public boolean isSHOWCOST() {

        return SHOWCOST;
    }

    /**
     * Reloads immediately, so the cost column's visibility changes right away instead of at the
     * next refresh.
     */
    public void setSHOWCOST(boolean SHOWCOST) {

        this.SHOWCOST = SHOWCOST;
        Load();
    }

    private void init() {

        // Order matters: components must exist before their texts are localized and before
        // initForm() configures the table.
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Gives the grid the initial focus when the dialog opens.
        this.setTopFocusComponent(jBdbTable1);
    }
}
