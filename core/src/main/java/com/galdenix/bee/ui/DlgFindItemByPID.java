/*
 * Looks up items by PID in a dialog shared through a lazily built singleton. LoadItem runs a
 * stock-join-item query for the given PID into qds, then points dsv, the view the table shows, at
 * the same storage so both see one result set. Zero rows raise an error dialog, one row is
 * accepted at once through doOK, and several rows swap the table panel into jPanel1. dotogle swaps
 * between the empty jPanel3 placeholder and the table panel jPanel2, and currentPanel must always
 * name whichever of the two the layout holds. Once doUpdate runs, the next getInstance builds and
 * registers a fresh dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.openide.util.NbBundle;

public class DlgFindItemByPID extends JBDialog implements InstanceObserver {

    /**
     * View the table is bound to in initComponents; this works because field initializers run
     * before the constructor body calls init, so dsv is never null there.
     */
    private DataSetView dsv=new DataSetView();
    /**
     * Shared instance, null until the first getInstance call and again after doUpdate.
     */
    private static DlgFindItemByPID singleton = null;
    /**
     * Layout of jPanel1, captured in initLayout so dotogle can swap panels inside it.
     */
    private GroupLayout groupLayout;
    /**
     * Panel currently managed by groupLayout; GroupLayout.replace must be given the component the
     * layout holds, so every swap updates this.
     */
    private JPanel currentPanel;

    public DlgFindItemByPID() {
        super(ScreenManager.getParent(), "Find by PID");
        init();
    }

    /**
     * Synchronized so two callers cannot both see null and build two dialogs; only the creating
     * call registers with InstanceMgr, so each instance is added as an observer once.
     */
    public static synchronized DlgFindItemByPID getInstance() {
        if (singleton == null) {
            singleton = new DlgFindItemByPID();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Needs initComponents to have run, since jPanel1 and jPanel3 are created there; jPanel3
     * starts as current because it is the panel placed in jPanel1's layout.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel3;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtpid = new JBdbTextField();
        jPanel3 = new JPanel();

        // The table shows dsv, which LoadItem later points at the storage of qds.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
        );

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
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

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText(NbBundle.getMessage(DlgFindItemByPID.class, "DlgFindItemByPID.jLabel1.text")); // NOI18N

        txtpid.setText(NbBundle.getMessage(DlgFindItemByPID.class, "DlgFindItemByPID.txtpid.text")); // NOI18N
        txtpid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtpidActionPerformed(evt);
            }
        });

        // jPanel3 has no content and only zero-minimum gaps, so it acts as an empty placeholder;
        // jPanel2, holding the table, is never added to jPanel1's layout here and only enters
        // through dotogle.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtpid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtpid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 165, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void txtpidActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtpidActionPerformed


    }//GEN-LAST:event_txtpidActionPerformed

    /**
     * Queries the items stocked under one PID and decides from the row count what happens next: no
     * match, a single match taken at once, or a list to show.
     */
    private void LoadItem(String PID){

        StringBuffer sb=new StringBuffer();
        
        // The PID goes through BHelp.QuoteSingle before it is placed in the where clause; the
        // select order puts itemid in column 0, which doOK reads.
        sb.append("Select item.itemid,itemdesc from stock join item on " +
                  "item.itemid=stock.itemid where pid = "+BHelp.QuoteSingle(PID));

        // Closed first so the new query descriptor takes effect on the following open rather than
        // being set on a data set that is still open.
        if(qds.isOpen()){
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sb.toString()));
        qds.open();
        // initTable runs only after open because it needs the result columns to exist.
        initTable();

        jScrollPane1.setVisible(true);
        if(dsv.isOpen()){
            dsv.close();
        }
        // Sharing qds's storage makes dsv show exactly the rows the query returned; dsv is closed
        // first so it can be rebound.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();



        // Example: a PID matching 3 stock rows gives a count of 3 and the table panel is shown;
        // exactly 1 row goes straight to doOK without the list appearing.
        if(qds.getRowCount()==0){
            UIMgr.showErrorDialog("PID tidak ditemukan");
        }else if(qds.getRowCount()==1){
            doOK();
        }else{
           dotogle(true);
        }

    }

    /**
     * Reads itemid from column 0 at dsv's current row and passes it to setSelectedID before OK; a
     * null or empty id leaves the dialog open.
     */
    private void doOK(){
        if(dsv.getString(0)!=null && !dsv.getString(0).isEmpty()){
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    @Override
    public void doUpdate() {
        // Drops the shared instance so the next getInstance builds a new dialog and registers it
        // again.
        singleton = null;
    }

    /**
     * Holds the PID query result; LoadItem replaces its query on each lookup and dsv reads its
     * storage.
     */
    private QueryDataSet qds = new QueryDataSet();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JBdbTextField txtpid;
    // End of variables declaration//GEN-END:variables

    private void initTable() {

        // Every result column is made read-only so the table cannot edit the query rows.
        for(int i=0; i<qds.getColumnCount(); i++){
            qds.goToRow(i);
            qds.getColumn(i).setEditable(false);
        }
        // These names must match the select list in LoadItem, itemid and itemdesc, or getColumn
        // finds no column.
        qds.getColumn("itemid").setCaption("Itemid");
        qds.getColumn("itemid").setWidth(7);
        qds.getColumn("itemdesc").setCaption("Nama Item");
        qds.getColumn("itemdesc").setWidth(8);
        
        // Shows the table only for two or more rows; a single or empty result keeps the
        // placeholder.
        if(qds.getRowCount()>1){
            dotogle(true);
        }else{
            dotogle(false);
        }
    }

     /**
      * Order matters: initLayout reads jPanel1's layout, which initComponents creates, and
      * centering follows pack so the final size is used.
      */
     private void init() {
        initComponents();
        ScreenManager.setCenter(this);
        initLayout();
    }

    /**
     * Empties the PID field and puts the placeholder back, collapsing the dialog to its small
     * form.
     */
    public void clean(){
        txtpid.setText(null);
        dotogle(false);
    }

    /**
     * Despite the parameter name, true swaps in the table panel jPanel2 and false the empty
     * jPanel3; pack resizes the dialog to fit whichever is now shown.
     */
    private void dotogle(boolean hidden) {
        if (!hidden) {
            groupLayout.replace(currentPanel, jPanel3);
            currentPanel = jPanel3;
        } else {
            groupLayout.replace(currentPanel, jPanel2);
            currentPanel = jPanel2;
        }
        pack();
    }

     @Override
    public void setVisible(boolean b) {
        // Showing the dialog brings in the table panel and hiding it restores the placeholder
        // before the window state changes.
        dotogle(b);
        super.setVisible(b);
    }

}
