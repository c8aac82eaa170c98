/*
 * Lists price promotions in a read-only table and lets the user choose one, or jump to a form for
 * creating a new one. Refresh builds a SQL query over the pprc table and its lookup tables, then
 * adds WHERE conditions from the three filter combos and an optional promo number. It runs the
 * query into qds and shows the rows through dsv, which is the table's data source. Load wraps
 * Refresh with a busy cursor and error dialog, and runs on show, F5, the toolbar refresh and F1.
 * Double-click, Enter or OK stores column 0 of the current row as the selected ID before closing.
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
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrcPromo extends JBDialog implements RowFilterListener,
        InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgPrcPromo.class);
    private static final String OBJID = "816002";
    /**
     * Shared instance handed out by getInstance; doUpdate clears it so the next call builds a new
     * dialog.
     */
    private static DlgPrcPromo singleton = null;
    /**
     * Used only as the data set the item-type and BP-type combos are bound to in initComponents;
     * the listing itself comes from qds.
     */
    private final PPrc pprc = (PPrc) BTableProvider.createTable(PPrc.class);
    /**
     * Holds the result of the last Refresh; it is closed and re-queried on every refresh rather
     * than built anew.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table displays; reading from it gives the row under the
     * table cursor.
     */
    private final DataSetView dsv = new DataSetView();
    private JPanel jPanel1;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Promo number of the chosen row, taken from column 0 (pprcno) when the user confirms.
     */
    private String id;
    /**
     * Promo number pattern typed in F1; it is non-null only during the Load started from f1Action.
     */
    private String pprcNo;

    public DlgPrcPromo() {
        super(ScreenManager.getParent(), "Promosi");
        init();
    }

    /**
     * Synchronized so that concurrent first calls create only one dialog, which is also registered
     * with InstanceMgr so doUpdate can drop it.
     */
    public static synchronized DlgPrcPromo getInstance() {
        if (singleton == null) {
            singleton = new DlgPrcPromo();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Any exception from Refresh is shown as an error dialog and not rethrown; the finally block
     * restores the cursor whether or not the query succeeded.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f5Action() {
        Load();
    }

    @Override
    public void setVisible(boolean b) {
        // The reload happens before super.setVisible so the table is filled by the time the dialog
        // appears; with the REFRESHDLG_MST registry value off, it shows the rows from the previous
        // load.
        if (b && Reg.getInstance().getValueBooleanDefaultTrue(
                "REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(b);
    }

    /**
     * Rebuilds the whole listing from the current filter combos and pprcNo, so each call reflects
     * the latest filter state. The order matters: qds must be open before initTable can reach its
     * columns, and dsv is reopened last so it binds to the new storage.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT p.pprcno, "); //0
        sql.append("(CASE "); //1
        // For item, brand and group promos the type description is joined to the target's name.
        // For example, a BRAND row whose brand is missing yields the type description followed by
        // ":" only, because COALESCE turns the null name into an empty string.
        sql.append("WHEN p.titemtype='ITEM' THEN ti.titemtypedesc||':'||COALESCE(i.itemdesc, '') ");
        sql.append("WHEN p.titemtype='BRAND' THEN ti.titemtypedesc||':'||COALESCE(b.brandname, '') ");
        sql.append("WHEN p.titemtype='GROUP' THEN ti.titemtypedesc||':'||COALESCE(it.itgrpname, '') ");
        sql.append("ELSE ti.titemtypedesc ");
        sql.append("END) AS titemtypedesc, ");
        sql.append("tb.tbptypedesc, "); //2
        sql.append("p.startdate, "); //3
        sql.append("p.enddate, "); //4
        sql.append("(CASE "); //5
        // Item promos show their quantity with its unit as text, and all others show the minimum
        // amount. That makes minamt a text column in both cases, so it cannot be sorted
        // numerically.
        sql.append("WHEN p.titemtype='ITEM' THEN TO_CHAR(qty, '9G999G999G999D99')||' '||unit ");
        sql.append("ELSE TO_CHAR(p.minamt, '9G999G999G999D99') ");
        sql.append("END) AS minamt, ");
        sql.append("p.active ");
        sql.append(" FROM pprc p");
        sql.append(" JOIN titemtype ti ON ti.titemtype=p.titemtype");
        sql.append(" JOIN tbptype tb ON tb.tbptype=p.tbptype");
        sql.append(" LEFT JOIN item i ON p.itemid=i.itemid");
        sql.append(" LEFT JOIN brand b ON p.brandid=b.brandid");
        sql.append(" LEFT JOIN itgrp it ON p.itgrpid=it.itgrpid");

        // All conditions are appended to this one buffer and attached together by setWHERE. With
        // no combo selection and no pprcNo, the query lists every promo.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterCombo(filter, "p.titemtype", jCboTItemType1);
        JBSQL.ANDFilterCombo(filter, "p.tbptype", jCboTBPType1);
        JBSQL.ANDFilterCombo(filter, "p.active", jCboAktif1);
        // An empty or null promo number adds no condition, so a blank F1 input never narrows the
        // list.
        if (pprcNo != null && pprcNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.pprcno", pprcNo));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "p.pprcno");

        // The query descriptor is replaced on each refresh, and the open data set is closed first.
        if (qds.isOpen()) {
            qds.close();
        }
        // Both settings are applied before open() on every refresh so that each new query is
        // prepared the same way.
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(0);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();

        // Column captions and widths are reset after each open, because reopening with a new query
        // rebuilds the columns.
        initTable();

        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is pointed at qds's storage again after each open so that the table shows the
        // new rows.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Marks every column read-only, then gives each selected column a localized caption from the
     * PPrc resources and a display width. The names must match the SQL aliases in Refresh, or
     * getColumn will not find them.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.goToRow(i);
            qds.getColumn(i).setEditable(false);
        }

        Column col = qds.getColumn("pprcno");
        col.setCaption(l.getMessageBL(PPrc.class, "col.pprcno"));
        col.setWidth(10);
        col = qds.getColumn("titemtypedesc");
        col.setCaption(l.getMessageBL(PPrc.class, "col.titemtype"));
        col.setWidth(20);
        col = qds.getColumn("tbptypedesc");
        col.setCaption(l.getMessageBL(PPrc.class, "col.tbptype"));
        col.setWidth(9);
        col = qds.getColumn("startdate");
        col.setCaption(l.getMessageBL(PPrc.class, "col.startdate"));
        col.setWidth(9);
        col = qds.getColumn("enddate");
        col.setCaption(l.getMessageBL(PPrc.class, "col.enddate"));
        col.setWidth(9);
        col = qds.getColumn("minamt");
        col.setCaption(l.getMessageBL(PPrc.class, "col.minamt"));
        col.setWidth(13);
        col = qds.getColumn("active");
        col.setCaption(l.getMessageBL(PPrc.class, "col.active"));
        col.setWidth(5);
    }

    private void initComponents() {
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboTItemType1 = new JCboTItemType();
        jCboTBPType1 = new JCboTBPType();
        jLabel3 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Only New and Refresh do anything here; the other toolbar actions are deliberately empty
        // handlers.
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

        // F2 is hidden in the status bar; this dialog overrides only F1 (search by promo number)
        // and F5 (reload).
        jBStatusbarDialog1.setShowF2(false);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        jLabel1.setText("Tipe Item :");

        jLabel2.setText("Tipe BP :");

        // The combos are bound to a column of the pprc table only for their setup; their values
        // are read as filters by Refresh, and changing them does nothing until the next Load.
        jCboTItemType1.setColumnName("titemtype");
        jCboTItemType1.setDataSet(pprc.getDataSet());
        jCboTItemType1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jCboTItemType1ActionPerformed(evt);
            }
        });

        jCboTBPType1.setColumnName("tbptype");
        jCboTBPType1.setDataSet(pprc.getDataSet());
        jCboTBPType1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jCboTBPType1ActionPerformed(evt);
            }
        });

        jLabel3.setText("Aktif :");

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
                    .add(jCboTItemType1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTBPType1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(287, 287, 287))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboTItemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboTBPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The table reads from dsv, not qds, so closing and reopening qds in Refresh does not
        // unbind the table.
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

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1)
                    .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 844, Short.MAX_VALUE)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * The dialog is disposed before the promo form opens, so no selection is returned on this
     * path; the form starts directly in new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        FrmPrcPromo f = new FrmPrcPromo();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jCboTBPType1ActionPerformed(ActionEvent evt) {
        
    }

    private void jCboTItemType1ActionPerformed(ActionEvent evt) {
        
    }

    /**
     * A double-click confirms the row under the cursor, just as the OK button does. A single click
     * only moves the cursor.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // The Enter key arrives as key char '\n', and it confirms the current row the same way a
        // double-click does.
        if (evt.getKeyChar() == '\n') {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString(0));
        OK();
    }

    @Override
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {

    }

    /**
     * Only the static reference is cleared; the current dialog object stays alive while any caller
     * still holds it.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the hard-coded Indonesian texts set in initComponents with localized resources. It
     * must run after initComponents, because the labels and the titled border must already exist.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI(
                "jPanel2.border.Title"));
    }

    /**
     * Asks for a promo number and reloads with it as a filter. pprcNo is reset to null on every
     * path, including cancel, so later F5 or toolbar refreshes show the unfiltered list again.
     */
    @Override
    protected void f1Action() {
        String retval = UIMgr.showInputDialog(this, getResourcesUI("ex.pprcno"));
        if (retval != null && retval.length() > 0) {
            pprcNo = retval;
            Load();
        }
            pprcNo=null;
    }

    /**
     * Setter and getter for the selection. They are filled by the confirm handlers before OK(), so
     * callers read the chosen promo number after the dialog closes.
     */
    @Override
    public void setSelectedID(String id) {
        this.id = id;
    }

    @Override
    public String getSelectedID() {
        return id;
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
     * initComponents must come first, because initLang, initForm and the toolbar setup all use the
     * components it creates. The toolbar gets the object id and auth manager so that it can check
     * access for its actions.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        setTopFocusComponent(jBdbTable1);
    }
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
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
}
