/*
 * Decides whether toolbar actions may run for one object identifier by asking the AuthMgr about an
 * action code: NEW, OPN, UPD, DEL, PRN, REPRN, DRAW or VOI. Every check grants the action when
 * authMgr or OBJID is null. Cancel and refresh are always allowed. All checks except new, open,
 * cancel and refresh first call the mediator's checkDateAccess, if a mediator is set. The
 * permission result is then decided only by the AuthMgr lookup.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.security.AuthMgr;

public class AccessValidator {
    private JBToolbarMediator mediator;
    private AuthMgr authMgr;
    private String OBJID;
    private BdbState state;

    public AccessValidator(){}
    /**
     * Any argument may be null. A null authMgr or OBJID makes every check return true, and a null
     * mediator skips the date check.
     */
    public AccessValidator(JBToolbarMediator mediator, AuthMgr authMgr, BdbState state, String OBJID){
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

    public boolean isCancelAllowed(){
        return true;
    }
    public boolean isDeleteAllowed(){
        boolean allowed = false;
        // checkDateAccess runs before the permission test. Whatever it does, the boolean returned
        // below comes only from the authorization lookup.
        if(mediator!=null)
            mediator.checkDateAccess();

        // With no authorization manager or no object identifier there is nothing to ask, so access
        // is granted without a lookup.
        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "DEL"))
            allowed = true;

        return allowed;
    }
    /**
     * Editing is checked with the same "OPN" code that isOpenAllowed uses, so a user allowed to
     * open is also allowed to edit.
     */
    public boolean isEditAllowed(){
        boolean allowed = false;
        if(mediator!=null)
            mediator.checkDateAccess();

        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "OPN"))
            allowed = true;

        return allowed;
    }
    /**
     * Unlike edit, delete and save, this check does not call checkDateAccess first.
     */
    public boolean isNewAllowed(){
        boolean allowed = false;
        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "NEW"))
            allowed = true;

        return allowed;
    }
    public boolean isOpenAllowed(){
         boolean allowed = false;
        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "OPN"))
            allowed = true;

        return allowed;
    }
    public boolean isPrintAllowed(){
         boolean allowed = false;
        if(mediator!=null)
            mediator.checkDateAccess();

        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "PRN"))
            allowed = true;

        return allowed;
    }
    public boolean isRePrintAllowed(){
         boolean allowed = false;
        if(mediator!=null)
            mediator.checkDateAccess();

        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "REPRN"))
            allowed = true;

        return allowed;
    }
    public boolean isOpenDrawerAllowed(){
         boolean allowed = false;
        if(mediator!=null)
            mediator.checkDateAccess();

        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "DRAW"))
            allowed = true;

        return allowed;
    }
    public boolean isRefreshAllowed(){
        return true;
    }
    /**
     * The code asked depends on the record state. State 1 asks "NEW" and state 2 asks "UPD". The
     * second lookup runs only when the state is 2. Any other state value, such as 0 or 3, falls
     * through and returns false. A null state grants access just as a null authMgr does.
     */
    public boolean isSaveAllowed(){
        boolean allowed = false;
        if(mediator!=null)
            mediator.checkDateAccess();

        // state 1 = new, state 2 = update
        if(authMgr==null || OBJID == null || state==null){
            allowed = true;
        }
        else if ((state.getState()==1 && authMgr.getAuthDlg(OBJID, "NEW")) ||
                (state.getState()==2 && authMgr.getAuthDlg(OBJID, "UPD"))){
            allowed = true;
        }
        return allowed;
    }

    public boolean isVoidAllowed(){
        boolean allowed = false;
        if(mediator!=null)
            mediator.checkDateAccess();

        if(authMgr==null || OBJID == null){
            allowed = true;
        }
        else if(authMgr.getAuthDlg(OBJID, "VOI"))
            allowed = true;

        return allowed;
    }
}
