/*
 * Abstract picker authenticator: subclasses supply an object id and access type, and both checks
 * hand these to the default BAuthMgr.
 */
package com.galdenix.lib.abstraction;

import com.galdenix.lib.security.BAuthMgr;

public abstract class BAuthPickerAuthenticator implements PickerAuthenticator {
    public abstract String getObjId();
    public abstract String getAcsType();
    public abstract String getTargetClass();
    public abstract String getSourceClass();
    public abstract String[] getTargetClasses();

    public String getDefaultKeyValue() {
        return null;
    }

    public boolean authenticate() {
        return BAuthMgr.getDefault().getAuthDlg(getObjId(), getAcsType());
    }

    /**
     * Uses the same id and access-type pair as authenticate, but goes through getAuth rather than
     * getAuthDlg.
     */
    public boolean silentAuthenticate() {
        return BAuthMgr.getDefault().getAuth(getObjId(), getAcsType());
    }
}
