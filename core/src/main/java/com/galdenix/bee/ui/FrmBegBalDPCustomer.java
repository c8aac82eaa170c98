/*
 * Shows a read-only list of opening-balance down-payment receipts and lets an authorized user
 * create, open, void, export or reload them. Each action first asks DlgAuth for permission under
 * OBJID with an action code, and stops when no user ID comes back. The records come from one SQL
 * query in qds. dsv views qds's storage, and the table shows dsv. A handler reads the receipt
 * number from dsv's current row, loads it into the shared rcvtrans and then shows dlg, which was
 * built on that same rcvtrans object. Refresh rebuilds the whole chain after any change.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.SPaid;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so localized texts are looked up under this class's own key.
 */
public class FrmBegBalDPCustomer extends InternalFrameTrans implements ResourceGetter{
    /**
     * Used only in the error paths, either directly or passed to UIMgr.showErrorDialog.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBegBalDPCustomer.class);

    /**
     * The table is bound to this view, so the selected row is the view's current row, and every
     * handler reads "rcvno" from it.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Holds the query result and is reloaded with a new query descriptor on each Refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Shared with dlg: whatever is loaded or created here is what the dialog shows.
     */
    private RcvTrans rcvtrans = new RcvTrans();
    private DlgBegBalDPCustomer dlg;
    /**
     * Passed to DlgAuth together with the codes ENB, OPN, NEW and VOI.
     */
    private static final String OBJID="183131";
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * initComponents must run before initLang, which overwrites the label and title it creates.
     * doRefresh already formats the columns, so the following initTable call applies the same
     * settings again. Authorization comes last, and a refusal leaves the frame hidden.
     */
    public FrmBegBalDPCustomer() {
        initComponents();
        initLang();
        doRefresh();
        initTable();
        dlg = new DlgBegBalDPCustomer(rcvtrans);
        if (!Auth())
            this.setVisible(false);
    }

