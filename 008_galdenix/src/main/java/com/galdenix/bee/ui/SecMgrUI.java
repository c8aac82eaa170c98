/*
 * Keeps the signed-in user's session and answers permission checks against that user's privilege
 * rows loaded from the database. A caller first runs login, which checks the password through
 * spLogin, stores the user id and name, and fills usrprv through objload. After that, getAuth,
 * getAuthValue and getAuthDlg search usrprv by object id and access type using the shared
 * lookuprow and resultrow. The four-argument getAuth briefly loads another user's rows into the
 * same dataset, and the three-argument getAuth reloads the signed-in user's rows afterwards.
 * Sales-rep login, password changes and localized object names are also routed through the
 * database and the locale helper.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccessConstants;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.procedure.spUsrAuth;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;
import java.util.Calendar;

public class SecMgrUI extends com.galdenix.lib.security.BAuthMgr implements
    AccessConstants, ResourceGetter {
  /**
   * Single shared instance, created on the first getSecMgr call and returned by every later call.
   */
  private static SecMgrUI sm = null;
  /**
   * Key columns for privilege lookups; lookuprow is built over only these two columns.
   */
  private static String lookupCol[] = {
      "objid", "acstype"};
  private String usrid;
  private String otherUser;
  private String usrname;
  private String srepid;
  private String escusrid;
  /**
   * Privilege rows of the current user, or of otherUser during a four-argument getAuth.
   */
  private QueryDataSet usrprv = new QueryDataSet();
  private QueryDataSet qdsChPass = new QueryDataSet();
  private spUsrAuth spusrauth = new spUsrAuth();
  /**
   * Shared by AuthenticateUser and authenticateSRep, and closed after each use.
   */
  private QueryDataSet qds = new QueryDataSet();
  private DataRow lookuprow;
  private DataRow resultrow;
  /**
   * Date checked by getAuthDlg; getAuthDlg resets it to null after every call.
   */
  private java.sql.Date transDate;
  private LocaleInstance locale = LocaleInstance.getInstance();

  public static SecMgrUI getSecMgr() {
    if (sm == null) {
      sm = new SecMgrUI();
    }
    return sm;
  }

  // Doubles single quotes so the value stays inside an SQL string literal.
  private static String escapeSql(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  @Override
  public void setTransDate(java.sql.Date transDate) {
    this.transDate = transDate;
  }

  public void AuthenticateUser(String userid, char[] password) throws Exception {
    // The password is hashed with md5 inside the SQL statement, so the plain text is part of the
    // query string.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT * FROM spLogin('"+escapeSql(userid)+"', md5('"+escapeSql(new String(password))+"'))"));
    try {
      qds.open();
      // spLogin returns an error number in column 0 and a message in column 1; any nonzero number
      // becomes an exception carrying that message.
      int errno = qds.getInt(0);
      String errmsg = qds.getString(1);
      if (errno != 0) throw new Exception(errmsg);
    }
    catch(Exception e){
      throw e;
    }
    finally {
      qds.close();
    }
  }

  @Override
  public void login (String userid, char[] password) throws Exception {
    boolean retval = false;
    try {
      // usrid and usrname change only if authentication succeeds, so a failed login keeps the
      // previous session.
      AuthenticateUser(userid, password);
      usrid = userid;
      usrname = Usr.getInstance().getUserName(usrid);
      // Must run before any getAuth or getAuthValue call, because those use lookuprow and
      // resultrow, which stay null until objload runs.
      objload();
    }
    catch (Exception e){
      throw e;
    }
  }

  public void objload() {
    if (usrprv.isOpen()) {
      usrprv.close();
    }
    usrprv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT * FROM fUsrPrv('"+escapeSql(usrid)+"')"));
    usrprv.open();
    // lookuprow holds the search values for objid and acstype, and resultrow receives every column
    // of the matching row.
    lookuprow = new DataRow(usrprv, lookupCol);
    resultrow = new DataRow(usrprv);
  }

  public void objload(String otherUser) {
    if (usrprv.isOpen()) {
      usrprv.close();
    }
    // Replaces the signed-in user's rows in usrprv, so later lookups answer for otherUser until
    // objload() runs again.
    usrprv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT * FROM fUsrPrv('"+escapeSql(otherUser)+"')"));
    usrprv.open();
    lookuprow = new DataRow(usrprv, lookupCol);
    resultrow = new DataRow(usrprv);
  }

  public void esclogin(){}

  @Override
  public String getUserID() {
    return usrid;
   }
  @Override
  public String getUserName() {
    return usrname;
  }
  public String getSRepID(){
    return srepid;
   }

  public void authinternal(String objid, String usrid){}

  /**
   * Maps an access type code, compared without regard to case, to the title shown in the
   * authorization dialog; unknown codes get the generic title.
   */
  private String getMessage(String acstype) {
    if (acstype.equalsIgnoreCase("VOI")){
      return "Void Transaksi";
    } else if (acstype.equalsIgnoreCase("UPD")){
      return "Save Transaksi";
    } else if (acstype.equalsIgnoreCase("NEW")){
      return "New Transaksi";
    } else if (acstype.equalsIgnoreCase("EDIT")){
      return "Edit Transaksi";
    } else {
      return "Grant Access";
    }
  }

  @Override
  public boolean getAuth(String objid, String acstype){
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    boolean status = false;
    if (usrprv.lookup(lookuprow, resultrow, 32)) {
      // A matching row decides the result from its enabled column; with no row, only the exact,
      // case-sensitive type "TERM" is allowed.
      status = resultrow.getBoolean("enabled");
    }
    else {
      if (acstype.equals("TERM")){
        status = true;
      }
    }
    return status;
  }

  @Override
  public boolean getAuth(String objid, String acstype, java.util.Date date) {
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    boolean status = false;
    if (usrprv.lookup(lookuprow, resultrow, 32)) {
      status = resultrow.getBoolean("enabled");
      // acsval limits the allowed transaction date relative to today and must parse as an int,
      // otherwise NumberFormatException propagates; an empty or null value skips the date check.
      if (!resultrow.isNull("acsval") && resultrow.getString("acsval").length() > 0) {
        int min, max, value = Integer.parseInt(resultrow.getString("acsval"));
        Calendar cal;
        boolean equals = false;
        // Positive value n rejects dates earlier than today minus n days; for example, with value
        // 3 and today the 10th, a date on the 6th gives false and a date on the 7th keeps enabled.
        if (value > 0) {
          min = value * -1;
          cal = Calendar.getInstance();
          cal.setTime(new java.util.Date());
          equals = ((date != null) && DateDif.compareDate(date, cal.getTime()) == 0);
          cal.add(Calendar.DAY_OF_MONTH, min);
          if (equals) {
            status = status && equals;
          } else if ((date != null) && DateDif.compareDate(date, cal.getTime()) < 0) {
            status = false;
          }
        } else if (value < 0) {
          max = value * -1;
          cal = Calendar.getInstance();
          cal.setTime(new java.util.Date());
          equals = ((date != null) && DateDif.compareDate(date, cal.getTime()) == 0);
          cal.add(Calendar.DAY_OF_MONTH, max);
          if (equals) {
            status = status && equals;
          } else if ((date != null) && DateDif.compareDate(date, cal.getTime()) <= 0) {
            status = false;
          }
        }
        else if (value == 0) {
          cal = Calendar.getInstance();
          cal.setTime(new java.util.Date());
          equals = ((date != null) && DateDif.compareDate(date, cal.getTime()) == 0);
          if (equals) {
            status = status && equals;
          } else if (date != null) {
            status = false;
          }
        }
      }
    }
    // Restores the signed-in user's rows after a check for another user; while otherUser is still
    // null, this reloads them on every call.
    if (!usrid.equalsIgnoreCase(otherUser)) {
      objload();
    }
    return status;
  }

  public boolean getAuth(String otherUser, String objid, String acstype, java.util.Date date) {
    this.otherUser = otherUser;
    // Stores otherUser first, because the three-argument getAuth compares against it to decide
    // whether to reload.
    if (!usrid.equalsIgnoreCase(otherUser)) {
      objload(otherUser);
    }
    return getAuth(objid, acstype, date);
  }

  @Override
  public boolean getAuthDlg(String objid, String acstype) {
    boolean retval;
    if (getAuth(objid, acstype, transDate)) {
      retval = true;
    } else {
      // On denial, the dialog lets another user authorize; access counts as granted when the
      // dialog returns a selected ID.
      DlgAuth.getInstance().showAuth(getMessage(acstype), objid, acstype, transDate);
      if (DlgAuth.getInstance().getSelectedID() != null) {
        retval = true;
      } else {
        retval = false;
      }
    }
    // Clears the date, so callers must call setTransDate before each dialog check.
    this.setTransDate(null);
    return retval;
  }

  public boolean getAuthDlg(String objid, String acstype,
                            java.util.Date date) {
    boolean retval;
    if (getAuth(objid, acstype, date)) {
      retval = true;
    } else {
      retval = false;
    }
    return retval;
  }

  public void ChangePassword(String usrid, String newpassword) throws Exception {
    if (qdsChPass.isOpen()) qdsChPass.close();
    // The new password is sent unhashed to spsetpassword, and the first result column is the error
    // number.
    qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), String.format("SELECT * FROM spsetpassword('%s', '%s');", escapeSql(usrid), escapeSql(newpassword))));
    qdsChPass.open();
    try {
      if (qdsChPass.getInt(0) != 0) throw new Exception(qdsChPass.getString("errmsg"));
    }
    finally {
      qdsChPass.close();
    }
  }

  @Override
  public void AuthUsrObj(String usrid, char[] password, String objid, String acstype,
      java.sql.Date date) throws Exception {
    try {
      AuthenticateUser(usrid, password);
      // Runs only when the credentials pass, then records the authorization through spUsrAuth with
      // the given date.
      spusrauth.AuthUsr(usrid, objid, acstype, date);
    }
    catch (Exception e) {
      throw e;
    }
  }

  public void AuthUsrObj(String usrid, char[] password, String objid, String acstype) throws Exception {
    // Uses a null date in the authorization record.
    AuthUsrObj(usrid, password, objid, acstype, null);
  }

  public String getAuthValue(String objid, String acstype) {
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    // Returns the raw acsval text of the matching privilege row, or null when the user has no row
    // for that object and type.
    if (usrprv.lookup(lookuprow, resultrow, 32)) {
      return resultrow.getString("acsval");
    }
    else {
      return null;
    }
  }

  @Override
  public void authenticateSRep(String srepid, char[] password) throws Exception {
    // Same flow as AuthenticateUser but against spLoginSrep, sharing the same qds.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT * FROM spLoginSrep('"+escapeSql(srepid)+"', md5('"+escapeSql(new String(password))+"'))"));
    try {
      qds.open();
      int errno = qds.getInt(0);
      String errmsg = qds.getString(1);
      if (errno != 0) throw new Exception(errmsg);
    }
    catch(Exception e){
      throw e;
    }
    finally {
      qds.close();
    }
  }

  @Override
  public void changePassword(String usrid, String newpassword, char[] oldpassword, boolean reset) throws Exception {
    if (qdsChPass.isOpen()) qdsChPass.close();
    // Only the old password is hashed with md5; %s writes reset as true or false.
    qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), String.format("SELECT * FROM spsetpassword('%s', '%s', md5('%s'), '%s');", escapeSql(usrid), escapeSql(newpassword), escapeSql(new String(oldpassword)), reset)));
    qdsChPass.open();
    // qdsChPass stays open after this call; the next password call closes it before reusing it.
    if (qdsChPass.getInt(0) != 0) throw new Exception(qdsChPass.getString("errmsg"));
  }

  @Override
  public void changePasswordSRep(String srepid, String newpassword) throws Exception {
    if (qdsChPass.isOpen()) qdsChPass.close();
    qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), String.format("SELECT * FROM spsetpasswordsrep('%s', '%s');", escapeSql(srepid), escapeSql(newpassword))));
    qdsChPass.open();
    if (qdsChPass.getInt(0) != 0) throw new Exception(qdsChPass.getString("errmsg"));
  }

  @Override
  public void loginSRep(String srepid, char[] password) throws Exception {
    boolean retval = false;
    try {
      authenticateSRep(srepid, password);
      // srepid is set only after authentication succeeds.
      this.srepid = srepid;
    }
    catch (Exception e){
      throw e;
    }
  }

  @Override
  public String getObjName(String ObjID) {
    String objname = "<null>";
    try {
      // Uses the localized text keyed by the object id, with the name from Obj as the default; any
      // exception leaves the placeholder "<null>".
      objname = getResourcesBL(ObjID, Obj.getInstance().getObjName(ObjID));
    }
    catch (Exception ignored) {}
    return objname;
  }

  @Override
  public String getObjMnemonic(String ObjID) {
    return Obj.getInstance().getObjMnemonic(ObjID);
  }

  public String getResourcesUI(String key) {
    return locale.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key, String defaultValue) {
    return locale.getMessageBL(this.getClass(), key, defaultValue);
  }

  public String getResourcesBL(String key) {
    return locale.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return locale.getMessageLib(this.getClass(), key);
  }
}
