/*
 * Decides, per toolbar action, whether the user may go on by asking the AuthMgr about the stored
 * object id with an access code. Most checks first call the mediator's checkDateAccess, but
 * isNewAllowed and isOpenAllowed skip it, and cancel and refresh return true at once. Every check
 * that consults AuthMgr treats a missing AuthMgr or object id as permission granted. Only the save
 * and draft checks read the state field, using it to choose between the new and update access
 * codes.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.constants.LibAccessConstants;
import com.galdenix.lib.security.AuthMgr;

/**
 * Answers whether toolbar actions may run. Each check first runs the mediator's date-access check
 * where the mediator is set.
 */
public class AccessValidator {
    private JBToolbarMediator mediator;
    private AuthMgr authMgr;
    private String OBJID;
    private BdbState state;

    /**
     * Leaves every field null, so each check grants access until the setters supply authMgr and
     * OBJID.
     */
    public AccessValidator() {
    }

    /**
     * The four values are stored as given, with no null checks; a null here falls back to granting
     * access in the checks.
     */
    public AccessValidator(JBToolbarMediator mediator, AuthMgr authMgr,
            BdbState state, String OBJID) {
        this.mediator = mediator;
        this.authMgr = authMgr;
        this.state = state;
        this.OBJID = OBJID;
    }

    public JBToolbarMediator getMediator() {
        return mediator;
    }

    public void setMediator(JBToolbarMediator mediator) {
        this.mediator = mediator;
    }

    public AuthMgr getAuthMgr() {
        return authMgr;
    }

    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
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

    /**
     * Always true, with no date-access call and no AuthMgr lookup.
     */
    public boolean isCancelAllowed() {
        return true;
    }

    public boolean isDeleteAllowed() {
        boolean allowed = false;

        if (mediator != null) {
            // Any result of checkDateAccess is unused, so it can change the outcome only by
            // throwing.
            mediator.checkDateAccess();
        }

        // With no AuthMgr or no object id, the check is skipped and the action is allowed;
        // otherwise the outcome of getAuthDlg decides.
        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_DELETE)) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isEditAllowed() {
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        // Editing is checked against the open access code, not the edit or update code.
        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_OPEN)) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isNewAllowed() {
        boolean allowed = false;

        // No date-access call runs here, unlike delete, edit or print.
        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_NEW)) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isOpenAllowed() {
        boolean allowed = false;

        // Same access code as isEditAllowed, so a user who may open may also edit.
        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_OPEN)) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isPrintAllowed() {
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_PRINT)) {
            allowed = true;
        }

        return allowed;
    }

    /**
     * Works like isPrintAllowed but asks for the reprint access code.
     */
    public boolean isRePrintAllowed() {
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_REPRN)) {
            allowed = true;
        }

        return allowed;
    }

    public boolean isOpenDrawerAllowed() {
        // Drawer access uses a code that is not in LibAccessConstants.
        String ACCESS_DRAW = "DRAW";
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, ACCESS_DRAW)) {
            allowed = true;
        }

        return allowed;
    }

    /**
     * Refresh, like cancel, is granted unconditionally.
     */
    public boolean isRefreshAllowed(){
        return true;
    }

    public boolean isSaveAllowed() {
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        // state 1 = insert, state 2 = update
        if (!(authMgr != null && OBJID != null && state != null)
                || (state.getState() == BdbState.stNEW
                && authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_NEW))
                || (state.getState() == BdbState.stEDIT
                && authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_UPDATE))) {
            allowed = true;
        }

        // When AuthMgr, OBJID and state are all set but the state is neither stNEW nor stEDIT, no
        // branch matches and false is returned.
        return allowed;
    }

    /**
     * Assumes authMgr and OBJID are non-null; callers reach it only after that check.
     */
    private boolean checkPreviousDraft(boolean previousDraft) {
        // Because of the && short-circuit, AuthMgr is asked only when previousDraft is true.
        return previousDraft && authMgr.getAuthDlg(OBJID,
                LibAccessConstants.ACCESS_NEW);
    }

    public boolean isEditDraftAllowed(boolean previousDraft) {
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        // Works like isSaveAllowed, except that an update is also allowed when the record was a
        // previous draft and the user holds the new access.
        if (!(authMgr != null && OBJID != null && state != null)
                || (state.getState() == BdbState.stNEW
                && authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_NEW))
                || (state.getState() == BdbState.stEDIT
                && (checkPreviousDraft(previousDraft)
                || authMgr.getAuthDlg(OBJID,
                LibAccessConstants.ACCESS_UPDATE)))) {
            allowed = true;
        }

        // For example, in stEDIT with previousDraft true and new access granted, the update access
        // is never requested, since the || stops at the first true branch.
        return allowed;
    }

    /**
     * Same pattern as delete: the date-access call, then the void access code, with a missing
     * AuthMgr or OBJID granting access.
     */
    public boolean isVoidAllowed() {
        boolean allowed = false;

        if (mediator != null) {
            mediator.checkDateAccess();
        }

        if (!(authMgr != null && OBJID != null)
                || authMgr.getAuthDlg(OBJID, LibAccessConstants.ACCESS_VOID)) {
            allowed = true;
        }

        return allowed;
    }

}
