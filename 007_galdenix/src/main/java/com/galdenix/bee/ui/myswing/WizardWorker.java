/*
 * Runs PostgreSQL database creation from a setup wizard on a SwingWorker background thread, then
 * fills in a company profile in the new database. The constructor stores the connection details
 * and wizard answers. doInBackground runs createDbAction, which calls checkDB to pick a template,
 * issues CREATE DATABASE, then calls spProfile_New and, if asked, spPOSBatch_UserManager against
 * the new database. Connection targets are passed through static DMUI setters just before each
 * getDatabase call, and the shared query set qds is closed before every new query. done reports
 * success or failure to the optional listener, which must be set before the worker runs.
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

public  class WizardWorker extends SwingWorker<Object, Object> implements ResourceGetter {
    LocaleInstance l = LocaleInstance.getInstance();

    private static Logger logger = LoggerFactory.getLogger(WizardWorker.class);
    /**
     * The only mode handled. For any other value doInBackground does nothing and done reports
     * success.
     */
    public static final int MODE_CREATEDB = 0;
    private String template;
    private int mode;
    private WizardProcessListener processListener;
    private String host;
    private String dbname;
    private String usr;
    private String pass;
    /**
     * Name of the existing database used for the administrative connection in checkDB and for
     * CREATE DATABASE, as opposed to dbname, the database being created.
     */
    private String dblogin;

    DMUI dm = new DMUI();
    /**
     * Shared by createDbAction and checkDB. Each of them closes it if it is open before giving it
     * a new query.
     */
    QueryDataSet qds = new QueryDataSet();
    QueryDataSet qdsper = new QueryDataSet();
    Date startdate_dump;
    Date startdate;
    Date enddate_dump;
    Date enddate;


    private Map wizardMap;

    String command;
    String location;

    PSQLLocator locator = new PSQLLocator();



    /**
     * wizardMap must hold every key that createDbAction reads with toString. mode is assigned
     * before initCommand, which reads it.
     */
    public WizardWorker(int mode, String template, String host, String dbname, String usr, String pass,
                          String dblogin, Map wizardMap) {
        this.mode = mode;
        this.template = template;
        this.host = host;
        this.dbname = dbname;
        this.usr = usr;
        this.pass = pass;
        this.dblogin = dblogin;
        this.wizardMap = wizardMap;
        initCommand();
    }

    public WizardWorker() {

    }

    public void setProcessListener(WizardProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * On Windows the PSQL_LOC property is prefixed with no separator added, so "C:\pg\bin\" gives
     * "C:\pg\bin\createdb.exe". The location therefore needs its own trailing separator.
     */
    private void initCommand() {
        if (mode == MODE_CREATEDB) {
            if (OSInfo.isWindows()) {
                command = "createdb.exe";
                location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
                if (location!=null&&location.length()>0) {
                    command = location + command;
                }
            } else if (OSInfo.isLinux()) {
                command = "createdb";
            } else {
                command = "createdb";
            }
        }
    }

    protected void createDbAction() throws Exception {
        try {
            // With config lookup turned off, getDatabase uses the static host, database, user and
            // password set on the next lines.
            dm.setGetFromConfig(false);
            DMUI.setVHostname(host);
            DMUI.setVDBName(dblogin);
            DMUI.setVUsername(usr);
            DMUI.setVPassword(pass);

            // If the requested template is not listed in pg_database, the code falls back to
            // bee_template.
            if (!checkDB(template)) {
                template = "bee_template";
            }
            // The new name is lowercased and then quoted, so a dbname of My"Co becomes "my""co".
            String localCommand = "CREATE DATABASE " + quoteIdentifier(dbname.toLowerCase()) + " TEMPLATE=" + quoteIdentifier(template);
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
            qds.open();

            // Reached only if open did not throw.
            UIMgr.showMessageDialog(getResourcesUI("ok.createdb"));
        } catch (Exception ex) {

            // CREATE DATABASE returns no rows, so this message means the database was created
            if (BHelp.getExceptionDetail(ex).indexOf("No results were returned by the query") < 0) {
                // Rethrowing makes get() in done throw, so the listener receives processFailed.
                UIMgr.showErrorDialog(getResourcesUI("ex.createdb"), ex, logger);
                throw ex;
            } else {
                //create company profile

                DMUI dmku = new DMUI();

                // This second DMUI connects to the newly created database. The static setters
                // overwrite the values set earlier for dm.
                dmku.setGetFromConfig(false);
                DMUI.setVHostname(host);
                DMUI.setVDBName(dbname.toLowerCase());
                DMUI.setVUsername(usr);
                DMUI.setVPassword(pass);
                try{

                      String formserno = null;
                      String fax = null;
                      String taxregno = null;
                      String vatregno = null;
                      String vatregdate = null;
                      // A required key that is missing makes toString throw NullPointerException.
                      // That message lacks the "no results" text, so the inner catch rethrows it.
                      String cmpname =
                              wizardMap.get("Nama Perusahaan").toString();
                      String cmpaddr =
                              wizardMap.get("Alamat Perusahaan").toString();
                      String zipcode =
                              wizardMap.get("Kode Pos").toString();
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
                        vatregdate = wizardMap.get("Tgl PKP").toString();
                      }
                      // Builds the first day of the start month. For example, year 2024 and month
                      // id 3 give "2024-3-01", which parses to 1 March 2024. Single-digit months
                      // are accepted because numeric MM parsing takes one or more digits.
                      startdate_dump = new SimpleDateFormat("yyyy-MM-dd").parse(wizardMap.get("Tahun Transaksi") + "-" + wizardMap.get("Bulan Transaksi_id") + "-" + "01");
                      startdate = new java.sql.Date(startdate_dump.getTime());
                      String crcid = wizardMap.get("Mata Uang").toString();
                      // The end date is built the same way, from EndYear and the end-month id,
                      // always on day 01.
                      enddate_dump = new SimpleDateFormat("yyyy-MM-dd").parse(wizardMap.get("EndYear")+"-"+wizardMap.get("Bulan Akhir Tahun_id")+"-"+"01");
                      enddate = new java.sql.Date(enddate_dump.getTime());

                      final String sql = String.format("SELECT * FROM spProfile_New(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)",
                                                        BHelp.QuoteSingle(cmpname),
                                                        BHelp.QuoteSingle(cmpaddr),
                                                        BHelp.QuoteSingle(zipcode),
                                                        BHelp.QuoteSingle(cityid),
                                                        BHelp.QuoteSingle(stateid),
                                                        BHelp.QuoteSingle(phone),
                                                        BHelp.QuoteSingle(fax),
                                                        BHelp.QuoteSingle(fiscalyear),
                                                        BHelp.QuoteSingle(formserno),
                                                        BHelp.QuoteSingle(taxregno),
                                                        BHelp.QuoteSingle(vatregno),
                                                        BHelp.QuoteSingle(vatregdate),
                                                        BHelp.QuoteDate(startdate),
                                                        BHelp.QuoteSingle(crcid),
                                                        BHelp.QuoteDate(enddate)
                                                        );

                        if (qds.isOpen()) {
                                 qds.close();
                        }
                        qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sql));
                        qds.open();

                        // Only a Boolean true value enables the batch call, because a String
                        // "true" is not equal to Boolean.TRUE. A missing BATCH key throws
                        // NullPointerException here.
                        boolean opsi = wizardMap.get("BATCH").equals(true) ? true : false;
                          if(opsi==true){
                        final String sync = "SELECT * FROM spPOSBatch_UserManager()";
                                if (qds.isOpen()) {
                                         qds.close();
                                }
                                qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sync));
                                qds.open();
                          }


                }catch(Exception exi){
                      // An error is logged and rethrown only when its text is not the "no results"
                      // message, so a failed profile setup ends with an exception.
                      if (BHelp.getExceptionDetail(exi).indexOf("No results were returned by the query") < 0) {
                              logger.error("", exi);
                              throw exi;
                      }
                }finally{
                      // Runs on success and on failure, so the new database's connection is always
                      // closed.
                      if (qds.isOpen()) {
                              qds.close();
                      }
                      dmku.getDatabase().closeConnection();
                }

              // Restores config-based connection settings for dm. This line is reached only when
              // the profile step did not rethrow.
              dm.setGetFromConfig(true);

            }
        } finally{
            // PgPassInfo is cleared on every exit path, including rethrown errors.
            PgPassInfo.getInstance().removeInfo();
        }
    }



    /**
     * Wraps the name in double quotes and doubles any quote inside it. A null name becomes "null"
     * through String.valueOf.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Connects to dblogin and returns true when pg_database has a row with this exact name. Single
     * quotes are doubled, so o'x is searched as 'o''x'. It also overwrites the static DMUI
     * settings and leaves qds open.
     */
    public boolean checkDB(String dbname) throws Exception {
            dm.setGetFromConfig(false);
            DMUI.setVHostname(host);
            DMUI.setVDBName(dblogin);
            DMUI.setVUsername(usr);
            DMUI.setVPassword(pass);

            String localCommand = "select datname from pg_database where datname='" + String.valueOf(dbname).replace("'", "''") + "'";
            if (qds.isOpen()) {
                qds.close();
            }
                qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
                qds.open();
            if (qds.rowCount() > 0) {
                return true;
            } else {
                return false;
            }


    }


    /**
     * The three resource getters look up messages using this class as the bundle owner.
     */
    public String getResourcesUI(String key) {
        return (l.getMessageUI(this.getClass(), key));

    }

    public String getResourcesBL(String key) {
        return (l.getMessageBL(this.getClass(), key));

    }

    public String getResourcesLib(String key) {
        return (l.getMessageLib(this.getClass(), key));

    }

    @Override
    protected void done() {
        // done runs whether doInBackground succeeded or threw. The listener is told the process
        // succeeded only when it did not throw, and failed otherwise.
        if (processListener != null) {
            try {
                get();
            } catch (Exception ex) {
                processListener.processFailed();
                return;
            }
            processListener.processSucceed();
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        if (mode == MODE_CREATEDB) {
            createDbAction();

        }
        return null;
    }

}
