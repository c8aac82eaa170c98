/*
 * Abstract base for the authorisation manager, found through the NetBeans Lookup and shared as one
 * cached instance. Subclasses supply login, password changes, user and SRep details, and
 * date-aware permission checks.
 */
package com.galdenix.lib.security;

import java.sql.Date;

import org.openide.util.Lookup;

public abstract class BAuthMgr implements AuthMgr{
    private static BAuthMgr singleton;

    /**
     * Keeps looking the implementation up until one is found; a null lookup result is not cached,
     * so each later call retries.
     */
    public static synchronized BAuthMgr getDefault(){
        if (null == singleton){
            singleton = (BAuthMgr)Lookup.getDefault().lookup(BAuthMgr.class);
        }
        return singleton;
    }

    /**
     * Does nothing here; subclasses may override it to keep a transaction date.
     */
    public void setTransDate(Date transDate) {

    };

    public abstract void AuthUsrObj(String UsrId, char[] pwd, String objId, String accessCode, Date transDate) throws Exception;


    /**
     * method ini di gunakan untuk cek authorisasi
     * dengan tanggal transaksi
     */
    public abstract boolean getAuth(String ObjectID, String TabID, java.util.Date transDate);

    public abstract boolean getAuth(String ObjectID, String TabID, String accessCode, java.util.Date transDate);

    public abstract void authenticateSRep(String srepNo,char[] password)throws Exception;

    public abstract String getUserID();

    public abstract String getUserName();

    public abstract String getSRepID();

    public abstract void changePassword(String name,String oldPassword,char[] newPassword,boolean isChange)throws  Exception;

    public abstract void changePasswordSRep(String srepNo,String rokokEnak)throws Exception;

    public abstract void loginSRep(String srepNo,char[] password) throws Exception;

    public abstract String getObjName(String ObjectID);

    public abstract String getObjMnemonic(String ObjectID);    

    public abstract void login(String userId,char[] password) throws Exception;
}
