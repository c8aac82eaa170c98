/*
 * Shows a pickable, database-backed list of sales representatives (rows of the srep table) in a
 * single shared dialog. Each reload rebuilds a SELECT from the active-status combo and optional
 * one-shot id/name filters, reopens qds, and rebinds dataSetView, which feeds the table.
 * Double-click, Enter or OK stores the current row's srepid through setSelectedID before OK().
 * F1/F2 collect a search term from lookup dialogs, while the toolbar can close the list and open a
 * new-rep form. InstanceMgr notifications drop the shared instance so the next getInstance builds
 * a fresh one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRep;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.bee.ui.factory.form.SRepFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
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
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also serves as the row filter for its own view, an InstanceMgr observer, a refresh target (by
 * plain reload or by type and value) and a source of localized strings.
 */
public class DlgSRepList extends JBDialog implements RowFilterListener,
        InstanceObserver, RefreshAdapter, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgSRepList.class);
    /**
     * Shared instance handed out by getInstance; doUpdate sets it back to null so the next request
     * builds a new dialog.
     */
    private static DlgSRepList dlg = null;
    private boolean doF2Event = true;
    /**
     * Holds the result of the SELECT built in initTable; it is closed and given a new query on
     * every rebuild rather than recreated.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view, not to qds directly, so initTable can swap the underlying
     * storage without rebinding the table.
     */
    private final DataSetView dataSetView = new DataSetView();
    /**
     * One-shot search terms: f1Action and f2Action set them, refresh uses them once, and both are
     * reset to null afterwards so later reloads are unfiltered again.
     */
    private String srepid = null;
    private String srepname = null;
    /**
     * Find-list instance of SRepList, reloaded by both refresh methods before the table query is
     * rebuilt.
     */
    private final SRepList srepList = SRepList.getFindListInstance();
    private final LocaleInstance l = LocaleInstance.getInstance();

    private BtnCancel btnCancel3;
    private BtnOK btnOK3;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JCboAktif jCboAktif1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JBdbTable jdbTableBPList3;

    public DlgSRepList() {
        super(ScreenManager.getParent(), "Daftar Sales Representative");
        init();
    }

    /**
     * Registers this dialog as the view's row filter; a TooManyListenersException is only logged,
     * so construction continues without it.
     */
    private void initListener() {
        try {
            dataSetView.addRowFilterListener(this);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    /**
     * Creates the dialog lazily on first call and registers it with InstanceMgr at that moment;
     * synchronized so two callers cannot each build and register their own copy.
     */
    public static synchronized DlgSRepList getInstance() {
        if (dlg == null) {
            dlg = new DlgSRepList();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    private void refilter() {
        dataSetView.refilter();
    }

    /**
     * Rebuilds the list query from the current filter state, then reopens the view on the new
     * data. It needs jCboAktif1, so it must run after initComponents. Example: with srepid "A1"
     * and srepname null, the WHERE part holds the active condition plus an upper-case LIKE on
     * srepid, and rows come back ordered by srepid.
     */
    private void initTable() {
        BUtil.setEnabledAllColumnDataSet((DataSet) SRepList.getFindListInstance().getDataSet(), false);
        final StringBuffer sql = new StringBuffer(
                "SELECT srepid, srepname FROM srep");
        final StringBuffer filter = new StringBuffer();
        // The active-status condition is always added from the combo's current selection, before
        // any id or name term.
        JBSQL.ANDFilterCombo(filter, "active", jCboAktif1);
        // Null and empty terms are both skipped, so an empty lookup result never narrows the
        // query.
        if (srepid != null && srepid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("srepid", srepid));
        }
        if (srepname != null && srepname.length() > 0) {
            JBSQL.ANDFilter(filter,
                    JBSQL.filterUpperLike("srepname", srepname));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "srepid");

        // The query can only be replaced on a closed data set, so an open one from the previous
        // load is closed first.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Every column is made read-only so the list cannot be edited through the table.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("srepid").setCaption(
                l.getMessageBL(SRep.class, "col.srepid"));
        qds.getColumn("srepid").setWidth(10);
        qds.getColumn("srepname").setCaption(
                l.getMessageBL(SRep.class, "col.srepname"));
        qds.getColumn("srepname").setWidth(18);

        if (dataSetView.isOpen()) {
            dataSetView.close();
        }
        // The view is closed, pointed at the fresh storage and reopened so it always shows the
        // latest query result.
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
    }

    /**
     * Reloads srepList's data set and then rebuilds the table query with whatever one-shot terms
     * are set. Any exception is shown in an error dialog, and the finally block always restores
     * the normal cursor.
     */
    @Override
    public void refresh() {
        try {
            ScreenManager.setCursorThinking(this);
            srepList.getDataSet().refresh();
            jdbTableBPList3.requestFocus();
            initTable();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Reads the name from the view's current row, the same row whose srepid the selection handlers
     * pass on.
     */
    public String getSRepName() {
        return dataSetView.getString("srepname");
    }

    /**
     * Asks DlgFindBPName for a term and uses it as a name filter. This dialog gives up
     * always-on-top before showing the lookup, and the result is read as soon as setVisible
     * returns. Only a non-empty term triggers a reload.
     */
    @Override
    protected void f1Action() {
        final DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        setAlwaysOnTop(false);
        dlgFindBPName.setVisible(true);
        dlgFindBPName.setAlwaysOnTop(true);
        srepname = dlgFindBPName.getSelectedID();
        if (srepname != null && srepname.length() > 0) {
            refresh();
        }
        // Cleared even when no reload happened, so the name filter never outlives this one search.
        srepname = null;
    }

    /**
     * Same flow as f1Action, but the DlgKodeBP lookup is retitled and relabelled first, and its
     * result becomes the one-shot srepid filter.
     */
    protected void f2Action() {
        final DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
        setAlwaysOnTop(false);
        dlgKodeBP.setTitle(l.getMessageUI(DlgKodeBP.class, "title"));
        dlgKodeBP.setTxtLabel(l.getMessageUI(DlgKodeBP.class, "jLabel1.text"));
        dlgKodeBP.setVisible(true);
        dlgKodeBP.setAlwaysOnTop(true);
        srepid = dlgKodeBP.getSelectedID();
        if (srepid != null && srepid.length() > 0) {
            refresh();
        }
        srepid = null;
    }

    @Override
    protected void f5Action() {
        refresh();
    }

    /**
     * The list is reloaded before each showing unless the REFRESHDLG_TRN setting is false. A
     * missing setting counts as true, and hiding never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
                "REFRESHDLG_TRN")) {
            refresh();
        }
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTableBPList3 = new JBdbTable();
        jPanel1 = new JPanel();
        jPanel10 = new JPanel();
        btnCancel3 = new BtnCancel();
        btnOK3 = new BtnOK();
        jLabel3 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel6.setBackground(new Color(204, 204, 204));
        jPanel6.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Binding to dataSetView means every rebuild in initTable shows up here without touching
        // the table.
        jdbTableBPList3.setDataSet(dataSetView);
        jdbTableBPList3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTableBPList3MouseClicked(evt);
            }
        });
        jdbTableBPList3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTableBPList3KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTableBPList3);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel3ActionPerformed(evt);
            }
        });
        jPanel10.add(btnCancel3);

        btnOK3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK3ActionPerformed(evt);
            }
        });
        jPanel10.add(btnOK3);

        jPanel1.add(jPanel10, BorderLayout.EAST);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Status:");

        final GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh are handled; the other toolbar actions are left empty on purpose.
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

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Only a double-click selects, so single clicks just move the current row.
     */
    private void jdbTableBPList3MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dataSetView.getString("srepid"));
            OK();
        }
    }

    /**
     * Enter selects the current row like OK. F2 pressed inside the table runs the id lookup, with
     * doF2Event held false during the call.
     */
    private void jdbTableBPList3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dataSetView.getString("srepid"));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
    }

    /**
     * Closes this dialog first, then opens a new sales rep form in the main frame and starts a new
     * record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        SRepForm f = SRepFormFactory.getDefault().createSRepForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    private void btnCancel3ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Takes the srepid of the view's current row as the selection before closing with OK.
     */
    private void btnOK3ActionPerformed(ActionEvent evt) {
        setSelectedID(dataSetView.getString("srepid"));
        OK();
    }

    /**
     * Accepts every row, so the view shows exactly what the SQL query returned.
     */
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        rowFilterResponse.add();
    }

    /**
     * InstanceMgr callback: the current dialog object is not closed here, but getInstance will
     * build and register a new one.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Exposes the view rather than qds, so callers see the same rows the table shows.
     */
    public DataSet getListDataSet() {
        return dataSetView;
    }

    public String getIDFieldName() {
        return "srepid";
    }

    /**
     * Loads srepList with an upper-case LIKE on name or id, then rebuilds the table with the same
     * filter. Any other type loads nothing but still rebuilds, unfiltered. Failures show a fixed
     * error message, and the cursor is always restored.
     */
    @Override
    public void refresh(int type, String value) {
        try {
            ScreenManager.setCursorThinking(this);
            // type 1 searches by name, type 0 by id
            if (type == 1) {
                srepList.Load(JBSQL.filterUpperLike("srepname", value));
                srepname = value;
            } else if (type == 0) {
                srepList.Load(JBSQL.filterUpperLike("srepid", value));
                srepid = value;
            }
            jdbTableBPList3.requestFocus();
            initTable();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Load Data", ex, logger);
            return;
        } finally {
            srepid = null;
            srepname = null;
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Needs jBStatusbarDialog1, so it must run after initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
    }

    /**
     * The resource lookups key on getClass(), so a subclass reads its own resources instead of
     * this class's.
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
     * The order matters: the widgets are built first, then texts are applied, the filter listener
     * is added, and the first query runs. The first query has to follow initComponents because it
     * reads the status combo.
     */
    private void init() {
        ScreenManager.setCenter(this);
        initComponents();
        initLang();
        initListener();
        jdbTableBPList3.requestFocus();
        initTable();
        setTopFocusComponent(jdbTableBPList3);
    }
}
