/*
 * Fixed asset form: a toolbar over PnlFixedAsset, both working on one FATrans. The no-argument
 * form (menu FA) records purchased assets; mode 1, used by FrmBegBalFA, records beginning-balance
 * assets ("BB") with the acquisition inputs shown. Open picks an asset in DlgFA; saving checks
 * the acquisition date and FATrans.validate_data before FATrans.Save.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FAList;
import com.galdenix.bee.bl.FATrans;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.BorderLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmFixedAsset extends InternalFrameTrans {

    private static Logger logger = LoggerFactory.getLogger(FrmFixedAsset.class);
    private static final String OBJID = "909003";
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The one FATrans that the panel shows, created once per form. New and LoadID refill it rather
     * than replacing it.
     */
    private final FATrans fa;
    /**
     * Drives both the toolbar and the panel's enabled state. NONE means nothing is being edited.
     */
    private final BdbState state = new BdbState();
    private final JBToolbar jBToolbar1 = new JBToolbar();
    private final PnlFixedAsset pnlFixedAsset1 = new PnlFixedAsset();

    public FrmFixedAsset() {
        // 0 selects the purchased-asset mode, since only 1 means beginning balance.
        this(0);
    }

    /**
     * @param mode 1 for beginning-balance assets, any other value for purchased assets
     */
    public FrmFixedAsset(int mode) {
        fa = mode == 1 ? new FATrans("BB") : new FATrans();
        pnlFixedAsset1.setFAMode(mode == 1 ? PnlFixedAsset.FA_MODE.BEGBAL
                : PnlFixedAsset.FA_MODE.PURC);
        // The mode and the FATrans are set on the panel before initComponents adds it to the frame
        // and packs.
        pnlFixedAsset1.setFATrans(fa);
        initComponents();
    }

    private void initComponents() {
        setTitle("Aktiva Tetap");
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        // Each toolbar button calls the do method of the same name.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                doNew();
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                doOpen();
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                doEdit();
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                doSave();
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                doCancel();
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                doDelete();
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                doVoid();
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                doPrint();
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                doRefresh();
            }
        });
        // Panel inputs are enabled only in NEW or EDIT, so viewing and any state after save,
        // cancel or void leave them read-only.
        state.addPropertyChangeListener("state", evt -> pnlFixedAsset1.setEnabled(
                state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT));
        state.setState(BdbState.stNONE);
        getContentPane().add(jBToolbar1, BorderLayout.NORTH);
        getContentPane().add(pnlFixedAsset1, BorderLayout.CENTER);
        pack();
    }

    public void doNew() {
        try {
            // If New throws, the state stays as it was and only the error dialog appears.
            fa.New();
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
        }
    }

    /** Picks an asset in the shared DlgFA and loads it; a cancelled pick changes nothing. */
    public void doOpen() {
        DlgFA dlgFA = DlgFA.getInstance();
        dlgFA.setVisible(true);
        String faid = dlgFA.getSelectedID();
        if (faid != null && faid.length() > 0) {
            // An empty or null id counts as a cancelled pick.
            doEdit(faid);
        }
    }

    public void doEdit() {
        state.setState(BdbState.stEDIT);
    }

    public void doEdit(String faid) {
        try {
            ScreenManager.setCursorThinking(this);
            // Loading comes first, so a failed load leaves the state unchanged instead of
            // switching to EDIT.
            fa.LoadID(faid);
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            // When the acquisition date fails, the method returns before validating or saving. The
            // state stays NEW or EDIT so the user can correct the date, and finally still resets
            // the cursor.
            if (!TransactionValidator.validateDate(fa.getDataSetMaster(), "acqdate")) {
                return;
            }
            // A validation failure throws before Save runs, so nothing is written and the form
            // stays editable.
            fa.validate_data();
            fa.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Editing ends only after a successful save, and then the shared asset list is
            // reloaded.
            state.setState(BdbState.stNONE);
            FAList.getInstance().Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doCancel() {
        // Only the master dataset's pending edits are cancelled.
        fa.getDataSetMaster().cancel();
        state.setState(BdbState.stNONE);
    }

    /** Assets are voided, never deleted, as in FrmBegBalFA. */
    public void doDelete() {
    }

    public void doVoid() {
        try {
            // On failure the error dialog is shown and the state stays as it was.
            fa.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, logger);
        }
    }

    /** The asset form has no printout of its own. */
    public void doPrint() {
    }

    public void doRefresh() {
        try {
            // Reloads only the shared asset list, not the asset on screen. Failures are logged
            // without a dialog.
            FAList.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /** The asset form has no journal status; the call is accepted and ignored. */
    public void setTransState(int JournalStatus) {
    }
}
