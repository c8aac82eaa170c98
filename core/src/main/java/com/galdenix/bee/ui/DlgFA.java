/*
 * Shows a modal picker that lists posted fixed-asset rows from table fa, joined to their group and
 * depreciation method, and lets the user choose one by its faid. A shared instance comes from
 * getInstance and is registered with InstanceMgr; doUpdate drops it so the next call builds a
 * fresh dialog. init builds the widgets, applies translated texts, makes the table read-only and
 * runs a first Load. Every Load calls refresh, which builds SQL from the filter widgets plus the
 * one-shot search terms, reopens qds and rebinds dsv, which the table shows. Double-click, Enter
 * or OK pass the current dsv row's faid to setSelectedID before OK() closes the dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Depr;
import com.galdenix.bee.bl.FA;
import com.galdenix.bee.bl.FAGrp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.factory.form.PurcFAFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboDepr;
import com.galdenix.bee.ui.myswing.PikFAGrp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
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

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so InstanceMgr can call doUpdate, and ResourceGetter so its texts
 * are looked up under this class's own keys.
 */
public class DlgFA extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * Used only when Load reports a failed refresh in an error dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgFA.class);
    /**
     * The view the table is bound to; each refresh points it at qds's newly loaded storage, so the
     * table shows the latest query.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Holds the query result; it is closed, given a new query and reopened on every refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * One-shot search terms: the F2 and F1 handlers set them just before a Load and reset them to
     * null right after, so they narrow only that single refresh.
     */
    private String kode, nama;
    /**
     * Lazily created shared dialog returned by getInstance; doUpdate clears it.
     */
    private static DlgFA singleton = null;
    /**
     * Set by callers before showing: showNonSold adds a sold=false condition, and showActiveOnly
     * locks the status combo on "TRUE".
     */
    private boolean showActiveOnly = false, showNonSold = false;
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JCboDepr jCboDepr1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private PikFAGrp pikFAGrp1;

    /**
     * The parent comes from ScreenManager and the fixed title is replaced by initLang; because
     * init ends with Load, constructing the dialog already queries the database.
     */
    public DlgFA() {
        super(ScreenManager.getParent(), "Daftar Harta Tetap");
        init();
    }

    private void initForm() {
        // The list is only for picking; nothing typed into the grid can change a row.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Builds the query from the current filters, ANDing each condition that applies. For example,
     * kode set by F2, nama null, status combo "TRUE", showNonSold false and no method or group
     * chosen give a WHERE with the faid filterUpperLike clause, fa.active=true and
     * fa.isposted=true, then ORDER BY faid, faname. Exceptions from the database go to the caller;
     * Load catches them.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer("SELECT DISTINCT faid, faname, fagrpname, deprname FROM fa "
                + "JOIN fagrp on fa.fagrpid=fagrp.fagrpid "
                + "JOIN depr on fa.deprid=depr.deprid ");
        StringBuffer filter = new StringBuffer();
        // A null term adds no condition; outside the F1 and F2 handlers both terms are null.
        if (kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("faid", kode));
        }
        if (nama != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("faname", nama));
        }
        // A null key means no status filter; any key other than "TRUE" lists only inactive assets.
        if (jCboAktif1.getKeyValue() != null) {
            if (jCboAktif1.getKeyValue().equals("TRUE")) {
                JBSQL.ANDFilter(filter, "fa.active=true");
            } else {
                JBSQL.ANDFilter(filter, "fa.active=false");
            }
        }

        if (isShowNonSold()) {
            JBSQL.ANDFilter(filter, "fa.sold=false");
        }

        // Added without any condition, so only posted assets are ever listed, whatever the other
        // filters are.
        JBSQL.ANDFilter(filter, "fa.isposted=true");

        if (jCboDepr1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "fa.deprid", jCboDepr1);
        }

        if (pikFAGrp1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "fa.fagrpid", pikFAGrp1);
        }

        // Since the posted condition is always added, the filter has text here and the WHERE
        // clause is always set.
        if (filter.length() > 0) {
            JBSQL.setWHERE(sql, filter);
        }

        JBSQL.setORDERBY(sql, "faid, faname");

        // The old result is closed before the query is replaced, so the next open runs the new
        // SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Runs after open because it looks columns up by name in the new result.
        initTable();

        // Rebinding dsv to the new storage is what makes the table show the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Focus goes to the table so Enter, F1 and F2 reach its key handler at once.
        jBdbTable1.requestFocus();
    }

    /**
     * Synchronized so two threads can't each build a dialog. The new instance is registered with
     * InstanceMgr only once, when it is created; after doUpdate clears the field, the next call
     * builds and registers a new one.
     */
    synchronized public static DlgFA getInstance() {
        if (singleton == null) {
            singleton = new DlgFA();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Wraps refresh with a busy cursor and shows any exception in an error dialog instead of
     * throwing it. The finally block restores the cursor even when the query fails. init,
     * setVisible, f5Action, the toolbar refresh and the F1/F2 searches all load through here.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initTable() {
        // Every column first gets visibility 0 and is made non-editable; then only the four
        // columns below get a caption, a width and visibility 1.
        BUtil.setEnabledAllColumnDataSet(qds, false);
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setVisible(0);
            qds.getColumn(i).setEditable(false);
        }

        // Captions come from the resource bundles of the record classes FA, FAGrp and Depr, not
        // from this dialog's own keys.
        qds.getColumn("faid").setCaption(l.getMessageBL(FA.class, "col.faid"));
        qds.getColumn("faid").setWidth(12);
        qds.getColumn("faid").setVisible(1);

        qds.getColumn("faname").setCaption(l.getMessageBL(FA.class, "col.faname"));
        qds.getColumn("faname").setWidth(14);
        qds.getColumn("faname").setVisible(1);

        qds.getColumn("fagrpname").setCaption(l.getMessageBL(FAGrp.class, "col.fagrpname"));
        qds.getColumn("fagrpname").setWidth(10);
        qds.getColumn("fagrpname").setVisible(1);

        qds.getColumn("deprname").setCaption(l.getMessageBL(Depr.class, "col.deprname"));
        qds.getColumn("deprname").setWidth(12);
        qds.getColumn("deprname").setVisible(1);
    }

    @Override
    public void setVisible(boolean b) {
        // The reload must happen before super.setVisible: the dialog is modal, so setVisible(true)
        // blocks until it closes and a later load would be too late. Hiding never reloads, and
        // when the REFRESHDLG_MST registry value is false the rows from the last load are shown.
        if (b && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            this.Load();
        }
        super.setVisible(b);
    }

    /**
     * Runs the same guarded Load, so errors show in a dialog and are not thrown.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Builds the widgets, their listeners and the GroupLayouts. The hard-coded label texts set
     * here are overwritten by initLang right after.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jCboDepr1 = new JCboDepr();
        jLabel3 = new JLabel();
        pikFAGrp1 = new PikFAGrp();
        jLabel4 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        // Closing the window disposes it, but the singleton field still points to this dialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Modal: a caller of setVisible(true) waits here until OK or Cancel closes the dialog.
        setModal(true);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table reads from dsv, not qds, so it follows each rebind done in refresh.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Metode:");

        jCboDepr1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Kelompok Harta Tetap:");

        pikFAGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikFAGrp1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Status:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2, GroupLayout.Alignment.TRAILING).addComponent(jLabel4, GroupLayout.Alignment.TRAILING).addComponent(jLabel3, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(pikFAGrp1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE).addGap(163, 163, 163)).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE).addComponent(jCboDepr1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)).addGap(113, 113, 113)))));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2).addComponent(jCboDepr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pikFAGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel4).addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)).addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Only New and Refresh do anything; the other toolbar actions are empty.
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE).addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        pack();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a double-click selects; single clicks just move the current row, which decides the
        // faid read from dsv.
        if (evt.getClickCount() == 2) {
            this.setSelectedID(dsv.getString("faid"));
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // Enter selects the current row just as a double-click does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.setSelectedID(dsv.getString("faid"));
            OK();
        }
        // F1 searches by name. The dialog gives up always-on-top while the search dialog is open
        // so that one can show above it, and takes it back afterwards. For example, text typed in
        // the search sets nama, Load adds the faname condition, and nama goes back to null, so a
        // later refresh shows the full list again. A cancelled search skips the reload.
        if (evt.getKeyCode() == evt.VK_F1) {
            DlgFindItemName dlg = DlgFindItemName.getInstance();
            setAlwaysOnTop(false);
            dlg.setTxtLabel(this.getResourcesUI("ex.faname"));
            dlg.setVisible(true);
            dlg.setAlwaysOnTop(true);
            String retval = dlg.getSelectedID();
            this.setAlwaysOnTop(true);
            nama = retval;
            if (!DlgFindItemName.getInstance().isCancel()) {
                Load();
            }
            nama = null;
        }

        // F2 follows the same steps as F1 but sets kode, so the faid filter applies to that one
        // reload only.
        if (evt.getKeyCode() == evt.VK_F2) {
            DlgFindKode dlg = DlgFindKode.getInstance();
            setAlwaysOnTop(false);
            dlg.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
            dlg.setTxtLabel(this.getResourcesUI("ex.faid"));
            dlg.setVisible(true);
            dlg.setAlwaysOnTop(true);
            String retval = dlg.getSelectedID();
            this.setAlwaysOnTop(true);
            kode = retval;
            if (!DlgFindKode.getInstance().isCancel()) {
                Load();
            }
            kode = null;
        }
    }

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        // This dialog is disposed first, then a purchase form from the factory is added to the
        // main frame and started on a new entry.
        this.dispose();
        PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();

    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        // Reloads with the current filter widgets; the search terms are null here.
        this.Load();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Reads faid from the current row of dsv, the same as double-click and Enter.
        setSelectedID(dsv.getString("faid"));
        OK();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    public boolean isShowActiveOnly() {
        return showActiveOnly;
    }

    public void setShowActiveOnly(boolean showActiveOnly) {
        // The combo is enabled again first, so clearing the flag unlocks it. Setting the flag
        // forces "TRUE" and locks the combo, which makes refresh filter on fa.active=true. Nothing
        // is reloaded here; the next Load applies it.
        this.showActiveOnly = showActiveOnly;

        if (!jCboAktif1.isEnabled()) {
            jCboAktif1.setEnabled(true);
        }

        if (isShowActiveOnly()) {
            jCboAktif1.setKeyValue("TRUE");
            jCboAktif1.setEnabled(false);
        }
    }

    public boolean isShowNonSold() {
        return showNonSold;
    }

    /**
     * Turning the flag on also clears active-only and unlocks the status combo; turning it off
     * leaves active-only as it was. Like setShowActiveOnly, it takes effect only at the next Load.
     */
    public void setShowNonSold(boolean showNonSaled) {
        this.showNonSold = showNonSaled;
        if (showNonSold) {
            setShowActiveOnly(false);
        }
    }

    /**
     * Replaces the texts set in initComponents with translated ones. The cast works because
     * jPanel1 was given a titled border in initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));

        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The order matters: the widgets must exist before initLang and initForm change them, and Load
     * needs the filter combos and the table in place. The table is set as the top focus component,
     * after the first load.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        Load();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        this.setTopFocusComponent(jBdbTable1);
    }
}
