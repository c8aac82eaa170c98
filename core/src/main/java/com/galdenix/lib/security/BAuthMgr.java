/*
 * Abstract base for the authentication and authorization service. getDefault finds one
 * implementation through the global Lookup and caches it. Subclasses provide login, per-object
 * authorization against a transaction date, password changes and lookups of the current user and
 * object names.
 */
package com.galdenix.lib.security;

import java.sql.Date;

import org.openide.util.Lookup;

public abstract class BAuthMgr implements AuthMgr {

    /**
     * Shared instance returned by getDefault, set once a lookup finds an implementation.
     */
    private static BAuthMgr singleton;

    /**
     * Keeps the first non-null lookup result. If no implementation is registered, null is returned
     * and the lookup is repeated on the next call.
     */
    public static synchronized BAuthMgr getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(BAuthMgr.class);
        }
        return singleton;
    }

    public abstract void login(String userId, char[] passwd)
            throws Exception;

    public abstract boolean getAuth(String userid, String objname,
            java.util.Date transdate);

    public abstract boolean getAuth(String userid, String objname, String value,
            java.util.Date transdate);

    /**
     * Empty default, so a subclass need not override it.
     */
    public void setTransDate(Date transdate) {
    }

    public abstract void AuthUsrObj(String userId, char[] passwd,
            String objname, String keterangan, Date transdate)
            throws Exception;

    public abstract void AuthUsrObjVal(String userId, char[] passwd,
            String objName, String keterangan, Date transDate, String msg, String valname, String value)
            throws Exception;

    public abstract void authenticateSRep(String srepId, char[] passwd)
            throws Exception;

    public abstract void loginSRep(String srepId, char[] passwd)
            throws Exception;

    public abstract void changePassword(String userId, String srepId,
            char[] passBaru, boolean bySrep)
            throws Exception;

    public abstract void changePasswordSRep(String srepId, String passBaru)
            throws Exception;

    public abstract void setLogout(String userId)
            throws Exception;

    public abstract String getSRepID();

    public abstract String getUserID();

    public abstract String getUserName();

    public abstract String getObjName(java.lang.String objid);

    public abstract String getObjMnemonic(java.lang.String objid);
}
