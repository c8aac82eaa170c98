/*
 * Handles logins and access checks for the UI through one shared instance. A login authenticates
 * through SecMgr and then runs objload, which fills usrprv with the user's privilege rows and
 * builds the lookup rows that every getAuth call reuses, so objload must run before any check. The
 * dated checks can also limit access by how many days a date lies from today. When a check fails,
 * the getAuthDlg variants open an approval dialog, and AuthUsrObj or AuthUsrObjVal check the
 * approver's credentials and record the approval through stored procedures. A database reconnect
 * event reloads the privilege rows, and password changes and the SRep login go through further
 * stored procedures.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccessConstants;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.SecMgr;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.procedure.spUsrAuth;
import com.galdenix.bee.bl.procedure.spUsrAuthVal;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.events.DatabaseReconnectedEvent;
import com.galdenix.lib.exception.UnexpectedConnectionClosed;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;
import java.util.Calendar;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class SecMgrUI extends BAuthMgr implements AccessConstants,
        ResourceGetter, EventSubscriber<DatabaseReconnectedEvent> {

    /**
     * Created on the first getSecMgr call and returned by every later call.
     */
    private static SecMgrUI sm = null;
    private static final String[] lookupCol = new String[]{"objid", "acstype"};
    /**
     * Adds the enabled column, so a lookup with this row only matches privilege rows whose enabled
     * value equals the one set before the lookup.
     */
    private static final String[] lookupColEnabled = new String[]{"objid", "acstype", "enabled"};
    private String usrid;
    /**
     * Set only by the four-argument getAuth. Each dated check compares it with usrid to decide
     * whether the current user's privileges must be reloaded.
     */
    private String otherUser;
    private String usrname;
    private String srepid;
    private String escusrid;
    /**
     * Holds the privilege rows from fUsrPrv for the user last loaded. Every getAuth variant and
     * getAuthValue searches it.
     */
    private final QueryDataSet usrprv = new QueryDataSet();
    private final QueryDataSet qdsChPass = new QueryDataSet();
    private final spUsrAuth spusrauth = new spUsrAuth();
    private final spUsrAuthVal spusrauthval = new spUsrAuthVal();
    /**
     * Shared by AuthenticateUser, setLogout and authenticateSRep. Each of them closes it in
     * finally, so the next caller can set a new query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private DataRow lookuprow;
    private DataRow lookuprowEnabled;
    private DataRow resultrow;
    /**
     * Read by the getAuthDlg variants and cleared after each dialog check, so a date set here
     * applies to one check only.
     */
    private Date transDate;
    private final LocaleInstance locale = LocaleInstance.getInstance();

    public SecMgrUI() {
        // Subscribing here lets onEvent reload the privileges after the database reconnects.
        initListener();
    }

    private void initListener() {
        EventBus.subscribe(DatabaseReconnectedEvent.class, this);
    }

    public static SecMgrUI getSecMgr() {
        if (sm == null) {
            sm = new SecMgrUI();
        }
        return sm;
    }

    @Override
    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    /**
     * The password is hashed by md5 inside the query. The result row holds an error number and
     * then a message: 0 returns normally, 2 shows a dialog and throws, and any other value throws
     * with the message.
     */
    public void AuthenticateUser(String userid, char[] password) throws Exception {
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM spLogin(%s, md5(%s))",
                BHelp.QuoteSingle(userid), BHelp.QuoteSingle(new String(password)))));

        try {
            qds.open();
            int errno = qds.getInt(0);
            String errmsg = qds.getString(1);
            if (errno == 2) {
                UIMgr.showErrorDialog("Akun masih aktif");
                throw new Exception(errmsg);
            } else if (errno == 0 || errno == 2) {
            } else {
                throw new Exception(errmsg);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            qds.close();
        }
    }

    @Override
    public void login(String userid, char[] password) throws Exception {
        boolean retval = false;
        try {
            // the business classes ask the older SecMgr for the user and his rights; its login
            // authenticates (spLogin, once: a second call finds a single-login user logged in)
            SecMgr.getSecMgr().login(userid, password);
            // usrid must be set before objload, which builds its query from this field.
            usrid = userid;
            usrname = Usr.getInstance().getUserName(usrid);
            objload();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void setLogout(String userid) throws Exception {
        // Reuses qds. Any error number other than 0 is thrown as an exception carrying the
        // procedure's message.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM spLogout(%s)",
                BHelp.QuoteSingle(userid))));

        try {
            qds.open();
            int errno = qds.getInt(0);
            String errmsg = qds.getString(1);
            if (errno == 0) {
            } else {
                throw new Exception(errmsg);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            qds.close();
        }
    }

    /**
     * Closes usrprv before giving it a new query. The three DataRows are then rebuilt against the
     * new result: the two lookup rows hold only the key columns, and resultrow receives the whole
     * matched row.
     */
    public void objload() {
        if (usrprv.isOpen()) {
            usrprv.close();
        }
        usrprv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM fUsrPrv(%s)", BHelp.QuoteSingle(usrid))));
        usrprv.open();

        lookuprow = new DataRow(usrprv, lookupCol);
        lookuprowEnabled = new DataRow(usrprv, lookupColEnabled);
        resultrow = new DataRow(usrprv);
    }

    //Overload: load the privileges of another user
    public void objload(String otherUser) {
        if (usrprv.isOpen()) {
            usrprv.close();
        }
        usrprv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM fUsrPrv(%s)", BHelp.QuoteSingle(otherUser))));
        usrprv.open();

        lookuprow = new DataRow(usrprv, lookupCol);
        lookuprowEnabled = new DataRow(usrprv, lookupColEnabled);
        resultrow = new DataRow(usrprv);
    }

    public void esclogin() {
    }

    @Override
    public String getUserID() {
        return usrid;
    }

    @Override
    public String getUserName() {
        return usrname;
    }

    public String getSRepID() {
        return srepid;
    }

    public void authinternal(String objid, String usrid) {
    }

    /**
     * The match ignores case, so "upd" gives "Save Transaksi". Any type not listed, such as
     * "TERM", falls back to "Grant Access".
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

    @Override
    public boolean getAuth(String objid, String acstype) {

        lookuprowEnabled.setString("objid", objid);
        lookuprowEnabled.setString("acstype", acstype);
        lookuprowEnabled.setBoolean("enabled", true);
        boolean status = false;

        if (usrprv.lookup(lookuprowEnabled, resultrow, Locate.FIRST)) {
            status = true;
        } //dibawah ini hak akses menentukan apakah user diijinkan terminate atau tidak(kalo tidak ada rule di ijinkan)
        else if (acstype.equals("TERM")) {
            // This second lookup ignores enabled. A row found here failed the enabled lookup
            // above, so its flag decides, while a TERM check with no row at all is allowed.
            lookuprow.setString("objid", objid);
            lookuprow.setString("acstype", acstype);
            if (usrprv.lookup(lookuprow, resultrow, Locate.FIRST)) {
                status = resultrow.getBoolean("enabled");
            } else {
                status = true;
            }
        }

        return status;
    }

    @Override
    public boolean getAuth(String objid, String acstype, java.util.Date date) {
        lookuprowEnabled.setString("objid", objid);
        lookuprowEnabled.setString("acstype", acstype);
        lookuprowEnabled.setBoolean("enabled", true);
        boolean status = false;

        if (usrprv.lookup(lookuprowEnabled, resultrow, Locate.FIRST)) {
            status = true;
            if (!resultrow.isNull("acsval") && resultrow.getString("acsval").length() > 0) {
                int value = Integer.parseInt(resultrow.getString("acsval"));
                if (value > 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new java.util.Date());
                    boolean equals = date != null ? DateDif.compareDate(date, cal.getTime()) == 0 : false;

                    if (equals) {
                        status = equals;
                    } else {
                        if (date != null) {
                            // With acsval 3, access is refused when dateDif(today, date) returns
                            // more than 3, and kept when it returns 0 to 3 or a negative number.
                            int diff = DateDif.dateDif(cal.getTime(), date);
                            if (diff > 0) {
                                if (diff > value) {
                                    status = false;
                                }
                            }
                        }
                    }
                } else if (value < 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new java.util.Date());
                    boolean equals = date != null ? DateDif.compareDate(date, cal.getTime()) == 0 : false;

                    if (equals) {
                        status = equals;
                    } else {
                        if (date != null) {
                            // The difference is negated when the date lies before today. With
                            // acsval -3 and a difference of 5 days back, diff becomes -5, and -5 +
                            // 1 = -4 is below -3, so access is refused. Four days back gives -3,
                            // which is not below -3, so access is kept.
                            int diff = DateDif.dateDif(date, cal.getTime());
                            if (date.before(cal.getTime())) {
                                diff = diff * -1;
                            }
                            if (diff < 0) {
                                if (diff + 1 < value) {
                                    status = false;
                                }
                            }
                        }
                    }
                } else if (value == 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new java.util.Date());
                    boolean equals = date != null ? DateDif.compareDate(date, cal.getTime()) == 0 : false;

                    if (equals) {
                        status = equals;
                    } else {
                        if (date != null) {
                            status = false;
                        }
                    }
                }
            }
        }

        // Restores the current user's rows after a check for another user. While otherUser is
        // still null, equalsIgnoreCase returns false, so every dated check reloads the privileges.
        if (!usrid.equalsIgnoreCase(otherUser)) {
            objload();
        }

        return status;
    }

    //Overload: check the authorization of another user
    public boolean getAuth(String otherUser, String objid, String acstype, java.util.Date date) {
        // Stored before the check so that the delegated getAuth sees a different user and reloads
        // the current user's privileges afterwards.
        this.otherUser = otherUser;
        if (!usrid.equalsIgnoreCase(otherUser)) {
            objload(otherUser);
        }
        return getAuth(objid, acstype, date);
    }

    @Override
    public boolean getAuthDlg(String objid, String acstype) {
        boolean retval = false;
        try {
            if (getAuth(objid, acstype, transDate)) {
                retval = true;
            } else {
                DlgAuth.getInstance().showAuth(getMessage(acstype), objid, acstype, transDate);
                retval = DlgAuth.getInstance().getSelectedID() != null;
            }
            setTransDate(null);
        } catch (DataSetException ex) {
            EventBus.publish(new UnexpectedConnectionClosed("<html>Koneksi Database Putus<br>Mode auto reconnect secara otomatis dijalankan !<br><br>Pesan ini akan tertutup secara otomatis dalam 5 detik</html>", 5000));
        }
        return retval;
    }

    /**
     * Runs only the dated check with the given date. It opens no dialog and leaves transDate
     * untouched.
     */
    public boolean getAuthDlg(String objid, String acstype, java.util.Date date) {
        boolean retval = getAuth(objid, acstype, date);
        return retval;
    }

    /**
     * Here the new password is passed as given, and no old password is sent. A nonzero first
     * column is thrown with the errmsg column's text.
     */
    public void ChangePassword(String usrid, String newpassword) throws Exception {
        qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM spsetpassword(%s, %s);",
                BHelp.QuoteSingle(usrid), BHelp.QuoteSingle(newpassword))));
        qdsChPass.open();
        if (qdsChPass.getInt(0) != 0) {
            throw new Exception(qdsChPass.getString("errmsg"));
        }
    }

    @Override
    public void AuthUsrObj(String usrid, char[] password, String objid, String acstype, Date date) throws Exception {
        try {
            AuthenticateUser(usrid, password);
            spusrauth.AuthUsr(usrid, objid, acstype, date);
        } catch (Exception e) {
            throw e;
        }
    }

    public void AuthUsrObj(String usrid, char[] password, String objid, String acstype) throws Exception {
        AuthUsrObj(usrid, password, objid, acstype, null);
    }

    /**
     * Returns acsval only from an enabled matching row. It returns null when no such row exists.
     */
    public String getAuthValue(String objid, String acstype) {
        lookuprowEnabled.setString("objid", objid);
        lookuprowEnabled.setString("acstype", acstype);
        lookuprowEnabled.setBoolean("enabled", true);
        if (usrprv.lookup(lookuprowEnabled, resultrow, Locate.FIRST)) {
            return resultrow.getString("acsval");
        }
        return null;
    }

    @Override
    public void authenticateSRep(String srepid, char[] password) throws Exception {
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM spLoginSrep(%s, md5(%s))",
                BHelp.QuoteSingle(srepid), BHelp.QuoteSingle(new String(password)))));

        try {
            qds.open();
            int errno = qds.getInt(0);
            String errmsg = qds.getString(1);
            if (errno == 0) {
            } else {
                throw new Exception(errmsg);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            qds.close();
        }
    }

    @Override
    public void changePassword(String usrid, String newpassword, char[] oldpassword, boolean reset) throws Exception {
        if (qdsChPass.isOpen()) {
            qdsChPass.close();
        }
        qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM spsetpassword(%s, %s, md5(%s), %b);",
                BHelp.QuoteSingle(usrid), BHelp.QuoteSingle(newpassword),
                BHelp.QuoteSingle(new String(oldpassword)), reset)));
        qdsChPass.open();
        if (qdsChPass.getInt(0) != 0) {
            throw new Exception(qdsChPass.getString("errmsg"));
        }
    }

    @Override
    public void changePasswordSRep(String srepid, String newpassword) throws Exception {
        if (qdsChPass.isOpen()) {
            qdsChPass.close();
        }
        qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT * FROM spsetpasswordsrep(%s, %s);",
                BHelp.QuoteSingle(srepid), BHelp.QuoteSingle(newpassword))));
        qdsChPass.open();
        if (qdsChPass.getInt(0) != 0) {
            throw new Exception(qdsChPass.getString("errmsg"));
        }
    }

    @Override
    public void loginSRep(String srepid, char[] password) throws Exception {
        boolean retval = false;
        try {
            authenticateSRep(srepid, password);
            this.srepid = srepid;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public String getObjName(String ObjID) {
        String objname = "<null>";
        try {
            objname = getResourcesBL(ObjID, Obj.getInstance().getObjName(ObjID));
        } catch (Exception e) {
        }
        return objname;
    }

    @Override
    public String getObjMnemonic(String ObjID) {
        return Obj.getInstance().getObjMnemonic(ObjID);
    }

    public String getResourcesUI(String key) {
        return locale.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key, String defaultValue) {
        return locale.getMessageBL(getClass(), key, defaultValue);
    }

    public String getResourcesBL(String key) {
        return locale.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return locale.getMessageLib(getClass(), key);
    }

    @Override
    public void onEvent(DatabaseReconnectedEvent t) {
        if (t.isDatabaseReconnected()) {
            objload();
        }
    }

    /**
     * Works like the two-argument getAuthDlg, but for the objects listed below a REPRN check
     * passes without a dialog. Otherwise it opens DlgAuthMessage, which also shows the given
     * message.
     */
    public boolean getAuthDlg(String objid, String acstype, String message) {
        boolean retval = false;

        try {
            if (getAuth(objid, acstype, transDate)) {
                retval = true;
            // Reprint on these objects is allowed without the authorization dialog
            } else if (("215001".equals(objid) || "215002".equals(objid) || "215004".equals(objid) || "215005".equals(objid) || "215006".equals(objid)
                    || "815002".equals(objid) || "815003".equals(objid) || "815004".equals(objid) || "815005".equals(objid) || "815006".equals(objid)
                    || "517003".equals(objid) || "517004".equals(objid) || "517005".equals(objid) || "517002".equals(objid) || "527001".equals(objid) || "527002".equals(objid))
                    & "REPRN".equals(acstype)) {
                retval = true;
            } else {
                DlgAuthMessage.getInstance().showAuth(getMessage(acstype), objid, acstype, transDate, message);
                retval = DlgAuthMessage.getInstance().getSelectedID() != null;
            }
            setTransDate(null);
        } catch (DataSetException ex) {
            EventBus.publish(new UnexpectedConnectionClosed("<html>Koneksi Database Putus<br>Mode auto reconnect secara otomatis dijalankan !<br><br>Pesan ini akan tertutup secara otomatis dalam 5 detik</html>", 5000));
        }
        return retval;
    }

    //PENTING untuk DIALOG Authorization non Boolean
    public boolean getAuthDlgFalse(String objid, String acstype, String reftype, String refno, String key) {
        boolean retval = false;

        try {
            DlgAuthOther.getInstance().showAuth(getMessage(acstype), objid, acstype,
                    transDate, reftype, refno, key);
            retval = DlgAuthOther.getInstance().getSelectedID() != null;
            setTransDate(null);
        } catch (DataSetException ex) {
            EventBus.publish(new UnexpectedConnectionClosed("<html>Koneksi Database Putus<br>Mode auto reconnect secara otomatis dijalankan !<br><br>Pesan ini akan tertutup secara otomatis dalam 5 detik</html>", 5000));
        }
        return retval;
    }

    @Override
    public void AuthUsrObjVal(String usrid, char[] password, String objid, String acstype, Date date, String reftype, String refno, String key) throws Exception {
        try {
            AuthenticateUser(usrid, password); //Verifikasi Akun
            spusrauthval.AuthUsr(usrid, objid, acstype, date, reftype, refno, key);
        } catch (Exception e) {
            throw e;
        }
    }
}
