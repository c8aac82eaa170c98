package com.galdenix.lib.security;

public interface ReprintAuthMgr{
    boolean getAuth(String checkerid, String sn);
    boolean getAuthDlg(String checkerid, String sn);
}
