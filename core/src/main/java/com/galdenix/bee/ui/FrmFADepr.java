/*
 * Drives a fixed-asset depreciation entry screen that runs in one of two modes chosen at
 * construction: 0 for routine depreciation and 1 for the AFKIR variant with a loss account and
 * loss amount. Every input is bound to a column of the master dataset of one shared FADeprTrans,
 * so toolbar actions (new, open, edit, save, void, cancel) act on that transaction and the fields
 * show its current row. Each action ends by setting the shared BdbState, and the state listener
 * then enables or disables the panel and the toolbar buttons. The mode must be set before initForm
 * runs, because only the constructor applies it to the layout and toolbar.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FADeprTrans;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.PikAccFALoss;
import com.galdenix.bee.ui.myswing.PikFA;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmFADepr extends InternalFrameTrans implements
        PropertyChangeListener, FAModeConstant, ResourceGetter {
    
    private static Logger logger = LoggerFactory.getLogger(FrmFADepr.class);
    /**
     * Holds 0 or 1; any other value makes initForm and initLang skip both branches, leaving the
     * toolbar object id and title unset and the loss fields visible.
     */
    private int modeDepresiasi;
    /**
     * Given to the toolbar as its object id in mode 0, with OBJID_AFKIR used in mode 1, so the two
     * modes are authorised separately through BAuthMgr.
     */
    private static final String OBJID_NORMAL = "909004";
    private static final String OBJID_AFKIR = "909005";
    /**
     * The single transaction behind every bound field; getTrans returns this same instance, so
     * outside callers see exactly what the form edits.
     */
    private final FADeprTrans fadeprtrans = new FADeprTrans();
    /**
     * Shared edit state, read by the toolbar through setState and by propertyChange: 0 idle, 1 new
     * entry, 2 loaded record.
     */
    private final BdbState state = new BdbState();
    private GroupLayout groupLayout;
    /**
     * Used both for the form's own labels through getResourcesUI and for the shared dialog
     * messages looked up with a null class.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Constructor
     */
    public FrmFADepr() {
        // Defaults to mode 0, routine depreciation.
        this(0);
    }

    /**
     * Constructor dengan parameter mode
     * @param mode
     */
    public FrmFADepr(int mode) {
        // The mode is stored before initForm, which reads it to pick the toolbar id, the visible
        // fields and the title.
        modeDepresiasi = mode;
        initForm();
    }

    private void initForm() {
        // Components must exist before initLang overwrites their built-in texts and before
        // jPanel2's layout is read below.
        initComponents();
        initLang();
        pikFA1.setShowActiveOnly(true);
        // The cast works because initComponents installs a GroupLayout on jPanel2; calling this
        // before initComponents would fail.
        groupLayout = (GroupLayout) jPanel2.getLayout();
        // With honoursVisibility on, the hidden loss label, picker and amount take up no space, so
        // in mode 0 their rows close up instead of leaving a gap.
        groupLayout.setHonorsVisibility(pikAccFALoss1, Boolean.TRUE);
        groupLayout.setHonorsVisibility(lblAcc, Boolean.TRUE);
        groupLayout.setHonorsVisibility(txtLossAmt, Boolean.TRUE);
        groupLayout.setHonorsVisibility(lblLoss, Boolean.TRUE);

        if (getModeDepresiasi() == 0) {
            jBToolbar1.setObjid(OBJID_NORMAL);
            // In mode 0 New and Save start disabled, so a record can only be opened, edited or
            // voided; propertyChange keeps New off after every state change.
            jBToolbar1.setEnableNew(false);
            jBToolbar1.setEnableSave(false);
            lblAcc.setVisible(false);
            pikAccFALoss1.setVisible(false);
            lblLoss.setVisible(false);
            txtLossAmt.setVisible(false);
        } else if (getModeDepresiasi() == 1) {
            jBToolbar1.setObjid(OBJID_AFKIR);
            jBToolbar1.setEnableNew(true);
            jBToolbar1.setEnableSave(true);
            lblAcc.setVisible(true);
            pikAccFALoss1.setVisible(true);
            lblLoss.setVisible(true);
            txtLossAmt.setVisible(true);
            // In mode 1 both amounts are read-only, so the user enters the asset, date, loss
            // account and note, while depramt and lossamt come from the transaction.
            fadeprtrans.getDataSetMaster().getColumn("depramt").
                    setEditable(false);
            fadeprtrans.getDataSetMaster().getColumn("lossamt").
                    setEditable(false);
        }

        // The listener is registered before the initial setState so any change event from that
        // call reaches propertyChange and sets the toolbar up.
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        // The panel is disabled here directly, so it starts read-only even if setState(BdbState.stNONE) raises
        // no change event when the state is already 0.
        initPanel(false);
        state.setState(BdbState.stNONE);
    }

    /**
     * Switches every control inside jPanel2 in one call; the toolbar and status bar are outside
     * the panel and are not affected.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel2, enabled);
    }

    /**
     * mendapatkan mode depresiasi
     * @return mode depresiasi
     */
    public int getModeDepresiasi() {
        return modeDepresiasi;
    }

    /**
     * set mode depresiasi
     * @param modeDepresiasi
     */
    public void setModeDepresiasi(int modeDepresiasi) {
        this.modeDepresiasi = modeDepresiasi;
    }
    
    /**
     * Builds the toolbar, the bound fields and two GroupLayouts; the texts set here are
     * placeholders that initLang replaces with localised ones.
     */
    private void initComponents() {
        jBToolbar1 = new JBToolbar();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikFA1 = new PikFA();
        jLabel3 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel4 = new JLabel();
        txtDepr = new JdbTextField();
        jLabel5 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        bTextIDField1 = new BTextIDField();
        lblAcc = new JLabel();
        pikAccFALoss1 = new PikAccFALoss();
        lblLoss = new JLabel();
        txtLossAmt = new JdbTextField();
        jBStatusbar1 = new JBStatusbar();
        lblTitle = new JLabel();
        
        setClosable(true);
        setIconifiable(true);
        setTitle("Depresiasi Harta Tetap | Akuntansi");
        
        // Delete, Print and Refresh are turned off, matching the empty listener methods and the
        // empty doDelete, doPrint and doRefresh.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Each toolbar event goes to a private handler that calls the matching do method, so the
        // toolbar path and direct calls to the do methods run the same code.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
        });
        
        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Nomor:");
        
        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");
        pikFA1.setBackground(new java.awt.Color(204, 204, 204));
        // Each bound control names its master-dataset column: faid here, then fadeprdate, depramt,
        // fadeprnote, fadeprno, accloss and lossamt below.
        pikFA1.setColumnName("faid");
        pikFA1.setDataSet(fadeprtrans.getDataSetMaster());
        pikFA1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikFA1.setOpaque(false);
        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Harta Tetap:");
        jBDatePicker1.setColumnName("fadeprdate");
        jBDatePicker1.setDataSet(fadeprtrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Nilai Depresiasi:");
        txtDepr.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDepr.setColumnName("depramt");
        txtDepr.setDataSet(fadeprtrans.getDataSetMaster());
        txtDepr.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Catatan:");
        jScrollPane2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jdbTextArea1.setColumnName("fadeprnote");
        jdbTextArea1.setDataSet(fadeprtrans.getDataSetMaster());
        jScrollPane2.setViewportView(jdbTextArea1);
        // The number field shows fadeprno of the current row; propertyChange and doEdit both read
        // this text to know whether a record is loaded and which one.
        bTextIDField1.setColumnName("fadeprno");
        bTextIDField1.setDataSet(fadeprtrans.getDataSetMaster());
        bTextIDField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAcc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAcc.setText("Akun Kerugian:");
        pikAccFALoss1.setColumnName("accloss");
        pikAccFALoss1.setDataSet(fadeprtrans.getDataSetMaster());
        pikAccFALoss1.setOpaque(false);
        lblLoss.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblLoss.setText("Nilai Kerugian:");
        txtLossAmt.setColumnName("lossamt");
        txtLossAmt.setDataSet(fadeprtrans.getDataSetMaster());
        
        // Labels sit right-aligned in one column and inputs in the next; the vertical groups stack
        // the rows as number, date, asset, depreciation, loss account, loss amount and note.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel5)
                .addComponent(lblLoss)
                .addComponent(lblAcc)
                .addComponent(jLabel3)
                .addComponent(jLabel2)
                .addComponent(jLabel1)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtDepr, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pikFA1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
                .addComponent(pikAccFALoss1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE))
                .addGap(92, 92, 92))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(txtLossAmt, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())))));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(pikFA1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtDepr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblAcc)
                .addComponent(pikAccFALoss1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblLoss)
                .addComponent(txtLossAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel5)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
        lblTitle.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        lblTitle.setForeground(new java.awt.Color(102, 102, 102));
        lblTitle.setText("DEPRESIASI HARTA TETAP");
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(lblTitle))
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(8, 8, 8)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        
        // Sizes the frame to the preferred sizes of the layout, which already leaves out the rows
        // hidden in mode 0.
        pack();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the state property is handled, since the listener was registered for that name
        // alone.
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // 1 = new, 2 = update
            if (state.getState() == BdbState.stNEW ||
                    state.getState() == BdbState.stEDIT) {
                // In the new and update states the panel is editable and Edit is off, because a
                // record is already open for editing.
                initPanel(true);
                jBToolbar1.setEnableEdit(false);                
                // Void needs a saved record, so it is offered only in state 2 (loaded through
                // doOpen or doEdit) and not for an unsaved new entry in state 1.
                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                } else {
                    jBToolbar1.setEnableVoid(true);
                }
            } else {
                // In any other state, such as 0 after save, cancel or void, the panel locks; Edit
                // is enabled only while the number field shows a record, e.g. after saving one.
                initPanel(false);                
                if (bTextIDField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }
            }
            // This runs after both branches, so in mode 0 New stays off in every state.
            if (getModeDepresiasi() == 0) {
                jBToolbar1.setEnableNew(false);
            }
        }
    }

    @Override
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            // New prepares a fresh master row, and in mode 1 the type is set to AFKIR before the
            // state change so the new entry is marked for this mode.
            fadeprtrans.New();
            if (getModeDepresiasi() == 1) {
                fadeprtrans.setFADeprIType("AFKIR");
            }
            // Setting state 1 last means the panel opens for input only after New succeeded; if it
            // throws, the error dialog shows and the state is unchanged.
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, this, logger);
        } finally {
            // The cursor is reset in finally so it returns to normal on both success and failure.
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doOpen() {
        DlgFADepr dlgFADepr = DlgFADepr.getInstance();
        // The dialog gets this form's mode, so listing and choosing records happens in the same
        // mode as the form.
        dlgFADepr.setModeDepresiasi(getModeDepresiasi());
        dlgFADepr.setVisible(true);
        // The selection is read after setVisible returns; null or an empty id means nothing was
        // chosen, and the form is left as it was.
        String retval = dlgFADepr.getSelectedID();
        if ((retval == null) || (retval.length() <= 0)) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            // Loads the chosen record into the shared transaction, then state 2 unlocks the panel
            // and offers Void.
            fadeprtrans.LoadID(retval);
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doEdit() {
        try {
            // Reloads the record whose number is on screen, which drops any unsaved changes to it,
            // then switches to update state.
            fadeprtrans.LoadID(bTextIDField1.getText());
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            // Failures here only go to the log: no dialog is shown and the state stays as it was.
            logger.error("", ex);
        }
    }

    @Override
    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);

            // A rejected date returns before validate_data and Save; the state stays unchanged so
            // the user can correct it, and finally still resets the cursor.
            if (!TransactionValidator.validateDate(fadeprtrans.getDataSetMaster(),
                    "fadeprdate")) {
                return;
            }

            // validate_data runs before Save, so an exception from it stops the save and goes to
            // the catch.
            fadeprtrans.validate_data();
            fadeprtrans.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Only a successful save returns the form to idle; on any exception the state stays 1
            // or 2 and the entered data remains editable.
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doCancel() {
        // Drops pending edits on the current master row before locking the panel through state 0.
        fadeprtrans.getDataSetMaster().cancel();
        state.setState(BdbState.stNONE);
    }

    @Override
    public void doDelete() {
    }

    @Override
    public void doVoid() {
        try {
            ScreenManager.setCursorThinking(this);
            // Voids the loaded record; on success the confirmation appears and the state returns
            // to idle, and on failure the state is kept.
            fadeprtrans.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doPrint() {
    }

    @Override
    public void doRefresh() {
    }
    
    private void initLang() {
        // The title and heading keys depend on the mode, so the same form shows different captions
        // for modes 0 and 1.
        if (getModeDepresiasi() == 0) {
            setTitle(getResourcesUI("depr.title"));
            lblTitle.setText(getResourcesUI("depr.lblTitle.text"));
        } else if (getModeDepresiasi() == 1) {
            setTitle(getResourcesUI("afkir.title"));
            lblTitle.setText(getResourcesUI("afkir.lblTitle.text"));
        }        
        
        // The field labels use the same keys in both modes; the loss labels are set even when
        // hidden.
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        lblAcc.setText(getResourcesUI("lblAcc.text"));
        lblLoss.setText(getResourcesUI("lblLoss.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are looked up for this class, so each form has its own resource entries.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

	@Override
	public void setTransState(int state) {
		// Sets the shared state, so outside callers go through propertyChange just like the
		// toolbar actions do.
		this.state.setState(state);
	}

	@Override
	public void doEdit(String transNo) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public BTrans getTrans() {
		return this.fadeprtrans;
	}

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel lblAcc;
    private JLabel lblLoss;
    private JLabel lblTitle;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    private BTextIDField bTextIDField1;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private PikAccFALoss pikAccFALoss1;
    private PikFA pikFA1;
    private JdbTextArea jdbTextArea1;
    private JdbTextField txtDepr;
    private JdbTextField txtLossAmt;
}
