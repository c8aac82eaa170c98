/*
 * Runs the database-creation step of the setup wizard on a SwingWorker background thread. The
 * constructor stores the connection details and wizard answers and picks a createdb command name.
 * In MODE_CREATEDB, doInBackground calls createDbAction, which connects to the login database and
 * checks the template with checkDB. It then issues CREATE DATABASE, connects to the new database
 * and passes the company profile from the wizard map to spProfile_New. Every query shares the one
 * QueryDataSet qds and the static DMUI connection settings, so each method sets those settings
 * again before it queries, and done reports the outcome to an optional WizardProcessListener.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.util.DatabaseUtil;
import com.galdenix.bee.ui.wizard.WizardMain;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WizardWorker extends SwingWorker implements ResourceGetter {

    /**
     * Backs the three ResourceGetter methods, which look up localized messages keyed by this
     * class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory
            .getLogger(WizardWorker.class);
    /**
     * The only mode the code acts on: initCommand and doInBackground do nothing for any other
     * value.
     */
    public static final int MODE_CREATEDB = 0;
    /**
     * dblogin names the database used for administrative statements and lookups, while dbname
     * names the database being created and then filled with the profile.
     */
    private String template, host, dbname, usr, pass, dblogin;
    private Map wizardMap;
    DMUI dm = new DMUI();
    /**
     * Shared by every query in this class, so each method closes it if it is open before giving it
     * a new query.
     */
    QueryDataSet qds = new QueryDataSet();
    QueryDataSet qdsper = new QueryDataSet();
    Date startdate_dump, startdate, enddate_dump, enddate;
    String command, location;
    PSQLLocator locator = new PSQLLocator();
    private int mode;
    private WizardProcessListener processListener;
    Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();

    /**
     * Stores the arguments and then calls initCommand, which reads mode, so mode must be assigned
     * before that call.
     */
    public WizardWorker(int mode, String template, String host, String dbname,
                        String usr, String pass, String dblogin, Map wizardMap) {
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

    /**
     * Leaves every constructor-set field null and mode at 0, which equals MODE_CREATEDB, so only
     * methods that need no constructor arguments, such as testConnection and the resource getters,
     * can run on such an instance.
     */
    public WizardWorker() {
        
    }

    // Falls back to the default "bits" user when no user name was given
    private String getEffectiveUser() {
        return (usr == null || usr.trim().isEmpty()) ? "bits" : usr;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded quote, so a name like my"db becomes
     * "my""db" and is taken as one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public void setProcessListener(WizardProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * Only fills command in MODE_CREATEDB. On Windows an optional PSQL_LOC system property is
     * prepended, and every other platform gets the plain name.
     */
    private void initCommand() {
        if (mode == MODE_CREATEDB) {
            if (OSInfo.isWindows()) {
                command = "createdb.exe";
                location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
                // The location is joined with no separator, so PSQL_LOC must end with one for the
                // prefixed name to be a valid path.
                if (location != null && location.length() > 0) {
                    command = location + command;
                }
            } else if (OSInfo.isLinux()) {
                command = "createdb";
            } else {
                command = "createdb";
            }
        }
    }

    /**
     * Creates the database, then sets up its company profile. In the catch block, an error whose
     * detail contains "No results were returned by the query" leads into the profile step, and any
     * other error is shown and rethrown. The finally block runs whether creation succeeded or
     * failed.
     */
    protected void createDbAction() throws Exception {

        try {

            // Turns off config-based connection details so the DMUI static values set next are
            // used, and points them at the login database.
            dm.setGetFromConfig(false);
            DMUI.setVHostname(host);
            DMUI.setVDBName(dblogin);
            DMUI.setVUsername(getEffectiveUser());
            DMUI.setVPassword(pass);

            // A template name with no row in pg_database is replaced with bee_template before the
            // statement is built.
            if (!checkDB(template)) {
                template = "bee_template";
            }
            // The name is lowercased before quoting because a quoted identifier keeps its case in
            // PostgreSQL. This keeps the created name equal to the lowercased name used by the
            // later connection and by alterBytea.
            String command = "CREATE DATABASE " + quoteIdentifier(dbname.toLowerCase()) + " TEMPLATE=" + quoteIdentifier(template);
            System.out.println(command);
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(dm.getDatabase(), command));
            qds.open();

            // Reached only when opening the statement returns normally.
            UIMgr.showMessageDialog(this.getResourcesUI("ok.createdb"));
        } catch (Exception ex) {

            // When WizardMain.datagenerator is true, the error is neither shown nor rethrown and
            // the profile step is skipped. The finally block still runs.
            if (WizardMain.datagenerator == false) {
                if (BHelp.getExceptionDetail(ex).indexOf("No results were returned by the query") < 0) {
                    UIMgr.showErrorDialog(this.getResourcesUI("ex.createdb"), ex, logger);
                    throw ex;
                } else {
                    // A second connection, this time to the newly created database. The DMUI
                    // setters are static, so they also change the settings that dm sees.
                    DMUI dmku = new DMUI();
                    dmku.setGetFromConfig(false);
                    DMUI.setVHostname(host);
                    DMUI.setVDBName(dbname.toLowerCase());
                    DMUI.setVUsername(getEffectiveUser());
                    DMUI.setVPassword(pass);

                    try {

                        String formserno = null;
                        String fax = null;
                        String taxregno = null;
                        String vatregno = null;
                        String vatregdate = null;

                        // These keys are read with toString() and must be present. A missing one
                        // throws NullPointerException, which the inner catch logs and rethrows.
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
                            vatregdate = wizardMap.get("Tgl PKP").toString();
                        }
                        // Joins the transaction year and month id with "-01" and parses the result
                        // as the first day of that month. SimpleDateFormat is lenient by default,
                        // so a one-digit month parses as well.
                        startdate_dump = new SimpleDateFormat("yyyy-MM-dd").parse((wizardMap.get("Tahun Transaksi")) + "-" + wizardMap.get("Bulan Transaksi_id") + "-" + "01");
                        startdate = new java.sql.Date(startdate_dump.getTime());
                        String crcid = wizardMap.get("Mata Uang").toString();

                        // Built the same way from EndYear and the end-of-year month id, giving the
                        // first day of that month.
                        enddate_dump = new SimpleDateFormat("yyyy-MM-dd").parse((wizardMap.get("EndYear")) + "-" + wizardMap.get("Bulan Akhir Tahun_id") + "-" + "01");
                        enddate = new java.sql.Date(enddate_dump.getTime());

                        //spProfile_New
                        String sql = String.format("SELECT * FROM spProfile_New(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)",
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

                        // qds still holds the CREATE DATABASE statement from the outer block, so
                        // it is closed before reuse.
                        if (qds.isOpen()) {
                            qds.close();
                        }
                        qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sql));
                        qds.open();

                        // Only a value equal to Boolean.TRUE enables the batch step: a String
                        // "true" or a missing key leaves opsi false.
                        boolean opsi = wizardMap.get("BATCH") != null ? wizardMap.get("BATCH").equals(true) : false;
                        if (opsi) {
                            String sync = "SELECT * FROM spPOSBatch_UserManager()";
                            if (qds.isOpen()) {
                                qds.close();
                            }
                            qds.setQuery(new QueryDescriptor(dmku.getDatabase(), sync));
                            qds.open();
                        }
                        if (qds.isOpen()) {
                            qds.close();
                        }
                        // Releases the connection to the new database once the profile queries are
                        // done.
                        dmku.getDatabase().closeConnection();

                    } catch (Exception exi) {
                        // Stored procedures that return no rows raise the same no-results message,
                        // so that message is ignored here. Other errors are logged and
                        // rethrown.
                        if (BHelp.getExceptionDetail(exi).indexOf("No results were returned by the query") < 0) {
                            logger.error("", exi);
                            throw exi;
                        }
                    }
                    // Runs only on the profile branch after the inner try. It switches dm back to
                    // the configured connection details.
                    dm.setGetFromConfig(true);

                }
            }
        } finally {
            // Runs after success and failure alike, using the lowercased name given to the
            // database. Afterwards it clears the PgPassInfo data.
            DatabaseUtil.alterBytea(dbname.toLowerCase(), host, getEffectiveUser(), pass);
            PgPassInfo.getInstance().removeInfo();
        }

    }

    /**
     * Connects to the login database and reports whether pg_database holds a row whose datname
     * equals the given name exactly. Note that the parameter shadows the dbname field.
     */
    public boolean checkDB(String dbname) throws Exception {
        dm.setGetFromConfig(false);
        DMUI.setVHostname(host);
        DMUI.setVDBName(dblogin);
        DMUI.setVUsername(getEffectiveUser());
        DMUI.setVPassword(pass);
        String command = "select datname from pg_database where datname=" + BHelp.QuoteSingle(dbname);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(dm.getDatabase(), command));
        qds.open();
        // Any matching row counts as present, and datname holds one row per database.
        if (qds.rowCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts sessions in pg_stat_activity on the given database whose state contains "idle",
     * ignoring case, so "idle in transaction" is counted as well.
     */
    public long CountConnToDB(String dbname) throws Exception {
        dm.setGetFromConfig(false);
        DMUI.setVHostname(host);
        DMUI.setVDBName(dblogin);
        DMUI.setVUsername(getEffectiveUser());
        DMUI.setVPassword(pass);
        String command = "select count(datname) FROM pg_stat_activity WHERE state ILIKE '%idle%' and datname=" + BHelp.QuoteSingle(dbname);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(dm.getDatabase(), command));
        qds.open();
        System.out.println("jumlah koneksi: " + qds.getLong("count"));
        // The aggregate query returns a single row, and its count column is read from the current
        // row.
        return qds.getLong("count");
    }

    /**
     * Opens and closes a JDBC connection built from the saved profile, turning common PostgreSQL
     * failures into localized messages. The profile is read through the configurator field.
     */
    public void testConnection(Configurator configurator, String profile)
            throws Exception {
        Config conf = this.configurator.getConfigByProfile(profile);
        // The overridden getters all return null because the connection is set explicitly below
        // rather than taken from these values.
        BDM dm = new BDM() {
            protected void Database_Open() {
            }

            @Override
            public String getHostname() {
                return null;
            }

            @Override
            public String getUserName() {
                return null;
            }

            @Override
            public String getPassword() {
                return null;
            }

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public String getDbName() {
                return null;
            }
        };

        dm.getDatabase().setUseCaseSensitiveId(true);
        dm.getDatabase().setUseCaseSensitiveQuotedId(true);
        // The URL carries no port, so the driver's default port is used unless the stored host
        // name includes one.
        dm.getDatabase().setConnection(new ConnectionDescriptor("jdbc:postgresql://" + conf.getHostName() + "/" + conf.getDbName(), conf.getUserName(), conf.getPassNewProfile(), false, "org.postgresql.Driver"));
        try {
            dm.getDatabase().openConnection();
            dm.getDatabase().closeConnection();
        } catch (Exception ex) {
            // Each case matches substrings in the exception detail, checked in order, so the first
            // match chooses the message. For example, a "role ... does not exist" failure becomes
            // the ex.user message with user, database and host filled in.
            String result = BHelp.getExceptionDetail(ex);
            if (result.contains("java.net.UnknownHostException")) {
                throw new Exception(String.format(this.getResourcesUI("ex.server"), conf.getHostName()), ex);
            } else if (result.contains("database") && result.contains("does not exist")) {
                throw new Exception(String.format(this.getResourcesUI("ex.database"), conf.getDbName(), conf.getHostName()), ex);
            } else if (result.contains("role") && result.contains("does not exist")) {
                throw new Exception(String.format(this.getResourcesUI("ex.user"), conf.getUserName(), conf.getDbName(), conf.getHostName()), ex);
            } else if (result.contains("password authentication failed for user")) {
                throw new Exception(String.format(this.getResourcesUI("ex.pass"), conf.getUserName(), conf.getDbName(), conf.getHostName()), ex);
            } else {
                // Failures that match none of these substrings are rethrown unchanged.
                throw ex;
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // getClass gives the runtime class, so a subclass would look up its own messages.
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

    /**
     * Called on completion even when doInBackground threw, so processSucceed fires only when it
     * completed without an error, and processFailed otherwise.
     */
    @Override
    protected void done() {
        // With no listener set, the outcome is not reported.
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
        // Runs on the worker thread. For any mode other than MODE_CREATEDB it returns null without
        // doing anything.
        if (mode == MODE_CREATEDB) {
            createDbAction();
        }
        return null;
    }
}