    // Keeps the frame hidden while no authorized user is selected
    @Override
    public void setVisible(boolean visible) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if (visible && dlgAuth.getSelectedID() == null)
            super.setVisible(false);
        else
            super.setVisible(visible);
    }

    /**
     * Returns true only when the ENB prompt ends with a selected user ID.
     */
    private boolean Auth(){
        DlgAuth dlgAuth=DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID,"ENB");
        if (dlgAuth.getSelectedID()==null)
            return false;
        return true;
    }

    private void initTable(){
        // Marks every column non-editable, so the grid never writes back to the query result.
        for (int i=0;i<qds.getColumnCount();i++){
            qds.getColumn(i).setEditable(false);
        }
        // Captions come from the business-layer resources of BP, Rcv and SPaid, so they match the
        // labels used on those entities.
        qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.custname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("branchname").setCaption(l.getMessageBL(Rcv.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(10);
        qds.getColumn("crcname").setCaption(l.getMessageBL(Rcv.class, "col.crcid"));
        qds.getColumn("crcname").setWidth(10);
        qds.getColumn("rcvdate").setWidth(10);
        qds.getColumn("rcvdate").setCaption(l.getMessageBL(Rcv.class, "col.rcvdate"));
        qds.getColumn("rcvno").setWidth(12);
        qds.getColumn("rcvno").setCaption(l.getMessageBL(Rcv.class, "col.rcvno"));
        qds.getColumn("spaidamt").setWidth(10);
        qds.getColumn("spaidamt").setCaption(l.getMessageBL(SPaid.class, "col.spaidamt"));
        qds.getColumn("rcvnote").setWidth(14);
        qds.getColumn("rcvnote").setCaption(l.getMessageBL(Rcv.class, "col.rcvnote"));
    }

    /**
     * The inner joins on spaid, bp and crc drop any receipt that lacks a matching row in those
     * tables. The left join on branch keeps receipts that have no branch and shows a null branch
     * name. Each spaid line becomes its own row, so a receipt with two DP lines appears twice with
     * the same rcvno, and the two rows sit next to each other because of the ORDER BY.
     */
    private void Refresh() throws Exception{
        String sql = "SELECT bpname,br.branchname,crc.crcname,rcvdate,m.rcvno,"
                    + "d.spaidamt,m.rcvnote "
                    + "FROM rcv m "
                    + "JOIN spaid d ON m.rcvno=d.rcvno "
                    + "JOIN bp ON m.bpid=bp.bpid "
                    + "LEFT JOIN branch br ON m.branchid=br.branchid "
                    + "JOIN crc ON m.crcid=crc.crcid "
                    + "WHERE rcvtype='DP' AND m.reftype='BEG' AND d.reftype='DP' "
                    + "ORDER BY m.rcvno,d.spaidno";
        // An open dataset is closed before its query is replaced and it is reopened.
        if (qds.isOpen())
            qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),sql));
        qds.open();
        // The columns belong to the freshly opened query, so captions, widths and read-only flags
        // are applied again after every reload.
        initTable();
        // The view is closed and bound again to qds's storage so the table follows the reloaded
        // data.
        if (dsv.isOpen())
            dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the toolbar, title label and a table inside a bordered panel, with the toolbar above
     * and the status bar below.
     */
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();

        setClosable(true);
        setForeground(Color.white);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Saldo Awal Uang Muka | Master");

        // Only New, Refresh, Void and XLS lead to actions. The Edit, Open, Save, Cancel, Delete
        // and Print callbacks are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableXLS(true);
        jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
            public void toolbarXLSPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarXLSPerformed(evt);
            }
        });
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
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
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("SALDO AWAL UANG MUKA");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Binding to dsv means a click or arrow key moves the row that the handlers read.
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 599, Short.MAX_VALUE)
                        .addComponent(jLabel20))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addGap(9, 9, 9)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
        // Opens FrmBegBalDPXLS as a new internal frame of the main frame; this list is not
        // changed.
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalDPXLS(1));
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a double click acts. It needs OPN permission, loads the receipt of the current row,
        // shows the dialog and reloads the list once setVisible returns.
        if (evt.getClickCount()==2){
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth(OBJID,"OPN");
            if (dlgAuth.getSelectedID()==null)
                return;
            try{
                rcvtrans.LoadID(dsv.getString("rcvno"));
                dlg.setVisible(true);
                doRefresh();
            } catch (Exception ex) {
                // Failures here are logged and reported to the user in an error dialog.
                UIMgr.showErrorDialog(ex.toString(), ex, logger);
            }
        }
    }

    // F1 opens the selected record in the dialog
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        String retval = null;
        // Follows the same OPN check and load as a double click, but no reload follows.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth(OBJID,"OPN");
            if (dlgAuth.getSelectedID()==null)
                return;
            try{
                rcvtrans.LoadID(dsv.getString("rcvno"));
                dlg.setVisible(true);
            } catch (Exception ex) {
                logger.error("",ex);
            }
        }
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    /**
     * Needs NEW permission. rcvtrans.New() prepares the shared transaction before the dialog shows
     * it. Refresh is called directly so that a reload failure is also reported with the "ex.new"
     * message.
     */
    public void doNew() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID,"NEW");
        if (dlgAuth.getSelectedID()==null)
            return;
        try{
            rcvtrans.New();
            dlg.setVisible(true);
            Refresh();
         } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger); 
         }
    }

    /**
     * Open, edit, save, cancel, delete and print have no behavior here.
     */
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
     * Needs VOI permission. It voids the receipt on the current row, confirms with "ok.void" and
     * reloads. An exception from loading, voiding or reloading is reported with the "ex.void"
     * message, so the confirmation is shown only when loading and voiding both succeed.
     */
    public void doVoid() {
        DlgAuth dlgAuth=DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID,"VOI");
        if (dlgAuth.getSelectedID()==null)
            return;
        try{
            rcvtrans.LoadID(dsv.getString("rcvno"));
            rcvtrans.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            Refresh();
        }catch(Exception e){
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, logger);
        }
    }

    public void doPrint() {
    }

    /**
     * Reports reload errors in a dialog instead of throwing, which is why the constructor and
     * toolbar can call it directly.
     */
    public void doRefresh() {
        try{
            Refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger); 
        }
    }

    /**
     * Has no effect; the frame keeps no transaction state of its own.
     */
    public void setTransState(int state) {
    }

     public void doEdit(String transNo) {
     }

    /**
     * Replaces the fixed title and label text set in initComponents with localized resources, so
     * it must run after that method.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
    }


    /**
     * All three lookups use this class as the key, so each frame's resource entries are kept
     * apart.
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

    /**
     * Created in initComponents; the table is the only one that handlers read from at run time.
     */
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

}
