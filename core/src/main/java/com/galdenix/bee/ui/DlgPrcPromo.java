/*
 * Shows a filterable, read-only list of price promotions from pprc, joined with their titemtype
 * and tbptype descriptions, and hands the chosen promotion number back to the caller. Callers
 * share one dialog through getInstance, and InstanceMgr can drop it through doUpdate. Showing the
 * dialog, F5 and the toolbar refresh all go through Load, which runs Refresh. Refresh rebuilds the
 * SQL from the three filter combos and an optional one-shot number search, reopens qds and
 * repoints dsv, the view the table displays. A double-click, Enter or OK stores the current row's
 * pprcno with setSelectedID and then calls OK; the toolbar's New closes the dialog and opens the
 * promotion form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboTBPType;
import com.galdenix.bee.ui.myswing.JCboTItemType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrcPromo extends JBDialog
    implements RowFilterListener, InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgPrcPromo.class);
    /**
     * Object id handed to the toolbar in the constructor, together with the default BAuthMgr.
     */
    private static final String OBJID = "816002";
    /**
     * Shared instance built lazily by getInstance and set back to null by doUpdate.
     */
    private static DlgPrcPromo singleton = null;
    /**
     * Used only as the data set the item-type and BP-type combos are bound to, so the filter
     * values are held in its titemtype and tbptype columns.
     */
    private PPrc pprc = (PPrc)BTableProvider.createTable(PPrc.class);
    /**
     * Holds the result of the last query built by Refresh; it is closed and given a new
     * QueryDescriptor on every refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table is bound to, so the table follows each refresh
     * without being rebound itself.
     */
    private DataSetView dsv = new DataSetView();
    private JPanel jPanel1;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Promotion number picked by the user, set before OK is called and read back by callers
     * through getSelectedID.
     */
    private String id;
    /**
     * Search text used only for the next Refresh: f1Action sets it, loads, then clears it.
     */
    private String pprcNo;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JCboTBPType jCboTBPType1;
    private JCboTItemType jCboTItemType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;

    /**
     * initComponents must run first because initLang writes to the labels and casts jPanel2's
     * border, and initForm changes the table it creates. The fixed setSize comes after pack inside
     * initComponents, so it sets the final size.
     */
    public DlgPrcPromo() {
        super(ScreenManager.getParent(), "Promosi");
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        setSize(660, 400);
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * Synchronized so only one dialog is built and registered with InstanceMgr even if several
     * threads ask at once; once doUpdate clears the field, the next call builds and registers a
     * fresh dialog.
     */
    public static synchronized DlgPrcPromo getInstance() {
        if (null == singleton) {
            singleton = new DlgPrcPromo();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Shows the busy cursor while the query runs and always restores it in finally; a failed
     * refresh is reported in an error dialog rather than thrown, so callers such as setVisible
     * keep going.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex,
                                  logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Reloads before the dialog appears only when the REFRESHDLG_MST registry value reads true;
     * otherwise the rows from the last load are shown. Hiding never reloads.
     */
    @Override
    public void setVisible(boolean b) {
        if (b && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(b);
    }

    /**
     * Column order in the SELECT matters: the selection handlers read column 0 as pprcno, and
     * initTable looks the columns up by these names, so renaming or reordering a column must be
     * matched there.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql
            .append(
                "SELECT p.pprcno,ti.titemtypedesc,tb.tbptypedesc,p.startdate,p.enddate,p.minamt,p.active FROM pprc p ");
        sql
            .append("LEFT JOIN titemtype ti ON ti.titemtype=p.titemtype ");
        sql
            .append("LEFT JOIN tbptype tb ON tb.tbptype=p.tbptype ");
        // Each combo adds its condition to this buffer through JBSQL.ANDFilterCombo, and setWHERE
        // then attaches the combined buffer to the query.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterCombo(filter, "p.titemtype", jCboTItemType1);
        JBSQL.ANDFilterCombo(filter, "p.tbptype", jCboTBPType1);
        JBSQL.ANDFilterCombo(filter, "p.active", jCboAktif1);
        // A null or empty search adds no condition. With pprcNo ab'c the clause becomes
        // UPPER(p.pprcno) LIKE UPPER('%ab''c%'); %% in the format string gives a literal percent,
        // so the text can match anywhere in the number, case-insensitively.
        if (pprcNo != null && pprcNo.length() > 0
            ) {
            // single quotes are doubled so the input stays inside the SQL literal
            JBSQL.ANDFilter(filter,
                            String.format("UPPER(p.pprcno) LIKE UPPER('%%%s%%')",
                                          pprcNo.replace("'", "''")));
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "p.pprcno");
        // qds is closed before the new query is set because the descriptor is replaced on an open
        // data set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        // NONE turns off the automatic metadata updates for this read-only query.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                         sql.toString()));
        qds.open();
        // Runs after open because the columns initTable configures exist only once the query has
        // returned.
        initTable();
        // dsv is closed and pointed at qds's current storage so the table shows the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Makes every result column non-editable, then sets localized captions from PPrc's resources
     * and display widths; a column name missing from the query makes getColumn fail here.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.goToRow(i);
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("pprcno").setCaption(l.getMessageBL(PPrc.class, "col.pprcno"));
        qds.getColumn("pprcno").setWidth(7);
        qds.getColumn("titemtypedesc").setCaption(l.getMessageBL(PPrc.class, "col.titemtype"));
        qds.getColumn("titemtypedesc").setWidth(10);
        qds.getColumn("tbptypedesc").setCaption(l.getMessageBL(PPrc.class, "col.tbptype"));
        qds.getColumn("tbptypedesc").setWidth(12);
        qds.getColumn("startdate").setCaption(l.getMessageBL(PPrc.class, "col.startdate"));
        qds.getColumn("startdate").setWidth(8);
        qds.getColumn("enddate").setCaption(l.getMessageBL(PPrc.class, "col.enddate"));
        qds.getColumn("enddate").setWidth(8);
        qds.getColumn("minamt").setCaption(l.getMessageBL(PPrc.class, "col.minamt"));
        qds.getColumn("minamt").setWidth(8);
        qds.getColumn("active").setCaption(l.getMessageBL(PPrc.class, "col.active"));
        qds.getColumn("active").setWidth(5);

    }

    private void initComponents() {

        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboTItemType1 = new JCboTItemType();
        jCboTBPType1 = new JCboTBPType();
        jLabel3 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it. The singleton field still refers to it, so a later
        // getInstance returns the same dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
            153, 153, 153)));

        // The table is bound to the view, not to qds, so Refresh can swap the underlying query
        // without touching the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(jBdbTable1);

        // initLang casts this border to TitledBorder to translate its title, so it must stay a
        // titled border.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createLineBorder(
                new java.awt.Color(238, 238, 238)),
                "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Tipe Item :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tipe BP :");

        // Binding to pprc's titemtype column gives JBSQL.ANDFilterCombo the value it filters
        // p.titemtype on.
        jCboTItemType1.setColumnName("titemtype");
        jCboTItemType1.setDataSet(pprc.getDataSet());
        jCboTItemType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCboTItemType1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCboTItemType1ActionPerformed(evt);
            }
        });

        // Same binding as the item-type combo, for the tbptype column.
        jCboTBPType1.setColumnName("tbptype");
        jCboTBPType1.setDataSet(pprc.getDataSet());
        jCboTBPType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCboTBPType1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCboTBPType1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Aktif :");

        // No column or data set is bound to this combo here; Refresh passes it straight to
        // JBSQL.ANDFilterCombo for p.active.
        jCboAktif1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                      .add(jLabel1)
                      .add(jLabel2)
                      .add(jLabel3))
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                      .add(jCboTItemType1, org.jdesktop.layout.GroupLayout.
                           PREFERRED_SIZE, 191,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(jCboTBPType1, org.jdesktop.layout.GroupLayout.
                           PREFERRED_SIZE, 191,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(jCboAktif1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .add(287, 287, 287))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                 .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                      .add(jLabel1)
                      .add(jCboTItemType1, org.jdesktop.layout.GroupLayout.
                           PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                      .add(jLabel2)
                      .add(jCboTBPType1, org.jdesktop.layout.GroupLayout.
                           PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                      .add(jCboAktif1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(jLabel3))
                 .addContainerGap(16, Short.MAX_VALUE))
        );

        jPanel4.setLayout(new BorderLayout());
        jPanel4.setOpaque(false);

        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel8.setOpaque(false);

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                      .add(GroupLayout.LEADING, jPanel2,
                           GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(GroupLayout.LEADING, jPanel4,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(GroupLayout.LEADING, jPanel8,
                           GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE)
                      .add(GroupLayout.LEADING, jScrollPane1,
                           GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE))
                 .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jPanel2,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 198,
                      Short.MAX_VALUE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                      .add(jPanel4,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(jPanel8,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .addContainerGap())
        );

        // Only New and Refresh do anything; the other toolbar actions are left empty.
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

        // F2 is not shown in the status bar because this dialog defines no F2 action.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 623,
                 Short.MAX_VALUE)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 623,
                 Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                 .add(jBToolbarDialog1,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jBStatusbarDialog1,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    /**
     * Runs the same path as F5, so errors show in a dialog and the cursor is restored.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * The dialog is disposed before the form opens, so no promotion number is selected and OK is
     * never called on this path; the form is added to the main frame and then put into new-record
     * mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();
        FrmPrcPromo f = new FrmPrcPromo();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jCboTBPType1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jCboTItemType1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only a double-click selects. Column 0 of the current view row is the pprcno from the SELECT.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    /**
     * Enter selects the current row exactly as a double-click does.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    /**
     * The OK button stores whichever row is current, with no check that a row exists.
     */
    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        setSelectedID(dsv.getString(0));
        OK();
    }

    public void filterRow(ReadRow rr, RowFilterResponse rfr) {
    }

    /**
     * InstanceMgr calls this as an observer. It only drops the shared reference, so the next
     * getInstance builds a new dialog and this one is neither disposed nor reloaded here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the hard-coded Indonesian texts set in initComponents with entries looked up for
     * this class, so it must run after initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        ((TitledBorder)jPanel2.getBorder()).setTitle(getResourcesUI(
            "jPanel2.border.Title"));
    }

    /**
     * An empty or cancelled input keeps the current rows. In every case pprcNo is reset to null
     * afterwards, so the number search applies only to this one load and a later F5 uses just the
     * combos.
     */
    protected void f1Action() {
        String retval = UIMgr.showInputDialog(this, getResourcesUI("ex.pprcno"));
        if (retval != null && retval.length() > 0) {
            pprcNo = retval;
            Load();
        }
        pprcNo = null;
    }

    @Override
    public void setSelectedID(String Id) {
        id = Id;
    }

    @Override
    public String getSelectedID() {
        return id;
    }

    /**
     * Looks up UI messages keyed by this class's name; getResourcesBL and getResourcesLib do the
     * same in the business and library bundles.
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
}
