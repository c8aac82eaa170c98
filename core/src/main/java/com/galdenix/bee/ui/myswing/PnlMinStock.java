/*
 * Dashboard panel that lists rows from the database function fGridMinStock in a read-only table
 * sorted by item description. The function takes six filter parameters held in fields; setFilter
 * fills four of them from a comma-separated string. The constructor, doFiltering and the Refresh
 * button all reload through Load, which wraps Refresh in a busy cursor and an error dialog.
 * Refresh reruns the query into qds, captions its columns and then rebinds dsv, the view the table
 * shows, to qds's storage. The Filter button hands this panel to the shared DlgFilterMinStock
 * dialog and shows it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlMinStock extends JPanel implements PnlDashboardMediator, ResourceGetter{
    LocaleInstance l = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory.getLogger(PnlMinStock.class);
    /**
     * Holds the query result; it is closed and reopened with a new query on every refresh.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view once in initComponents, so a refresh only repoints the view
     * and never rebinds the table.
     */
    DataSetView dsv = new DataSetView();
    /**
     * Filter parameters passed to fGridMinStock in declaration order; all start null, so the first
     * load runs with every parameter unset.
     */
    String modelID;
    String whID;
    String vendorID;
    String itGrpID;
    String itGrp2ID;
    String itGrp3ID;
    
    /**
     * Creates new form PnlMinStock
     */
    public PnlMinStock() {
        // initComponents must run first because initLang and Load use the buttons and table it
        // creates.
        initComponents();
        initLang();
        Load();
        jBdbTable1.requestFocus();
    }
        
    /**
     * Public and declared to throw, so any caller other than Load must handle query errors itself.
     */
    public void Refresh() throws Exception{
        StringBuffer sql = new StringBuffer();
        // Each filter field is quoted with BHelp.QuoteSingle and placed in its positional argument
        // of the function call.
        sql.append(String.format("SELECT f.* FROM fGridMinStock(%s, %s, %s, "
                + "%s, %s, %s) f", BHelp.QuoteSingle(modelID), 
                BHelp.QuoteSingle(whID), BHelp.QuoteSingle(vendorID), 
                BHelp.QuoteSingle(itGrpID), BHelp.QuoteSingle(itGrp2ID), 
                BHelp.QuoteSingle(itGrp3ID)));
        StringBuffer filter = new StringBuffer();
        JBSQL.setWHERE(sql, filter);
        // Rows come back ordered by item description.
        JBSQL.setORDERBY(sql, "f.itemdesc");
        // The data set is closed before its query is replaced, so the new descriptor and options
        // apply when it opens again.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Column settings need the columns of the freshly opened query, so initTable runs after
        // open and before the view is rebound.
        initTable();

        // The view is closed, pointed at the new storage and reopened so the table picks up the
        // new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
        
    /**
     * Columns are addressed by position: column 0 is hidden, and columns 1 to 5 get the captions
     * keyed whname, itemid, itemdesc, unit and saldo and are made read-only. The function's column
     * order must therefore match this list.
     */
    private void initTable(){
        qds.getColumn(0).setVisible(0);
        
        qds.getColumn(1).setCaption(getResourcesUI("initTable.whname"));
        qds.getColumn(1).setWidth(8);
        qds.getColumn(1).setEditable(false);
        
        qds.getColumn(2).setCaption(getResourcesUI("initTable.itemid"));
        qds.getColumn(2).setWidth(8);
        qds.getColumn(2).setEditable(false);
        
        qds.getColumn(3).setCaption(getResourcesUI("initTable.itemdesc"));
        qds.getColumn(3).setWidth(16);
        qds.getColumn(3).setEditable(false);
        
        qds.getColumn(4).setCaption(getResourcesUI("initTable.unit"));
        qds.getColumn(4).setWidth(5);
        qds.getColumn(4).setEditable(false);
        
        qds.getColumn(5).setCaption(getResourcesUI("initTable.saldo"));
        qds.getColumn(5).setWidth(6);
        qds.getColumn(5).setEditable(false);
    }
    
    private void initLang(){
        // Replaces the fixed English labels from initComponents with localized text, so it must
        // run after initComponents.
        btnFilter.setText(getResourcesUI("btnFilter.text"));
        btnRefresh.setText(getResourcesUI("btnRefresh.text"));
    }
    
    /**
     * Refresh errors go to UIMgr.showErrorDialog with this panel's logger instead of propagating.
     * The finally block restores the default cursor whether or not the query succeeded.
     */
    private void Load(){
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            // Focus moves to the table only when the refresh succeeded.
            jBdbTable1.requestFocus();            
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);  
        }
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
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        btnFilter = new BtnDashBoard();
        btnRefresh = new BtnDashBoard();

        jScrollPane1.setBorder(null);

        // The table is bound to the view, not to qds directly.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
        );

        btnFilter.setText("Filter");
        btnFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFilterActionPerformed(evt);
            }
        });

        btnRefresh.setText("Refresh");
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The expanding gap before the buttons keeps Filter and Refresh at the right edge.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(197, Short.MAX_VALUE)
                .addComponent(btnFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The button bar sits above the table area; both stretch horizontally, but only the table
        // area grows vertically with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnFilterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFilterActionPerformed
        // The filter dialog is a shared instance, so its parent is set on every click to point it
        // at this panel.
        DlgFilterMinStock.getInstance().setPnlParent(this);
        DlgFilterMinStock.getInstance().setVisible(true);
    }//GEN-LAST:event_btnFilterActionPerformed

    private void btnRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        Load();
    }//GEN-LAST:event_btnRefreshActionPerformed

    @Override
    public void doFiltering() {
        // Reloads with whatever parameters setFilter last stored.
        Load();
    }

    @Override
    public void setFilter(String filter) {
        // Expects at least four comma-separated fields: fewer throws
        // ArrayIndexOutOfBoundsException, and a value cannot itself contain a comma. Only the
        // first four fields are read. For example "M1,null,V2,G3" sets modelID to M1, whID to
        // null, vendorID to V2 and itGrpID to G3.
        String[] filters = filter.split(",");
        modelID = checkNullity(filters[0]);
        whID = checkNullity(filters[1]);
        vendorID = checkNullity(filters[2]);
        itGrpID = checkNullity(filters[3]);
    }
    
    /**
     * Turns the literal text null into a Java null, matching the unset state the fields start in;
     * any other text passes through unchanged.
     */
    private String checkNullity(String string){
        if (string.equals("null")){
            return null;
        } else {
            return string;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnDashBoard btnFilter;
    private BtnDashBoard btnRefresh;
    private JBdbTable jBdbTable1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
