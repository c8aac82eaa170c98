/*
 * Acts as the session security manager: it checks user and sales-rep credentials through database
 * login functions, remembers who is logged in, and answers permission questions from a cached
 * privilege dataset. A successful login stores the user id and name and calls objload, which fills
 * usrprv from fUsrPrv and builds the key and result rows that every getAuth and getAuthValue call
 * reuses, so login must come before those calls. The date-aware getAuth can load another user's
 * privileges for one check and then reloads the current user's. A database-reconnect event reloads
 * the privileges, and getAuthDlg falls back to an authorisation dialog when the check fails.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccessConstants;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.procedure.spUsrAuth;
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
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;
import java.util.Calendar;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class SecMgrUI extends BAuthMgr implements
    AccessConstants, ResourceGetter, EventSubscriber<DatabaseReconnectedEvent> {

  /**
   * Shared instance, created on the first call to getSecMgr and returned by every later call.
   */
  private static SecMgrUI sm = null;
  /**
   * Key columns for privilege lookups: a privilege row is found by object id together with access
   * type.
   */
  private static String[] lookupCol = {"objid", "acstype"};
  private String usrid;
  /**
   * User whose privileges the four-argument getAuth loaded; it is compared with usrid to decide
   * whether the current user's privileges must be reloaded.
   */
  private String otherUser;
  private String usrname;
  private String srepid;
  private String escusrid;
  /**
   * Privilege rows of whichever user was loaded last; each objload closes and requeries it.
   */
  private QueryDataSet usrprv = new QueryDataSet();
  private QueryDataSet qdsChPass = new QueryDataSet();
  private spUsrAuth spusrauth = new spUsrAuth();
  /**
   * Reused by both user and sales-rep authentication; each call sets a new query and closes the
   * dataset in its finally block.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * lookuprow holds only objid and acstype and is refilled before each search; resultrow has every
   * column and receives the matched row.
   */
  private DataRow lookuprow,resultrow;
  /**
   * Date checked by the two-argument getAuthDlg; that method resets it to null after each check.
   */
  private java.sql.Date transDate;
    
  private LocaleInstance locale = LocaleInstance.getInstance();

  /**
   * Subscribing here means the instance handed out by getSecMgr receives reconnect events from
   * construction onward.
   */
  public SecMgrUI() {
    initListener();
  }

  private void initListener() {
    EventBus.subscribe(DatabaseReconnectedEvent.class, this);
  }

  /**
   * getSecMgr
   *
   * @return SecMgrUI
   */
  public static SecMgrUI getSecMgr(){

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
   * Sends the id and the md5 of the password to spLogin; the first result column is an error
   * number and the second a message, and any non-zero number becomes an Exception carrying that
   * message.
   */
  public void AuthenticateUser(String userid, char[] password)
     throws Exception {
        
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        String.format("SELECT * FROM spLogin(%s, md5(%s))",
            BHelp.QuoteSingle(userid),
            BHelp.QuoteSingle(new String(password)))));
     try {
       qds.open();
       int errno = qds.getInt(0);
       String errmsg = qds.getString(1);
       if(errno != 0){
            throw new Exception(errmsg);
       }
     } catch (Exception e) {
         throw e;
     } finally {
         // Closing in finally leaves qds closed on success and on failure, so the next setQuery
         // call can reuse it.
         qds.close();
     }
  }

  /**
   * login
   *
   * @param userid String
   * @param password char[]
   */
  @Override
  public void login(String userid, char[] password) throws Exception{

    boolean retval = false;

    try {
        // The fields below are set only after authentication succeeds, so a failed login leaves
        // the previous session's user id and privileges in place.
        AuthenticateUser(userid, password);
        usrid = userid;
        usrname = Usr.getInstance().getUserName(usrid);
        objload();
    } catch (Exception e) {
        throw e;
    }
  }

  /**
   * objload
   */
  public void objload() {
    // The dataset is closed first because its query is being replaced.
    if (usrprv.isOpen()) {
        usrprv.close();
    }
    usrprv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
       String.format("SELECT * FROM fUsrPrv(%s)",
            BHelp.QuoteSingle(usrid))));

    usrprv.open();

    //row yang dipakai untuk lookup
    lookuprow = new DataRow(usrprv,lookupCol);
    resultrow = new DataRow(usrprv);
  }

  /**
   * objload
   */
  public void objload(String otherUser) {
    // Loads the given user's privileges into the shared dataset without changing usrid; the
    // date-aware getAuth later restores the current user's rows.
    if (usrprv.isOpen()) {
        usrprv.close();
    }
    usrprv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
       String.format("SELECT * FROM fUsrPrv(%s)",
            BHelp.QuoteSingle(otherUser))));

    usrprv.open();

    //row yang dipakai untuk lookup
    lookuprow = new DataRow(usrprv,lookupCol);
    resultrow = new DataRow(usrprv);
  }

  /**
   * esclogin
   */
  public void esclogin() {
  }

  /**
   * getUserID
   *
   * @return String
   */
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
   * Maps access-type codes, ignoring case, to the dialog caption; any other code, TERM included,
   * gets the generic text.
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

  /**
   * getAuth
   *
   * @param objid String
   * @param acstype String
   * @return boolean
   */
  @Override
  public boolean getAuth(String objid, String acstype) {

    // These calls overwrite the shared key row left by any earlier check.
    lookuprow.setString("objid",objid);
    lookuprow.setString("acstype",acstype);

    boolean status = false;

    // A matching row's enabled flag decides; with no row, only the TERM access type is granted and
    // every other type is denied.
    if (usrprv.lookup(lookuprow,resultrow,32)) {
      status = resultrow.getBoolean("enabled");
    } else if (acstype.equals("TERM")) {
      status = true;
    }

    return status;
  }

  /**
   * getAuth untuk validate ACSVAL
   *
   * @param objid String
   * @param acstype String
   * @param date java.util.Date
   * @return boolean
   */
  @Override
  public boolean getAuth(String objid, String acstype,
                         java.util.Date date) {

    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);
    boolean status = false;
    if (usrprv.lookup(lookuprow, resultrow, 32)) {
      status = resultrow.getBoolean("enabled");
      //1. PENGECEKAN ACSVAL UNTUK TRANSAKSI
      //acsval -> 0 == editable sampai hari yg bersangkutan
      //acsval -> positif == editable sampai -(acsval) hari, +1 hari dr acsval user privilege yg di set
      //acsval -> negatif == editable sblm hari yg bersangkutan sejumlah (acsval) hari
      if (!resultrow.isNull("acsval")) {
          // A null or empty acsval leaves the enabled flag as the answer; a non-numeric one makes
          // parseInt throw NumberFormatException.
          if (resultrow.getString("acsval").length() > 0) {
              int value = Integer.parseInt(resultrow.getString("acsval"));
              //true : edit tstamp boleh
              //false : edit tstamp tdk boleh krn beda tgl dgn tstamp
              if (value > 0) {
                  //hanya boleh sebelum jml hari
                  int min = value * -1;
                  // For a positive acsval such as 3, min is -3, so cal moves from now to three
                  // days back and becomes the cutoff.
                  java.util.Calendar cal = java.util.Calendar.getInstance();
                  //skrg
                  cal.setTime(new java.util.Date());
                  boolean equals = date != null
                                   && DateDif.compareDate(date, cal.getTime()) == 0;
                  cal.add(Calendar.DATE, min);
                  // A date on the same day as now keeps the enabled flag unchanged.
                  if (equals) {
                      status = status && equals;
                  } else if (date != null
                             && DateDif.compareDate(date, cal.getTime()) < 0) {
                      // A date that compareDate ranks below the cutoff is refused; a null date
                      // skips every date test in all three branches.
                      status = false;
                  }
              } else if (value < 0) {
                  //hanya boleh sesudah jml hari +
                  int max = value * -1;
                  // For a negative acsval such as -2, max is 2, so cal moves two days past now;
                  // any non-today date ranked at or below that point is refused.
                  java.util.Calendar cal = java.util.Calendar.getInstance();
                  //skrg
                  cal.setTime(new java.util.Date());
                  boolean equals = date != null
                                   && DateDif.compareDate(date, cal.getTime()) == 0;
                  cal.add(Calendar.DATE, max);
                  if (equals) {
                      status = status && equals;
                  } else if (date != null
                             && DateDif.compareDate(date, cal.getTime()) <= 0) {
                      status = false;
                  }
              } else if (value == 0) {
                  // With acsval 0 only today's date keeps the enabled flag, and any other non-null
                  // date is refused.
                  java.util.Calendar cal = java.util.Calendar.getInstance();
                  //skrg
                  cal.setTime(new java.util.Date());
                  boolean equals = date != null
                                   && DateDif.compareDate(date, cal.getTime()) == 0;
                  if (equals) {
                      status = status && equals;
                  } else if (date != null) {
                      status = false;
                  }
              }

          }
      }
    }
    //balikin ke usr user hubung otherUser
    if (!usrid.equalsIgnoreCase(otherUser)) {
      // While otherUser is still null the comparison is false, so the current user's privileges
      // are requeried after this check as well.
      objload();
    }
    return status;
  }

  /**
   * getAuth untuk cek validate acsval edit tanggal
   * @param otherUser String
   * @param objid String
   * @param acstype String
   * @param date Date
   * @return boolean
   */
  public boolean getAuth(String otherUser, String objid, String acstype,
                         java.util.Date date) {
    this.otherUser = otherUser;
    // When otherUser matches the current user, ignoring case, the rows already loaded are used
    // without a query.
    if (!usrid.equalsIgnoreCase(otherUser)) {
      objload(otherUser);
    }
    return getAuth(objid, acstype, date);
  }

  @Override
  public boolean getAuthDlg(String objid, String acstype) {
    // On refusal DlgAuth is shown so another user can authorise; success is judged by the dialog
    // returning a selected id.
    boolean retval = false;
    try {
        if (getAuth(objid, acstype, transDate)) {
          retval = true;
        }
        else {
          DlgAuth.getInstance().showAuth(getMessage(acstype),
              objid, acstype, transDate);
          if (DlgAuth.getInstance().getSelectedID() != null) {
            retval = true;
          }
          else {
            retval = false;
          }
        }
        //jika cek otorisasi tanpa diikuti proses transaksi,
        //transDate set sebelumnya tidak sempat di-set null
        setTransDate(null);
    }
    catch (DataSetException ex) {
       // A DataSetException is treated as a lost connection: an event announces automatic
       // reconnect and the method returns false without clearing transDate.
       EventBus.publish(new UnexpectedConnectionClosed("<html>Koneksi Database Putus<br>Mode auto reconnect secara otomatis dijalankan !<br><br>Pesan ini akan tertutup secara otomatis dalam 5 detik</html>", 5000));
    }
    
    return retval;
  }

  /**
   * getAuthDlg untuk cek apakah acsval dibawah tgl tertentu sudah bisa diedit
   * @param objid String
   * @param acstype String
   * @param date Date
   * @return boolean
   */
  public boolean getAuthDlg(String objid, String acstype,
                            java.util.Date date) {
    // No dialog is shown here; the result is exactly the date-aware getAuth's answer.
    boolean retval;
    if (getAuth(objid, acstype,date)) {
      retval = true;
    } else {
      retval = false;
    }

    return retval;
  }

  public void ChangePassword(String usrid, String newpassword)
    throws Exception {

    // The new password is sent as given, and the dataset is left open afterwards; a non-zero first
    // column raises the errmsg column as an Exception.
    qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        String.format("SELECT * FROM spsetpassword(%s, %s);",
            BHelp.QuoteSingle(usrid),
            BHelp.QuoteSingle(newpassword))));
     qdsChPass.open();
     if(qdsChPass.getInt(0)!=0){
        throw new Exception(qdsChPass.getString("errmsg"));
     }
  }


  @Override
  public void AuthUsrObj(String usrid, char[] password,  String objid, String acstype, Date date) throws Exception {
    try {
        // Authenticates the named user, then passes the object, access type and date to spusrauth;
        // any exception from either step propagates.
        AuthenticateUser(usrid, password);
        spusrauth.AuthUsr(usrid, objid, acstype, date);
    } catch (Exception e) {
        throw e;
    }
  }

  public void AuthUsrObj(String usrid, char[] password,  String objid, String acstype) throws Exception {
    // Delegates with a null date.
    AuthUsrObj(usrid, password, objid, acstype, null);
  }

  /**
   * getAuthValue
   * @param objid String
   * @param acstype String
   * @return String
   */
  public String getAuthValue(String objid, String acstype) {
    lookuprow.setString("objid", objid);
    lookuprow.setString("acstype", acstype);

    // Returns the raw acsval text of the matching privilege row, or null when the user has no row
    // for that object and type.
    if (usrprv.lookup(lookuprow, resultrow, 32)) {
      return resultrow.getString("acsval");
    } else {
      return null;
    }
  }

  @Override
  public void authenticateSRep(String srepid, char[] password) throws Exception {
    // Works like AuthenticateUser but calls spLoginSrep and changes no session field.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        String.format("SELECT * FROM spLoginSrep(%s, md5(%s))",
            BHelp.QuoteSingle(srepid),
            BHelp.QuoteSingle(new String(password)))));
     try {
       qds.open();
       int errno = qds.getInt(0);
       String errmsg = qds.getString(1);
       if(errno != 0){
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
    // The old password is sent as an md5 hash while the new one is sent as given; the reset flag
    // is written by %b as true or false.
    qdsChPass.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        String.format("SELECT * FROM spsetpassword(%s, %s, md5(%s), %b);",
            BHelp.QuoteSingle(usrid),
            BHelp.QuoteSingle(newpassword),
            BHelp.QuoteSingle(new String(oldpassword)),
            reset)));
    qdsChPass.open();
    if(qdsChPass.getInt(0) != 0){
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
            BHelp.QuoteSingle(srepid),
            BHelp.QuoteSingle(newpassword))));
     qdsChPass.open();
     if(qdsChPass.getInt(0)!=0){
          throw new Exception(qdsChPass.getString("errmsg"));
     }
  }

  @Override
  public void loginSRep(String srepid, char[] password) throws Exception {
    boolean retval = false;
    try {
        // srepid is recorded only after authentication succeeds.
        authenticateSRep(srepid, password);
        this.srepid = srepid;
    } catch (Exception e) {
        throw e;
    }
  }  
  
  @Override
  public String getObjName(String ObjID) {
      
      // Any exception in the lookup leaves the "<null>" text; otherwise the localized resource
      // keyed by the object id is returned, with Obj's name as its default.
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
    // Every resource lookup is keyed by this class.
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

    public void onEvent(DatabaseReconnectedEvent t) {
        // Reloads privileges for usrid, so after a reconnect the cached rows match the database
        // again.
        if(t.isDatabaseReconnected()){
            objload();
        }
    }  
  
}
