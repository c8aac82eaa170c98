/*
 * A reusable pick-list dialog that lists canvas records with their warehouse and cash/bank names,
 * optionally narrowed by the two combo boxes, and keeps the id of the row the user picks.
 * Construction builds the widgets, applies translated texts, makes the table read-only and clears
 * both combos. Showing the dialog, F5 or the Refresh button all run Load, which rebuilds the SQL,
 * reopens qds and rebinds dsv to its storage. Double-click, Enter or OK copy column 0 of the
 * current row into id before OK(), and callers read it back through getSelectedID. When
 * InstanceMgr notifies its observers, doUpdate drops the cached instance so the next getInstance
 * builds a fresh dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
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
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements RowFilterListener only through an empty filterRow, so dsv rows are never hidden by
 * this class; all narrowing happens in the SQL WHERE built by Refresh.
 */
public class DlgCanvas extends JBDialog implements RowFilterListener, InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgCanvas.class);
    /**
     * Created lazily by getInstance and set back to null by doUpdate; a caller that kept the old
     * reference still holds the old dialog.
     */
    private static DlgCanvas singleton = null;
    private Cash cash = (Cash)BTableProvider.createTable(Cash.class);
    /**
     * Reused across refreshes: Refresh closes it, swaps in a new query and reopens it each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view rather than to qds, so each refresh only repoints the view
     * at the new storage and the table binding never changes.
     */
    private DataSetView dsv = new DataSetView();
    private JPanel jPanel1;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Null until a row has been chosen; it keeps the last choice across later showings until it is
     * overwritten.
     */
    private String id;
    private BtnCancel btnCancel1;
    private BtnHelp btnHelp1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh1;
    private JBdbTable jBdbTable1;
    private JCboCash jCboCash1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;

    public DlgCanvas() {
        super(ScreenManager.getParent(), "Canvas");
        init();
    }

    /**
     * Synchronized so two threads cannot both see null and build two dialogs; the observer is
     * registered only when a new instance is created.
     */
    public static synchronized DlgCanvas getInstance() {
        if (singleton == null) {
            singleton = new DlgCanvas();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * The thinking cursor is reset in finally, so it is restored even when the query fails; any
     * failure is shown to the user and logged under the "ex.refresh" message instead of
     * propagating.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Runs the same Load as the Refresh button.
     */
    protected void f5Action() {
        Load();
    }

    @Override
    public void setVisible(boolean visible) {
        // Loading before super.setVisible means the rows are current when the dialog appears; the
        // registry flag counts as true unless set otherwise, and hiding the dialog never reloads.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        // The trailing space keeps the base query separate from the WHERE and ORDER BY text
        // appended next; the LEFT JOINs keep canvases that lack a warehouse or cash account, whose
        // name columns then come back null.
        sql.append("SELECT cv.canvasid,cv.canvasname,cv.whid,wh.whname,cv.cashid,c.cashdesc FROM canvas cv LEFT JOIN wh ON wh.whid=cv.whid LEFT JOIN cash c ON c.cashid=cv.cashid ");

        StringBuffer filter = new StringBuffer();
        // Each combo adds a condition on its column to filter, and setWHERE attaches the combined
        // conditions to sql; with canvasid as the sort column the list is ordered by id.
        JBSQL.ANDFilterCombo(filter, "cv.cashid", jCboCash1);
        JBSQL.ANDFilterCombo(filter, "cv.whid", jCboWh1);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "cv.canvasid");
        // The dataset must be closed before its query is replaced so that open() runs the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // Must come after open(), because the columns it configures exist only once the query has
        // returned its metadata.
        initTable();

        if (dsv.isOpen()) {
            dsv.close();
        }
        // Repoints the view at the freshly opened storage; closing it first lets the same view be
        // reused on every refresh.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    private void initTable() {
        // Marks every returned column non-editable, on top of the read-only table set by initForm.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.goToRow(i);
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("canvasid").setCaption(l.getMessageBL(Canvas.class, "col.canvasid"));
        qds.getColumn("canvasid").setWidth(7);
        qds.getColumn("canvasname").setCaption(l.getMessageBL(Canvas.class, "col.canvasname"));
        qds.getColumn("canvasname").setWidth(12);
        
        // The id columns stay in the row data but are hidden, so only the warehouse and cash names
        // are displayed.
        qds.getColumn("whid").setVisible(0);
        qds.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
        qds.getColumn("whname").setWidth(8);
        
        qds.getColumn("cashid").setVisible(0);
        qds.getColumn("cashdesc").setCaption(l.getMessageBL(Cash.class, "col.cashdesc"));
        qds.getColumn("cashdesc").setWidth(8);

    }

    /**
     * Builds the widget tree; the table is bound to dsv here, before any data exists, and gets its
     * rows only when Load runs.
     */
    private void initComponents() {
                        

        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        btnRefresh1 = new BtnRefresh();
        jLabel2 = new JLabel();
        jCboWh1 = new JCboWh();
        jCboCash1 = new JCboCash();
        jPanel4 = new JPanel();
        btnHelp1 = new BtnHelp();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jBdbTable1.setDataSet(dsv);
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

        // The border must stay a TitledBorder, because initLang casts it to replace the title
        // text.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Placeholder text; initLang overwrites it with the translated label.
        jLabel1.setText("Gudang :");

        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Kas/Bank :");

        jCboWh1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboCash1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(162, 162, 162)
                .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2)))).addContainerGap(23, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel4.setLayout(new BorderLayout());
        jPanel4.add(btnHelp1, BorderLayout.WEST);

        // Right-aligned, keeping Cancel and OK at the right edge of the button bar.
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel8.setOpaque(false);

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pack();
    }

    /**
     * Only a double-click selects; column 0 is canvasid, the first field of the SELECT, read from
     * the current row of dsv.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // Enter selects the current row the same way as a double-click.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        Load();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Takes the current row's canvasid even if the user never clicked a row, so whichever row
        // the cursor sits on is returned.
        setSelectedID(dsv.getString(0));
        OK();
    }

    /**
     * Empty on purpose: every row passes, and nothing here limits what the table shows.
     */
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
    }

    /**
     * Called by InstanceMgr as an observer; it only forgets the cached dialog, so the next
     * getInstance constructs and registers a new one.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents, since it replaces the placeholder label texts and the filter
     * panel's border title with translated resources.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

    @Override
    public void setSelectedID(String id) {
        this.id = id;
    }

    @Override
    public String getSelectedID() {
        return id;
    }

    /**
     * Lookups are keyed by the runtime class, so a subclass would resolve its own resource bundle
     * rather than this one's.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Order matters: widgets must exist before texts are translated and the table is made
     * read-only; clearing both combos to index -1 leaves them with no selection before the first
     * query, and the table receives the initial focus.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        jCboCash1.setSelectedIndex(-1);
        jCboWh1.setSelectedIndex(-1);
        ScreenManager.setCenter(this);
        setTopFocusComponent(jBdbTable1);
    }
}
