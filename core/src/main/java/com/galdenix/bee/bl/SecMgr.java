/*
 * Holds the logged-in user's session and answers permission checks against privilege rows read
 * from the database. login or loginSRep first checks credentials through a stored-procedure query.
 * login then records the user ID and name and loads that user's privilege rows into usrprv through
 * objload. The getAuth family looks rows up by object ID and access type in that loaded dataset,
 * and can also limit how far back a date may lie. One shared instance from getInstance holds all
 * this state, and each call reuses the same query datasets, so overlapping calls would share them.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.AuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Calendar;
import java.util.Date;

public class SecMgr implements AuthMgr, ResourceGetter {

  /**
   * Created lazily by getInstance and then returned on every later call.
   */
  private static SecMgr sm = null;
  /**
   * Columns of usrprv that form the lookup key in getAuth and getAuthValue.
   */
  private static String[] lookupCol = {"objid", "acstype"};

  private String usrid;
  /**
   * User whose privileges getAuth(otherUser, ...) last asked for. The date-checked getAuth
   * compares it with usrid to decide whether the logged-in user's rows must be loaded again.
   */
  private String otherUser;
  private String usrname;
  private String escusrid;
  private String srepid; //SalesRep

  public static final String ACCESS_ENABLE = "ENB";
  public static final String ACCESS_OPEN = "OPN";
  public static final String ACCESS_NEW = "NEW";
  public static final String ACCESS_DELETE = "DEL";
  public static final String ACCESS_UPDATE = "UPD";
  public static final String ACCESS_PRINT = "PRN";
  public static final String ACCESS_VOID = "VOI";
  public static final String ACCESS_CHECK = "CHK";
  public static final String ACCESS_APPROVE = "APR";
  public static final String ACCESS_CLOSE = "CLOSE";
  public static final String ACCESS_REOPN = "REOPN";
  public static final String ACCESS_CHANGE = "CHG";

  /**
   * Privilege rows of whichever user objload last queried. Each row is found by objid and acstype
   * and read for enabled and acsval.
   */
  private QueryDataSet usrprv = new QueryDataSet();
  /**
   * Reused by both password changes. It stays open after a call and is closed at the start of the
   * next one.
   */
  private QueryDataSet qdsChPass = new QueryDataSet();

  private spUsrAuth spusrauth = new spUsrAuth();
  /**
   * Shared by both authentication methods, which close it in their finally blocks.
   */
  private QueryDataSet qds = new QueryDataSet();

  /**
   * Created in objload, so login or objload must run before any getAuth or getAuthValue lookup.
   */
  private DataRow lookuprow;
  private DataRow resultrow;
  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Synchronized so that two threads calling it for the first time cannot create two instances.
   */
  public static synchronized SecMgr getInstance() {
    if (sm == null) {
      sm = new SecMgr();
    }
    return sm;
  }

  public static synchronized SecMgr getSecMgr() {
    return getInstance();
  }

  // Doubles single quotes so a value cannot end its SQL string literal
  private static String escapeSql(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("'", "''");
  }

  /**
   * Runs the login procedure with the ID and with the password hashed by the database's md5
   * function. The first result column is an error number and the second is its message. Any
   * nonzero number is rethrown as an Exception carrying that message, so a normal return means the
   * credentials were accepted.
   */
  public void AuthenticateUser(String userid, char[] password) throws Exception {

    qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
        "SELECT * FROM spLogin('" + escapeSql(userid) + "', md5('" + escapeSql(new String(password))
        + "'))"));
    try {
      qds.open();
      int errno = qds.getInt(0);
      String errmsg = qds.getString(1);

      if (errno != 0) {
        throw new Exception(errmsg);
      }
    } catch (Exception e) {
      throw e;
    } finally {
      qds.close();
    }
  }

  public void AuthenticateSRep(String srepid, char[] password) throws Exception {

    qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
        "SELECT * FROM spLoginSrep('" + escapeSql(srepid) + "', md5('" + escapeSql(new String(
        password))
        + "'))"));
    try {
      qds.open();
      int errno = qds.getInt(0);
      String errmsg = qds.getString(1);

      if (errno != 0) {
        throw new Exception(errmsg);
      }
    } catch (Exception e) {
      throw e;
    } finally {
      qds.close();
    }
  }

  /**
   * Session fields are set only after AuthenticateUser returns, so a failed login leaves the
   * previous user's ID, name and privileges in place.
   */
  public void login(String userid, char[] password) throws Exception {
    boolean retval = false;
    try {
      AuthenticateUser(userid, password);
      this.usrid = userid;
      this.usrname = com.galdenix.bee.bl.Usr.getInstance().getUserName(userid);
      this.objload();
    } catch (Exception e) {
      throw e;
    }
  }

  public void loginSRep(String srepid, char[] password) throws Exception {
    boolean retval = false;
    try {
      AuthenticateSRep(srepid, password);
      this.srepid = srepid;
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Closing first lets the same dataset take a new query. The key row holds only objid and
   * acstype, while the result row takes every column so getAuth can read enabled and acsval.
   */
  public void objload() {
    if (usrprv.isOpen()) {
      usrprv.close();
    }
    usrprv.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                        "SELECT * FROM fUsrPrv('" + escapeSql(usrid) + "')"));
    usrprv.open();
    lookuprow = new DataRow(usrprv, lookupCol);
    resultrow = new DataRow(usrprv);
  }

  /**
   * Loads another user's privileges into the same dataset, replacing the logged-in user's rows
   * until objload() runs again.
   */
  public void objload(String otherUser) {
    if (usrprv.isOpen()) {
      usrprv.close();
    }
    usrprv.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                        "SELECT * FROM fUsrPrv('" + escapeSql(otherUser) +
                                        "')"));
    usrprv.open();
    lookuprow = new DataRow(usrprv, lookupCol);
    resultrow = new DataRow(usrprv);
  }

  public void esclogin() {
  }

  public String getUserID() {
    return usrid;
  }

  public String getUserName() {
    return usrname;
  }

  public String getSRepID() {
    return srepid;
  }

  public void authinternal(String objid, String usrid) {

  }

  public boolean getAuth(String objid, String acstype) {
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    boolean status = false;
    // Locate.FIRST takes the first row that matches both key columns; with no match the right is
    // denied.
    if (usrprv.lookup(lookuprow, resultrow, Locate.FIRST)) {
      status = resultrow.getBoolean("enabled");

    }
    return status;
  }

  /**
   * Works like getAuth(objid, acstype), but a non-empty acsval N also denies the right when date
   * is earlier than now minus N days. For example, acsval 7 rejects any date more than 7 days
   * back. Afterwards it reloads the logged-in user's rows whenever otherUser differs from usrid,
   * including while otherUser is still null, since equalsIgnoreCase(null) is false.
   */
  public boolean getAuth(String objid, String acstype, java.util.Date date) {
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    boolean status = false;
    if (usrprv.lookup(lookuprow, resultrow, Locate.FIRST)) {
      status = resultrow.getBoolean("enabled");
      // acsval limits how many days back the date may lie
      if (!resultrow.isNull("acsval")) {
        if (resultrow.getString("acsval").length() > 0) {
          // The negative count moves the calendar back, so "3" gives -3 and a cutoff three days
          // before now. A non-numeric acsval throws NumberFormatException.
          int min = Integer.parseInt(resultrow.getString("acsval")) * -1;
          Calendar cal = Calendar.getInstance();
          cal.setTime(new java.util.Date());
          cal.add(Calendar.DAY_OF_MONTH, min);
          if (date.compareTo(cal.getTime()) == -1) {
            status = false;
          }
        }
      }
    }

    // Puts usrprv back on the logged-in user after getAuth(otherUser, ...) loaded someone else's
    // rows.
    if (!this.usrid.equalsIgnoreCase(this.otherUser)) {
      this.objload();
    }
    return status;
  }

  /**
   * Checks a right for another user by loading that user's rows, then relies on the three-argument
   * getAuth to reload the logged-in user's rows before returning. otherUser stays recorded after
   * the call.
   */
  public boolean getAuth(String otherUser, String objid, String acstype,
                         java.util.Date date) {
    this.otherUser = otherUser;
    if (!this.usrid.equalsIgnoreCase(this.otherUser)) {
      this.objload(otherUser);
    }
    return this.getAuth(objid, acstype, date);
  }

  /**
   * Prefers a localized name from this class's resources and falls back to Obj's name when the
   * resource lookup throws.
   */
  public String getObjName(String ObjID) {
    String objname;
    try {
      objname = getResourcesBL(ObjID);
    }
    catch (Exception e) {
      objname = Obj.getInstance().getObjName(ObjID);
    }
    return objname;
  }

  public String getObjMnemonic(String ObjID) {
    return Obj.getInstance().getObjMnemonic(ObjID);
  }

  public boolean getAuthDlg(String objid, String acstype) {
    boolean retval = false;
    if (getAuth(objid, acstype)) {
      retval = true;
    } else {
      retval = false;
    }

    return retval;
  }

  /**
   * Without a dialog only the user's own right counts, as in getAuthDlg(objid, acstype).
   */
  public boolean getAuthDlg(String objid, String acstype, String msg) {
    return getAuth(objid, acstype);
  }

  public boolean getAuthDlgFalse(String objid, String acstype, String reftype,
                                 String refno, String key) {
    return getAuth(objid, acstype);
  }

  public boolean getAuthDlg(String objid, String acstype, java.util.Date date) {
    boolean retval = false;
    if (getAuth(objid, acstype, date)) {
      retval = true;
    } else {
      retval = false;
    }

    return retval;
  }

  /**
   * The old password is hashed by the database's md5, while the new one is sent as given, and
   * reset is formatted as the text true or false. A nonzero first column raises an Exception with
   * the errmsg column's text.
   */
  public void ChangePassword(String usrid, String newpassword, char[] oldpassword,
                             boolean reset) throws Exception {
    if (qdsChPass.isOpen()) {
      qdsChPass.close();
    }
    qdsChPass.setQuery(
        new QueryDescriptor(
            DM.getDM().getDatabase(),
            String.format("SELECT * FROM spsetpassword('%s', '%s', md5('%s'), '%s');", escapeSql(usrid),
                          escapeSql(newpassword), escapeSql(new String(oldpassword)), reset)));
    qdsChPass.open();

    if (qdsChPass.getInt(0) != 0) {
      throw new Exception(qdsChPass.getString("errmsg"));
    }
  }

  /**
   * Follows the same flow as ChangePassword for a sales rep, but takes no old password and no
   * reset flag.
   */
  public void ChangePasswordSRep(String srepid, String newpassword) throws
      Exception {
    if (qdsChPass.isOpen()) {
      qdsChPass.close();
    }
    qdsChPass.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                           String.format("SELECT * FROM spsetpasswordsrep('%s', '%s');",
                                                         escapeSql(srepid), escapeSql(newpassword))));
    qdsChPass.open();

    if (qdsChPass.getInt(0) != 0) {
      throw new Exception(qdsChPass.getString("errmsg"));
    }
  }

  /**
   * Checks the given user's own credentials first, so spusrauth.AuthUsr is reached only when they
   * are accepted. Any failure goes on to the caller.
   */
  public void AuthUsrObj(String usrid, char[] password, String objid,
                         String acstype, java.sql.Date date) throws Exception {
    try {
      AuthenticateUser(usrid, password);
      spusrauth.AuthUsr(usrid, objid, acstype, date);
    } catch (Exception e) {
      throw e;
    }
  }

  public void AuthUsrObj(String usrid, char[] password, String objid,
                         String acstype) throws Exception {
    AuthUsrObj(usrid, password, objid, acstype, null);
  }

  //Auth Value
  public String getAuthValue(String objid, String acstype) {
    String o = null;
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    // Returns the raw acsval of the first matching row, which may itself be null. With no matching
    // row, o stays null and is returned.
    if (usrprv.lookup(lookuprow, resultrow, Locate.FIRST)) {
      return resultrow.getString("acsval");
    }
    return o;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(),key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(),key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(),key);
  }

}
