/*
 * A searchable list dialog for picking a bill of materials (BoM). refresh() builds one SQL query
 * from the filter controls (item, BoM group, type, PID text, process) and from one-shot search
 * strings set by the F1/F2 prompts or by refresh(int, String). It opens that query into qds and
 * shows it through the dsv view in a read-only table. Choosing a row through OK(), Enter or a
 * double-click hands the bomid, and a two-element array of bomid and pid, to the JBDialog base.
 * Callers usually get the shared dialog from getInstance(), may preset the type, process or type
 * lock, and then show it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Bom;
import com.galdenix.bee.bl.BomGrp;
import com.galdenix.bee.bl.BomList;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboBomType;
import com.galdenix.bee.ui.myswing.PikBomGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton selection dialog, also an InstanceObserver, so its cached instance can be dropped and
 * rebuilt later.
 */
public class DlgBom extends JBDialog implements InstanceObserver, RefreshAdapter,
        ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgBom.class);
    private static final String OBJID = "610001";
    /**
     * List object returned by getListDataSet(); the table does not display it.
     */
    private final BomList bom = new BomList();
    /**
     * Cached shared instance; only getInstance() sets it and only doUpdate() clears it.
     */
    private static DlgBom dlg = null;
    /**
     * One-shot name search. f1Action and refresh(int, String) set it just before a query and null
     * it right afterwards, so later refreshes run without it.
     */
    private String bomName;
    /**
     * procsid stays in force across refreshes until it is replaced; findbomid is a one-shot id
     * search like bomName.
     */
    private String bomid, procsid, findbomid,findpid;
    /**
     * Query behind the table. refresh() closes it, gives it new SQL and reopens it on every call.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table is bound to; OK() reads the current row from here.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Set by setProcsID so the next show refreshes even when the registry setting turns off
     * refresh-on-show; cleared on hide.
     */
    private boolean forceRefresh = false;
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Guard for the window-wide F2 action. The table's own F2 handler clears it while it runs so
     * the global action does nothing during that call.
     */
    private boolean doF2Event = true;
    /**
     * Read once when the dialog is built, so changing the setting later does not affect an
     * existing instance.
     */
    private final boolean pid_enabled = Reg.getInstance().getValueBoolean("PID_ENABLED");
    private final LocaleInstance l = LocaleInstance.getInstance();

    public DlgBom() {
        super(ScreenManager.getParent(), "Daftar BoM");
        init();
    }

    /**
     * Lazily builds the shared dialog and registers it with InstanceMgr only at creation. After
     * doUpdate() nulls the field, the next call builds and registers a new one.
     */
    public static synchronized DlgBom getInstance() {
        if (null == dlg) {
            dlg = new DlgBom();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    private void initForm() {
        // Cells cannot be edited; the dialog only selects.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Shared reload path for F1, F2, F5 and the toolbar refresh. Any exception from refresh()
     * becomes an error dialog instead of propagating, and the finally block always restores the
     * cursor.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initKeyStroke() {
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so F2 opens the id search wherever
        // focus is in the dialog.
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
    }

    @Override
    protected void f1Action() {
        // Returns null when the prompt is cancelled; an empty string also runs no query.
        bomName = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
        if (bomName != null) {
            if (bomName.length() > 0) {
                // Load() runs while bomName is set, so refresh() adds an upper-case LIKE on
                // b.bomname. Nulling it afterwards keeps the name filter from sticking to later F5
                // or show refreshes.
                Load();
                bomName = null;
            }
        }
    }

    protected void f2Action() {
        // Same pattern as f1Action, but the value filters b.bomid through findbomid.
        findbomid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
        if (findbomid != null) {
            if (findbomid.length() > 0) {
                Load();
                findbomid = null;
            }
        }
    }

    /**
     * Lets a caller preset the type combo. refresh() reads it through ANDFilterCombo, so it
     * narrows the next query.
     */
    public void setBomType(String bomtype) {
        jCboBomType1.setKeyValue(bomtype);
    }

    /**
     * Callers can lock the type they preset; setVisible(false) always unlocks it again.
     */
    public void setEnabledBomType(boolean b) {
        jCboBomType1.setEnabled(b);
    }

    @Override
    protected void f5Action() {
        Load();
    }

    @Override
    public void setVisible(final boolean visible) {
        // Re-queries on show when a process filter was just set or when the REFRESHDLG_MST setting
        // allows it; that setting defaults to true when absent.
        if (visible && (forceRefresh || Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST"))) {
            refresh();
        }
        if (!visible) {
            // Hiding resets the per-use state, so a caller that locked the type or set a process
            // does not leave the next user with a locked combo or a forced refresh.
            forceRefresh = false;
            setEnabledBomType(true);
        }
        super.setVisible(visible);
    }

    private void Refresh() {
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPicker(filter, "itemid", pikItem1);

        if (null != bomName) {
            if (bomName.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bomname", bomName));
            }
        }

        if (null != bomid) {
            if (bomid.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bomid", bomid));
            }
        }

        try {
            bom.Load(filter.toString());
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    public String getProcsID() {
        return procsid;
    }

    /**
     * Setting a process also forces a refresh on the next show, so the new filter applies even if
     * refresh-on-show is turned off.
     */
    public void setProcsID(String procsid) {
        this.procsid = procsid;
        this.forceRefresh = true;
    }

    private void refresh() {
        // procsbom is joined only so p.procsid can be filtered. Being a LEFT JOIN, BoMs with no
        // process rows still appear when no process filter is set.
        StringBuffer sql = new StringBuffer("SELECT b.bomid, b.bomname, b.bomtype, i.itemdesc, b.pid, bomgrp.bomgrpname FROM bom b "
                + "JOIN item i ON b.itemid=i.itemid "
                + "LEFT JOIN procsbom p ON p.bomid=b.bomid "
                + "LEFT JOIN bomgrp ON b.bomgrpid=bomgrp.bomgrpid");
        StringBuffer filter = new StringBuffer();
        // The picker, combo and text filters are combined with AND; an empty control adds no
        // condition.
        JBSQL.ANDFilterPicker(filter, "b.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "b.bomgrpid", pikBomGrp1);
        JBSQL.ANDFilterCombo(filter, "b.bomtype", jCboBomType1);
        if (null != procsid) {
            if (procsid.length() > 0) {
                // Process filter. The id is wrapped through BHelp.QuoteSingle before it goes into
                // the SQL text.
                JBSQL.ANDFilter(filter, String.format("p.procsid=%s", BHelp.QuoteSingle(getProcsID())));
            }
        }

        if (null != findbomid) {
            if (findbomid.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid", findbomid));
            }
        }
        if (null != bomid) {
            if (bomid.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid", bomid));
            }
        }
        
        // The PID text box adds a filter whenever it has text, even when PID_ENABLED hides the
        // box.
        String pidText = txtPID.getText();
        if (null != pidText) {
            if (pidText.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.pid", pidText));
            }
        }

        if (null != bomName) {
            if (bomName.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomname", bomName));
            }
        }

        JBSQL.setWHERE(sql, filter);
        // Grouping on every selected column collapses the duplicates made by the procsbom join.
        // For example, a BoM linked to three processes gives three joined rows with identical
        // selected values, which become one row.
        JBSQL.setGROUPBY(sql, "b.bomid, b.bomname, b.bomtype, i.itemdesc, b.pid, bomgrp.bomgrpname ");
        JBSQL.setORDERBY(sql, "b.bomid");
        // The dataset is closed before its query is replaced, so the next open runs the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // Columns exist only once the query is open, so captions and visibility must be set after
        // open() and again after every re-query.
        initTables();

        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is rebound to the reopened storage so the table, which shows dsv, sees the new
        // rows.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Formats the freshly opened query columns: all are read-only, captions come from the BL
     * resources of Bom, Item and BomGrp, and widths are fixed.
     */
    private void initTables() throws DataSetException {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        
        qds.getColumn("bomid").setCaption(l.getMessageBL(Bom.class, "col.bomid"));
        qds.getColumn("bomid").setWidth(9);

        qds.getColumn("bomname").setCaption(l.getMessageBL(Bom.class, "col.bomname"));
        qds.getColumn("bomname").setWidth(18);

        qds.getColumn("bomtype").setCaption(l.getMessageBL(Bom.class, "col.bomtype"));
        qds.getColumn("bomtype").setWidth(8);
        // bomtype stays in the result set but is always hidden, since the type combo already shows
        // it.
        qds.getColumn("bomtype").setVisible(0);

        qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(10);

        qds.getColumn("pid").setCaption(l.getMessageBL(Bom.class, "col.pid"));
        qds.getColumn("pid").setWidth(10);
        // The PID column follows the PID_ENABLED setting read at construction, matching the PID
        // filter field's visibility in init().
        if (!pid_enabled) {
            qds.getColumn("pid").setVisible(0);
        } else {
            qds.getColumn("pid").setVisible(1);
        }
        
        qds.getColumn("bomgrpname").setCaption(l.getMessageBL(BomGrp.class, "col.bomgrpname"));
        qds.getColumn("bomgrpname").setWidth(12);
        // The group name column shows only when the product code from BLConst matches this value,
        // ignoring case. init() applies the same test to the group filter controls.
        if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
            qds.getColumn("bomgrpname").setVisible(1);
        } else {
            qds.getColumn("bomgrpname").setVisible(0);
        }
        
    }

    /**
     * Returns the live query that feeds the table; its contents are replaced on every refresh.
     */
    public QueryDataSet getBom() {
        return qds;
    }
    
    /**
     * Only the item picker is cleared; group, type, PID text and process filters keep their
     * values.
     */
    private void resetFilter() {
        pikItem1.setKeyValue(null);
    }

    /**
     * The selected id is the bomid of dsv's current row, and the selected object is {bomid, pid}.
     * pid may be null for BoMs without one. The base OK() then closes the dialog with that
     * selection.
     */
    @Override
    protected void OK() {
        setSelectedID(dsv.getString("bomid"));
        String[] data = new String[2];
        data[0] = dsv.getString("bomid");
        data[1] = dsv.getString("pid");        
        setSelectedObject(data);
        super.OK();
    }

    /**
     * Builds the dialog's components and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        jLabel3 = new JLabel();
        pikBomGrp1 = new PikBomGrp();
        jLabel4 = new JLabel();
        txtPID = new JTextField();
        jLabel5 = new JLabel();
        jCboBomType1 = new JCboBomType();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it, but the static dlg field keeps its reference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table shows the view, not qds directly, so it follows the view that refresh()
        // rebinds.
        jBdbTable1.setDataSet(dsv);
        // Appending rows is turned off, matching the read-only list.
        jBdbTable1.setEnabledAppendRow(false);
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

        // initLang() later casts this border to TitledBorder to localise its title, so it must
        // stay a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Item :");

        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans Mono", 0, 11));
        pikItem1.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Bom Grup :");

        pikBomGrp1.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("PID :");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Tipe :");

        jCboBomType1.setFont(new java.awt.Font("Dialog", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel5)
                .add(GroupLayout.TRAILING, jLabel3)
                .add(GroupLayout.TRAILING, jLabel2)
                .add(GroupLayout.TRAILING, jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboBomType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikItem1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                .add(txtPID, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .add(pikBomGrp1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE))
                .add(139, 139, 139))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel5)
                .add(jCboBomType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel3)
                .add(pikBomGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2)
                .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel4)
                .add(txtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnOK1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        // Only New and Refresh are wired; the other toolbar actions are empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        // The status bar labels F1, which f1Action uses for the name search.
        jBStatusbarDialog1.setCaptF1("Cari Keterangan");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Leaves the picker and opens the BoM form in new-record mode. The dialog is disposed first,
     * so no selection is returned.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {                                                     
        dispose();
        FrmBom f = new FrmBom();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew(0);
    }                                                    

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {                                                         
        Load();
    }                                                        

    private void jBdbTable1MouseClicked(MouseEvent evt) {                                        
        // Double-click selects only when the view has rows, as Enter in the key handler below does.
        if (evt.getClickCount() == 2) {
            if (dsv.rowCount() > 0) {
                OK();
            }
        }
    }                                       

    private void jBdbTable1KeyPressed(KeyEvent evt) {                                      
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (dsv.rowCount() > 0) {
                OK();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // Clearing the guard makes the window-level F2 action skip while this handler shows
            // its prompt, then it is set back for later presses.
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }                                     

    private void btnCancel1ActionPerformed(ActionEvent evt) {                                           
        Cancel();
    }                                          

    private void btnOK1ActionPerformed(ActionEvent evt) {                                       
        OK();
    }                                      

    /**
     * InstanceObserver callback. Clearing the cached field makes the next getInstance() build a
     * fresh dialog; this instance itself is left as is.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Returns the BomList dataset, not qds, so it is separate from what the table shows.
     */
    public DataSet getListDataSet() {
        return bom.getDataSet();
    }

    /**
     * Column that identifies a row in both the query and the selection set by OK().
     */
    public String getIDFieldName() {
        return "bomid";
    }

    /**
     * Lookup entry point. Each branch sets one search string and clears the other, resets the item
     * picker, re-queries, then clears the string again.
     */
    public void refresh(int type, String value) {
        // type 1 searches by name, type 0 by id
        if (type == 1) {
            // For example, refresh(1, "frame") clears the item picker and runs the query with an
            // upper-case LIKE on b.bomname for "frame". bomName is then nulled so a later F5 runs
            // without it.
            bomName = value;
            bomid = null;
            resetFilter();
            refresh();
            Refresh();
            bomName = null;
        } else if (type == 0) {
            // This branch stores the value in bomid and clears bomName before re-querying; bomid
            // is nulled afterwards.
            bomName = null;
            bomid = value;
            resetFilter();
            refresh();
            Refresh();
            bomid = null;
        }
    }

    /**
     * Must run after initComponents() because it overwrites the labels built there. jLabel5 keeps
     * its text from initComponents().
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * UI resource lookup keyed by this class; init and initLang use it for the title, labels and
     * prompts.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer resource lookup keyed by this class.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library resource lookup keyed by this class.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Order matters: the components must exist before they are localised and formatted, and
     * refresh() needs the table, pickers and PID field already built. The first query runs here,
     * so the table has data as soon as the dialog is constructed.
     */
    private void init() {

        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        refresh();
        jBdbTable1.requestFocus();
        // The toolbar is given this dialog's object id and the default auth manager, which it uses
        // for its checks.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);

        // The PID filter field and its label are shown only when PID_ENABLED is set, matching the
        // pid column in initTables().
        txtPID.setVisible(pid_enabled);
        jLabel4.setVisible(pid_enabled);
        initKeyStroke();

        // The BoM group filter appears only under the same product-code test that initTables()
        // uses for the group column.
        if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
            jLabel3.setVisible(true);
            pikBomGrp1.setVisible(true);
        } else {
            jLabel3.setVisible(false);
            pikBomGrp1.setVisible(false);
        }

    }

    /**
     * Components created in initComponents(); they are null until init() has run it.
     */
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBomType jCboBomType1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private PikBomGrp pikBomGrp1;
    private PikItem pikItem1;
    private JTextField txtPID;
}
