/*
 * A lookup dialog that lists BoMs linked to a process and lets the user pick one. newMethod is the
 * single loading path: it builds a SQL query from the item picker, BoM group picker, PID text
 * field, the current process ID and the one-shot name or ID search values, reopens qds, sets up
 * its columns and rebinds dsv, which the table shows. Selecting a row by double-click, Enter or
 * the OK button stores its bomid as the selected ID and a {bomid, pid} pair as the selected
 * object. The dialog is a shared singleton: callers set the process with setProcsID, which forces
 * a reload on the next show. doUpdate drops the shared instance so the next getInstance builds a
 * new one.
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
import javax.swing.JDialog;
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
 * Dialog untuk inquiry data BoM
 */
public class DlgProcsBom extends JBDialog implements InstanceObserver,
        RefreshAdapter, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgBom.class);
    /**
     * Passed to the toolbar together with BAuthMgr in init, so toolbar permissions are checked
     * against this object ID.
     */
    private static final String OBJID = "610001";
    /**
     * Backs getListDataSet only; newMethod never loads it, because the table reads qds through
     * dsv.
     */
    private BomList bom = new BomList();
    /**
     * Created lazily by getInstance and set back to null by doUpdate.
     */
    private static DlgProcsBom singleton = null;
    /**
     * One-shot description filter: set by f1Action or refresh(1, ...), read by newMethod, then
     * reset to null so later reloads no longer apply it.
     */
    private String bomName;
    private String bomid;
    /**
     * Unlike the one-shot search fields, this process filter stays in force until setProcsID
     * changes it.
     */
    private String procsid;
    /**
     * One-shot BoM ID filter from the F2 prompt, cleared again right after the load that uses it.
     */
    private String findbomid;
    private String findpid;
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view rather than to qds directly, and OK reads the current row
     * from it.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Set by setProcsID so the next setVisible(true) reloads even when REFRESHDLG_MST is off;
     * cleared whenever the dialog is hidden.
     */
    private boolean forceRefresh = false;
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Set to false while the table's own F2 handler runs f2Action, so the window-level F2 action
     * skips any event that arrives during that call.
     */
    private boolean doF2Event = true;
    /**
     * Read once when the dialog is built, so a change to PID_ENABLED needs a new instance (see
     * doUpdate). It controls both the PID column and the PID filter field.
     */
    private boolean pid_enabled = Reg.getInstance().getValueBoolean("PID_ENABLED");
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private PikBomGrp pikBomGrp1;
    private PikItem pikItem1;
    private JTextField txtPID;

    /**
     * The title given here is replaced by initLang; init also runs a first load, so building the
     * dialog already queries the database.
     */
    public DlgProcsBom() {
        super(ScreenManager.getParent(), "Daftar BoM");
        init();
    }

    /**
     * Synchronized lazy creation; the dialog registers with InstanceMgr only when it is first
     * created, which lets doUpdate discard it later.
     */
    public static synchronized DlgProcsBom getInstance() {
        if (singleton == null) {
            singleton = new DlgProcsBom();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        // Blocks edits at table level; initTables also marks every column non-editable.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Wraps newMethod with a busy cursor and shows any failure in an error dialog. The finally
     * block always restores the cursor, while focus moves to the table only if the load succeeded.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            newMethod();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so F2 opens the ID search whichever
     * child component has focus.
     */
    private void initKeyStroke() {
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);

    }

    /**
     * A cancelled prompt (null) or an empty answer leaves the list untouched. Load catches its own
     * exceptions, so bomName is always cleared afterwards and the description filter applies to
     * this one load only.
     */
    protected void f1Action() {
        bomName = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
        if (bomName != null && bomName.length() > 0) {
            Load();
            bomName = null;
        }
    }

    /**
     * Same one-shot pattern as f1Action, but it fills findbomid, which newMethod turns into an
     * upper-case LIKE on b.bomid.
     */
    protected void f2Action() {
        findbomid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
        if (findbomid != null && findbomid.length() > 0) {
            Load();
            findbomid = null;
        }
    }

    protected void f5Action() {
        Load();
    }

    /**
     * On show, the list reloads when a new process was set or when REFRESHDLG_MST is true (true
     * when the key is unset). Hiding only clears forceRefresh and keeps the last result.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && (forceRefresh || Reg.getInstance().getValueBooleanDefaultTrue(
                "REFRESHDLG_MST"))) {
            newMethod();
        }
        if (!visible) {
            forceRefresh = false;
        }
        super.setVisible(visible);
    }

    private void Refresh() {
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPicker(filter, "itemid", pikItem1);
        if (bomName != null && bomName.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomname",
                    bomName));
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
     * Does not reload right away; it only marks the next setVisible(true) to reload, so the new
     * process filter shows even when REFRESHDLG_MST is off.
     */
    public void setProcsID(String procsid) {
        this.procsid = procsid;
        forceRefresh = true;
    }

    /**
     * Inner joins to item and procsbom mean a BoM without an item row or without any process link
     * is never listed. The GROUP BY over every selected column makes each BoM appear once even
     * when several procsbom rows match, for example when no process ID is set and a BoM is linked
     * to two processes. Each non-empty input adds one AND condition: with procsid P01 and PID text
     * A, the WHERE holds p.procsid='P01' and a filterUpperLike condition on b.pid.
     */
    public void newMethod() {
        StringBuffer sql = new StringBuffer("SELECT b.bomid, b.bomname, b.bomtype, "
                + "i.itemdesc, b.pid, bomgrp.bomgrpname FROM bom b JOIN item i ON b.itemid=i.itemid JOIN procsbom p "
                + "ON p.bomid=b.bomid LEFT JOIN bomgrp ON b.bomgrpid=bomgrp.bomgrpid");
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPicker(filter, "b.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "b.bomgrpid", pikBomGrp1);
        if (procsid != null && procsid.length() > 0){
            // The process ID is embedded as a literal quoted by BHelp.QuoteSingle, not bound as a
            // parameter.
            JBSQL.ANDFilter(filter, String.format("p.procsid=%s", BHelp.QuoteSingle(getProcsID())));
        }
        if (findbomid != null && findbomid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid",
                    findbomid));
        }
        if (bomid != null && bomid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomid", bomid));
        }
        // Read straight from the text field on every load, so typed PID text takes effect on the
        // next refresh without any extra step.
        String pidText = txtPID.getText();
        if (pidText != null && pidText.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.pid", pidText));
        }
        if (bomName != null && bomName.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bomname",
                    bomName));
        }
        // WHERE must be set before GROUP BY and ORDER BY so the clauses land in valid SQL order.
        JBSQL.setWHERE(sql, filter);
		JBSQL.setGROUPBY(sql, "b.bomid, b.bomname, b.bomtype, i.itemdesc, b.pid, bomgrp.bomgrpname ");
        JBSQL.setORDERBY(sql, "b.bomid");
        // Closed first so that the new query text is the one run when the dataset opens again.
        if (qds.isOpen()) {
            qds.close();
        }
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Runs after open because the columns it captions only exist once the query has run.
        initTables();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is reattached to the freshly opened storage so the table shows the new rows
        // instead of the closed result.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Every column becomes read-only. Captions come from the Bom, Item and BomGrp business
     * resources, bomtype is always hidden, and the pid column follows pid_enabled (setVisible
     * takes 0 or 1).
     */
    private void initTables() throws DataSetException {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("bomid").setCaption(l.getMessageBL(Bom.class, "col.bomid"));
        qds.getColumn("bomid").setWidth(9);
        qds.getColumn("bomname").setCaption(l.getMessageBL(Bom.class,"col.bomname"));
        qds.getColumn("bomname").setWidth(18);
        qds.getColumn("bomtype").setCaption(l.getMessageBL(Bom.class, "col.bomtype"));
        qds.getColumn("bomtype").setWidth(8);
        qds.getColumn("bomtype").setVisible(0);
        qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class,"col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(10);
        qds.getColumn("pid").setCaption(l.getMessageBL(Bom.class, "col.pid"));
        qds.getColumn("pid").setWidth(10);
        if (!pid_enabled) {
            qds.getColumn("pid").setVisible(0);
        }else{
            qds.getColumn("pid").setVisible(1);
        }
        qds.getColumn("bomgrpname").setCaption(l.getMessageBL(BomGrp.class, "col.bomgrpname"));
        qds.getColumn("bomgrpname").setWidth(12);
    }

    /**
     * Returns the query result the table shows, not the BomList behind getListDataSet.
     */
    public QueryDataSet getBom() {
        return qds;
    }

    /**
     * Clears only the item picker; the BoM group and PID filters keep their values.
     */
    private void resetFilter() {
        pikItem1.setKeyValue(null);
    }

    /**
     * Uses the row under the cursor of dsv. The selected object is a two-element array, index 0
     * the bomid and index 1 the pid, for callers that need both.
     */
    @Override
    protected void OK() {
        this.setSelectedID(dsv.getString("bomid"));
        String[] data = new String[2];
        data[0] = dsv.getString("bomid");
        data[1] = dsv.getString("pid");
        this.setSelectedObject(data);
        super.OK();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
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
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Bound to dsv, and appending rows is turned off because the list is for selection only.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        // A double-click selects the row and closes the dialog through OK.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter confirms the current row; F2 opens the ID search (see jBdbTable1KeyPressed).
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Item :");

        pikItem1.setFont(new Font("Bitstream Vera Sans Mono", 0, 11));
        pikItem1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Bom Grup :");

        pikBomGrp1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("PID :");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikBomGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikBomGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel2.setOpaque(false);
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
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh do anything; the other toolbar events have empty handlers.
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
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The lookup is disposed before the BoM form opens, so the user leaves the selection and
     * creates a new BoM in a separate internal frame.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        this.dispose();
        FrmBom f = new FrmBom();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew(0);
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * Goes through Load rather than newMethod so a failed refresh shows an error dialog and the
     * cursor is restored.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            OK();
        }
}//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * F2 in the table is handled here with doF2Event lowered around the call, so the window-level
     * binding's handler does nothing while this one runs.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
}//GEN-LAST:event_jBdbTable1KeyPressed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Only drops the shared reference; the next getInstance creates and registers a fresh dialog,
     * which rereads PID_ENABLED and the labels.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Returns the BomList data set, which newMethod does not fill.
     */
    public DataSet getListDataSet() {
        return bom.getDataSet();
    }

    /**
     * Names the column that holds each row's identifier, matching the key OK stores as the
     * selected ID.
     */
    public String getIDFieldName() {
        return "bomid";
    }

    /**
     * Any type other than 0 or 1 does nothing. The item picker is cleared before loading so the
     * search covers all items, and the search value is cleared afterwards, so refresh(1, "FRAME")
     * filters one load by description and later loads ignore it.
     */
    public void refresh(int type, String value) {
        // type 1 searches by description, type 0 by code
        if (type == 1) {
            bomName = value;
            bomid = null;
            resetFilter();
            newMethod();
            bomName = null;
        } else if (type == 0) {
            bomName = null;
            bomid = value;
            resetFilter();
            newMethod();
            bomid = null;
        }
    }

    /**
     * Replaces the fixed texts from initComponents with localized ones; the cast holds because
     * jPanel1's border is created as a titled border.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(
                getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Keys are looked up under DlgBom's UI resources, so the prompts and labels here share that
     * class's text.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgBom.class, key);
    }

    public String getResourcesBL(String key) {
        return( l.getMessageBL(DlgProcsBom.this.getClass(), key));
    }

    public String getResourcesLib(String key) {
        return( l.getMessageLib(DlgProcsBom.this.getClass(), key));
    }

    /**
     * Components must exist before initLang, initForm and the first newMethod touch them. The PID
     * controls are hidden after the first load, which reads txtPID, and the F2 binding is added
     * last, once the root pane is fully set up.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        newMethod();
        this.jBdbTable1.requestFocus();
        this.jBToolbarDialog1.setObjid(OBJID);
        this.jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        this.setTopFocusComponent(jBdbTable1);
        txtPID.setVisible(pid_enabled);
        jLabel4.setVisible(pid_enabled);
        initKeyStroke();
    }
}
