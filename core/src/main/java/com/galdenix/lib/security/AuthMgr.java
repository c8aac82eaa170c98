/*
 * Declares authorization checks of a user against a named object, in plain, dialog-driven and
 * value-returning forms; implementations supply all the behaviour.
 */
package com.galdenix.lib.security;

public interface AuthMgr {

    boolean getAuth(String userid,String objname);
                
    boolean getAuthDlg(String userid,String objname);
                
    String getAuthValue(String userid, String filter);

    boolean getAuthDlg(String userid,String objname,String msg);

    boolean getAuthDlgFalse(String userid,String objname,String msg,
            String label1,String label2);
}
