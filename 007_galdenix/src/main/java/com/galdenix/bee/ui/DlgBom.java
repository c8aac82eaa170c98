/*
 * Shows a single shared picker dialog listing bills of materials, whose rows come from one SQL
 * query over bom, item, procsbom and bomgrp. refresh() builds the WHERE clause from the filter
 * widgets and the one-shot search fields, reopens qds and rebinds dsv, the view the table
 * displays. F1 and F2 prompts set bomName or findbomid, call Load, then clear them, so a search
 * applies only to that query. Choosing a row by double click, Enter or the OK button stores bomid
 * and pid as the selected object. setProcsID forces a refresh on the next show, and doUpdate drops
 * the shared instance so the next getInstance builds a fresh dialog.
 */
package com.galdenix.bee.ui;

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

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

public class DlgBom extends JBDialog implements InstanceObserver,
        RefreshAdapter, ResourceGetter {

    /**
     * One class-wide logger; Refresh() uses it for BomList load errors and Load() passes it to the
     * error dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgBom.class);
    private static final String OBJID = "610001";
    /**
     * Filled only by the capitalised Refresh(), not by refresh(); getListDataSet exposes its data
     * set, which is separate from the qds rows shown in the table.
     */
    private BomList bom = new BomList();
    /**
     * The shared instance: getInstance creates it and doUpdate sets it back to null.
     */
    private static DlgBom dlg = null;
    /**
     * One-shot name search, set by f1Action or refresh(1, value) and reset to null right after the
     * query runs.
     */
    private String bomName;
    /**
     * Id search text set only for the duration of refresh(0, value) and read by Refresh() and refresh().
     */
    private String bomid;
    /**
     * Process filter: when non-empty, only BOMs with a procsbom row for this process are listed.
     * Unlike the one-shot searches it stays set across refreshes and hides until setProcsID
     * changes it.
     */
    private String procsid;
    /**
     * One-shot id search entered through the F2 prompt and cleared after Load.
     */
    private String findbomid;
    private String findpid;
    /**
     * Holds the query result; refresh() closes it, replaces its query and reopens it every time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The view the table is bound to; it is rebound to qds storage after each query, and OK()
     * reads the selected row from its cursor.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Set by setProcsID so the next setVisible(true) refreshes even when REFRESHDLG_MST is false;
     * reset when the dialog hides.
     */
    private boolean forceRefresh = false;
    /**
     * F2 with no modifiers, fired on key press rather than release.
     */
    private KeyStroke kF2 = javax.swing.KeyStroke.getKeyStroke(
            java.awt.event.KeyEvent.VK_F2, 0, false);
    /**
     * False only while the table's own key handler runs f2Action, so the window-level F2 binding
     * skips any F2 it gets in that time.
     */
    private boolean doF2Event = true;
    /**
     * Read once from the PID_ENABLED registry value; decides whether the pid column, the PID field
     * and its label are visible.
     */
    private boolean pid_enabled;

    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * pid_enabled must be read before init(), because init() calls refresh(), whose initTables
     * sets the pid column's visibility from it, and then shows or hides the PID field.
     */
    public DlgBom() {

        super(ScreenManager.getParent(), "Daftar BoM");
        pid_enabled = Reg.getInstance().getValueBoolean("PID_ENABLED");
        init();
    }

    /**
     * Lazily creates the dialog and registers it with InstanceMgr only on creation, so that
     * doUpdate can later discard it; synchronized so concurrent callers get the same instance.
     */
    public synchronized static DlgBom getInstance() {
        if (dlg == null) {
            dlg = new DlgBom();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Runs refresh() under a busy cursor. Any exception goes to an error dialog instead of
     * propagating, and finally restores the cursor even when the query fails.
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

    /**
     * Binding in WHEN_IN_FOCUSED_WINDOW makes F2 work whichever component in the dialog has focus,
     * not only the table.
     */
    private void initKeyStroke() {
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

    /**
     * Cancelling the prompt gives null and an empty answer is ignored, so neither reloads. bomName
     * is cleared after Load so later refreshes are not narrowed by an old search; Load catches its
     * own errors, so the clearing always runs.
     */
    protected void f1Action() {
        bomName = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
        if (bomName != null && bomName.length() > 0) {
            Load();
            bomName = null;
        }
    }

    /**
     * Same flow as f1Action, but the text becomes an upper-case like filter on b.bomid.
     */
    protected void f2Action() {
        findbomid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
        if (findbomid != null && findbomid.length() > 0) {
            Load();
            findbomid = null;
        }
    }

    /**
     * Only sets the combo; the list changes at the next refresh, for example on setVisible(true).
     */
    public void setBomType(String bomtype) {
        jCboBomType1.setKeyValue(bomtype);
    }

    /**
     * Lets a caller lock the type filter; hiding the dialog always re-enables it.
     */
    public void setEnabledBomType(boolean b) {
        jCboBomType1.setEnabled(b);
    }

    /**
     * Reloads with the current widget filters and no one-shot search.
     */
    protected void f5Action() {
        Load();
    }

    @Override
    public void setVisible(boolean visible) {
        // Refreshing before super.setVisible means the rows are current when the dialog appears;
        // REFRESHDLG_MST counts as true when the registry has no value.
        if (visible && (forceRefresh || Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST"))) {
            refresh();
        }
        // Hiding resets forceRefresh and re-enables the type combo, but keeps procsid and the
        // widget values for the next show.
        if (!visible) {
            forceRefresh = false;
            setEnabledBomType(true);
        }

        super.setVisible(visible);
    }

    /**
     * Builds a separate item, name and id filter and loads it into the BomList bom, not into the
     * table; failures are only logged.
     */
    private void Refresh() {
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPicker(filter, "itemid", pikItem1);

        if (bomName != null && bomName.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomname", bomName));
        }
        if (bomid != null && bomid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid", bomid));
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
     * A new process id always refreshes on the next show, whatever REFRESHDLG_MST says.
     */
    public void setProcsID(String procsid) {
        this.procsid = procsid;
        this.forceRefresh = true;
    }

    private void refresh() {
        // The LEFT JOIN to procsbom gives one row per process a BOM belongs to, which the GROUP BY
        // below folds back into a single row.
        StringBuffer sql = new StringBuffer("SELECT b.bomid, b.bomname, b.bomtype, i.itemdesc, b.pid, bomgrp.bomgrpname "
                + "FROM bom b JOIN item i ON b.itemid=i.itemid LEFT JOIN procsbom p ON p.bomid=b.bomid "
                + "LEFT JOIN bomgrp ON b.bomgrpid=bomgrp.bomgrpid");
        StringBuffer filter = new StringBuffer();

        // Item, group and type come from the widgets on every refresh, so they persist between
        // refreshes until the user changes them.
        JBSQL.ANDFilterPicker(filter, "b.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "b.bomgrpid", pikBomGrp1);
        JBSQL.ANDFilterCombo(filter, "b.bomtype", jCboBomType1);
        // The process id is quoted with BHelp.QuoteSingle before going into the SQL. With this
        // condition, BOMs without a matching procsbom row drop out, so the left join then acts
        // like an inner join.
        if (procsid != null && procsid.length() > 0) {
            JBSQL.ANDFilter(filter, String.format("p.procsid=%s",
                    BHelp.QuoteSingle(this.getProcsID())));
        }
        if (findbomid != null && findbomid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid", findbomid));
        }
        if (bomid != null && bomid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid", bomid));
        }
        // The PID text box is read directly each time; an empty box adds no condition.
        String pidText = txtPID.getText();
        if (pidText != null && pidText.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.pid", pidText));
        }
        if (bomName != null && bomName.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomname", bomName));
        }

        JBSQL.setWHERE(sql, filter);

        // Groups on every selected column. Example: BOM B1 linked to processes P1 and P2 joins to
        // two identical rows, which become one row here.
        JBSQL.setGROUPBY(sql, "b.bomid, b.bomname, b.bomtype, i.itemdesc, b.pid, bomgrp.bomgrpname ");

        JBSQL.setORDERBY(sql, "b.bomid");

        // Closed first so the new query descriptor takes effect when the data set is opened again.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();

        // Must run after open(), since the columns only exist once the query has run, and again on
        // every refresh, since each query brings new columns.
        initTables();

        // Closing and reopening the view rebinds it to the new storage, so the table shows the new
        // rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Makes every column read-only and sets captions from business-layer resources and widths.
     * bomtype is always hidden; pid is shown only when pid_enabled.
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
        qds.getColumn("bomtype").setVisible(0);

        qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(10);

        qds.getColumn("pid").setCaption(l.getMessageBL(Bom.class, "col.pid"));
        qds.getColumn("pid").setWidth(10);
        if (!pid_enabled) {
            qds.getColumn("pid").setVisible(0);
        } else {
            qds.getColumn("pid").setVisible(1);
        }

        qds.getColumn("bomgrpname").setCaption(l.getMessageBL(BomGrp.class, "col.bomgrpname"));
        qds.getColumn("bomgrpname").setWidth(12);
    }

    /**
     * Returns the query data set itself; its cursor is its own and can differ from the row
     * selected in the table, which moves dsv.
     */
    public QueryDataSet getBom() {
        return qds;
    }

    /**
     * Clears only the item picker; group, type, PID text and procsid keep their values.
     */
    private void resetFilter() {
        pikItem1.setKeyValue(null);
    }

    @Override
    protected void OK() {
        // Reads the row under the table cursor. The selected object is a two-element array: bomid
        // at index 0 and pid at index 1.
        setSelectedID(dsv.getString("bomid"));
        String data[] = new String[2];
        data[0] = dsv.getString("bomid");
        data[1] = dsv.getString("pid");
        setSelectedObject(data);
        super.OK();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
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

        // Disposing on close does not clear dlg, so getInstance keeps returning this same dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // Bound to dsv, not qds, so refresh() rebinding dsv's storage is enough to update the
        // table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        // Double click selects a row; see jBdbTable1MouseClicked.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter and F2 on the table are handled in jBdbTable1KeyPressed.
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // initLang later casts this border to TitledBorder to set its title, so it has to stay a
        // titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Replaced by initLang from the UI resources, as are the jLabel3 and jLabel4 texts and the
        // panel title.
        jLabel2.setText("Item :");

        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans Mono", 0, 11));
        pikItem1.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Bom Grup :");

        pikBomGrp1.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("PID :");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // initLang does not set jLabel5, so this text is the one shown.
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
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                    .add(pikBomGrp1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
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

        // Right-aligned flow, so the buttons sit at the right edge of the panel.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel2.setOpaque(false);
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE))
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

        // Only New and Refresh have handlers; the other toolbar events do nothing.
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        jBStatusbarDialog1.setCaptF1("Cari Keterangan");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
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

        // Sizes the dialog from the layout's preferred sizes before init() centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        // The picker is disposed before the BOM form opens in the main frame, so the form is not
        // left behind the dialog.
        dispose();
        FrmBom f = new FrmBom();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew(0);
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        // Same reload as F5, with error dialog and busy cursor.
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Needs at least one row, so a double click on an empty list selects nothing.
        if (evt.getClickCount() == 2 && dsv.rowCount() > 0) {
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // Enter selects the current row, the same as the OK button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (dsv.rowCount() > 0) {
                OK();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // Clearing the flag before the prompt and setting it again after keeps the window
            // binding from opening a second prompt for the same key press.
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Cancel() comes from JBDialog and leaves the selected object unset by this class.
        this.Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Called through InstanceMgr's observer list; only drops the shared reference, so the next
     * getInstance builds a fresh dialog while this one is not disposed here.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Comes from the BomList, which only Refresh() loads, not from the query shown in the table.
     */
    public DataSet getListDataSet() {
        return bom.getDataSet();
    }

    /**
     * The id column, matching the bomid value OK() stores as the selected id.
     */
    public String getIDFieldName() {
        return "bomid";
    }

    /**
     * Type values other than 0 and 1 do nothing. Example: refresh(1, "frame") clears the item
     * picker, queries with an upper-case like filter on b.bomname for "frame", then sets bomName
     * back to null so later refreshes are not narrowed.
     */
    public void refresh(int type, String value) {
        // type 1: search by name, type 0: search by id
        if (type == 1) {
            bomName = value;
            bomid = null;
            resetFilter();
            refresh();
            bomName = null;
        } else if (type == 0) {
            bomName = null;
            // Sets the id field and clears the name, so only one of the two searches is active for
            // this call.
            bomid = value;
            resetFilter();
            refresh();
            bomid = null;
        }
    }

    private void initLang() {
        // Texts are looked up by this class through getResourcesUI, replacing the fixed title and
        // captions set earlier.
        this.setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));


    }

    /**
     * Keys are looked up under the runtime class, so a subclass would read its own resource
     * entries.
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
     * initComponents has to come first, since initLang, initForm and refresh all use the
     * components it creates. refresh() runs here before the first show, so a new dialog already
     * holds rows.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        refresh();
        jBdbTable1.requestFocus();
        // The toolbar gets the object id and the default auth manager, which it uses to decide
        // what the current user may do.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        // The table is set as the dialog's top focus component.
        this.setTopFocusComponent(jBdbTable1);
        // The PID filter field and its label show only when PID_ENABLED is set, matching the pid
        // column's visibility in initTables.
        txtPID.setVisible(pid_enabled);
        jLabel4.setVisible(pid_enabled);
        // Binds F2 last, once the root pane and components exist.
        initKeyStroke();
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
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
    // End of variables declaration//GEN-END:variables
}
