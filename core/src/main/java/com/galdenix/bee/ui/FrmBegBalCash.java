/*
 * Shows the cash adjustment records whose cadjtype is 'BEG' in a read-only table, and lets the
 * user create, open, void or export them. One CAdjTrans built for "BEG" is shared with a single
 * DlgBegBalCash dialog. Each action loads or starts a record in that transaction object, shows the
 * dialog, and then re-runs the query so the table reflects the change. Every action first asks
 * DlgAuth for permission on object 183105 with an action code, and stops when no ID comes back.
 * Query rows reach the table through a DataSetView that is rebound after every reopen.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CAdj;
import com.galdenix.bee.bl.CAdjTrans;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBegBalCash extends InternalFrameTrans implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(FrmBegBalCash.class);
    /**
     * The table is bound to this view, not to qds directly. Refresh rebinds it to the storage of
     * the newly opened query.
     */
    private DataSetView dsv = new DataSetView();
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Shared with dlg, so whatever record is loaded or created here is the one the dialog edits.
     */
    private CAdjTrans cadjtrans = new CAdjTrans("BEG");
    private DlgBegBalCash dlg;
    private static final String OBJID = "183105";
    private LocaleInstance l = LocaleInstance.getInstance();
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

    /**
     * Order matters here. initLang overwrites label text that initComponents creates, and
     * initTable needs qds opened by doRefresh. The "ENB" check runs last and hides the frame when
     * it is denied.
     */
    public FrmBegBalCash() {
        super();
        this.initComponents();
        this.initLang();
        this.doRefresh();
        this.initTable();
        this.dlg = new DlgBegBalCash(this.cadjtrans);
        if (!this.Auth()) {
            this.setVisible(false);
        }

    }

    /**
     * A request to show the frame is turned into a hide whenever DlgAuth has no selected ID, so a
     * later show after a failed check still keeps it hidden. Hiding always passes straight
     * through.
     */
    public void setVisible(boolean b) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if (b && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        } else {
            super.setVisible(b);
        }

    }

    private boolean Auth() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("183105", "ENB");
        return dlgAuth.getSelectedID() != null;
    }

    /**
     * Every column is made read-only first. Then widths and captions are set by column name, so
     * each name must match an alias in the Refresh query. crcid gets only a caption and keeps its
     * default width.
     */
    private void initTable() {
        for(int i = 0; i < this.qds.getColumnCount(); ++i) {
            this.qds.getColumn(i).setEditable(false);
        }

        this.qds.getColumn("cashdesc").setWidth(8);
        this.qds.getColumn("cashdesc").setCaption(this.l.getMessageBL(CAdj.class, "col.cashid"));
        this.qds.getColumn("cadjno").setWidth(10);
        this.qds.getColumn("cadjno").setCaption(this.l.getMessageBL(CAdj.class, "col.cadjno"));
        this.qds.getColumn("cadjdate").setWidth(8);
        this.qds.getColumn("cadjdate").setCaption(this.l.getMessageBL(CAdj.class, "col.cadjdate"));
        this.qds.getColumn("cadjamt").setWidth(8);
        this.qds.getColumn("cadjamt").setCaption(this.l.getMessageBL(CAdj.class, "col.cadjamt"));
        this.qds.getColumn("cadjnote").setWidth(12);
        this.qds.getColumn("cadjnote").setCaption(this.l.getMessageBL(CAdj.class, "col.cadjnote"));
        this.qds.getColumn("branchname").setCaption(this.l.getMessageBL(CAdj.class, "col.branchid"));
        this.qds.getColumn("branchname").setWidth(10);
        this.qds.getColumn("crcid").setCaption(this.l.getMessageBL(CAdj.class, "col.crcid"));
    }

    /**
     * The LEFT JOINs keep adjustments that have no matching cash or branch row; those rows show
     * null cashdesc or branchname. The dataset is closed before the new descriptor is set, so the
     * query is re-executed on open. Column settings are then applied again.
     */
    private void Refresh() throws Exception {
        String sql = "SELECT cadjno, cadjdate, c.cashdesc, br.branchname, ca.crcid, cadjamt, cadjnote FROM cadj ca LEFT JOIN cash c on c.cashid=ca.cashid LEFT JOIN branch br on br.branchid=ca.branchid WHERE cadjtype='BEG'";
        if (this.qds.isOpen()) {
            this.qds.close();
        }

        this.qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        this.qds.open();
        this.initTable();
        // The view is closed and attached to the new storage so the table shows the freshly
        // queried rows, not the previous result.
        if (this.dsv.isOpen()) {
            this.dsv.close();
        }

        this.dsv.setStorageDataSet(this.qds.getStorageDataSet());
        this.dsv.open();
    }

    /**
     * The panel and its scroll pane stretch with the frame, while the toolbar and status bar keep
     * fixed heights of 25 and 18.
     */
    private void initComponents() {
        this.jBToolbar1 = new JBToolbar();
        this.jBStatusbar1 = new JBStatusbar();
        this.jLabel20 = new JLabel();
        this.jPanel1 = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        this.jBdbTable1 = new JBdbTable();
        this.setClosable(true);
        this.setForeground(Color.white);
        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        this.setTitle("Saldo Awal Kas | Master");
        // Only New, Refresh, Void and XLS stay usable. The listener methods for the disabled
        // buttons are left empty below.
        this.jBToolbar1.setEnableCancel(false);
        this.jBToolbar1.setEnableDelete(false);
        this.jBToolbar1.setEnableOpen(false);
        this.jBToolbar1.setEnablePrint(false);
        this.jBToolbar1.setEnableSave(false);
        this.jBToolbar1.setEnableXLS(true);
        this.jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
            public void toolbarXLSPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarXLSPerformed(evt);
            }
        });
        this.jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });
        // This text, like the title above, is replaced by the localized value in initLang.
        this.jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        this.jLabel20.setForeground(new Color(102, 102, 102));
        this.jLabel20.setText("SALDO AWAL KAS");
        this.jPanel1.setBackground(new Color(204, 204, 204));
        this.jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.jBdbTable1.setDataSet(this.dsv);
        this.jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        this.jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.jBdbTable1);
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE).addContainerGap()));
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(461, Short.MAX_VALUE).addComponent(this.jLabel20).addContainerGap()).addComponent(this.jBToolbar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE).addComponent(this.jBStatusbar1, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.jLabel20).addGap(9, 9, 9).addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.jBStatusbar1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)));
        this.pack();
    }

    private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
        // Export opens a separate FrmBegBalCashXLS internal frame instead of exporting this table.
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalCashXLS());
    }

    /**
     * A double click needs "OPN" permission. It then loads the record whose cadjno is in the
     * current view row, shows the dialog, and refreshes once setVisible returns. Any failure is
     * only logged, with no dialog.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth("183105", "OPN");
            if (dlgAuth.getSelectedID() == null) {
                return;
            }

            try {
                this.cadjtrans.LoadID(this.dsv.getString("cadjno"));
                this.dlg.setVisible(true);
                this.doRefresh();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

    }

    /**
     * Unlike the double-click path, this one does not refresh the table after the dialog, so edits
     * stay out of view until the next refresh.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        String retval = null;
        // F1 opens the selected record
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth("183105", "OPN");
            if (dlgAuth.getSelectedID() == null) {
                return;
            }

            try {
                this.cadjtrans.LoadID(this.dsv.getString("cadjno"));
                this.dlg.setVisible(true);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        this.doVoid();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        this.doRefresh();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.doNew();
    }

    /**
     * New() on the shared transaction prepares a blank "BEG" adjustment before the dialog opens.
     * Refresh runs afterwards so a saved record appears. Failures in any of these steps are
     * reported under the "ex.new" message.
     */
    public void doNew() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("183105", "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }

        try {
            this.cadjtrans.New();
            this.dlg.setVisible(true);
            this.Refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.new"), ex, logger);
        }

    }

    public void doOpen() {
    }

    public void doEdit() {
    }

    public void doSave() {
    }

    public void doCancel() {
    }

    public void doDelete() {
    }

    /**
     * The record to void is taken from the cadjno of the view's current row. Load, void,
     * confirmation and refresh run in sequence, and an exception at any step skips the rest and
     * shows the "ex.void" error.
     */
    public void doVoid() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("183105", "VOI");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }

        try {
            this.cadjtrans.LoadID(this.dsv.getString("cadjno"));
            this.cadjtrans.Void();
            UIMgr.showMessageDialog(this.l.getMessageUI(null, "ok.void"), this);
            this.Refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.void"), ex, logger);
        }

    }

    public void doPrint() {
    }

    /**
     * This wraps Refresh so callers (the constructor, the toolbar and the double-click handler)
     * get an error dialog rather than an exception.
     */
    public void doRefresh() {
        try {
            this.Refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.refresh"), ex, logger);
        }

    }

    /**
     * This replaces the literal title and label text set in initComponents with resources looked
     * up for this class.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        this.jLabel20.setText(this.getResourcesUI("jLabel20.text"));
    }

    /**
     * Lookups use getClass(), so a subclass would read its own resource keys rather than this
     * class's.
     */
    public String getResourcesUI(String key) {
        return this.l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return this.l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return this.l.getMessageLib(this.getClass(), key);
    }

    /**
     * This does nothing here, so transaction state changes leave the frame unchanged.
     */
    public void setTransState(int state) {
    }

    /**
     * Like the no-argument doEdit, this has no effect in this frame.
     */
    public void doEdit(String transNo) {
    }
}
