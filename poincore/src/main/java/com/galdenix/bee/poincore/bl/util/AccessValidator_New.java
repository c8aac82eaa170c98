/*
 * Gates toolbar actions on a transaction object behind a POS authorization dialog. Each is*Allowed
 * method that prompts grants at once when no OBJID is set; otherwise it shows the dialog with an
 * access code (DEL, OPN, NEW, PRN, REPRN, DRAW, VOI, UPD) and grants only when the dialog reports
 * a selected ID. Most of them first let the mediator, when present, run its date-access check. The
 * save and draft checks pick the code from the current BdbState. A static transaction date set
 * beforehand is passed to the next dialog and then cleared.
 */
package com.galdenix.bee.poincore.bl.util;

import com.galdenix.bee.ui.DlgAuth_POS;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.security.AuthMgr;

import java.sql.Date;

public class AccessValidator_New {

    private JBToolbarMediator mediator;
    private String OBJID;
    private BdbState state;

    /**
     * Static, so every instance shares it; getAuthDlg clears it after one dialog, so a date set
     * through setTransDate applies to a single prompt.
     */
    private static Date transDate;

    public AccessValidator_New() {
    }

    public AccessValidator_New(JBToolbarMediator mediator, AuthMgr authMgr,
            BdbState state, String OBJID) {
        this.mediator = mediator;
        this.state = state;
        this.OBJID = OBJID;
    }

    public JBToolbarMediator getMediator() {
        return mediator;
    }

    public void setMediator(JBToolbarMediator mediator) {
        this.mediator = mediator;
    }

    public String getOBJID() {
        return OBJID;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public BdbState getState() {
        return state;
    }

    public void setState(BdbState state) {
        this.state = state;
    }

    public boolean isCancelAllowed() {
        return true;
    }

    public static void setTransDate(Date transDate) {
        AccessValidator_New.transDate = transDate;
    }

    /**
     * Blocks on the shared dialog instance; a null selected ID denies the action.
     */
    private boolean getAuthDlg(String objid, String acstype) {
        boolean retval = false;

        DlgAuth_POS dlgAuth = DlgAuth_POS.getInstance();
        dlgAuth.showAuth(this.getMessage(acstype), objid, acstype,
                AccessValidator_New.transDate);
        retval = dlgAuth.getSelectedID() != null;

        transDate = null;

        return retval;
    }

    /**
     * Codes without their own title here, such as DEL, OPN, PRN, REPRN and DRAW, get the generic
     * "Grant Access" caption.
     */
    private String getMessage(String acstype) {
        if (acstype.equalsIgnoreCase("VOI")) {
            return "Void Transaksi";
        } else if (acstype.equalsIgnoreCase("UPD")) {
            return "Save Transaksi";
        } else if (acstype.equalsIgnoreCase("NEW")) {
            return "New Transaksi";
        } else if (acstype.equalsIgnoreCase("EDIT")) {
            return "Edit Transaksi";
        } else {
            return "Grant Access";
        }
    }

    public boolean isDeleteAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }
        if ((OBJID == null) || this.getAuthDlg(OBJID, "DEL")) {
            allowed = true;
        }

        return allowed;
    }

    /**
     * Editing asks for the OPN code, the same one isOpenAllowed uses.
     */
    public boolean isEditAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }
        if ((OBJID == null) || this.getAuthDlg(OBJID, "OPN")) {
            allowed = true;
        }

        return allowed;
    }

    /**
     * Unlike the checks that guard changes, new and open skip the mediator's date-access check.
     */
    public boolean isNewAllowed() {
        boolean allowed = false;

        if ((OBJID == null) || this.getAuthDlg(OBJID, "NEW")) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isOpenAllowed() {
        boolean allowed = false;

        if ((OBJID == null) || this.getAuthDlg(OBJID, "OPN")) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isPrintAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }
        if ((OBJID == null) || this.getAuthDlg(OBJID, "PRN")) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isRePrintAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }
        if ((OBJID == null) || this.getAuthDlg(OBJID, "REPRN")) {
            allowed = true;
        }

        return allowed;
    }
    
    public boolean isOpenDrawerAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }
        if ((OBJID == null) || this.getAuthDlg(OBJID, "DRAW")) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isRefreshAllowed() {
        return true;
    }

    /**
     * A null state grants without a prompt. NEW asks for the NEW code, EDIT asks for UPD, and any
     * other state denies. Only one state test can be true, so the chain prompts at most once.
     */
    public boolean isSaveAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }

        // state 1 = insert, state 2 = edit
        if ((OBJID == null) || (state == null)
                || ((state.getState() == BdbState.NEW) && this.getAuthDlg(OBJID, "NEW"))
                || ((state.getState() == BdbState.EDIT)
                && this.getAuthDlg(OBJID, "UPD"))) {
            allowed = true;
        }

        return allowed;
    }

    /**
     * Prompts only when previousDraft is true; otherwise it returns false without showing a
     * dialog.
     */
    private boolean checkPreviousDraft(boolean previousDraft) {
        return previousDraft && this.getAuthDlg(OBJID, "NEW");
    }

    /**
     * In EDIT state with previousDraft true, the NEW prompt is tried first and, if it fails, the
     * UPD prompt follows, so the user can see two dialogs. With previousDraft false it goes
     * straight to UPD.
     */
    public boolean isEditDraftAllowed(boolean previousDraft) {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }

        if ((OBJID == null) || (state == null)
                || ((state.getState() == BdbState.NEW) && this.getAuthDlg(OBJID, "NEW"))
                || ((state.getState() == BdbState.EDIT)
                && (this.checkPreviousDraft(previousDraft) || this.getAuthDlg(OBJID, "UPD")))) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isVoidAllowed() {
        boolean allowed = false;
        if (this.mediator != null) {
            mediator.checkDateAccess();
        }
        if ((OBJID == null) || this.getAuthDlg(OBJID, "VOI")) {
            allowed = true;
        }

        return allowed;
    }
}
