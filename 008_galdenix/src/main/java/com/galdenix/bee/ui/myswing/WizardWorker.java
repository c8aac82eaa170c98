/*
 * Creates a new PostgreSQL database off the Swing event thread and then fills in its first company
 * profile. The full constructor stores the connection details and the wizard answers.
 * doInBackground runs createDbAction when mode is MODE_CREATEDB, and done reports the outcome to a
 * WizardProcessListener if one was set before execution. createDbAction points the static DMUI
 * connection settings at the login database, checks the template with checkDB, and issues CREATE
 * DATABASE. It then reconnects to the new database and calls stored procedures with values from
 * the map. One QueryDataSet, qds, is reused for every statement, so each step closes it before
 * setting a new query.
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
    public static final int MODE_CREATEDB = 0;
    private String template;
    private int mode;
    private WizardProcessListener processListener;
    private String host;
    private String dbname;
    private String usr;
    private String pass;
    private String dblogin;
    private Map wizardMap;
    DMUI dm = new DMUI();
    QueryDataSet qds = new QueryDataSet();
    QueryDataSet qdsper = new QueryDataSet();
    Date startdate_dump;
    Date startdate;
    Date enddate_dump;
    Date enddate;
    String command;
    String location;
    PSQLLocator locator = new PSQLLocator();

    public WizardWorker(int mode, String template,
                        String host, String dbname,
                        String usr, String pass, String dblogin, Map wizardMap) {
        this.mode = mode;
        this.template = template;
        this.host = host;
        this.dbname = dbname;
        this.usr = usr;
        this.pass = pass;
        this.dblogin = dblogin;
        this.wizardMap = wizardMap;

        // Only the full constructor fills command; the no-argument constructor leaves command,
        // location and every connection field null.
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
                location = SystemProperties.getDefault().getSystemProperty(
                        "PSQL_LOC");
                if (location != null && location.length() > 0) {
                    // The location is joined straight onto the file name, so it must end with a
                    // path separator to give a valid path.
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
            dm.setGetFromConfig(false);
            // These setters are static, so they change the connection target for every DMUI user;
            // the login database is used because the new database does not exist yet.
            DMUI.setVHostname(host);
            DMUI.setVDBName(dblogin);
            DMUI.setVUsername(usr);
            DMUI.setVPassword(pass);

            // If the requested template is not found in pg_database, the fixed template
            // bee_template is used instead.
            if (!checkDB(template)) {
                template = "bee_template";
            }

            // The name is lowercased and then quoted, so MyCo becomes "myco"; the later reconnect
            // also lowercases, so both refer to the same database.
            String localCommand = "CREATE DATABASE "
                    + quoteIdentifier(dbname.toLowerCase()) + " TEMPLATE="
                    + quoteIdentifier(template);
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
            qds.open();

            // The success dialog appears only when open returns without throwing.
            UIMgr.showMessageDialog(this.getResourcesUI("ok.createdb"));
        } catch (Exception ex) {
            // CREATE DATABASE returns no result set; that error means success
            if (BHelp.getExceptionDetail(ex).indexOf(
                    "No results were returned by the query") < 0) {
                UIMgr.showErrorDialog(this.getResourcesUI("ex.createdb"), ex, logger);
                throw ex;
            } else {
                // A second DMUI whose static settings now target the newly created database; the
                // profile calls below run against it.
                DMUI dmku = new DMUI();
                dmku.setGetFromConfig(false);
                DMUI.setVHostname(host);
                DMUI.setVDBName(dbname.toLowerCase());
                DMUI.setVUsername(usr);
                DMUI.setVPassword(pass);
                try {
                    String formserno = null;
                    String taxregno = null;
                    String vatregno = null;
                    String vatregdate = null;
                    String sync;
                    boolean opsi;
                    String sql;
                    String fax = null;
                    // Required keys: a missing one throws NullPointerException, which is caught,
                    // logged and rethrown below, so the worker ends with that failure.
                    String cmpname = wizardMap.get("Nama Perusahaan").toString();
                    String cmpaddr = wizardMap.get("Alamat Perusahaan").toString();
                    String zipcode = wizardMap.get("Kode Pos").toString();
                    String cityid = wizardMap.get("cityid").toString();
                    String stateid = wizardMap.get("stateid").toString();
                    String phone = wizardMap.get("Telepon").toString();
                    // Optional answers stay null when absent and are passed that way to
                    // QuoteSingle.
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

                    //TGL PERIODE AWAL
                    startdate_dump = new SimpleDateFormat("yyyy-MM-dd").
                            parse("" + wizardMap.get("Tahun Transaksi") + "-" +
                                  wizardMap.get("Bulan Transaksi_id") + "-" +
                                  "01");
                    // Converted to java.sql.Date so BHelp.QuoteDate can format it for SQL.
                    startdate = new java.sql.Date(startdate_dump.getTime());

                    String crcid = wizardMap.get("Mata Uang").toString();

                    //TGL PERIODE AKHIR
                    enddate_dump = new SimpleDateFormat("yyyy-MM-dd").
                            parse("" + wizardMap.get("EndYear") + "-" +
                                  wizardMap.get("Bulan Akhir Tahun_id") + "-" + "01");
                    enddate = new java.sql.Date(enddate_dump.getTime());
                    //end of tgl periode akhir

                    sql = String.format(
                            "SELECT * FROM spProfile_New(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)",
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
                            BHelp.QuoteDate(enddate));
                    if (qds.isOpen()) {
                        qds.close();
                    }
                    qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sql));
                    qds.open();

                    // BATCH counts only when it equals Boolean true; a String such as "true" does
                    // not match, so the batch user step is skipped.
                    opsi = (wizardMap.get("BATCH") == null) ? false :
                            wizardMap.get("BATCH").equals(true);

                    if (opsi) {
                        sync = "SELECT * FROM spPOSBatch_UserManager()";
                        if (qds.isOpen()) {
                            qds.close();
                        }
                        qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sync));
                        qds.open();
                    }
                } catch (Exception exi) {
                    // As with CREATE DATABASE, the driver's no-result message is treated as
                    // success, and any other failure is logged and rethrown to the worker.
                    if (BHelp.getExceptionDetail(exi).indexOf(
                            "No results were returned by the query") < 0) {
                        logger.error("", exi);
                        throw exi;
                    }
                }
                // Config-based connections are restored only when the inner block completes; if it
                // rethrows, this line is skipped.
                dm.setGetFromConfig(true);
            }
        } finally {
            // Runs on every path: it clears the stored PgPassInfo entry and closes the shared data
            // set.
            PgPassInfo.getInstance().removeInfo();
            if (qds.isOpen()) {
                qds.close();
            }
        }

    }

    /**
     * Connects to the login database and returns true when pg_database has a row with this exact
     * name. Single quotes are doubled, so o'x is sent as 'o''x'. A null name becomes the text
     * null.
     */
    public boolean checkDB(String dbname) throws Exception {
        dm.setGetFromConfig(false);
        DMUI.setVHostname(host);
        DMUI.setVDBName(dblogin);
        DMUI.setVUsername(usr);
        DMUI.setVPassword(pass);

        String localCommand =
                "select datname from pg_database where datname='" +
                String.valueOf(dbname).replace("'", "''") +
                "'";
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
        qds.open();
        if (qds.rowCount() > 0) {
            return true;
        }

        return false;

    }

    /**
     * Wraps a name in double quotes and doubles any inside, so a"b becomes "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    private String CreateDb(String perintah) throws Exception {
        Process p = Runtime.getRuntime().exec(perintah);
        java.io.BufferedReader error = new java.io.BufferedReader(
                new java.io.InputStreamReader(p.getInputStream()));
        java.io.PrintWriter pw = new java.io.PrintWriter(p.getOutputStream());
        StringBuilder sb = new StringBuilder();
        String outputText = "OK !";
        error.close();
        return outputText;
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under this class, so keys such as ok.createdb come from this
        // class's resource bundle.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    protected void done() {
        if (processListener != null) {
            try {
                get();
            } catch (Exception e) {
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
