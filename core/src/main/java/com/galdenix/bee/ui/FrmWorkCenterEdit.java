/*
 * Provides an editing form for a single work-center record whose code, name, inbound warehouse and
 * outbound warehouse are bound directly to the dataset of one WorkCenter table. A shared BdbState
 * holds 0 (idle), 1 (new) or 2 (loaded) and drives everything. The toolbar reads it to decide
 * which buttons work, and propertyChange reacts to each change by enabling or disabling the input
 * panel. Toolbar clicks go to doNew, doOpen, doSave, doCancel and doDelete. These change the table
 * and then set the state. Save and delete also reload the shared WorkCenter instance so its cached
 * rows match the database.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.WorkCenter;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.PikWh;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmWorkCenterEdit extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter {
    
    private static Logger logger = LoggerFactory.getLogger(FrmWorkCenterEdit.class);
    /**
     * Handed to the toolbar together with the default BAuthMgr in initForm; every toolbar action
     * is checked against this id.
     */
    static final String OBJID = "623001";
    /**
     * Shared by this form and jBToolbar1; values 0, 1 and 2 are interpreted in propertyChange, and
     * any other value only disables the panel.
     */
    protected BdbState state = new BdbState();
    /**
     * The single table behind all data-aware fields; every bound component uses
     * workC.getDataSet(), so moving to a new row or loading an ID changes what every field shows.
     */
    private WorkCenter workC = (WorkCenter) BTableProvider.createTable(WorkCenter.class);
    //mode
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    /**
     * Set to MODE_NORMAL or MODE_EDIT by the constructors and exposed through getMode/setMode;
     * nothing else in this class reads it.
     */
    private int mode;
    private LocaleInstance l = LocaleInstance.getInstance();
    
    /** Creates new form FrmWorkCenterEdit */
    public FrmWorkCenterEdit() {
        mode = MODE_NORMAL;
        initForm();
    }
    
    /**
     * initForm must run first so the fields and the state listener exist before the record is
     * loaded. Load failures are only logged, and the form still moves to state 2.
     */
    public FrmWorkCenterEdit(String ID) {
        mode = MODE_EDIT;
        initForm();
        try {
            workC.LoadID(ID);
        } catch (Exception ex) {
            logger.error("", ex);
        }
        state.setState(2);
    }

    /**
     * Components are built before the toolbar is configured, because initComponents creates
     * jBToolbar1. The listener is registered before setState(0) so that the state change reaches
     * propertyChange.
     */
    private void initForm() {
        initComponents();
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        state.setState(0);
    }

    /**
     * Enables or disables every child of jPanel1 together, which is how the form becomes read-only
     * in state 0.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
    }
    
    private void initComponents() {
        jdbTextField2 = new JdbTextField();
        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        bTextIDField1 = new BTextIDField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        pikWh1 = new PikWh();
        pikWh2 = new PikWh();
        jdbTextField1 = new JdbTextField();
        jLabel5 = new JLabel();

        jdbTextField2.setColumnName("workcid");
        jdbTextField2.setDataSet(workC.getDataSet());

        setClosable(true);
        setTitle("Tempat Produksi | Produksi");
        // Print, refresh and void are switched off here, and their listener methods below are
        // empty to match.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setState(state);
        // Each toolbar button forwards to a private handler, which in turn calls the matching do*
        // method, so scripted callers and button clicks share one code path.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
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
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kode:");

        // Each field below binds to one column of workC's dataset: workcid for the code, workcname
        // for the name, and whidin and whidout for the two warehouse pickers.
        bTextIDField1.setColumnName("workcid");
        bTextIDField1.setDataSet(workC.getDataSet());

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Nama:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Gudang Masuk:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Gudang Keluar:");

        pikWh1.setBackground(new Color(204, 204, 204));
        pikWh1.setColumnName("whidin");
        pikWh1.setDataSet(workC.getDataSet());

        pikWh2.setBackground(new Color(204, 204, 204));
        pikWh2.setColumnName("whidout");
        pikWh2.setDataSet(workC.getDataSet());

        jdbTextField1.setColumnName("workcname");
        jdbTextField1.setDataSet(workC.getDataSet());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels share the first column and are right-aligned against the fields. Only the
        // outbound picker, pikWh2, may grow past 282 pixels when the frame widens.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikWh1, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikWh2, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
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
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(47, Short.MAX_VALUE))
        );

        jLabel5.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel5.setForeground(new Color(102, 102, 102));
        jLabel5.setText("TEMPAT PRODUKSI");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(291, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    // States: 0 = none, 1 = new, 2 = loaded record
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // States 1 and 2 both open the panel for input with Cancel available. Only a loaded
            // record, state 2, re-enables Delete, because there is a saved row to remove. Edit is
            // never turned on here.
            if (state.getState() == 1 || state.getState() == 2) {
                initPanel(true);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
                jBToolbar1.setEnableCancel(true);
                if (state.getState() == 2) {
                    jBToolbar1.setEnableDelete(true);
                }
            } else if (state.getState() == 0) {
                initPanel(false);
                jBToolbar1.setEnableDelete(false);
            } else {
                initPanel(false);
            }
        }
    }

    @Override
    public void doNew() {
        // Starts a fresh row in the dataset, then blanks the name and both warehouse pickers so no
        // values carry over from the previously shown record.
        workC.doNew();
        jdbTextField1.requestFocus();
        jdbTextField1.setText(null);
        pikWh1.setKeyValue(null);
        pikWh2.setKeyValue(null);
        // Moving to state 1 unlocks the panel through propertyChange and keeps Delete disabled,
        // because the new row is not yet saved.
        state.setState(1);
    }

    @Override
    public void doOpen() {
        // The selection is read right after setVisible returns, so this relies on the dialog
        // blocking until the user closes it.
        DlgWorkCenter dlgWorkCenter = DlgWorkCenter.getInstance();
        dlgWorkCenter.setVisible(true);
        String retval = dlgWorkCenter.getSelectedID();
        // A null or empty selection means nothing was chosen: the current record and state stay
        // untouched.
        if (retval != null && retval.length() > 0) {
            try {
                workC.LoadID(retval);
                // Only reached when LoadID succeeds; on failure the exception is logged and the
                // form keeps its previous state.
                state.setState(2);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    @Override
    public void doEdit() {
    }

    @Override
    public void doSave() {
        try {
            // Validation runs before saveChanges so that invalid data throws before anything is
            // written. Either failure lands in the catch, the state stays at 1 or 2, and the user
            // can correct the fields and retry.
            workC.validate_data();
            workC.saveChanges();
            
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // Reloads the shared WorkCenter instance so other screens that read it see the
                // saved row; the form then returns to idle.
                WorkCenter.getInstance().Load();
                state.setState(0);
            } catch (Exception ex) {
                // Shared messages such as ok.save and ex.save are looked up with a null class,
                // unlike getResourcesUI, which passes this class.
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
    }

    @Override
    public void doCancel() {
        // Discards unsaved edits to the current row of the dataset, and the row doNew added (New
        // posts it at once, so a later save would write it), before the panel is locked again.
        workC.getDataSet().cancel();
        if (workC.isIsNew()) {
            workC.getDataSet().emptyAllRows();
        }
        state.setState(0);
    }

    @Override
    public void doDelete() {
        try {
                // Removes the current row from the dataset and then persists the removal with
                // saveChanges. This is reachable from the toolbar only in state 2, when a loaded
                // record is shown.
                workC.getDataSet().deleteRow();
                workC.saveChanges();
                
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
                // As in doSave, the shared WorkCenter instance is reloaded so that the deleted row
                // disappears from cached lists.
                WorkCenter.getInstance().Load();
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, this, logger);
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
    }
    
    @Override
    public void setTransState(int state) {
        // Lets outside callers drive the form; the new value still passes through propertyChange
        // and the toolbar like any internal change.
        this.state.setState(state);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * These three methods resolve localized strings keyed under this class, for UI, business-layer
     * and library messages respectively.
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

    @Override
    public void doEdit(String transNo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Components created in initComponents; the data-aware ones are bound to workC's dataset
     * there.
     */
    private BTextIDField bTextIDField1;
    private JBToolbar jBToolbar1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private PikWh pikWh1;
    private PikWh pikWh2;
}
