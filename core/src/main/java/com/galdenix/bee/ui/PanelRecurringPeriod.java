/*
 * Provides an editor panel for recurring-period types, shown as a tree beside a form whose fields
 * are all bound to the one dataset of a RecurType table. The toolbar's new, edit, save, cancel and
 * void actions change the row at the tree's cursor and then set a shared BdbState value: 1 after
 * new, 2 after edit, and 0 after loading, save, cancel or void. The panel listens to that state
 * and enables either the form or the tree, never both. Save and void also reload a shared
 * RecurType instance so that other lookups see the change.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RecurType;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelRecurringPeriod extends BPanel
        implements ResourceGetter, PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(PanelRecurringPeriod.class);
    private String title;
    private LocaleInstance locale = LocaleInstance.getInstance();
    /**
     * Every bound field and the tree use this table's dataset, so moving the current row in the
     * tree changes what the form shows, and New() changes which row doNew writes to.
     */
    private RecurType recurType = (RecurType) BTableProvider.createTable(RecurType.class);
    /**
     * Holds the edit mode that the toolbar and propertyChange read; 1 and 2 enable the form, and
     * any other value enables the tree.
     */
    private BdbState state = new BdbState();
    private BTextIDField bTextIDField1;
    private JBDBTree jBDBTree1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTextField jBdbTextField2;
    private JBdbTextField jBdbTextField4;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JScrollPane jScrollPane1;
    private JLabel labelCode;
    private JLabel labelName;
    private JLabel labelUp;
    private JLabel labelUpMultiplier;
    private JPanel panelEditor;
    private JBdbTextField txtFactor;

    public PanelRecurringPeriod() {
        initComponents();
        initForm();
    }

    /**
     * Must run after initComponents, because it uses the toolbar, the tree and the labels that are
     * built there.
     */
    private void initForm() {
        jBToolbar1.setState(state);

        initLang();
        initListener();

        // This is set only after initListener has registered the panel, so propertyChange can
        // apply the read-only layout to the form and tree.
        state.setState(0);

        //initial loading data
        try {
            // A failed load is only logged, and the panel then opens with whatever the dataset
            // holds, possibly an empty tree.
            recurType.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        jBDBTree1.expandAll();
    }

    /**
     * These texts replace the ones initComponents took from NbBundle, so the LocaleInstance
     * messages win; the title set here is what getTitle returns.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));

        labelCode.setText(getResourcesUI("labelCode.text"));
        labelName.setText(getResourcesUI("labelName.text"));
        labelUp.setText(getResourcesUI("labelUp.text"));
        labelUpMultiplier.setText(getResourcesUI("labelUpMultiplier.text"));
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }

    /**
     * The scroll pane holding the tree always gets the opposite flag from the editor, so while a
     * row is being edited the tree is switched off.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(panelEditor, enabled);
        BUtil.setEnabledJScrollPane(jScrollPane1, !enabled);

        // This runs after the panel-wide enable, so the factor field stays read-only even while
        // the editor is enabled.
        txtFactor.setEditable(false);
    }

    private void initComponents() {
        this.jFormBackgroundPanel1 = new JFormBackgroundPanel();
        this.panelEditor = new JPanel();
        this.labelCode = new JLabel();
        this.labelName = new JLabel();
        this.jBdbTextField2 = new JBdbTextField();
        this.labelUp = new JLabel();
        this.txtFactor = new JBdbTextField();
        this.jBdbTextField4 = new JBdbTextField();
        this.labelUpMultiplier = new JLabel();
        this.bTextIDField1 = new BTextIDField();
        this.jScrollPane1 = new JScrollPane();
        this.jBDBTree1 = new JBDBTree();
        this.jBToolbar1 = new JBToolbar();
        this.jFormLabel1 = new JFormLabel();
        this.jBStatusbar1 = new JBStatusbar();
        // Font style 1 is bold; style 0 on the labels below is plain.
        this.panelEditor.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.panelEditor.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        this.panelEditor.setOpaque(false);
        this.labelCode.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Each label sits flush against its field.
        this.labelCode.setHorizontalAlignment(SwingConstants.RIGHT);
        this.labelCode.setText(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.labelCode.text"));
        this.labelName.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.labelName.setHorizontalAlignment(SwingConstants.RIGHT);
        this.labelName.setText(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.labelName.text"));
        // Column names for every bound field come from the bundle, so renaming a column in the
        // table means changing the bundle entry and not this code.
        this.jBdbTextField2.setColumnName(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBdbTextField2.columnName"));
        this.jBdbTextField2.setDataSet(this.recurType.getDataSet());
        this.labelUp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.labelUp.setHorizontalAlignment(SwingConstants.RIGHT);
        this.labelUp.setText(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.labelUp.text"));
        this.txtFactor.setColumnName(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.txtFactor.columnName"));
        this.txtFactor.setDataSet(this.recurType.getDataSet());
        this.jBdbTextField4.setColumnName(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBdbTextField4.columnName"));
        this.jBdbTextField4.setDataSet(this.recurType.getDataSet());
        this.labelUpMultiplier.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.labelUpMultiplier.setHorizontalAlignment(SwingConstants.RIGHT);
        this.labelUpMultiplier.setText(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.labelUpMultiplier.text"));
        this.bTextIDField1.setColumnName(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.bTextIDField1.columnName"));
        this.bTextIDField1.setDataSet(this.recurType.getDataSet());
        GroupLayout panelEditorLayout = new GroupLayout(this.panelEditor);
        this.panelEditor.setLayout(panelEditorLayout);
        // The labels form one right-aligned column and the fields a second column
        // that can stretch.
        panelEditorLayout.setHorizontalGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addGroup(panelEditorLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addComponent(this.labelUpMultiplier, Alignment.TRAILING).addComponent(this.labelUp, Alignment.TRAILING).addComponent(this.labelName, Alignment.TRAILING).addComponent(this.labelCode, Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.jBdbTextField4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(this.txtFactor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(this.jBdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(this.bTextIDField1, GroupLayout.DEFAULT_SIZE, 128,Short.MAX_VALUE)).addContainerGap()));
        panelEditorLayout.setVerticalGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addGroup(panelEditorLayout.createSequentialGroup().addGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addComponent(this.labelCode).addComponent(this.bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addComponent(this.jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.labelName)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addComponent(this.txtFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.labelUp)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelEditorLayout.createParallelGroup(Alignment.LEADING).addComponent(this.jBdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.labelUpMultiplier)).addGap(0, 0,Short.MAX_VALUE)));
        this.jBDBTree1.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBDBTree1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        // The tree builds its hierarchy from these four columns of the same dataset, linking each
        // row to its parent through the parent-ID column and indenting it by the level column.
        this.jBDBTree1.setColumnNameDesc(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBDBTree1.columnNameDesc"));
        this.jBDBTree1.setColumnNameID(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBDBTree1.columnNameID"));
        this.jBDBTree1.setColumnNameLevel(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBDBTree1.columnNameLevel"));
        this.jBDBTree1.setColumnNameParentID(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jBDBTree1.columnNameParentID"));
        this.jBDBTree1.setDataSet(this.recurType.getDataSet());
        this.jScrollPane1.setViewportView(this.jBDBTree1);
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(this.jFormBackgroundPanel1);
        this.jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addComponent(this.jScrollPane1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.panelEditor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jFormBackgroundPanel1Layout.setVerticalGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(this.panelEditor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(this.jScrollPane1));
        // Delete, open, print and refresh are switched off here, and their listener methods below
        // are empty; removing a row goes through void instead.
        this.jBToolbar1.setEnableDelete(false);
        this.jBToolbar1.setEnableEdit(true);
        this.jBToolbar1.setEnableOpen(false);
        this.jBToolbar1.setEnablePrint(false);
        this.jBToolbar1.setEnableRefresh(false);
        this.jBToolbar1.addJBToolbarListener(new JBToolbarListener() {

            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }

            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }

            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }

            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });
        this.jFormLabel1.setText(NbBundle.getMessage(PanelRecurringPeriod.class, "PanelRecurringPeriod.jFormLabel1.text"));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The status bar's preferred width of 507 sets the panel's minimum preferred width, and
        // the background panel takes all the spare vertical space.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(this.jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)).addContainerGap()).addComponent(this.jBStatusbar1, GroupLayout.DEFAULT_SIZE, 507,Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * The new row always becomes a child of the row selected in the tree, so there are at most two
     * levels: a row whose level is 1 or more cannot take a child.
     */
    private void doNew() {
        try {
            // The level and the ID are read before New(), because New() moves the cursor to the
            // blank row. For example, with a level-0 row "M" selected, the new row gets
            // uprecurtype "M" and upmultiplier 2.
            short level = recurType.getShort("level");
            if (level >= 1) {
                UIMgr.showErrorDialog(getResourcesUI("ex.level"));
                return;
            }
            // The thinking cursor is set only after the level check, and the finally block resets
            // it in every case, including the early return.
            ScreenManager.setCursorThinking(this);
            String recurId = recurType.getString("recurtype");
            recurType.New();
            recurType.setString("uprecurtype", recurId);
            recurType.setShort("upmultiplier", (short)2);
            // State 1 enables the form and disables the tree through propertyChange; if any step
            // above throws, the state is left unchanged.
            state.setState(1);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("", ex);
        } finally {
            jBDBTree1.expandAll();
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Validation runs before saveChanges, so a row that fails it is never written; the exception
     * leaves the state as it was, and the user stays in edit mode to correct the row.
     */
    private void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            recurType.validate();
            recurType.saveChanges();
            // The reload of the panel's own table is needed because the tree is built from this
            // dataset; the shared instance is reloaded separately on the next line.
            recurType.Load();
            // reload lookup
            RecurType.getInstance().Load();
            UIMgr.showMessageDialog("Saved, OK !");
            // The state returns to 0 only after both reloads succeed, which disables the form and
            // enables the tree again.
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("", ex);
        } finally {
            jBDBTree1.expandAll();
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Rows that the table reports as not editable only show a message, and the state stays
     * unchanged.
     */
    private void doEdit() {
        try {
            if (!recurType.isEditEnabled()) {
                UIMgr.showMessageDialog(getResourcesUI("info.uneditable"));
                return;
            }
            ScreenManager.setCursorThinking(this);
            // Unlike new, edit changes no data here: it only switches the form on for the current
            // row.
            state.setState(2);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("", ex);
        } finally {
            jBDBTree1.expandAll();
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * cancelOperation drops the pending edit or new row, and Load then re-reads the table so that
     * the tree and form match what is stored.
     */
    private void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            recurType.getDataSet().cancelOperation();
            recurType.Load();
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("", ex);
        } finally {
            jBDBTree1.expandAll();
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The current row is deleted and saved through the dataset directly, without the validate step
     * that doSave uses; both the panel's table and the shared instance are reloaded afterwards.
     */
    private void doVoid() {
        try {
            ScreenManager.setCursorThinking(this);
            // Whatever row the tree has as current is the one removed, with no confirmation shown
            // in this method.
            recurType.getDataSet().deleteRow();
            recurType.getDataSet().saveChanges();
            recurType.Load();
            // reload lookup
            RecurType.getInstance().Load();
            UIMgr.showMessageDialog("Void, OK !");
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("", ex);
        } finally {
            jBDBTree1.expandAll();
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The title is kept in a field so that initLang can set it and the host can read it back
     * through getTitle.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }

    @Override
    public String getResourcesUI(String key) {
        // The bundle is looked up by the runtime class, so a subclass would resolve its own keys
        // and not those of this class.
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }

    /**
     * Only "state" changes are handled, with the name compared without regard to case; any value
     * other than 1 or 2, including an unexpected one, locks the form and unlocks the tree.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("state".equalsIgnoreCase(evt.getPropertyName())) {
            if ((state.getState() == 1)
                    || (state.getState() == 2)) {
                initPanel(true);
            }
            else {
                initPanel(false);
            }
        }
    }
}
