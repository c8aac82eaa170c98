/*
 * Creates a new database on a Swing background thread and then fills in its company profile.
 * doInBackground calls createDbAction only in MODE_CREATEDB, and done reports the outcome to the
 * optional WizardProcessListener. createDbAction signs in through the dblogin database and checks
 * the template with checkDB, using bee_template if the template is not found. It then issues
 * CREATE DATABASE and reconnects to the new database to run the profile stored procedure, built
 * from wizardMap values. checkDB and createDbAction share the qds dataset and the static DMUI
 * connection settings, so they must run one after another, never at the same time.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WizardWorker extends SwingWorker implements ResourceGetter {

  LocaleInstance l = LocaleInstance.getInstance();

  private static Logger logger = LoggerFactory.getLogger(WizardWorker.class);

  /**
   * The only mode handled; with any other value doInBackground does nothing and initCommand leaves
   * command null.
   */
  public static final int MODE_CREATEDB = 0; //Create database
  private String template;
  private int mode;
  private WizardProcessListener processListener;
  private String host, dbname, usr, pass, dblogin;

  /**
   * Wizard input keyed by field label; createDbAction calls toString on its required entries and
   * null-checks the optional ones.
   */
  private Map wizardMap;

  DMUI dm = new DMUI();
  /**
   * Shared by checkDB and createDbAction, so each use closes it before setting a new query.
   */
  QueryDataSet qds = new QueryDataSet();

  QueryDataSet qdsper = new QueryDataSet();
  Date startdate_dump;
  Date startdate;

  Date enddate_dump;
  Date enddate;
  String command;
  /**
   * Set by initCommand; on Windows PSQL_LOC is joined directly in front of the executable name, so
   * it has to end with a path separator.
   */
  String location;

  PSQLLocator locator = new PSQLLocator();

  public WizardWorker(int mode, String templates, String host, String dbname,
                      String usr, String pass, String dblogin, Map wizardMap) {
    this.mode = mode;
    this.template = templates;
    this.host = host;
    this.dbname = dbname;
    this.usr = usr;
    this.pass = pass;
    this.dblogin = dblogin;
    this.wizardMap = wizardMap;
    // mode has to be assigned before this call, because initCommand picks the command from it.
    initCommand();
  }

  public WizardWorker() {
  }

  public void setProcessListener(WizardProcessListener processListener) {
    this.processListener = processListener;
  }

  private void initCommand() {
    if (mode == MODE_CREATEDB) {
      if (OSInfo.isWindows()) {
        command = "createdb.exe";
        location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
        if (location != null && location.length() > 0) {
          command = location + command;
        }
      }
      else if (OSInfo.isLinux()) {
        command = "createdb";
      }
      else {
        command = "createdb";
      }
    }
  }

  protected void createDbAction() throws Exception {
    try {
      // Points the static DMUI settings at the dblogin database rather than the configured one;
      // config lookup is switched back on only after the profile procedures finish.
      dm.setGetFromConfig(false);
      DMUI.setVHostname(host);
      DMUI.setVDBName(dblogin);
      DMUI.setVUsername(usr);
      DMUI.setVPassword(pass);

      // Only the given template is checked; the bee_template fallback is used without a check.
      if (checkDB(template) == false) {
        template = "bee_template";
      }

      // Both names go through quoteIdentifier, and dbname is lowercased to match the lowercased
      // name used to reconnect below; for example My"Db becomes "my""db".
      String localCommand = "CREATE DATABASE " +
          quoteIdentifier(dbname.toLowerCase()) + " TEMPLATE=" +
          quoteIdentifier(template);
      System.out.println(localCommand);
      if (qds.isOpen()) {
        qds.close();
      }
      qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
      qds.open();
      // Shown only when open returns normally.
      UIMgr.showMessageDialog(getResourcesUI("ok.createdb"));
    }
    catch (Exception ex) {
      // The dataset throws this message when a statement returns no result set. Here that is taken
      // to mean CREATE DATABASE succeeded, and profile setup follows. Any other error shows a
      // dialog and is rethrown, so done reports failure.
      if (BHelp.getExceptionDetail(ex).indexOf("No results were returned by the query") < 0) {
        UIMgr.showErrorDialog(getResourcesUI("ex.createdb"), ex, logger);
        throw ex;
      }
      else {

        // The static settings are switched to the new database name before dmku's database is
        // requested.
        DMUI dmku = new DMUI();

        dmku.setGetFromConfig(false);
        DMUI.setVHostname(host);
        DMUI.setVDBName(dbname.toLowerCase());
        DMUI.setVUsername(usr);
        DMUI.setVPassword(pass);

        try {
          try {
            String formserno = null;
            String fax = null;
            String taxregno = null;
            String vatregno = null;
            String vatregdate = null;

            // These keys are required; a missing one throws NullPointerException, which is logged
            // and rethrown below.
            String cmpname = wizardMap.get("Nama Perusahaan").toString();
            String cmpaddr = wizardMap.get("Alamat Perusahaan").toString();
            String zipcode = wizardMap.get("Kode Pos").toString();
            String cityid = wizardMap.get("cityid").toString();
            String stateid = wizardMap.get("stateid").toString();
            String phone = wizardMap.get("Telepon").toString();
            if (wizardMap.get("Fax") != null) {
              fax = wizardMap.get("Fax").toString();
            }
            String fiscalyear = wizardMap.get("Tahun Fiskal").toString();
            if (wizardMap.get("Faktur Pajak") != null) {
              formserno = wizardMap.get("Faktur Pajak").toString();
            }
            if (wizardMap.get("NPWP") != null) {
              taxregno = wizardMap.get("NPWP").toString();
            }
            if (wizardMap.get("PKP") != null) {
              vatregno = wizardMap.get("PKP").toString();
            }
            if (wizardMap.get("Tgl PKP") != null) {
              vatregdate = (wizardMap.get("Tgl PKP").toString());
            }

            // The year and month id are joined with day 01, so the start is the first day of that
            // month; it is converted to java.sql.Date for QuoteDate.
            startdate_dump = new SimpleDateFormat("yyyy-MM-dd").parse(wizardMap.get("Tahun Transaksi") +
                "-" + wizardMap.get("Bulan Transaksi_id") + "-" + "01");
            startdate = new java.sql.Date(startdate_dump.getTime());
            String crcid = wizardMap.get("Mata Uang").toString();

            // Built the same way from EndYear and Bulan Akhir Tahun_id, giving the first day of
            // the closing month.
            enddate_dump = new SimpleDateFormat("yyyy-MM-dd").parse(wizardMap.get("EndYear") +
                "-" + wizardMap.get("Bulan Akhir Tahun_id") + "-" + "01");
            enddate = new java.sql.Date(enddate_dump.getTime());

            // The fifteen arguments fill the placeholders in order; optional values that were
            // absent are passed to QuoteSingle as null.
            String sql = String.format(
                "SELECT * FROM spProfile_New(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)",
                BHelp.QuoteSingle(cmpname), BHelp.QuoteSingle(cmpaddr),
                BHelp.QuoteSingle(zipcode), BHelp.QuoteSingle(cityid),
                BHelp.QuoteSingle(stateid), BHelp.QuoteSingle(phone),
                BHelp.QuoteSingle(fax), BHelp.QuoteSingle(fiscalyear),
                BHelp.QuoteSingle(
                formserno), BHelp.QuoteSingle(taxregno),
                BHelp.QuoteSingle(vatregno),
                BHelp.QuoteSingle(vatregdate),
                BHelp.QuoteDate(startdate),
                BHelp.QuoteSingle(crcid),
                BHelp.QuoteDate(enddate));

            if (qds.isOpen()) {
              qds.close();
            }
            qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sql));
            qds.open();

            // Only a stored value equal to Boolean true turns this on; a missing key or the string
            // "true" gives false.
            boolean opsi = wizardMap.get("BATCH") != null ?
                wizardMap.get("BATCH").equals(true) : false;
            if (opsi == true) {
              String sync = "SELECT * FROM spPOSBatch_UserManager()";
              if (qds.isOpen()) {
                qds.close();
              }
              qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sync));
              qds.open();
            }
          }
          catch (Exception exi) {
            // The stored procedures may return no rows, which counts as success here; other
            // failures are logged and rethrown.
            if (BHelp.getExceptionDetail(exi).indexOf("No results were returned by the query") < 0) {
              logger.error("", exi);
              throw exi;
            }
          }
        }
        catch (Throwable e) {
          throw e;
        }
        // Reached only when the profile branch completes without rethrowing.
        dm.setGetFromConfig(true);
      }
    }
    finally {
      // Runs on success and on every rethrown failure.
      PgPassInfo.getInstance().removeInfo();
    }

  }

  /**
   * Mengecek apakah database dengan nama tertentu sudah ada atau belum
   * @param dbname String
   * @throws Exception
   * @return boolean
   */
  public boolean checkDB(String dbname) throws Exception {

    dm.setGetFromConfig(false);
    DMUI.setVHostname(host);
    DMUI.setVDBName(dblogin);
    DMUI.setVUsername(usr);
    DMUI.setVPassword(pass);
    String localCommand =
        "select datname from pg_database where datname='" +
        String.valueOf(dbname).replace("'", "''") + "'";
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
    qds.open();
    if (qds.rowCount() > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Wraps the name in double quotes and doubles any embedded ones; a null name becomes the text
   * null through String.valueOf.
   */
  private static String quoteIdentifier(String name) {
    return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
  }

  /**
   * Messages are looked up by the runtime class of this worker.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * Runs on the event dispatch thread; a cancelled worker also makes get throw, so it too ends in
   * processFailed.
   */
  @Override
  protected void done() {
    // Called even when doInBackground threw, so processSucceed is sent only when it completed
    // without an error, and processFailed otherwise.
    try {
      get();
    }
    catch (Exception e) {
      if (processListener != null) {
        processListener.processFailed();
      }
      return;
    }
    if (processListener != null) {
      processListener.processSucceed();
    }
  }

  /**
   * The result is always null; only the side effects of createDbAction matter.
   */
  @Override
  protected Object doInBackground() throws Exception {
    if (mode == MODE_CREATEDB) {
      createDbAction();
      return null;
    }
    return null;
  }
}
