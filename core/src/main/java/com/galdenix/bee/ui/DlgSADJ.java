/*
 * Shows a searchable, paged list of stock adjustments and lets the user pick one, jump to its
 * number, or start a new adjustment of the current type. refresh is the core: it rebuilds a SELECT
 * from the filter widgets, lets PanelPaging adjust the SQL before the query and read the result
 * after it, and then rebinds the view that the table shows. reload, Load and refresh form a chain;
 * reload is what the constructor, visibility changes, F5, the toolbar and the F1 search all call.
 * One shared instance is handed out by getInstance and dropped again when InstanceMgr calls
 * doUpdate. setSADjType must be called to choose the adjustment type, since that combo is disabled
 * for the user.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SAdj;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboSAdjMtd;
import com.galdenix.bee.ui.myswing.JCboSAdjType;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSADJ extends JBDialog implements InstanceObserver, ResourceGetter, Paginable {
    private static final Logger logger = LoggerFactory.getLogger(DlgSADJ.class);
    /**
     * Shared instance built lazily by getInstance; doUpdate sets it back to null so the next
     * getInstance call builds and registers a fresh dialog.
     */
    public static DlgSADJ dlg;
    /**
     * Holds the query result; refresh closes it, gives it a new query and reopens it on every
     * load.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view rather than to qds; refresh points it at qds's storage after
     * each open, so the table follows each new result.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * sql and filter are reused on every refresh and emptied at its start, so each load starts
     * from a blank statement and a blank condition.
     */
    private final StringBuffer sql = new StringBuffer();
    private final StringBuffer filter = new StringBuffer();
    /**
     * One-shot number filter from the F1 prompt; it is set only around a single reload and then
     * reset to null, so later refreshes drop it.
     */
    private String SAdjNo = null;
    /**
     * Index of the row that was current when OK ran, kept before OK moves the cursor.
     */
    private int selectedRow = 0;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Toolbar object ids chosen by setSADjType from the adjustment type; BEG reuses OBJID.
     */
    private static final String OBJID = "517003";
    private static final String OBJID_SIN = "517004";
    private static final String OBJID_SOUT = "517005";

    private GroupLayout overlayLayout;
    private PanelPaging panelPaging;

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JScrollPane fakeScroll;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog2;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboSAdjMtd jCboSAdjMtd1;
    private JCboSAdjType jCboSAdjType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane realScroll;

    /**
     * Creates new form DlgSADJ
     */
    public DlgSADJ() {
        // init does all widget setup and the first load, so the dialog is populated on
        // construction.
        super(ScreenManager.getParent(), "Daftar Penyesuaian Stock");
        init();
    }

    /**
     * Synchronized so concurrent callers create and register at most one dialog; observer
     * registration happens only here, once per new instance.
     */
    public static synchronized DlgSADJ getInstance() {
        if (dlg == null) {
            dlg = new DlgSADJ();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    public void refresh() throws Exception {
        // Both buffers live across calls, so they are emptied first; without this, each refresh
        // would append a second SELECT and repeat earlier conditions.
        if (sql.length() > 0) sql.delete(0, sql.length());
        if (filter.length() > 0) filter.delete(0, filter.length());
        sql.append("SELECT sadjno, sadjdate, sadjtypedesc, sadjmtddesc "
                + "FROM sadj JOIN sadjtype on sadj.sadjtype=sadjtype.sadjtype "
                + "JOIN sadjmtd on sadj.sadjmtd=sadjmtd.sadjmtd ");
        // The number filter applies only when set by the F1 search; ANDFilter joins each condition
        // onto filter with AND.
        if (SAdjNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sadjno", SAdjNo));
        }
        JBSQL.ANDFilterPeriode(filter, "sadjdate", jBOSPeriode1);
        if (jCboSAdjType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "sadj.sadjtype", jCboSAdjType1);
        }
        if (jCboSAdjMtd1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "sadj.sadjmtd", jCboSAdjMtd1);
        }
        // Unlike type, method and draft, the branch filter is added without a null check on the
        // combo's key.
        JBSQL.ANDFilterCombo(filter, "sadj.branchid", jCboBranch1);
        if (jCboIsDraft1.getKeyValue() != null) {
            // The key value is joined straight into the condition text, e.g. a key of true yields
            // sadj.isdraft=true.
            JBSQL.ANDFilter(filter, "sadj.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "sadjdate desc,sadjno");
        // PanelPaging receives the full statement with WHERE and ORDER BY before it runs, and the
        // opened data set after it, so paging must be handled in this order around the open.
        panelPaging.handlePrePagination(sql);

        // The query cannot be replaced on an open data set, so it is closed first; on the very
        // first call it is not yet open.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        panelPaging.handlePostPagination(qds);
        // Every column is made read-only so the table cannot edit rows.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        // Captions come from SAdj's resource keys; the names passed to getColumn must match the
        // columns in the SELECT above, or the lookup fails.
        qds.getColumn("sadjdate").setCaption(l.getMessageBL(SAdj.class, "col.sadjdate"));
        qds.getColumn("sadjdate").setWidth(10);

        qds.getColumn("sadjno").setCaption(l.getMessageBL(SAdj.class, "col.sadjno"));
        qds.getColumn("sadjno").setWidth(10);

        qds.getColumn("sadjtypedesc").setCaption(l.getMessageBL(SAdj.class, "col.sadjtype"));
        qds.getColumn("sadjtypedesc").setWidth(10);

        qds.getColumn("sadjmtddesc").setCaption(l.getMessageBL(SAdj.class, "col.sadjmtd"));
        qds.getColumn("sadjmtddesc").setWidth(10);

        qds.getColumn("sadjdate").setFormatter(UIMgr.getDateYMD());

        // The view is closed and rebound to the fresh storage so the table shows the new rows
        // instead of the previous result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * digunakan untuk membedakan objid yang digunakan
     */
    public void setSADjType(String SADjType) {
        // The type combo is set before reload, so the following refresh filters on this type. The
        // argument must not be null, since equalsIgnoreCase is called on it; a type not listed
        // leaves the toolbar's objid as it was.
        jCboSAdjType1.setKeyValue(SADjType);
        if (SADjType.equalsIgnoreCase("SADJ")) {
            jBToolbarDialog1.setObjid(OBJID);
        } else if (SADjType.equalsIgnoreCase("SIN")) {
            jBToolbarDialog1.setObjid(OBJID_SIN);
        } else if (SADjType.equalsIgnoreCase("SOUT")) {
            jBToolbarDialog1.setObjid(OBJID_SOUT);
        } else if (SADjType.equalsIgnoreCase("BEG")) {            
            jBToolbarDialog1.setObjid(OBJID);
        }
        // The auth manager is set again after the objid changes, then the list is reloaded.
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        reload();
    }

    /**
     * Clearing both dates widens the search to all dates; used before the F1 number search.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Wraps refresh with a busy cursor; any failure is shown in an error dialog and logged rather
     * than thrown, and the cursor is restored in every case.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Restores the default period, the same call init makes.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    @Override
    protected void OK() {
        // The first column of the view is sadjno, so the chosen adjustment's number becomes the
        // selected id.
        this.setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        // Moves the cursor across every row in turn, ending on the last one; selectedRow was
        // stored first, so the chosen index is kept.
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
        }
        super.OK();
    }

    @Override
    protected void f5Action() {
        this.reload();
    }

    @Override
    public void setVisible(boolean visible) {
        // The list is reloaded on every show unless the REFRESHDLG_TRN setting turns this off; the
        // paging panel is told of the change in both directions.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
            reload();
        }
        panelPaging.handleVisibility(visible);
        super.setVisible(visible);
    }

    /**
     * The reset flag is raised only for the duration of this load and lowered afterwards, so
     * refreshes not started through reload run with it cleared.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    private void initComponents() {
        // The table's real scroll pane repaints its overlay on every repaint so content drawn over
        // it stays in step; it is not put into the layout here but handed to PanelPaging in init
        // together with fakeScroll.
        realScroll = new javax.swing.JScrollPane() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height)
            {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboSAdjType1 = new JCboSAdjType();
        jLabel3 = new JLabel();
        jCboSAdjMtd1 = new JCboSAdjMtd();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        fakeScroll = new JScrollPane();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog2 = new JBStatusbarDialog();

        // Appending rows is turned off because the list is only for choosing.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        // A double click picks the row, the same as OK.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter picks the row; F1 runs a number search.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        realScroll.setViewportView(jBdbTable1);

        // Closing disposes the window even though getInstance keeps a static reference to it.
        setDefaultCloseOperation(JBDialog.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tipe :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Metode :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cabang :");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Draft :");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel7))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jCboSAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(92, 92, 92)
                                .addComponent(jLabel3)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboSAdjMtd1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(29, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jCboSAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(jCboSAdjMtd1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel4 wraps the filter panel jPanel1, fixed at 72 pixels high, inside a titled border
        // whose title initLang later replaces.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel5.add(jPanel3, BorderLayout.EAST);

        // fakeScroll takes the growing middle slot of this layout; init passes this layout to
        // PanelPaging as overlayLayout together with both scroll panes.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fakeScroll)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fakeScroll, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh do anything; all other toolbar events are ignored.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // The status bar advertises the F1 number search and hides the F2 slot.
        jBStatusbarDialog2.setCaptF1("Cari Nomor");
        jBStatusbarDialog2.setCaptF2("");
        jBStatusbarDialog2.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBStatusbarDialog2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(jBStatusbarDialog2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * Closes the list first, then opens a form for the type currently in the combo, adds it to the
     * main frame and starts a new entry in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();
        SAdjForm f = SAdjFormFactory.getDefault().createSAdjForm(jCboSAdjType1.getKeyValue());
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Single clicks only move the selection; a double click confirms.
        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // getKeyChar is compared with VK_ENTER, which matches because both carry the value 10.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            OK();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // showInputDialog returns null on cancel; both null and an empty entry skip the
            // search.
            SAdjNo = JOptionPane.showInputDialog(this,
                                                 getResourcesUI("ex.sadjno"));
            if (SAdjNo != null && SAdjNo.length() > 0) {
                // The period is cleared so the number search covers all dates, then SAdjNo is
                // reset to null right after the reload so it affects this one refresh only.
                resetPeriode();
                reload();
                SAdjNo = null;
                dsv.open();
                // With exactly one match, that adjustment is picked at once, then the default
                // period is restored and the list reloaded without the number filter. With zero or
                // several matches the filtered list stays shown and the period stays cleared.
                if (dsv.getRowCount() == 1) {
                    OK();
                    initPeriode();
                    reload();
                }
            }
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * Called by InstanceMgr as an observer; dropping the shared reference makes getInstance build
     * a new dialog next time.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Replaces the hard-coded captions with localized texts; the branch and draft labels keep the
     * texts set in initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The order matters: the components must exist before jPanel2's layout can be handed to
     * PanelPaging, and panelPaging must exist before reload, which uses it. The type combo is
     * disabled, so the type can only be set through setSADjType; until then the first load runs
     * with whatever key the combo holds.
     */
    private void init() {
        initComponents();
        overlayLayout = (GroupLayout) jPanel2.getLayout();
        panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 0);
        ScreenManager.setCenter(this);
        jCboSAdjType1.setEnabled(false);
        reload();
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
