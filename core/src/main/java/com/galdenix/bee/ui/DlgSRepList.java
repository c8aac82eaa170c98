/*
 * Shows a shared pick list of sales representatives and reports the chosen rep's srepid to whoever
 * opened it. getInstance creates one dialog and registers it with InstanceMgr; doUpdate clears it
 * so the next caller gets a fresh one. Each refresh or search reruns initTable, which queries the
 * srep table into qds and rebinds dataSetView, the view the grid shows. The F1 and F2 searches set
 * srepname or srepid just long enough for one initTable to filter on them, then clear them again.
 * Double-click, Enter or OK take the current row's srepid as the selection.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRep;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.bee.ui.factory.form.SRepFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own row filter for dataSetView, as an InstanceMgr observer, as a refresh target and
 * as a source of localized strings.
 */
public class DlgSRepList extends JBDialog implements RowFilterListener,
                InstanceObserver, RefreshAdapter, ResourceGetter {
        private static Logger logger = LoggerFactory.
                        getLogger(DlgSRepList.class);

        /**
         * Shared instance handed out by getInstance; doUpdate resets it to null so a new dialog is
         * built on next use.
         */
        private static DlgSRepList dlg = null;
        private boolean doF2Event = true;
        /**
         * Holds the rows of the latest srep query; initTable closes it and gives it a new query on
         * every rebuild.
         */
        private QueryDataSet qds = new QueryDataSet();
        /**
         * View over qds's storage that the grid is bound to; every filterRow callback and every
         * selected-row read goes through it.
         */
        private DataSetView dataSetView = new DataSetView();
        /**
         * Search terms read by initTable; they are non-null only while an F1 or F2 search is
         * refreshing, so ordinary refreshes list every rep.
         */
        private String srepid = null;
        private String srepname = null;
        /**
         * Shared find-list instance; refresh() refreshes its dataset and refresh(int, String)
         * loads it with a filter, but the grid reads from qds instead.
         */
        private SRepList srepList = SRepList.getFindListInstance();
        private LocaleInstance l = LocaleInstance.getInstance();

        private BtnCancel btnCancel3;
        private BtnOK btnOK3;
        private JBStatusbarDialog jBStatusbarDialog1;
        private JBToolbarDialog jBToolbarDialog1;
        private JPanel jPanel1;
        private JPanel jPanel10;
        private JPanel jPanel6;
        private JScrollPane jScrollPane1;
        private JBdbTable jdbTableBPList3;

        /**
         * Creates a new DlgSRepList object.
         */
        public DlgSRepList() {
                // The literal title is replaced by the localized "title" resource when init calls
                // initLang.
                super(ScreenManager.getParent(), "Daftar Sales Representative");
                init();
        }

        /**
         * Registers this dialog as dataSetView's row filter; the library may allow only one, so a
         * second registration is logged and otherwise ignored.
         */
        private void initListener() {
                try {
                        dataSetView.addRowFilterListener(this);
                } catch (TooManyListenersException ex) {
                        logger.error("TooManyListenerException", ex);
                }
        }

        /**
         * Lazily builds the single dialog and subscribes it to InstanceMgr once; synchronized so
         * two first callers cannot create two dialogs.
         */
        public static synchronized DlgSRepList getInstance() {
                if (dlg == null) {
                        dlg = new DlgSRepList();
                        InstanceMgr.getInstance().addObserver(dlg);
                }

                return dlg;
        }

        private void refilter() {
                dataSetView.refilter();
        }

        /**
         * Rebuilds the grid's data from the srep table, filtered by whichever of srepid and
         * srepname is non-empty and ordered by srepid.
         */
        private void initTable() {
                BUtil.setEnabledAllColumnDataSet(SRepList.getFindListInstance().
                                getDataSet(), false);

                // Example: with srepid "S01" and srepname null, only one upper-case LIKE condition
                // on srepid is added, giving SELECT srepid, srepname FROM srep WHERE that
                // condition ORDER BY srepid.
                StringBuffer sql = new StringBuffer(
                                "SELECT srepid, srepname FROM srep");
                StringBuffer filter = new StringBuffer();

                // Null and empty terms are skipped alike, so with both unset the query has no
                // WHERE clause and lists every rep.
                if ((srepid != null) && (srepid.length() > 0)) {
                        JBSQL.ANDFilter(filter,
                                        JBSQL.filterUpperLike("srepid", srepid));
                }

                if ((srepname != null) && (srepname.length() > 0)) {
                        JBSQL.ANDFilter(filter,
                                        JBSQL.filterUpperLike("srepname", srepname));
                }

                // WHERE is set before ORDER BY so the sort clause ends up after the filter in the
                // final SQL.
                JBSQL.setWHERE(sql, filter);
                JBSQL.setORDERBY(sql, "srepid");

                // The query can only be replaced on a closed dataset, so a dataset left open by an
                // earlier rebuild is closed first.
                if (qds.isOpen()) {
                        qds.close();
                }

                qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                sql.toString()));
                qds.open();

                // Every column is made read-only so the grid is used only to pick a row, never to
                // edit srep data.
                for (int i = 0; i < qds.getColumnCount(); i++) {
                        qds.getColumn(i).setEditable(false);
                }

                // Captions come from SRep's business-layer messages; widths are 10 for the id and
                // 18 for the name.
                qds.getColumn("srepid").setCaption(l.getMessageBL(SRep.class,
                                "col.srepid"));
                qds.getColumn("srepid").setWidth(10);
                qds.getColumn("srepname").setCaption(l.getMessageBL(SRep.class,
                                "col.srepname"));
                qds.getColumn("srepname").setWidth(18);

                // dataSetView is closed before being pointed at the storage, then reopened, so it
                // shows the new query's rows.
                if (dataSetView.isOpen()) {
                        dataSetView.close();
                }

                dataSetView.setStorageDataSet(qds.getStorageDataSet());
                dataSetView.open();
        }

        /**
         * Refreshes the shared find list, then rebuilds the grid with initTable; a failure shows a
         * localized error dialog and the busy cursor is restored in every case.
         */
        public void refresh() {
                try {
                        ScreenManager.setCursorThinking(this);
                        srepList.getDataSet().refresh();
                        jdbTableBPList3.requestFocus();
                        initTable();
                } catch (Exception ex) {
                        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"),
                                        ex, logger);
                } finally {
                        ScreenManager.setCursorDefault(this);
                }
        }

        /**
         * Reads the name from the row currently under the cursor in dataSetView, so it is only
         * meaningful after a row has been chosen.
         */
        public String getSRepName() {
                return dataSetView.getString("srepname");
        }

        /**
         * F1 search by name: shows DlgFindBPName, and if it returns a non-empty value, refreshes
         * with that value used as the srepname filter.
         */
        protected void f1Action() {
                DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
                // This dialog stops staying on top while the search dialog is shown, so the search
                // dialog is not hidden behind it.
                setAlwaysOnTop(false);
                dlgFindBPName.setVisible(true);
                dlgFindBPName.setAlwaysOnTop(true);
                // The value returned by the search dialog is used as a LIKE filter on srepname
                // during the refresh below.
                srepname = dlgFindBPName.getSelectedID();

                if ((srepname != null) && (srepname.length() > 0)) {
                        refresh();
                }

                // Cleared straight after the refresh so later refreshes such as F5 or setVisible
                // list all reps again.
                srepname = null;
        }

        /**
         * F2 search by code: shows DlgKodeBP with this dialog's localized title and label, and
         * refreshes filtered on srepid when a non-empty code comes back.
         */
        protected void f2Action() {
                DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
                setAlwaysOnTop(false);
                dlgKodeBP.setTitle(l.getMessageUI(DlgKodeBP.class, "title"));
                dlgKodeBP.setTxtLabel(l.getMessageUI(DlgKodeBP.class,
                                "jLabel1.text"));
                dlgKodeBP.setVisible(true);
                dlgKodeBP.setAlwaysOnTop(true);
                srepid = dlgKodeBP.getSelectedID();

                if ((srepid != null) && (srepid.length() > 0)) {
                        refresh();
                }

                // Cleared so the id filter applies to this one refresh only.
                srepid = null;
        }

        protected void f5Action() {
                refresh();
        }

        /**
         * When the dialog is shown, the list is reloaded first unless the REFRESHDLG_TRN registry
         * setting is false; it counts as true when not set.
         */
        public void setVisible(boolean visible) {
                if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
                                             "REFRESHDLG_TRN")) {
                        refresh();
                }

                super.setVisible(visible);
        }

        /**
         * This method is called from within the constructor to initialize the form.
         */
        private void initComponents() {//GEN-BEGIN:initComponents

                jPanel6 = new JPanel();
                jScrollPane1 = new JScrollPane();
                jdbTableBPList3 = new JBdbTable();
                jPanel1 = new JPanel();
                jPanel10 = new JPanel();
                btnCancel3 = new BtnCancel();
                btnOK3 = new BtnOK();
                jBToolbarDialog1 = new JBToolbarDialog();
                jBStatusbarDialog1 = new JBStatusbarDialog();

                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                jPanel6.setBackground(new java.awt.Color(204, 204, 204));
                jPanel6.setBorder(BorderFactory.createLineBorder(new Color(153,
                                153, 153)));
                // The grid reads dataSetView, not qds directly, so the row filter and the
                // selection reads see the same rows.
                jdbTableBPList3.setDataSet(dataSetView);
                jdbTableBPList3.addMouseListener(new java.awt.event.MouseAdapter() {
                                public void mouseClicked(MouseEvent evt) {
                                        jdbTableBPList3MouseClicked(evt);
                                }
                        });
                jdbTableBPList3.addKeyListener(new java.awt.event.KeyAdapter() {
                                public void keyPressed(KeyEvent evt) {
                                        jdbTableBPList3KeyPressed(evt);
                                }
                        });

                jScrollPane1.setViewportView(jdbTableBPList3);

                jPanel1.setLayout(new BorderLayout());
                jPanel1.setOpaque(false);
                jPanel10.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
                jPanel10.setOpaque(false);
                btnCancel3.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                        btnCancel3ActionPerformed(evt);
                                }
                        });

                jPanel10.add(btnCancel3);

                btnOK3.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent evt) {
                                        btnOK3ActionPerformed(evt);
                                }
                        });

                jPanel10.add(btnOK3);

                jPanel1.add(jPanel10, BorderLayout.EAST);

                GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
                jPanel6.setLayout(jPanel6Layout);
                // Both the scroll pane and the button strip stretch with the panel from a
                // preferred width of 427.
                jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(
                                GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                jPanel6Layout.createSequentialGroup().addContainerGap()
                                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                                     .add(GroupLayout.LEADING, jScrollPane1,
                                          GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                                     .add(GroupLayout.LEADING, jPanel1,
                                          GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE))
                                .addContainerGap()));
                jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(
                                GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                jPanel6Layout.createSequentialGroup().addContainerGap()
                                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 183,
                                     Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1, GroupLayout.PREFERRED_SIZE,
                                     GroupLayout.DEFAULT_SIZE,
                                     GroupLayout.PREFERRED_SIZE).addContainerGap()));
                // Only New and Refresh are wired; the other toolbar actions do nothing in this
                // dialog.
                jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
                                public void toolbarNewPerformed(JBToolbarEvent evt) {
                                        jBToolbarDialog1ToolbarNewPerformed(evt);
                                }

                                public void toolbarOpenPerformed(JBToolbarEvent evt) {
                                }

                                public void toolbarDeletePerformed(
                                        JBToolbarEvent evt) {
                                }

                                public void toolbarVoidPerformed(
                                        JBToolbarEvent evt) {
                                }

                                public void toolbarSavePerformed(
                                        JBToolbarEvent evt) {
                                }

                                public void toolbarCancelPerformed(
                                        JBToolbarEvent evt) {
                                }

                                public void toolbarPrintPerformed(
                                        JBToolbarEvent evt) {
                                }

                                public void toolbarRefreshPerformed(
                                        JBToolbarEvent evt) {
                                        jBToolbarDialog1ToolbarRefreshPerformed(evt);
                                }

                                public void toolbarEditPerformed(JBToolbarEvent evt) {
                                }
                        });

                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(
                                GroupLayout.LEADING)
                        .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 477,
                             Short.MAX_VALUE)
                        .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 477,
                             Short.MAX_VALUE)
                        .add(layout.createSequentialGroup().addContainerGap()
                             .add(jPanel6, GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addContainerGap()));
                layout.setVerticalGroup(layout.createParallelGroup(
                                GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                layout.createSequentialGroup()
                                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25,
                                     GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel6, GroupLayout.DEFAULT_SIZE,
                                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jBStatusbarDialog1,
                                     GroupLayout.PREFERRED_SIZE,
                                     GroupLayout.DEFAULT_SIZE,
                                     GroupLayout.PREFERRED_SIZE)));
                // Sizes the dialog to the preferred sizes of the layout above.
                pack();
        }//GEN-END:initComponents

        /**
         * A double-click selects the srepid of the row under the cursor and calls OK(); single
         * clicks only move the cursor.
         */
        private void jdbTableBPList3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTableBPList3MouseClicked
                if (evt.getClickCount() == 2) {
                        setSelectedID(dataSetView.getString("srepid"));
                        OK();
                }
        }//GEN-LAST:event_jdbTableBPList3MouseClicked

        /**
         * Enter behaves like the OK button; F2 opens the code search directly from the grid.
         */
        private void jdbTableBPList3KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTableBPList3KeyPressed
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        setSelectedID(dataSetView.getString("srepid"));
                        OK();
                } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
                        // doF2Event is false while the search runs and is set back to true after
                        // it.
                        doF2Event = false;
                        f2Action();
                        doF2Event = true;
                }
        }//GEN-LAST:event_jdbTableBPList3KeyPressed

        private void jBToolbarDialog1ToolbarRefreshPerformed(
                JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
                refresh();
        }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

        /**
         * Disposes the list and opens a new sales rep form, as an internal frame of the main
         * window, with doNew already called on it.
         */
        private void jBToolbarDialog1ToolbarNewPerformed(
                JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
                dispose();

                SRepForm f = SRepFormFactory.getDefault().createSRepForm();
                ScreenManager.getMainFrame().addInternalFrame(f.
                                getFormComponent());
                f.doNew();
        }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

        private void btnCancel3ActionPerformed(
                ActionEvent evt) {//GEN-FIRST:event_btnCancel3ActionPerformed
                Cancel();
        }//GEN-LAST:event_btnCancel3ActionPerformed

        /**
         * Passes the current row's srepid to setSelectedID and then calls OK(); with no rows, the
         * value comes from an empty view.
         */
        private void btnOK3ActionPerformed(
                ActionEvent evt) {//GEN-FIRST:event_btnOK3ActionPerformed
                setSelectedID(dataSetView.getString("srepid"));
                OK();
        }//GEN-LAST:event_btnOK3ActionPerformed

        /**
         * Accepts every row, so the view shows everything the query returned; filtering happens in
         * the SQL built by initTable.
         */
        public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
                rowFilterResponse.add();
        }

        /**
         * Called by InstanceMgr as an observer; it drops only the static reference, so the next
         * getInstance builds a new dialog while this window object stays as it is.
         */
        public void doUpdate() {
                dlg = null;
        }

        /**
         * Exposes the view the grid shows, so callers read the same rows and cursor as the user.
         */
        public DataSet getListDataSet() {
                return dataSetView;
        }

        /**
         * Name of the column that holds the value returned as the selection.
         */
        public String getIDFieldName() {
                return "srepid";
        }

        /**
         * Loads the find list with an upper-case LIKE filter on srepname when type is 1 or on
         * srepid when type is 0, and the grid is rebuilt by initTable with the same filter; any
         * other type loads nothing, and the grid is still rebuilt, unfiltered.
         */
        public void refresh(int type, String value) {
                try {
                        ScreenManager.setCursorThinking(this);

                        // type 1 filters by name, type 0 by id
                        if (type == 1) {
                                srepList.Load(JBSQL.filterUpperLike("srepname",
                                                value));
                                srepname = value;
                        } else if (type == 0) {
                                srepList.Load(JBSQL.filterUpperLike("srepid", value));
                                srepid = value;
                        }

                        // The grid gets focus before rebuilding, so keyboard selection works as
                        // soon as the data is shown.
                        jdbTableBPList3.requestFocus();
                        initTable();
                } catch (Exception ex) {
                        UIMgr.showErrorDialog("Gagal Load Data", ex, logger);
                } finally {
                        srepid = null;
                        srepname = null;
                        ScreenManager.setCursorDefault(this);
                }
        }

        /**
         * Runs after initComponents because it writes the F2 caption into the status bar created
         * there.
         */
        private void initLang() {
                setTitle(getResourcesUI("title"));
                jBStatusbarDialog1.setCaptF2(getResourcesUI(
                                "jBStatusbarDialog1.f2.text"));
        }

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
         * Order matters: components must exist before localizing and focusing, and the row filter
         * is registered before initTable opens dataSetView, so the first open is already filtered.
         */
        private void init() {
                initComponents();
                ScreenManager.setCenter(this);
                initLang();
                initListener();
                jdbTableBPList3.requestFocus();
                // The initial load runs here, so the list has rows even before the first refresh.
                initTable();
                setTopFocusComponent(jdbTableBPList3);
        }
}
