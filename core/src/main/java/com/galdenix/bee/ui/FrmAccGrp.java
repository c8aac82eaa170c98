/*
 * Edits the hierarchy of account groups held in one AccGrp table: a JBDBTree shows the groups by
 * parent ID, and two bound text fields edit the ID and description of the current row. The tree
 * and both fields share that table's single data set, so moving in the tree changes what the
 * fields edit. Toolbar clicks are forwarded to doNew, doSave, doDelete and doRefresh, and each of
 * these reports a failure through UIMgr and resets the cursor. Save and delete are both guarded so
 * that the group whose ID is "*" cannot be removed, and a successful save or a refresh also
 * reloads the ItGrp singleton.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccGrp;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.TableDataSet;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAccGrp extends InternalFrameTrans implements
        ResourceGetter {
    /**
     * Receives the errors passed to UIMgr.showErrorDialog, and the load failure that init catches.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmAccGrp.class);
    /**
     * Passed to the toolbar together with the default BAuthMgr in init.
     */
    private static final String OBJID = "180903";
    /**
     * The single source of data for the form: the tree, both text fields and every save, delete
     * and validation call work on this object's data set, so they all see the same current row and
     * the same pending changes.
     */
    private AccGrp accGrp = (AccGrp) BTableProvider.createTable(
            AccGrp.class);
    /**
     * Reused by every delete check: getDeletedRows fills it with the rows that were deleted but
     * not yet saved, and doValidateDelete searches only that view.
     */
    private DataSetView dsv = new DataSetView();
    private LocaleInstance l = LocaleInstance.getInstance();

    // Creates new form FrmAccGrp
    public FrmAccGrp() {
        // All setup, including the first Load, runs here, so the form is filled and centred before
        // it is shown.
        init();
    }

    /**
     * Fails when the "*" account group no longer exists.
     */
    public void doValidateSave() throws Exception {
        // Runs while the user's edits are still pending; if no row with ID "*" remains, the
        // operation is cancelled and the table reloaded before the exception, so the screen again
        // shows what Load returns and doSave stops before validate_data and saveChanges.
        DataSet dataSet = (TableDataSet) accGrp.getDataSet();
        // readRow holds only the accgrpid column and serves as the search key; dataRow receives
        // the matching row, which is not read afterwards.
        DataRow readRow = new DataRow(dataSet, "accgrpid");
        DataRow dataRow = new DataRow(dataSet);
        readRow.setString("accgrpid", "*");
        // Example: if the user changes the ID of the "*" row to "X", the lookup finds no "*" and
        // the save is refused; changing any other row leaves "*" in place and the check passes.
        if (!dataSet.lookup(readRow, dataRow, Locate.FIRST)) {
            accGrp.getDataSet().cancelOperation();
            accGrp.Load();
            throw new Exception(getResourcesUI("ex.delbintang"));
        }
    }

    /**
     * Fails when the "*" account group is among the deleted rows.
     */
    public void doValidateDelete() throws Exception {
        ((TableDataSet) accGrp.getDataSet()).getDeletedRows(this.dsv);
        DataRow readRow = new DataRow(this.dsv, "accgrpid");
        DataRow dataRow = new DataRow(this.dsv);
        readRow.setString("accgrpid", "*");
        // Example: deleting the row "A1" leaves only "A1" in the view, the lookup fails and
        // doDelete goes on to save; deleting "*" puts it in the view, so the cancel and reload
        // bring it back and the exception stops the save.
        if (this.dsv.lookup(readRow, dataRow, Locate.FIRST)) {
            accGrp.getDataSet().cancelOperation();
            accGrp.Load();
            throw new Exception(getResourcesUI("ex.delbintang"));
        }

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBDBTree1 = new JBDBTree();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jdbTextField2 = new JdbTextField();
        bTextIDField1 = new BTextIDField();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The literal title and label texts set in this method are overwritten by initLang right
        // after it returns.
        setTitle("Grup Akun | Master");

        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        // Only new, save, delete and refresh reach the do* methods; the handlers for open, print,
        // void, edit and cancel are empty.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("Grup Akun");

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The tree reads the ID, description, level and parent ID from these columns of accGrp's
        // data set, and both text fields below are bound to the same data set, so all three show
        // the same current row.
        jBDBTree1.setColumnNameDesc("accgrpdesc");
        jBDBTree1.setColumnNameID("accgrpid");
        jBDBTree1.setColumnNameLevel("accgrplvl");
        jBDBTree1.setColumnNameParentID("upaccgrpid");
        jBDBTree1.setDataSet(accGrp.getDataSet());


        jScrollPane1.setViewportView(jBDBTree1);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("ID:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Keterangan:");

        jdbTextField2.setColumnName("accgrpdesc");
        jdbTextField2.setDataSet(accGrp.getDataSet());

        bTextIDField1.setColumnName("accgrpid");
        bTextIDField1.setDataSet(accGrp.getDataSet());

        // The labels sit in a right-aligned column beside 233-pixel fields; the trailing gap grows
        // instead of the fields.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The tree and the field panel share one width of at least 348 pixels; the tree takes any
        // extra height, and the field panel keeps its preferred height.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE))
                .addGap(15, 15, 15))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The toolbar is fixed at 25 pixels high, the heading label is pushed to the right, and
        // jPanel2 fills the rest.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(316, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack gives the frame its preferred size, which init relies on to centre it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        this.doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
        this.doDelete();
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        this.doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        this.doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    @Override
    public void doNew() {
        try {
            // Any failure is shown with the "ex.new" message and leaves the data set as New left
            // it.
            accGrp.New();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"),
                   e, this, logger);
        } finally {
            // Resets the cursor whether or not New failed, although this method does not set the
            // thinking cursor itself.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The toolbar disables open and its listener method is empty, so this form itself never calls
     * this method.
     */
    @Override
    public void doOpen() {
    }

    @Override
    public void doEdit() {
    }

    @Override
    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            // Order matters: the "*" check runs before validate_data and saveChanges, so a refused
            // save never reaches storage; ItGrp is reloaded only after the data is stored, and a
            // failure in that reload is still reported with the save-error message.
            doValidateSave();
            accGrp.validate_data();
            accGrp.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"),
                    this);
            ItGrp.getInstance().Load();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"),
                    e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doCancel() {
    }

    @Override
    public void doDelete() {
        try {
            ScreenManager.setCursorThinking(this);
            // The row is deleted first so that doValidateDelete can find it among the deleted
            // rows; if the row is "*" the check reverts the delete and throws before saving,
            // otherwise the deletion is stored at once, through the data set's saveChanges and
            // without validate_data.
            accGrp.getDataSet().deleteRow();
            doValidateDelete();
            accGrp.getDataSet().saveChanges();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"),
                   e, this, logger);            
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doVoid() {
    }

    @Override
    public void doPrint() {
    }

    @Override
    public void doRefresh() {
        try {
            // If accGrp fails to load, the exception skips the ItGrp reload and is shown with the
            // "ex.load" message.
            accGrp.Load();
            ItGrp.getInstance().Load();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"),
                    e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Must run after initComponents, because it writes to the labels created there; every text
     * comes from this class's UI resources.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        this.jLabel20.setText(getResourcesUI("jLabel20.text"));
        this.jLabel1.setText(getResourcesUI("jLabel1.text"));
        this.jLabel2.setText(getResourcesUI("jLabel2.text"));
    }

    /**
     * Looks the key up through LocaleInstance, scoped to this class; the "ex.delbintang" messages
     * also come from here.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * The same lookup, made against the BL messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * The same lookup, made against the Lib messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void setTransState(int state) {
    }

    @Override
    public void doEdit(String transNo) {
    }

    private void init() {
        // initComponents must come first: initLang, the toolbar setters and expandAll all use
        // components that it creates.
        initComponents();
        initLang();
        // The toolbar gets its object ID and auth manager only after initComponents has created
        // it.
        this.jBToolbar1.setObjid(OBJID);
        this.jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        try {
            // A failure here is only logged, so the form still opens, with whatever the data set
            // holds.
            accGrp.Load();
        } catch (Exception e) {
            logger.error("", e);
        }

        // Centring uses the size that pack set in initComponents.
        ScreenManager.setCenter(this);

        // Runs after Load, so every loaded group is shown expanded.
        jBDBTree1.expandAll();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BTextIDField bTextIDField1;
    private JBDBTree jBDBTree1;
    private JBToolbar jBToolbar1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    /**
     * Edits accgrpdesc, and bTextIDField1 edits accgrpid, both on accGrp's data set.
     */
    private JdbTextField jdbTextField2;
    // End of variables declaration//GEN-END:variables
}
