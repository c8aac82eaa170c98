/*
 * Shows a point-of-sale styled lookup of departments from a Dept table and hands back the deptid
 * of the row the user picks. A single shared dialog is built lazily by getInstance and forgotten
 * when the instance manager calls doUpdate, so the next request builds a fresh one. Text typed
 * into the code and name fields is only recorded on key release; Enter in either field, the
 * toolbar refresh, f5Action or showing the dialog reloads the grid with an AND filter built from
 * the active combo and that text. OK hands the current row's deptid to setSelectedID, while the
 * toolbar New action closes the dialog and opens the department form in new-record mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.BPOSTxtField;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the dialog role, it observes instance changes, exposes its dataset and id column through
 * RefreshAdapter, and serves localized text through ResourceGetter.
 */
public class DlgDeptPOS extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgDeptPOS.class);
    /**
     * Shared by every getInstance caller until doUpdate clears it, so filter text and loaded rows
     * carry over between showings.
     */
    private static DlgDeptPOS singleton = null;
    /**
     * Its dataset backs the grid, getListDataSet and OK, so the selected department is whatever
     * row the grid cursor is on.
     */
    private final Dept dept = (Dept) BTableProvider.createTable(Dept.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Both keystrokes fire on press with no modifiers, because the third argument is false.
     */
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Last text typed into bPOSKode, captured on key release; null until the first key, and used
     * only as a filter in refresh, not as the result.
     */
    private String deptid = null;
    private String deptname = null;
    /**
     * Gates the F2 binding; while it is true, F2 moves focus to the name field.
     */
    private boolean doF2Event = true;
    /**
     * Given to the toolbar in init together with the default BAuthMgr.
     */
    private static final String OBJID = "140601";

    public DlgDeptPOS() {
        super(ScreenManager.getParent(), "Departemen");
        init();
    }

    /**
     * Synchronized so concurrent first calls cannot build two dialogs; the new instance is
     * registered with InstanceMgr so a later doUpdate can reset it.
     */
    public static synchronized DlgDeptPOS getInstance() {
        if (singleton == null) {
            singleton = new DlgDeptPOS();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        // The grid is only for picking a row, never for editing it.
        TableUtil.setReadOnlyTable(bPOSTable1, true);
    }

    /**
     * Bindings live on the root pane under WHEN_IN_FOCUSED_WINDOW, so F1 and F2 work whichever
     * child currently has focus.
     */
    private void initKeyStroke() {

        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                DlgDeptPOS.this.f1Action();
            }
        };
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    DlgDeptPOS.this.f2Action();
                }
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        this.getRootPane().getActionMap().put("F1", actF1);

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        this.getRootPane().getActionMap().put("F2", actF2);

    }

    protected void f1Action() {
        bPOSKode.requestFocus();
    }

    private void f2Action() {
        bPOSName.requestFocus();
    }

    /**
     * Reloads with the current filters, the same as Enter in a filter field or the toolbar
     * refresh.
     */
    protected void f5Action() {
        refresh();
    }

    @Override
    public void refresh(int type, String value) {
    }

    /**
     * Rows are reloaded before the dialog appears only when showing and the REFRESHDLG_MST
     * registry flag is true; hiding never reloads, though the grid still asks for focus.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                refresh();
            }
        }
        bPOSTable1.requestFocus();
        super.setVisible(visible);
    }

    /**
     * A current row whose deptid is "*" is refused: the method returns and the dialog stays open.
     * Any other id is stored as the selection before the base class closes the dialog.
     */
    protected void OK() {
        if (dept.getString("deptid").equals("*")) {
            return;
        }
        setSelectedID(dept.getString("deptid"));
        super.OK();
    }
    private BPOSTxtField bPOSKode;
    private BPOSTxtField bPOSName;
    private BPOSTable bPOSTable1;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BPOSBtn btnPOSCancel;
    private BPOSBtn btnPosOK;
    private JBToolbarDialog jBToolbarDialog1;
    private JCboAktif jCboAktif2;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    // End of variables declaration                   

    private void initComponents() {//GEN-BEGIN:initComponents
        jBToolbarDialog1 = new JBToolbarDialog();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        bPOSKode = new BPOSTxtField();
        bPOSName = new BPOSTxtField();
        jCboAktif2 = new JCboAktif();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        btnPOSCancel = new BPOSBtn();
        btnPosOK = new BPOSBtn();
        jScrollPane2 = new JScrollPane();
        bPOSTable1 = new BPOSTable();

        // Only New and Refresh do anything; the other toolbar actions are left empty.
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

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Closing from the window frame disposes the dialog without choosing a row.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(254, 254, 254));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jLabel9.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel9.setText("Nama");

        jLabel8.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        // Overwritten in initfirst, where this label becomes "Kode" with the F1 hint, matching the
        // bPOSKode field beside it.
        jLabel8.setText("Nama (F2)");

        bPOSKode.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        // Enter in the code field reloads with the text captured by the key listener below.
        bPOSKode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bPOSKodeActionPerformed(evt);
            }
        });
        bPOSKode.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                bPOSKodeKeyReleased(evt);
            }
        });

        bPOSName.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        bPOSName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bPOSNameActionPerformed(evt);
            }
        });
        bPOSName.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                bPOSNameKeyReleased(evt);
            }
        });

        jCboAktif2.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));

        jLabel6.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel6.setText("Aktif:");

        jLabel7.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel7.setText("REFRESH");

        btnPOSCancel.setText("Cancel ");
        btnPOSCancel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        btnPOSCancel.setPressedColor(CustomColor.getColorPressed());
        btnPOSCancel.setRollOverColor(CustomColor.getColorRollover());
        btnPOSCancel.setRolloverEnabled(true);
        btnPOSCancel.setRoundBorderColor(CustomColor.getColorRounded());
        btnPOSCancel.setRoundedCorner(true);
        btnPOSCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPOSCancelActionPerformed(evt);
            }
        });

        btnPosOK.setText("OK");
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        btnPosOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        // The grid is view-only: no editing, deleting or appending rows, on top of the read-only
        // setting in initForm.
        bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        bPOSTable1.setDataSet(dept.getDataSet());
        bPOSTable1.setEditable(false);
        bPOSTable1.setEnableDeleteAction(false);
        bPOSTable1.setEnabledAppendRow(false);
        jScrollPane2.setViewportView(bPOSTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Top row holds the code label and field plus the active combo, the second row the name
        // label and field, then the grid, then the refresh hint with Cancel and OK pushed to the
        // right at 120 px each.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(bPOSKode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bPOSName, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 10, Short.MAX_VALUE)))
                .addContainerGap())
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(jLabel6)
                .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(bPOSKode, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(bPOSName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(jLabel7)
                .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        pack();
    }//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        refresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * The dialog is disposed first, so the department form opens on its own and this lookup
     * returns nothing.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        FrmDept f = new FrmDept();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void bPOSKodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPOSKodeActionPerformed
        refresh();
    }//GEN-LAST:event_bPOSKodeActionPerformed

    /**
     * Only stores the text; the table is not filtered until Enter or another refresh trigger.
     */
    private void bPOSKodeKeyReleased(KeyEvent evt) {//GEN-FIRST:event_bPOSKodeKeyReleased
        deptid = bPOSKode.getText();
    }//GEN-LAST:event_bPOSKodeKeyReleased

    private void bPOSNameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPOSNameActionPerformed
        refresh();
    }//GEN-LAST:event_bPOSNameActionPerformed

    private void bPOSNameKeyReleased(KeyEvent evt) {//GEN-FIRST:event_bPOSNameKeyReleased
        deptname = bPOSName.getText();
    }//GEN-LAST:event_bPOSNameKeyReleased

    private void btnPOSCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPOSCancelActionPerformed
        Cancel();
    }//GEN-LAST:event_btnPOSCancelActionPerformed

    private void btnPosOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPosOKActionPerformed
        OK();
    }//GEN-LAST:event_btnPosOKActionPerformed

    /**
     * Delegates to the OK button's click so both take the same path through OK().
     */
    @Override
    protected void f12Action() {
        btnPosOK.doClick();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public DataSet getListDataSet() {
        return dept.getDataSet();
    }

    @Override
    public String getIDFieldName() {
        return "deptid";
    }

    /**
     * Builds one filter string and reloads dept with it. The active condition from jCboAktif2
     * always goes in first; code and name are ANDed on only when their stored text is non-null and
     * non-empty. For example, with code text "ab" and no name typed, the filter is the active
     * condition AND an upper-case like match on deptid for "ab". Any load error is only logged.
     */
    public void refresh() {
        try {
            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilterCombo(filter, "active", jCboAktif2);

            if (deptid != null
                    && !(deptid.equalsIgnoreCase(""))
                    && (!deptid.isEmpty())
                    && (deptid.length() != 0)) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("deptid", deptid));
            }

            if (deptname != null
                    && !(deptname.equalsIgnoreCase(""))
                    && (!deptname.isEmpty())
                    && (deptname.length() != 0)) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("deptname", deptname));
            }

            dept.Load(filter.toString());
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    private void initLang() {
        setTitle(getResourcesUI("title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups use DlgDept.class as the key, so this dialog reads the same text entries as
        // DlgDept, including the title.
        return l.getMessageUI(DlgDept.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgDept.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgDept.class, key);
    }

    /**
     * initComponents must run first because every later step uses the widgets it creates. The
     * first load has no filter at all, not even the active combo, so every department is listed
     * until a refresh is triggered.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        initfirst();
        ScreenManager.setCenter(this);
        try {
            dept.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }

        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        // Bindings go in after the components and toolbar setup, and the grid is made the top
        // focus component last.
        initKeyStroke();
        setTopFocusComponent(bPOSTable1);
    }

    /**
     * Replaces the label and button texts set in initComponents with styled text that carries the
     * shortcut hints, and styles OK as the default button and Cancel as not default.
     */
    private void initfirst() {
        jLabel7.setText(CustomColor.getCustomTextColor3("REFRESH", "(F5)"));
        jLabel8.setText(CustomColor.getCustomTextColor("Kode", "(F1)"));
        jLabel9.setText(CustomColor.getCustomTextColor("Nama", "(F2)"));
        new CustomColor().setdefaultButton(btnPosOK, true);
        new CustomColor().setdefaultButton(btnPOSCancel, false);
        btnPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
        btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
        new CustomColor().setDefaultBA(bPOSTable1);
    }
}
