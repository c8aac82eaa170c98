/*
 * Maintains the master list of tax records in an internal frame: a grid bound to a Tax table,
 * driven by a toolbar whose New, Edit, Save, Cancel, Delete and Refresh actions load, edit and
 * persist rows. A shared BdbState holds the edit mode; the toolbar handlers set it and
 * propertyChange reacts by switching the grid between editable and read-only and toggling the
 * delete button. Edits to the purchase or sale tax account columns also arrive through
 * propertyChange, which asks the user to confirm any account that differs from the configured
 * default. Two Tax objects are involved: the form's own table and the instance from
 * Tax.getInstance(), both reloaded on refresh. The setup order in init matters, because each step
 * relies on components and listeners made by the step before it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Tax;
import com.galdenix.bee.ui.myswing.SPikAcc;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmTax extends JInternalFrame implements PropertyChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmTax.class);
    /**
     * The form's own Tax table, which the grid edits; it is separate from the Tax.getInstance()
     * object that doRefresh and Refresh_CachedDataSet also reload.
     */
    private Tax tax = (Tax) BTableProvider.createTable(Tax.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Edit mode shared with the toolbar: 0 is read-only, while 1 and 2 are the modes in which
     * propertyChange makes the grid editable.
     */
    private BdbState state = new BdbState();
    /**
     * Tags passed to pikAccChange; only purc is tested (case-insensitively), so any other value
     * takes the sale-account branch.
     */
    private final String sale = "SALE";
    private final String purc = "PURC";
    /**
     * One text field reused as the cell editor for every calcdpp cell; init attaches the key
     * filter that limits what can be typed into it.
     */
    private JTextField txtCalcDPP = new JTextField();

    public FrmTax() {

        init();
    }

    /**
     * Reloads only the shared Tax instance, not this form's table; a load failure is logged and
     * otherwise ignored.
     */
    public void Refresh_CachedDataSet() {
        try {
            Tax.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    private void initTable() {
        tax.getDataSet().getColumn("taxid").setWidth(8);
        tax.getDataSet().getColumn("taxname").setWidth(12);
        tax.getDataSet().getColumn("taxexp").setWidth(10);
        tax.getDataSet().getColumn("accpurctax").setWidth(14);
        // Both account columns get their own SPikAcc picker, so purchase and sale accounts are
        // chosen independently.
        tax.getDataSet().getColumn("accpurctax").setItemEditor(new BCellEditor(
                new SPikAcc()));
        tax.getDataSet().getColumn("accsaletax").setWidth(14);
        tax.getDataSet().getColumn("accsaletax").setItemEditor(new BCellEditor(
                new SPikAcc()));
        tax.getDataSet().getColumn("calcdpp").setWidth(10);
        tax.getDataSet().getColumn("calcdpp").setItemEditor(new BCellEditor(
                txtCalcDPP));
    }

    /**
     * Called after an account column changes; a null value or one equal to the default (ignoring
     * case) passes silently, and otherwise the user is asked.
     */
    private void pikAccChange(String type) {
        if (type.equalsIgnoreCase(purc)) {
            if (tax.getDataSet().getString("accpurctax") != null
                    && !tax.getDataSet().getString("accpurctax").
                    equalsIgnoreCase(Defa.getInstance().getValue("PURCTAX"))) {
                if (UIMgr.YesNo(l.getMessageUI(null, "war.acc"))
                        == JOptionPane.YES_OPTION) {
                    // Answering Yes keeps the non-default account the user entered.
                    return;
                } else {
                    // Answering No puts the purchase account back to the PURCTAX default,
                    // discarding the user's choice.
                    tax.getDataSet().setString("accpurctax", Defa.getInstance().
                            getValue("PURCTAX"));
                }
            }
        } else {
            if (tax.getDataSet().getString("accsaletax") != null
                    && !tax.getDataSet().getString("accsaletax").
                    equalsIgnoreCase(Defa.getInstance().getValue("SALETAX"))) {
                if (UIMgr.YesNo(l.getMessageUI(null, "war.acc"))
                        == JOptionPane.YES_OPTION) {
                    return;
                } else {
                    // Same as the purchase branch, but resets to the SALETAX default.
                    tax.getDataSet().setString("accsaletax", Defa.getInstance().
                            getValue("SALETAX"));
                }
            }
        }
    }

    /**
     * Turns editing, the popup menu, row appending and row deletion in the grid on or off
     * together, so the grid never allows only some kinds of change.
     */
    private void initPanel(boolean enabled) {
        jBdbTable1.setEditable(enabled);
        jBdbTable1.setPopupMenuEnabled(enabled);
        jBdbTable1.setEnabledAppendRow(enabled);
        jBdbTable1.setEnableDeleteAction(enabled);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Pajak | Master");
        // Of all frame events, only closing is handled; it may reload the data depending on a
        // registry setting.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The grid reads and writes the same dataset as tax, so every toolbar action on tax shows
        // up in the grid straight away.
        jBdbTable1.setDataSet(tax.getDataSet());
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Open, Print and Void are switched off here, and propertyChange switches them off again
        // on every state change.
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("PAJAK");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(538, Short.MAX_VALUE)
                .add(jLabel20)
                .addContainerGap())
            .add(GroupLayout.TRAILING, jBToolbar1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    {//GEN-HEADEREND:event_jBToolbar1ToolbarEditPerformed
        // Mode 1 makes the grid editable through propertyChange; no data is touched until Save.
        state.setState(BdbState.stNEW);
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    {//GEN-HEADEREND:event_jBToolbar1ToolbarCancelPerformed
        try {
            // Discards the pending row edit first, then reloads so the grid matches stored data
            // before it returns to read-only mode; if any step throws, the mode stays unchanged.
            tax.getDataSet().cancelOperation();
            tax.Load();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void formInternalFrameClosing(InternalFrameEvent evt)//GEN-FIRST:event_formInternalFrameClosing
    {//GEN-HEADEREND:event_formInternalFrameClosing
        // REFRESHONCLOSE defaults to true, so the data is reloaded on close unless that setting is
        // turned off.
        if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
            doRefresh();//GEN-LAST:event_formInternalFrameClosing

        }
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    {//GEN-HEADEREND:event_jBToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * Reloads the form's table and then the shared instance, so both show the same stored rows; a
     * failure in the first load skips the second.
     */
    protected void doRefresh() {
        try {
            tax.Load();
            Tax.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
    {//GEN-HEADEREND:event_jBToolbar1ToolbarDeletePerformed
        try {
            // The deletion is saved at once, without a separate Save; on failure an error dialog
            // appears and the mode is left as it was.
            tax.getDataSet().deleteRow();
            tax.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this,
                    logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    {//GEN-HEADEREND:event_jBToolbar1ToolbarSavePerformed
        try {
            // Validation runs before saving, so a row that fails it is never written; either
            // exception keeps the form in edit mode so the user can correct the row.
            tax.validate();
            tax.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this,
                    logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    {//GEN-HEADEREND:event_jBToolbar1ToolbarNewPerformed
        // Adds a row and fills both tax accounts with their configured defaults, so a new record
        // starts with the defaults that pikAccChange compares against.
        tax.New();
        tax.getDataSet().setString("accpurctax", Defa.getInstance()
                .getValue("PURCTAX"));
        tax.getDataSet().setString("accsaletax", Defa.getInstance()
                .getValue("SALETAX"));
        // calcdpp starts as "1" and stays a string, matching the text-field editor set up for that
        // column.
        tax.getDataSet().setString("calcdpp", "1");
        state.setState(BdbState.stNEW);
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void initLang() {
        // Replaces the fixed Indonesian title and label set in initComponents with text looked up
        // for the current locale.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
    }

    /**
     * Keys are looked up under this class, so "title" and "jLabel20.text" resolve to resources
     * belonging to FrmTax.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * One listener handles both account-column changes from tax and mode changes from state,
     * telling them apart only by property name.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("accpurctax")) {
            pikAccChange(purc);
        } else if (evt.getPropertyName().equalsIgnoreCase("accsaletax")) {
            pikAccChange(sale);
        } else if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // Modes 1 and 2 allow editing but disable Delete, so a row cannot be deleted while
            // changes are pending; any other mode reverses both.
            if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
                initPanel(true);
                jBToolbar1.setEnableDelete(false);
            } else {
                initPanel(false);
                jBToolbar1.setEnableDelete(true);
            }
            // These buttons are forced off after every mode change, whatever the new mode is.
            jBToolbar1.setEnableSaveDraft(false);
            jBToolbar1.setEnableChoosePrintMode(false);
            jBToolbar1.setEnableSaveDraft(false);
            jBToolbar1.setEnablePrint(false);
            jBToolbar1.setEnableOpen(false);
            jBToolbar1.setEnableVoid(false);
        }
    }

    private void init() {
        // Must come first, because every later step uses the toolbar, grid or label that
        // initComponents creates.
        initComponents();
        jBToolbar1.setObjid("180103");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // The listener is registered before setState(BdbState.stNONE), so the initial read-only mode reaches
        // propertyChange and sets up the grid and toolbar.
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.stNONE);
        try {
            // A load failure is shown in an error dialog, and construction goes on with whatever
            // the table holds.
            tax.Load();
            Tax.getInstance().Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(String.valueOf(ex.getMessage()), ex, this, logger);
        }
        initTable();
        initLang();
        // The account listeners are added only after the load and column setup above.
        tax.addPropertyChangeListener("accpurctax", this);
        tax.addPropertyChangeListener("accsaletax", this);
        // Keys rejected by isNumericOrArithmeticOperator are consumed in keyTyped, so they never
        // reach the calcdpp editor.
        txtCalcDPP.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                if (!isNumericOrArithmeticOperator(evt.getKeyChar())) {
                    evt.consume();
                }
            }
        });
    }

    /**
     * Accepts digits, '.', '+', '-', '*', '/', and the backspace, delete, enter and tab
     * characters; for example 'a' (97) matches none of these and returns false, while '/' equals
     * VK_SLASH (47) and passes.
     */
    private boolean isNumericOrArithmeticOperator(char c) {
        char decimalSeparator = '.';
        boolean b = true;
        // The KeyEvent constants compared here share their numeric values with the characters they
        // stand for, such as VK_MINUS being 45, the code of '-'.
        if ((c < '0' || c > '9')
                && (c != KeyEvent.VK_BACK_SPACE)
                && (c != KeyEvent.VK_DELETE)
                && (c != KeyEvent.VK_ENTER)
                && (c != KeyEvent.VK_TAB)
                && (c != decimalSeparator)
                && (c != '+')
                && (c != KeyEvent.VK_MINUS)
                && (c != '*')
                && (c != KeyEvent.VK_SLASH)) {
            // The separator is fixed to '.', so a comma is rejected whatever the locale.
            b = false;
        }
        return b;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
