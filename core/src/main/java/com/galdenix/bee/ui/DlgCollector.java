/*
 * Shows a selectable list of collectors (id and name) read from the collector table and returns
 * the chosen id through the base dialog's setSelectedID and OK. Load wraps refresh, which builds a
 * SELECT filtered by the optional kode and nama terms, reopens qds and points dsv at the same
 * storage. F1 and F2 open find dialogs that set one of those terms for a single reload and then
 * clear it. Double-click, Enter or the OK button picks the current row; toolbar New leaves the
 * dialog for the collector form. One shared instance is kept through getInstance and is dropped
 * when doUpdate is called.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Collector;
import com.galdenix.bee.bl.CollectorList;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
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
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as a row filter, an instance observer, a refresh target exposing its list dataset and id
 * field, and a resource lookup keyed by its own class.
 */
public class DlgCollector extends JBDialog implements RowFilterListener, InstanceObserver, RefreshAdapter, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgCollector.class);

    /**
     * Shared instance, built lazily by getInstance and reset to null by doUpdate so the next
     * getInstance call builds a fresh dialog.
     */
    private static DlgCollector singleton = null;
    /**
     * View over the same storage as qds; it is rebound after every refresh because the storage is
     * replaced when the query is reopened.
     */
    private DataSetView dsv = new DataSetView();
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Search terms that refresh turns into filters; each is non-null only while one F1 or F2
     * search reloads the list.
     */
    private String nama = null;
    private String kode = null;
    private CollectorList colList = CollectorList.getFindListInstance();
    private LocaleInstance l = LocaleInstance.getInstance();

    public DlgCollector() {
        super(ScreenManager.getParent(), "Penagih");
        init();
    }

    /**
     * Synchronized so two callers cannot each create a dialog; the observer is registered only
     * once, when the instance is first built.
     */
    public synchronized static DlgCollector getInstance() {
        if (singleton == null) {
            singleton = new DlgCollector();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    private void refilter() {
        dsv.refilter();
    }

    /**
     * Runs after qds.open so the column captions and widths are applied to the columns of the
     * newly opened result. The editable loop takes its count from colList's dataset but indexes
     * columns of qds.
     */
    private void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);
        DataSet ds = colList.getDataSet();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("collectorid").setCaption(l.getMessageBL(Collector.class,
            "col.collectorid"));
        qds.getColumn("collectorid").setWidth(10);
        qds.getColumn("collectorname").setCaption(l.getMessageBL(Collector.class,
            "col.collectorname"));
        qds.getColumn("collectorname").setWidth(20);
    }

    /**
     * Each non-empty term adds an upper-case LIKE condition joined with AND. For example, kode
     * "A1" with nama null gives a WHERE on collectorid only, and both null gives the plain SELECT.
     * Results are always ordered by collectorid.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
            "SELECT collectorid, collectorname FROM collector");
        StringBuffer filter = new StringBuffer();
        if (kode != null && kode.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("collectorid", kode));
        }
        if (nama != null && nama.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("collectorname", nama));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "collectorid");
        // The old result is closed before the query descriptor is replaced, so the open call runs
        // the new SQL against the default database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // Points the view at the fresh storage; without this, dsv and the table bound to it would
        // keep showing the old rows.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        jdbTableBPList3.requestFocus();
    }

    /**
     * Shows the busy cursor during the query. On failure it shows an error dialog, and the finally
     * block restores the default cursor whether or not refresh threw.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Clears this dialog's always-on-top flag so the name finder can show above it, then sets it
     * again once setVisible returns. The result is read from getSelectedID afterwards.
     */
    protected void f1Action() {
        DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        setAlwaysOnTop(false);
        dlgFindItemName.setTxtLabel(getResourcesUI("ex.collectorname"));
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);
        String retval = dlgFindItemName.getSelectedID();
        setAlwaysOnTop(true);
        // The name term lives only for this Load and is then cleared, so a later F5 or toolbar
        // refresh lists every collector again. A cancelled search does not reload.
        nama = retval;
        if (!DlgFindItemName.getInstance().isCancel()) {
            Load();
        }
        nama = null;
    }

    /**
     * Same flow as f1Action, but it uses the code finder and filters on collectorid through kode.
     */
    protected void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        setAlwaysOnTop(false);
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.setTxtLabel(getResourcesUI("ex.collectorid"));
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);
        String retval = dlgFindKode.getSelectedID();
        setAlwaysOnTop(true);
        kode = retval;
        if (!DlgFindKode.getInstance().isCancel()) {
            Load();
        }
        kode = null;
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Reloads before showing only when the REFRESHDLG_MST register value is on, which defaults to
     * true. Hiding the dialog never queries.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    /**
     * Creates the dialog's components, listeners and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane7 = new JScrollPane();
        jdbTableBPList3 = new JBdbTable();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel10 = new JPanel();
        btnCancel3 = new BtnCancel();
        btnOK3 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // jdbTableBPList3 reads from the view dsv, while jBdbTable1 below reads from qds directly,
        // so the two tables keep separate current rows.
        jdbTableBPList3.setDataSet(dsv);
        jdbTableBPList3.setEditable(false);
        jdbTableBPList3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                DlgCollector.this.jdbTableBPList3MouseClicked(evt);
            }
        });
        jdbTableBPList3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                DlgCollector.this.jdbTableBPList3KeyPressed(evt);
            }
        });
        jScrollPane7.setViewportView(jdbTableBPList3);

        // Closing the window disposes it, but the static singleton still points to this instance
        // until doUpdate clears it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new BorderLayout());

        jBdbTable1.setDataSet(qds);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                DlgCollector.this.jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                DlgCollector.this.jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DlgCollector.this.btnCancel3ActionPerformed(evt);
            }
        });
        jPanel10.add(btnCancel3);

        btnOK3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DlgCollector.this.btnOK3ActionPerformed(evt);
            }
        });
        jPanel10.add(btnOK3);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel10, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(404, 404, 404).add(jPanel2, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Only New and Refresh are wired; the other toolbar callbacks are left empty, so those
        // buttons do nothing here.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                DlgCollector.this.jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                DlgCollector.this.jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    /**
     * Disposes the picker first, then opens the collector form in the main frame and starts a new
     * record there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        FrmCollector f = new FrmCollector();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * A double-click takes collectorid from dsv's current row and closes with OK; single clicks
     * only move the selection.
     */
    private void jdbTableBPList3MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("collectorid"));
            OK();
        }
    }

    /**
     * Enter selects like a double-click, and F2 runs the code search from inside the table.
     */
    private void jdbTableBPList3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("collectorid"));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    private void btnCancel3ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Takes the id from qds's current row, which is the row highlighted in jBdbTable1.
     */
    private void btnOK3ActionPerformed(ActionEvent evt) {
        setSelectedID(qds.getString("collectorid"));
        OK();
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(qds.getString("collectorid"));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(qds.getString("collectorid"));
            OK();
        }
    }

    /**
     * Accepts every row, so the filter passes all rows through.
     */
    @Override
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        rowFilterResponse.add();
    }

    /**
     * Only drops the shared reference; the existing dialog is not disposed here.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Gives callers dsv, with collectorid as the key column, for reading the list and its ids.
     */
    @Override
    public DataSet getListDataSet() {
        return dsv;
    }

    @Override
    public String getIDFieldName() {
        return "collectorid";
    }

    /**
     * Type 1 searches by name and type 0 by id; any other type does nothing. The %% in the format
     * strings produce literal % wildcards. For example, value a'b becomes a''b and then LIKE
     * UPPER('%a''b%'). A null value is formatted as the text null. Failures are only logged, never
     * shown to the user.
     */
    @Override
    public void refresh(int type, String value) {
        // Double single quotes so the value stays inside the SQL string literal
        String safeValue = value == null ? null : value.replace("'", "''");
        try {
            if (type == 1) {
                // The search reloads colList and then qds with the same term, and reapplies the qds
                // column setup.
                colList.Load(String.format("UPPER(collectorname) LIKE UPPER('%%%s%%')", safeValue));
                nama = value;
                try {
                    refresh();
                } finally {
                    nama = null;
                }
                jdbTableBPList3.requestFocus();
                initTable();
            } else if (type == 0) {
                colList.Load(String.format("UPPER(collectorid) LIKE UPPER('%%%s%%')", safeValue));
                kode = value;
                try {
                    refresh();
                } finally {
                    kode = null;
                }
                jdbTableBPList3.requestFocus();
                initTable();

            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Needs initComponents to have run first, since it writes into the status bar created there.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
    }

    /**
     * Keys are looked up against the runtime class, so a subclass would read its own UI bundle
     * entries.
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
     * The components must exist before the captions, the read-only setup and the first Load bind
     * to them. Load runs once here at construction, and setVisible may query again when the dialog
     * is first shown.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        Load();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // jBdbTable1 is the component that receives focus first when the dialog opens.
        setTopFocusComponent(jBdbTable1);
    }

    private BtnCancel btnCancel3;
    private BtnOK btnOK3;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane7;
    private JBdbTable jdbTableBPList3;
}
