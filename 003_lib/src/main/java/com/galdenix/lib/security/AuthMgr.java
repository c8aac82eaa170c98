/*
 * Contract for permission checks and values keyed by object and tab IDs.
 */
package com.galdenix.lib.security;

public interface AuthMgr {

    public boolean getAuth(String ObjectID, String TabID);

    public boolean getAuthDlg(String ObjectID, String TabID);

    public String getAuthValue(String ObjectID, String TabID);

}
