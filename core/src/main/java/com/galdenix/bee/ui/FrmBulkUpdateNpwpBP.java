/*
 * Lists business partners from table bp in an editable grid so that taxregno can be changed in
 * bulk and written back. When EFakturUtil.isExistNIKOrNPWPBP() reports true, taxregname, taxnikno
 * and taxnikname can be changed as well. init builds the form, ties the toolbar to a BdbState,
 * reads that flag once and loads rows into qds, which dsv views and jBdbTable1 displays. Toolbar
 * edit, cancel, refresh and save events go through doEdit, doCancel, doRefresh and doSave, and
 * every state change reaches propertyChange, which switches grid editing on or off. doSave checks
 * every grid row, reloads the same partners through BP, copies the edited values across and saves
 * them in one call.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.ui.util.EFakturUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.Res;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to its own BdbState through PropertyChangeListener, and implements ResourceGetter so
 * localized text is looked up under this class.
 */
public class FrmBulkUpdateNpwpBP extends javax.swing.JInternalFrame implements PropertyChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.
            getLogger(FrmBulkUpdateNpwpBP.class);
    /**
     * qds holds the query result; dsv is a view over the same storage, so the grid, doSave and the
     * lookups in doSave all work on one set of rows.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final DataSetView dsv = new DataSetView();
    private static final String OBJID = "110001";
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final BdbState state = new BdbState();
    /**
     * Pasted unchanged into an IN (...) filter by doLoadData, so callers must pass values already
     * written as SQL literals for bpid; null or empty loads every partner.
     */
    private String bpidSumComa;
    /**
     * Read once in init; decides whether the three extra tax columns are selected as real columns,
     * shown in the grid and copied on save.
     */
    boolean isExistNIKOrNPWPBP;

    /**
     * Without a partner list every row of bp is loaded.
     */
    public FrmBulkUpdateNpwpBP() {
        init(null);
    }

    public FrmBulkUpdateNpwpBP(String bpidSumComa) {
        init(bpidSumComa);
    }

    /**
     * initComponents must run first because it creates the table and toolbar used next; the flag
     * and bpidSumComa must be set before doRefresh because doLoadData and initTable branch on
     * them.
     */
    private void init(String bpidSumComa) {
        initComponents();
        // Each time the table's popup menu is replaced, JTableAdapter trims it down.
        jBdbTable1.addPropertyChangeListener("componentPopupMenu", new JTableAdapter());
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // The state listener is attached before setState(BdbState.stNONE) so that this change can reach
        // propertyChange.
        initListener();
        state.setState(BdbState.stNONE);
        isExistNIKOrNPWPBP = EFakturUtil.isExistNIKOrNPWPBP();
        setBpidSumComa(bpidSumComa);
        doRefresh();
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }

    /**
     * Editing and the popup menu are switched together, so a locked grid offers neither.
     */
    public void initPanel(boolean enabled) {
        jBdbTable1.setEditable(enabled);
        jBdbTable1.setPopupMenuEnabled(enabled);
    }

    /**
     * Takes effect only on the next load, done by doEdit, doCancel, refresh or a successful save.
     */
    public void setBpidSumComa(String bpidSumComa) {
        this.bpidSumComa = bpidSumComa;
    }

    /**
     * State 2 is the one doEdit sets; any other state, such as the 0 set by init, doCancel and
     * doSave, locks the grid and re-enables the edit button. The disables that follow run on every
     * change regardless of state.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (state.getState() == BdbState.stEDIT) {
            initPanel(true);
        } else {
            initPanel(false);
            jBToolbar1.setEnableEdit(true);
        }
        jBToolbar1.setEnableChoosePrintMode(false);
        jBToolbar1.setEnableSaveDraft(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableDelete(false);
    }

    /**
     * Reloading before entering state 2 makes editing start from the current database values and
     * drops any unsaved grid changes.
     */
    public void doEdit() {
        doRefresh();
        state.setState(BdbState.stEDIT);
    }

    /**
     * Grid edits are discarded by reloading from the database, then the form returns to state 0.
     */
    public void doCancel() {
        doRefresh();
        state.setState(BdbState.stNONE);
    }

    private void doRefresh() {
        doLoadData();
    }

    private void doSave() {
        // The row index is kept so the finally block can move the cursor back to it; it is the
        // index, not the partner, that is restored.
        int bookmark = dsv.getRow();
        try {
            // An empty view is rejected with an error dialog; the finally block still runs.
            if (dsv.getRowCount() <= 0) {
                UIMgr.showErrorDialog("Tidak ada data yang akan di proses !");
                return;
            }

            // First pass checks every row and joins BHelp.QuoteSingle(bpid) values with commas;
            // for two rows the result is QuoteSingle(first) + "," + QuoteSingle(second).
            boolean first = true;
            StringBuilder sbBpId = new StringBuilder();
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                String bpid = dsv.getString("bpid");
                String taxregno = dsv.getString("taxregno");
                String taxnikno = dsv.getString("taxnikno");
                // A row passes if either taxregno or taxnikno is non-empty; with taxregno "" and
                // taxnikno null it throws, naming that bpid, and nothing is saved. When the flag
                // is false, taxnikno is always the null placeholder from the query, so taxregno
                // alone must be filled.
                if ((taxregno == null || taxregno.length() <= 0)
                        && (taxnikno == null || taxnikno.length() <= 0)) {
                    throw new Exception("NPWP atau NIK Mitra Bisnis #" + bpid + " tidak boleh kosong !");
                }
                if (first) {
                    sbBpId.append(BHelp.QuoteSingle(bpid));
                    first = false;
                } else {
                    sbBpId.append(",").append(BHelp.QuoteSingle(bpid));
                }
            }

            // Only the partners listed in the grid are loaded into the BP table that is saved.
            BP bp = (BP) BTableProvider.createTable(BP.class);
            bp.setBypass(true);
            bp.Load("bpid IN (" + sbBpId.toString() + ")");

            // One lookup row keyed on bpid is reused to find, for each loaded BP row, the grid row
            // with the same bpid.
            DataRow lookupRow = new DataRow(dsv, "bpid");

            for (int i = 0; i < bp.getRowCount(); i++) {
                bp.getDataSet().goToRow(i);
                String bpid = bp.getDataSet().getString("bpid");
                lookupRow.setString("bpid", bpid);
                // A BP row with no matching grid row is left unchanged.
                if (dsv.locate(lookupRow, Locate.FIRST)) {
                    // Empty text is stored as null, so clearing a cell writes null rather than an
                    // empty string.
                    if (!dsv.isNull("taxregno")
                            && dsv.getString("taxregno").length() > 0) {
                        bp.getDataSet().setString("taxregno", dsv.getString("taxregno"));
                    } else {
                        bp.getDataSet().setString("taxregno", null);
                    }
                    // With the flag false the BP row's taxregname, taxnikno and taxnikname are
                    // never touched, since the grid holds only null placeholders for them.
                    if (isExistNIKOrNPWPBP) {
                        if (!dsv.isNull("taxregname")
                                && dsv.getString("taxregname").length() > 0) {
                            bp.getDataSet().setString("taxregname", dsv.getString("taxregname"));
                        } else {
                            bp.getDataSet().setString("taxregname", null);
                        }

                        if (!dsv.isNull("taxnikno")
                                && dsv.getString("taxnikno").length() > 0) {
                            bp.getDataSet().setString("taxnikno", dsv.getString("taxnikno"));
                        } else {
                            bp.getDataSet().setString("taxnikno", null);
                        }

                        if (!dsv.isNull("taxnikname")
                                && dsv.getString("taxnikname").length() > 0) {
                            bp.getDataSet().setString("taxnikname", dsv.getString("taxnikname"));
                        } else {
                            bp.getDataSet().setString("taxnikname", null);
                        }

                    }

                }
            }

            // All modified rows are written in one call; if it throws, the catch shows the error
            // and skips the reload and state reset, so the grid stays in state 2 with the user's
            // edits.
            bp.saveChanges();

            UIMgr.showMessageDialog(String.format("Saved, OK !"), this);

            // Reload so the grid shows what was stored, then state 0 locks it again.
            doLoadData();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Simpan Data !", ex, this, logger);
        } finally {
            // Runs after success, failure and the early return alike.
            ScreenManager.setCursorDefault(this);
            dsv.goToRow(bookmark);
        }
    }

    /**
     * Every column is first made read-only and given visibility 0, then only the listed columns
     * get a caption, width and visibility 1.
     */
    public void initTable() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setVisible(0);
            qds.getColumn(i).setEditable(false);
        }

        Column column = qds.getColumn("bpid");
        column.setCaption("Kode");
        column.setVisible(1);
        column.setWidth(10);

        column = qds.getColumn("bpname");
        column.setCaption("Nama");
        column.setVisible(1);
        column.setWidth(20);

        column = qds.getColumn("addr");
        column.setCaption("Alamat");
        column.setVisible(1);
        column.setWidth(20);

        column = qds.getColumn("phone");
        column.setCaption("Telepon");
        column.setVisible(1);
        column.setWidth(12);

        // taxregno is the only always-editable column; bpid, bpname, addr and phone stay
        // read-only.
        column = qds.getColumn("taxregno");
        column.setCaption("N.P.W.P");
        column.setVisible(1);
        column.setWidth(14);
        column.setEditable(true);

        // When the flag is false these columns still exist in qds as null placeholders but keep
        // the settings from the reset loop.
        if (isExistNIKOrNPWPBP) {
            column = qds.getColumn("taxregname");
            column.setCaption("Atas Nama N.P.W.P");
            column.setVisible(1);
            column.setWidth(20);
            column.setEditable(true);

            column = qds.getColumn("taxnikno");
            column.setCaption("No. NIK");
            column.setVisible(1);
            column.setWidth(14);
            column.setEditable(true);

            column = qds.getColumn("taxnikname");
            column.setCaption("Atas Nama NIK");
            column.setVisible(1);
            column.setWidth(20);
            column.setEditable(true);
        }

    }

    /**
     * With the flag false, typed NULL placeholders are selected under the same names, so qds
     * always has the same columns and doSave can read them either way. Rows are ordered by bpname
     * and limited to bpidSumComa when it is set.
     */
    public void doLoadData() {
        String kolomNikNpwp;
        if (isExistNIKOrNPWPBP) {
            kolomNikNpwp = ", taxregname, taxnikno, taxnikname ";
        } else {
            kolomNikNpwp = ", CAST(NULL AS VARCHAR) AS taxregname, CAST(NULL AS VARCHAR) AS taxnikno, CAST(NULL AS VARCHAR) AS taxnikname ";
        }

        // addr and phone come from the database functions fmainaddr and fmaincontphone, computed
        // per partner, and are display-only.
        StringBuffer sql = new StringBuffer("SELECT bpid, bpname,  "
                + "fmainaddr(bpid) AS addr, fmaincontphone(bpid) AS phone, taxregno"
                + kolomNikNpwp
                + "FROM bp ");
        StringBuffer filter = new StringBuffer();
        if (bpidSumComa != null && bpidSumComa.length() > 0) {
            JBSQL.ANDFilter(filter, "bpid IN (" + bpidSumComa + ")");
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "bpname");
        // Closing first lets the query be replaced on every reload.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // bpid is marked as the row identifier of the loaded rows.
        qds.setRowId("bpid", true);
        // Column settings are reapplied after every open because the query is rebuilt each time.
        initTable();

        // The view is re-bound to qds's storage after each reload so the grid shows the fresh
        // rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Removes every popup entry except items whose text equals Res._SortBy, plus all separators.
     * Entries with null text and other component types are kept.
     */
    class JTableAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("componentPopupMenu".equalsIgnoreCase(propertyName)) {
                if (jBdbTable1.getComponentPopupMenu() != null) {
                    if (jBdbTable1.getComponentPopupMenu().getComponents() != null) {
                        for (Component c : jBdbTable1.getComponentPopupMenu().getComponents()) {
                            if (c instanceof JMenu) {
                                if (((JMenu) c).getText() != null && !((JMenu) c).getText().equals(Res._SortBy)) {
                                    jBdbTable1.getComponentPopupMenu().remove(c);
                                }
                            } else if (c instanceof JMenuItem) {
                                if (((JMenuItem) c).getText() != null && !((JMenuItem) c).getText().equals(Res._SortBy)) {
                                    jBdbTable1.getComponentPopupMenu().remove(c);
                                }
                            } else if (c instanceof JPopupMenu.Separator) {
                                jBdbTable1.getComponentPopupMenu().remove(c);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * All three lookups go to LocaleInstance keyed by the runtime class.
     */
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
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Update Mitra Bisnis");
        setPreferredSize(new java.awt.Dimension(875, 380));

        jLabel1.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 102, 102));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("UPDATE MITRA BISNIS");

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(jBdbTable1);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 817, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                .addContainerGap())
        );

        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jBToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toolbar events are forwarded unchanged to the form's own actions.
     */
    private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
