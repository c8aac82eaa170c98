/*
 * Lists price-change transactions from the prcchg table in a paged table, filtered by period and
 * optionally by transaction number, and lets the user pick one. Refresh builds the SQL, wraps the
 * query open in the paging panel's pre and post hooks, and rebinds the view dsv that the table
 * shows. Double-click, Enter, the OK button or a single-hit F1 number search all end in OK, which
 * records the chosen number and row for the caller. In pick mode a Pilih check column appears, the
 * period filter is dropped and at least one ticked row is required. One shared instance comes from
 * getInstance and is dropped again by doUpdate.
 */
package com.galdenix.bee.pluginperubahanharga.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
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
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrcchg extends JBDialog implements InstanceObserver,
        DataChangeListener, ResourceGetter, Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgPrcchg.class);
    /**
     * Shared instance handed out by getInstance; doUpdate sets it back to null so the next call
     * builds a fresh dialog.
     */
    private static DlgPrcchg dlg = null;
    /**
     * One-shot number filter: f1Action sets it, runs one reload with it and clears it, so later
     * refreshes are not filtered by number.
     */
    private String prcchgNo = null;
    /**
     * Holds the query result; it is reused across refreshes and closed and re-queried each time.
     */
    private final QueryDataSet Qds = new QueryDataSet();
    /**
     * View over Qds's storage, shown by the table; OK, the click handler and dataChanged all move
     * its cursor.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Row index of dsv recorded by OK; getDataSetParamRow moves Qds back to it for the caller.
     */
    private int selectedRow = 0;
    private int flag;
    /**
     * Pick mode: shows and enables the Pilih column, skips the period filter and makes OK demand
     * at least one ticked row.
     */
    private boolean isPilih = false;
    /**
     * Keeps this dialog from being added more than once as a change listener on dsv, since Refresh
     * runs many times.
     */
    private boolean listenerAdded = false;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final String OBJID = "815005";

    private PanelPaging panelPaging;
    private GroupLayout overlayLayout;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog2;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;

    public DlgPrcchg() {
        super(ScreenManager.getParent(), "Daftar Transaksi");
        init();
    }

    public DlgPrcchg(java.awt.Frame parent) {
        super(parent, "Daftar Transaksi");
        init();
    }
    
    public DlgPrcchg(java.awt.Dialog parent) {
        super(parent, "Daftar Transaksi");
        init();
    }
    
    /**
     * Lazily creates the shared dialog under the class lock, loads it once and registers it with
     * InstanceMgr so that doUpdate can later discard it.
     */
    public static synchronized DlgPrcchg getInstance() {
        if (dlg == null) {
            dlg = new DlgPrcchg();
            dlg.reload();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;

    }
    
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both period dates before an F1 number search; f1Action calls initPeriode afterwards
     * only when exactly one row was found.
     */
    private void resetPeriode(){
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    public void setPilih(boolean b) {
        this.isPilih = b;
    }

    public boolean getPilih() {
        return this.isPilih;
    }

    /**
     * Runs after every open because the columns come from the new query; it first locks every
     * column, and Refresh later unlocks Pilih only in pick mode, so that order must hold.
     */
    private void initTable() {
        for (int i = 0; i < this.Qds.getColumnCount(); i++) {
            this.Qds.getColumn(i).setEditable(false);
        }
        this.Qds.getColumn("prcchgno").setCaption("No Transaksi");
        this.Qds.getColumn("prcchgno").setWidth(21);
        this.Qds.getColumn("prcchgdate").setCaption("Tanggal");
        this.Qds.getColumn("prcchgdate").setWidth(21);

        UIMgr.setBrowseUICaption(Qds);
    }

    /**
     * The constant false Pilih column gives every row a tick box that lives only in the local
     * result. The number filter and, outside pick mode, the period filter are ANDed together, and
     * rows are ordered newest date first, then by number descending.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT CAST(false AS BOOLEAN) as Pilih, s.prcchgno, "
                + "s.prcchgdate FROM prcchg s ");

        StringBuffer filter = new StringBuffer();
        if (prcchgNo != null && prcchgNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.prcchgno", prcchgNo));
        }

        // periode...
        if (!isPilih) {
            JBSQL.ANDFilterPeriode(filter, "s.prcchgdate", this.jBOSPeriode1);
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "s.prcchgdate desc, s.prcchgno desc");

        // The paging panel sees the finished SQL before the query is set and sees the opened
        // dataset afterwards; both hooks must stay around the open.
        panelPaging.handlePrePagination(sql);

        // The dataset must be closed before its query can be replaced.
        if (Qds.isOpen()) {
            Qds.close();
        }

        this.Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        this.Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        this.Qds.open();

        panelPaging.handlePostPagination(Qds);

        // Identifies rows by prcchgno.
        this.Qds.setRowId("prcchgno", true);

        initTable();

        if (!isPilih) {
            this.Qds.getColumn("pilih").setVisible(0);
        } else {
            this.Qds.getColumn("pilih").setVisible(1);
            this.Qds.getColumn("Pilih").setCaption(getResourcesUI("col.check"));
            this.Qds.getColumn("Pilih").setWidth(5);
            this.Qds.getColumn("pilih").setEditable(true);
        }

        // The view is closed and pointed at the new storage on every refresh, because Qds's
        // storage is rebuilt by the new query.
        if (this.dsv.isOpen()) {
            this.dsv.close();
        }
        this.dsv.setStorageDataSet(this.Qds.getStorageDataSet());

        if (!listenerAdded) {
            this.dsv.addDataChangeListener(this);
            listenerAdded = true;
        }

        this.dsv.open();
    }

    /**
     * Wraps Refresh with a busy cursor. Any failure is shown in an error dialog instead of being
     * thrown, and the cursor is restored either way.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            this.Refresh();
            this.jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), 
                    e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Returns the whole storage rather than the view; callers read its current row.
     */
    public DataSet getDataset() {
        return this.Qds.getStorageDataSet();
    }

    /**
     * Applies the row index that OK recorded from dsv to Qds before returning the storage, so the
     * caller sees the chosen row.
     */
    public DataSet getDataSetParamRow() {
        this.Qds.goToRow(selectedRow);
        return getDataset();
    }

    /**
     * Reloads on every show while the REFRESHDLG_TRN setting reads true, then lets the paging
     * panel react before the dialog itself changes visibility.
     */
    @Override
    public void setVisible(boolean b) {
        if (b && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
            reload();
        }

        panelPaging.handleVisibility(b);
        super.setVisible(b);
    }

    protected void f5Action() {
        reload();
    }

    /**
     * The selected ID is read from column 1 (prcchgno, since column 0 is Pilih) and the row is
     * recorded before the loop, because the loop walks the cursor through every row and leaves it
     * on the last. In pick mode, three rows with none ticked give an error and the dialog stays
     * open; one ticked row lets it close.
     */
    @Override
    protected void OK() {
        boolean benar = false;
        setSelectedID(dsv.getString(1));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (isPilih && dsv.getBoolean("pilih")) {
                benar = true;
            }
        }
        if (isPilih) {
            if (!benar) {
                UIMgr.showErrorDialog(getResourcesUI("ex.check"));
            } else {
                super.OK();
            }
        } else {
            super.OK();
        }
    }

    /**
     * A cancelled or empty prompt does nothing. Otherwise the period is cleared and one reload
     * runs with an upper-case LIKE filter on the number. If exactly one row comes back, it is
     * ticked so that OK's pick-mode check passes, and the period is restored. With zero or several
     * rows the filtered rows stay listed and the period stays cleared.
     */
    protected void f1Action() {
        prcchgNo = JOptionPane.showInputDialog(this,
                "Masukkan Nomor Transaksi:");
        if (prcchgNo != null && prcchgNo.length() > 0) {
            resetPeriode();
            reload();
            prcchgNo = null;
            if (dsv.getRowCount() == 1) {
                dsv.setBoolean("pilih", true);
                OK();                
                initPeriode();
            } 
        }
    }

    private void initLang() {
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    /**
     * Sets the paging panel's reset flag only for the length of this Load, so reload differs from
     * a bare Load call only by that flag.
     */
    protected void reload() {
        panelPaging.setReset(true);
        this.Load();
        panelPaging.setReset(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Repaints the overlay layer whenever the scroll pane repaints, so anything drawn over the
        // table keeps in step with it.
        jScrollPane1 = new JScrollPane(){
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }};
            jBdbTable1 = new JBdbTable();
            jPanel3 = new JPanel();
            jPanel4 = new JPanel();
            jPanel6 = new JPanel();
            jLabel1 = new JLabel();
            jBOSPeriode1 = new JBOSPeriode();
            jPanel8 = new JPanel();
            btnCancel1 = new BtnCancel();
            btnOK1 = new BtnOK();
            jScrollPane2 = new JScrollPane();
            jBToolbarDialog1 = new JBToolbarDialog();
            jBStatusbarDialog2 = new JBStatusbarDialog();

            // The table works on the view, not Qds directly, and cannot append rows.
            jBdbTable1.setDataSet(dsv);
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

            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            jPanel3.setBackground(new Color(204, 204, 204));
            jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

            jPanel4.setBackground(new Color(204, 204, 204));
            jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

            jPanel6.setOpaque(false);

            jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
            jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
            jLabel1.setText("Periode:");

            jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

            GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
            jPanel6.setLayout(jPanel6Layout);
            jPanel6Layout.setHorizontalGroup(
                    jPanel6Layout.createParallelGroup(GroupLayout.LEADING).
                    add(jPanel6Layout.createSequentialGroup().
                            addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                            add(jLabel1).
                            addPreferredGap(LayoutStyle.RELATED).
                            add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            );
            jPanel6Layout.setVerticalGroup(
                    jPanel6Layout.createParallelGroup(GroupLayout.LEADING).
                    add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    add(jLabel1)
            );

            GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
            jPanel4.setLayout(jPanel4Layout);
            jPanel4Layout.setHorizontalGroup(
                    jPanel4Layout.createParallelGroup(GroupLayout.LEADING).
                    add(jPanel4Layout.createSequentialGroup().
                            add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                            add(0, 186, Short.MAX_VALUE))
            );
            jPanel4Layout.setVerticalGroup(
                    jPanel4Layout.createParallelGroup(GroupLayout.LEADING).
                    add(jPanel4Layout.createSequentialGroup().
                            add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                            addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            jPanel8.setOpaque(false);
            jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

            btnCancel1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnCancel1ActionPerformed(evt);
                }
            });
            jPanel8.add(btnCancel1);

            btnOK1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnOK1ActionPerformed(evt);
                }
            });
            jPanel8.add(btnOK1);

            GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
            jPanel3.setLayout(jPanel3Layout);
            jPanel3Layout.setHorizontalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.LEADING).
                    add(jPanel3Layout.createSequentialGroup().
                            addContainerGap().
                            add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).
                                    add(GroupLayout.TRAILING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                                    add(jPanel3Layout.createSequentialGroup().
                                            add(6, 6, 6).
                                            add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                                            add(jScrollPane2)).
                                            addContainerGap())
            );
            jPanel3Layout.setVerticalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.LEADING).
                    add(jPanel3Layout.createSequentialGroup().
                            addContainerGap().
                            add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                            addPreferredGap(LayoutStyle.RELATED).
                            add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE).
                            addPreferredGap(LayoutStyle.RELATED).
                            add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                            addContainerGap())
            );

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

            // Hides the F2 hint in the status bar.
            jBStatusbarDialog2.setShowF2(false);

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.LEADING).
                    add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    add(layout.createSequentialGroup().
                            addContainerGap().
                            add(layout.createParallelGroup(GroupLayout.LEADING).
                                    add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                                    add(jBStatusbarDialog2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                                    addContainerGap())
            );
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.LEADING).
                    add(GroupLayout.TRAILING, layout.createSequentialGroup().
                            add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).
                            addPreferredGap(LayoutStyle.RELATED).
                            add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                            add(5, 5, 5).
                            add(jBStatusbarDialog2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            );
            pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * Closes this dialog and opens the price-change form in the main frame, starting a new
     * document there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();
        FrmUbahHarga f = new FrmUbahHarga();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * A double-click accepts the current row. A single click toggles column 0 (Pilih), but only
     * when the selected column's name equals the localized check caption.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            OK();
        } else if (evt.getClickCount() == 1
                && (jBdbTable1.getSelectedColumnName().equalsIgnoreCase(getResourcesUI("col.check")))) {
            dsv.setBoolean(0, !dsv.getBoolean(0));
        }
    }

    /**
     * Enter accepts the current row in the same way as a double-click.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == (char) KeyEvent.VK_ENTER) {
            OK();
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * Only forgets the shared instance; this dialog itself is not disposed here.
     */
    public void doUpdate() {
        dlg = null;
    }

    public void postRow(DataChangeEvent event) throws Exception {
    }

    /**
     * For events with ID 3, moves the view's cursor and the table selection one row down, for
     * example from row 4 to row 5.
     */
    public void dataChanged(DataChangeEvent event) {
        if (event.getID() == 3) {
            int nextRow = dsv.getRow() + 1;
            dsv.goToRow(nextRow);
            jBdbTable1.changeSelection(nextRow, 0, false, false);
        }
    }

    /**
     * UI, BL and library texts are all looked up in DlgSale's resources, so captions such as
     * col.check are shared with that dialog.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgSale.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgSale.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgSale.class, key);
    }

    /**
     * The components must exist before the paging panel is built. The panel takes both scroll
     * panes and jPanel3's layout, and the language texts, toolbar rights and default period
     * follow. No data is loaded here; that happens through getInstance or setVisible.
     */
    private void init() {
        initComponents();

        // The GroupLayout of the panel that holds jScrollPane2 is what the paging panel receives
        // for its overlay.
        overlayLayout = (GroupLayout) jPanel3.getLayout();
        panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
        panelPaging.setVisible(false);
        initLang();
        // The toolbar receives this object ID together with the default auth manager.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
        listenerAdded = false;
    }

}
