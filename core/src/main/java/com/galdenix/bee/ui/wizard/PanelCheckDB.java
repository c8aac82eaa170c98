/*
 * Collects PostgreSQL connection settings and a new database name for one wizard step, copies them
 * into the wizard's shared map, and checks them against the server before the wizard moves on. Key
 * listeners, plus a document listener on the host field, copy each edit into the map and post a
 * message through the wizard's Problems object asking for a new connection test. validateAll, run
 * from the test button, checks for empty fields and spaces, opens a JDBC connection to template1,
 * then uses a WizardWorker to reject a name already taken or a missing template. Only after all of
 * that does it write the four fields to the map and clear the problem. The map and Problems object
 * arrive through setters and are null until set, so defaultDb and initForm need setWizardMap
 * called first.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.ui.DlgProfile;
import com.galdenix.bee.ui.JCboDBTemplate;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.WizardWorker;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Results reach the wizard through the map given to setWizardMap, keyed by each field's component
 * name (Nama Database, Nama User, Host, Password) and by STANDAR and BATCH for the option radios.
 */
public class PanelCheckDB extends WizardPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelCheckDB.class);

    /**
     * Raw map shared with the rest of the wizard; null until setWizardMap is called.
     */
    private Map wizardMap;
    /**
     * The one instance handed out by getInstance; Reset clears it so the next getInstance builds a
     * fresh panel.
     */
    private static PanelCheckDB panelCheckDB;
    /**
     * Receives status messages from setProblem; while it is null, setProblem does nothing.
     */
    private Problems problems;
    /**
     * Used only by defaultDb, where checkProfileDbname must return true before a candidate name is
     * tried on the server.
     */
    private ConfigParser parser = new ConfigParser(true);
    /**
     * Last candidate picked by defaultDb; it keeps its value between calls.
     */
    private String dbnamefix = null;
    /**
     * Rebuilt in defaultDb and validateAll from the fields as they are at that moment, so each
     * server check uses what the user has typed so far.
     */
    private WizardWorker wk;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set from the batch.mode system property in init; while false, the option radios are hidden
     * and the POS Batch handler always stores BATCH as false.
     */
    private boolean batchModeEnable = false;
    
    /**
     * maximal problem length
     */
    public static final int MAX_PROBLEM_LENGTH = 80;

    /**
     * Widgets below are created and laid out by initComponents.
     */
    private JButton btnDefaultPassword;
    private JButton btnDefaultServer;
    private JButton btnDefaultUser;
    private JButton btnTestConnection;
    private ButtonGroup buttonGrpOpsi;
    private JCboDBTemplate jCboDBTemplate1;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel labelBatch;
    private JRadioButton opRPOSBatch;
    private JRadioButton opRStandart;
    private JdbTextField txtDbName;
    private JTextField txtHostName;
    private JPasswordField txtPassword;
    private JTextField txtUserName;

    /**
     * Creates new form PanelCheckDB
     */
    
    public PanelCheckDB() {
        // initComponents must run first, because init writes default text into the fields it
        // creates.
        initComponents();
        init();
    }

    /**
     * Builds the shared panel on the first call; later calls return the same object until Reset or
     * Restart replaces it.
     */
    public static PanelCheckDB getInstance() {
        if (panelCheckDB == null) {
            panelCheckDB = new PanelCheckDB();
        }
        return panelCheckDB;
    }

    /**
     * Suggests a database name by trying bee1, bee2 and so on up to bee100. It takes the first
     * candidate that checkProfileDbname accepts and for which checkDB returns false, the result
     * validateAll treats as the name not already being taken.
     */
    public void defaultDb() {
        int max = 100;
        getWizardMap().get("Nama Perusahaan").toString();
        // Prefix for the numbered candidates; the suffix starts at 1, so the first candidate is
        // bee1.
        String dbname = "bee";
        // The names are checked on the server and with the login the fields hold now.
        wk = new WizardWorker(0,
                jCboDBTemplate1.getKeyValue(),
                txtHostName.getText(),
                null,
                txtUserName.getText(),
                new String(getTxtPassword().getPassword()),
                "postgres",
                getWizardMap());

        // For example, if bee1 passes the parser but checkDB reports it as taken, while bee2
        // passes both checks, the loop stops with dbnamefix set to bee2.
        for (int i = 1; i <= max; i++) {
            if (parser.checkProfileDbname(dbname + i)) {
                dbnamefix = dbname + i;
                try {
                    // Setting i to max makes the next i++ give 101, which ends the loop with the
                    // current candidate kept.
                    if (!wk.checkDB(dbnamefix)) {
                        i = max;
                    }
                } catch (Exception ex) {
                    // A failed server check is logged and the loop moves on, but dbnamefix already
                    // holds this candidate and stays at it unless a later name replaces it.
                    logger.error("", ex);
                }
            }
        }
        
        // If no candidate passed checkProfileDbname, this writes whatever dbnamefix held before,
        // which is null on the first call.
        txtDbName.setText(dbnamefix);
        // The map is updated here directly, because setText does not fire the key listeners that
        // normally keep it in step.
        getWizardMap().put(txtDbName.getName(), txtDbName.getText());
    }

    /**
     * Only clears the static reference; this object stays usable by whoever still holds it.
     */
    public void Reset() {
        panelCheckDB = null;
    }

    /**
     * Replaces the shared instance with a new panel that has no map or Problems set; callers reach
     * it through getInstance.
     */
    public void Restart() {
        panelCheckDB = null;
        panelCheckDB = new PanelCheckDB();
    }

    /**
     * Seeds the map with the current field values, then attaches key listeners that keep the map
     * in step with typing. Each call adds a further set of listeners.
     */
    public void initForm() {
        getWizardMap().put(txtDbName.getName(), txtDbName.getText());
        getWizardMap().put(txtUserName.getName(), txtUserName.getText());
        getWizardMap().put(txtHostName.getName(), txtHostName.getText());
        // The password is stored as a new String built from the field's char array.
        getWizardMap().put(txtPassword.getName(), new String(txtPassword.getPassword()));

        // Work happens on key release, so getText already includes the character just typed.
        txtDbName.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtDbName.getName(), txtDbName.getText());
                checkDb();
            }

            public void keyPressed(KeyEvent e) {
            }
        });
        txtUserName.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtUserName.getName(), txtUserName.getText());
                checkDb();
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        // Host edits post the server-change message instead of calling checkDb; the document
        // listener added in init posts the same message, so one keystroke sets it twice.
        txtHostName.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtHostName.getName(), txtHostName.getText());
                setProblem("Tes koneksi ulang diperlukan setelah perubahan server!");
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        txtPassword.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtPassword.getName(), new String(txtPassword.getPassword()));
                checkDb();
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
    }

    /**
     * Only posts a message and never talks to the server. An empty name does nothing and leaves
     * the previous message in place.
     */
    private void checkDb() {
        if (txtDbName.getText() != null && txtDbName.getText().length() > 0) {
            try {
                // A name containing a space gets the space error; any other non-empty name gets
                // the retest request.
                if (isContainsWhiteSpace(txtDbName.getText())) { // cegah pakai spasi
                    setProblem("Nama database tidak boleh ada spasi !");
                } else {
                    setProblem("Tes koneksi ulang diperlukan setelah perubahan data!");
                }
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Long messages are cut to MAX_PROBLEM_LENGTH: a 95-character message becomes its first 77
     * characters plus "...", 80 in all. A null message passes through unchanged, which validateAll
     * uses to clear the problem.
     */
    private void setProblem(String problem) {
        if (getWizardProblems() != null) {
            if (problem != null && problem.length() > MAX_PROBLEM_LENGTH) {
                problem = problem.substring(0, MAX_PROBLEM_LENGTH - 3) + "...";
            }
            getWizardProblems().setProblem(problem);
        }
    }

    private boolean isContainsWhiteSpace(String s) {
        // Only the plain space character counts; tabs and other whitespace pass.
        return s.indexOf(" ") != -1;
    }

    /**
     * Validate full form (connection, template availability, duplicate db)
     * dan simpan ke wizard map.
     */
    public boolean validateAll(boolean showSuccessDialog) {
        // Checks run in order and stop at the first failure, which sets the problem, shows a
        // dialog and returns false. The map is written only once every check has passed.
        try {
            // Trimming makes a value of only spaces count as empty.
            if (txtHostName.getText() == null || txtHostName.getText().trim().isEmpty()) {
                setProblem("Server tidak boleh kosong!");
                UIMgr.showErrorDialog("Server tidak boleh kosong!", this);
                txtHostName.requestFocusInWindow();
                return false;
            }
            if (txtUserName.getText() == null || txtUserName.getText().trim().isEmpty()) {
                setProblem("Username tidak boleh kosong!");
                UIMgr.showErrorDialog("Username tidak boleh kosong!", this);
                txtUserName.requestFocusInWindow();
                return false;
            }
            if (txtDbName.getText() == null || txtDbName.getText().trim().isEmpty()) {
                setProblem("Nama database tidak boleh kosong !");
                UIMgr.showErrorDialog("Nama database tidak boleh kosong !", this);
                txtDbName.requestFocusInWindow();
                return false;
            }
            // Lowercasing does not change spaces, so this gives the same result as checking the
            // text as typed.
            if (isContainsWhiteSpace(txtDbName.getText().toLowerCase())) {
                setProblem("Nama database tidak boleh ada spasi !");
                UIMgr.showErrorDialog("Nama database tidak boleh ada spasi !", this);
                txtDbName.requestFocusInWindow();
                txtDbName.selectAll();
                return false;
            }

            // Key of the entry chosen in the template combo; the same value is later checked for
            // presence on the server.
            String selectedTemplate = jCboDBTemplate1.getKeyValue();
            if (selectedTemplate == null || selectedTemplate.trim().isEmpty()) {
                setProblem("Database Template belum dipilih / tidak ditemukan!");
                UIMgr.showErrorDialog("Database Template tidak ditemukan!", this);
                return false;
            }

            // Test the connection against template1
            BDM dm = new BDM() {
                // The anonymous BDM gives its open hook an empty body and its connection getters
                // null, so this test works from the descriptor set below.
                protected void Database_Open() {
                }

                @Override
                public String getHostname() { return null; }
                @Override
                public String getUserName() { return null; }
                @Override
                public String getPassword() { return null; }
                @Override
                public String getUrl() { return null; }
                @Override
                public String getDbName() { return null; }
            };
            dm.getDatabase().setUseCaseSensitiveId(true);
            dm.getDatabase().setUseCaseSensitiveQuotedId(true);
            dm.getDatabase().setConnection(new ConnectionDescriptor("jdbc:postgresql://"
                    + getTxtHostName().getText() + "/" + "template1",
                    getTxtUserName().getText(),
                    new String(getTxtPassword().getPassword()), false,
                    "org.postgresql.Driver"));
            try {
                // The connection is opened and closed at once; the test only shows that the server
                // is reachable and accepts the login.
                dm.getDatabase().openConnection();
                dm.getDatabase().closeConnection();
            } catch (Exception ex) {
                // The full exception detail is matched by substring in the order below; the first
                // match picks the localized message.
                String result = BHelp.getExceptionDetail(ex);
                String errMessage;
                // An unknown host means the server name could not be resolved.
                if (result.contains("java.net.UnknownHostException")) { // Server
                    errMessage = String.format(l.getMessageUI(DlgProfile.class, "ex.server"), getTxtHostName().getText());
                } else if (result.contains("database") && result.contains("does not exist")) { // Database
                    errMessage = String.format(l.getMessageUI(DlgProfile.class, "ex.database"), "template1", getTxtHostName().getText());
                } else if (result.contains("role") && result.contains("does not exist")) { // Username/Role
                    errMessage = String.format(l.getMessageUI(DlgProfile.class, "ex.user"), getTxtUserName().getText(), "template1", getTxtHostName().getText());
                } else if (result.contains("password authentication failed for user")) { // Password
                    errMessage = String.format(l.getMessageUI(DlgProfile.class, "ex.pass"), getTxtUserName().getText(), "template1", getTxtHostName().getText());
                } else {
                    // Any other failure shows the raw exception message.
                    errMessage = ex.getMessage();
                }
                // The problem line may be cut to 80 characters by setProblem, while the dialog
                // below shows the whole message.
                setProblem("Koneksi gagal: " + errMessage);
                UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.conn") + "\n" + errMessage, ex, this, logger);
                return false;
            }

            // Check duplicate database name on target host
            wk = new WizardWorker(0,
                    selectedTemplate,
                    txtHostName.getText(),
                    null,
                    txtUserName.getText(),
                    new String(getTxtPassword().getPassword()),
                    "postgres",
                    getWizardMap());
            // The name is lowercased before the check, so BeeShop is checked as beeshop, while the
            // map later stores the text as typed.
            if (wk.checkDB(txtDbName.getText().toLowerCase())) {
                setProblem("Nama database sudah ada !");
                UIMgr.showErrorDialog("Nama database sudah ada !", this);
                txtDbName.requestFocusInWindow();
                txtDbName.selectAll();
                return false;
            }

            // Check template presence
            if (!wk.checkDB(selectedTemplate)) {
                // Reached only after the duplicate check passed; it uses the same worker and the
                // same credentials.
                String templateErr = "Database template '" + selectedTemplate + "' tidak ditemukan pada server " + txtHostName.getText() + "!";
                setProblem(templateErr);
                UIMgr.showErrorDialog(templateErr + "\nPastikan database template sudah ada di server tujuan.", this);
                return false;
            }

            // Save to map
            getWizardMap().put(txtHostName.getName(), txtHostName.getText());
            // All four fields are written together here, so the map reflects exactly the values
            // that passed validation.
            getWizardMap().put(txtDbName.getName(), txtDbName.getText());
            getWizardMap().put(txtUserName.getName(), txtUserName.getText());
            getWizardMap().put(txtPassword.getName(), new String(getTxtPassword().getPassword()));
            setProblem(null); // clear problem all valid
            // The success dialog appears only on request; doTest asks for it.
            if (showSuccessDialog) {
                UIMgr.showMessageDialog(l.getMessageUI(DlgProfile.class, "ok.conn"), this);
            }
            return true;
        } catch (Exception ex) {
            // Any unexpected exception, including one from checkDB, fails validation with the
            // generic connection message.
            setProblem("Error validasi: " + ex.getMessage());
            UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.conn"), ex, this, logger);
            return false;
        }
    }
    
    /**
     * Called from the test button; the result is ignored here, and callers that need it call
     * validateAll directly.
     */
    private void doTest() {
        // Just run unified validation
        validateAll(true);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Both radios join one group, so selecting one deselects the other.
        buttonGrpOpsi = new ButtonGroup();
        jLabel1 = new JLabel();
        txtDbName = new JdbTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtUserName = new JTextField();
        txtHostName = new JTextField();
        txtPassword = new JPasswordField();
        btnDefaultUser = new JButton();
        btnDefaultServer = new JButton();
        btnDefaultPassword = new JButton();
        btnTestConnection = new JButton();
        labelBatch = new JLabel();
        opRStandart = new JRadioButton();
        buttonGrpOpsi.add(opRStandart);
        opRPOSBatch = new JRadioButton();
        buttonGrpOpsi.add(opRPOSBatch);
        jLabel12 = new JLabel();
        jCboDBTemplate1 = new JCboDBTemplate();
        jLabel6 = new JLabel();

        // Font style 0 is Font.PLAIN and 1 is Font.BOLD throughout this method.
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Nama Database :");

        txtDbName.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        txtDbName.setName("Nama Database"); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Username :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Server :");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Password :");

        txtUserName.setName("Nama User"); // NOI18N

        txtHostName.setName("Host"); // NOI18N

        // Password text is drawn in red.
        txtPassword.setForeground(new Color(255, 0, 51));
        txtPassword.setName("Password"); // NOI18N

        // Icons are loaded from the classpath; each default button fills one field through its
        // handler below.
        btnDefaultUser.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/user_manager.png"))); // NOI18N
        btnDefaultUser.setToolTipText("Set Default Username");
        btnDefaultUser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDefaultUserActionPerformed(evt);
            }
        });

        btnDefaultServer.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/server.png"))); // NOI18N
        btnDefaultServer.setToolTipText("Set Default Server");
        btnDefaultServer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDefaultServerActionPerformed(evt);
            }
        });

        btnDefaultPassword.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_key.gif"))); // NOI18N
        btnDefaultPassword.setToolTipText("Set Default Password");
        btnDefaultPassword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDefaultPasswordActionPerformed(evt);
            }
        });

        btnTestConnection.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnTestConnection.setText("Tes Koneksi");
        btnTestConnection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTestConnectionActionPerformed(evt);
            }
        });

        labelBatch.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        labelBatch.setText("Opsi :");

        buttonGrpOpsi.add(opRStandart);
        opRStandart.setFont(new Font("Dialog", 0, 11)); // NOI18N
        opRStandart.setText("Standart");
        opRStandart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                opRStandartActionPerformed(evt);
            }
        });

        buttonGrpOpsi.add(opRPOSBatch);
        opRPOSBatch.setFont(new Font("Dialog", 0, 11)); // NOI18N
        opRPOSBatch.setText("POS Batch");
        opRPOSBatch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                opRPOSBatchActionPerformed(evt);
            }
        });

        // Bold red note reminding the user to test the connection before continuing.
        jLabel12.setFont(new Font("Dialog", 1, 11));
        jLabel12.setForeground(new Color(204, 0, 0));
        jLabel12.setText("NOTE : Tes koneksi terlebih dahulu sebelum melanjutkan");

        jCboDBTemplate1.setEnableRightClickEvent(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Template Database:");

        // Horizontally: a column of right-aligned labels, a column of fields and the test button,
        // then 19-pixel default buttons beside the user, server and password rows.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(146, 146, 146)
                .addComponent(opRStandart)
                .addGap(18, 18, 18)
                .addComponent(opRPOSBatch)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelBatch, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnTestConnection)
                            .addComponent(txtPassword)
                            .addComponent(txtHostName)
                            .addComponent(txtUserName)
                            .addComponent(jCboDBTemplate1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtDbName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnDefaultUser, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnDefaultServer, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnDefaultPassword, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(121, 121, 121))
        );
        // Vertically the rows run name, template, user, server, password, then the test button,
        // the option radios, and the note pushed to the bottom by a stretchable gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txtDbName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboDBTemplate1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(txtUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnDefaultUser, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(txtHostName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnDefaultServer, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnDefaultPassword, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnTestConnection)
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(opRPOSBatch)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(opRStandart)
                        .addComponent(labelBatch)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 77, Short.MAX_VALUE)
                .addComponent(jLabel12)
                .addContainerGap())
        );

        // Gives the password field and its default button the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {btnDefaultPassword, txtPassword});
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the full validation and shows a dialog on success.
     */
    private void btnTestConnectionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTestConnectionActionPerformed
        doTest();
    }//GEN-LAST:event_btnTestConnectionActionPerformed

    /**
     * setText does not fire the key listener, so the map still holds the old password until a key
     * release or a successful validateAll.
     */
    private void btnDefaultPasswordActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDefaultPasswordActionPerformed
        txtPassword.setText("<password>");
    }//GEN-LAST:event_btnDefaultPasswordActionPerformed

    /**
     * Unlike the user and password buttons, this change fires the host document listener, which
     * updates the map and asks for a new test.
     */
    private void btnDefaultServerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDefaultServerActionPerformed
        // Port comes from the system configuration, for example 5432 gives localhost:5432.
        String port = SystemProperties.getDefault().getCreateDbPostgresqlPort();
        txtHostName.setText("localhost:" + port);
    }//GEN-LAST:event_btnDefaultServerActionPerformed

    /**
     * The map is not updated here; validateAll stores the name once validation passes.
     */
    private void btnDefaultUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDefaultUserActionPerformed
        txtUserName.setText("dbuser");
    }//GEN-LAST:event_btnDefaultUserActionPerformed

    /**
     * The STANDAR entry is written only when this button fires its action. Selecting either
     * radio button writes its own entry and sets the other one to false.
     */
    private void opRStandartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_opRStandartActionPerformed
        // Stores a Boolean, true on selection, and sets BATCH to false so at most one option reads
        // true.
        if (opRStandart.isSelected()) {
            getWizardMap().put("STANDAR", opRStandart.isSelected());
            getWizardMap().put("BATCH", false);
        } else {
            getWizardMap().put("STANDAR", false);
        }
    }//GEN-LAST:event_opRStandartActionPerformed

    private void opRPOSBatchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_opRPOSBatchActionPerformed
        // When batchModeEnable is false, BATCH is stored as false even if the radio is selected.
        if (batchModeEnable && opRPOSBatch.isSelected()) {
            getWizardMap().put("BATCH", opRPOSBatch.isSelected());
            getWizardMap().put("STANDAR", false);
        } else {
            getWizardMap().put("BATCH", false);
        }
    }//GEN-LAST:event_opRPOSBatchActionPerformed

    /**
     * Setters swap only the field reference; the old component stays in the layout and keeps its
     * listeners, so the panel would then read from a component it no longer shows.
     */
    public JTextField getTxtDBName() {
        return txtDbName;
    }

    public void setTxtDBName(JdbTextField txtDBName) {
        this.txtDbName = txtDBName;
    }

    public JTextField getTxtUserName() {
        return txtUserName;
    }

    public void setTxtUserName(JTextField txtUserName) {
        this.txtUserName = txtUserName;
    }

    public JTextField getTxtHostName() {
        return txtHostName;
    }

    public void setTxtHostName(JTextField txtHostName) {
        this.txtHostName = txtHostName;
    }

    public JPasswordField getTxtPassword() {
        return txtPassword;
    }

    public void setTxtPassword(JPasswordField txtPassword) {
        this.txtPassword = txtPassword;
    }

    /**
     * These resource lookups return the key unchanged.
     */
    public String getResourcesUI(String key) {
        return key;
    }

    public String getResourcesBL(String key) {
        return key;
    }

    public String getResourcesLib(String key) {
        return key;
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    /**
     * Nothing to set up here; Problems arrives through setWizardProblems.
     */
    @Override
    public void initControllerProblems() {
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    /**
     * Shows or hides the option label and both radios together.
     */
    private void switchBatchMode(boolean enable) {
        labelBatch.setVisible(enable);
        opRPOSBatch.setVisible(enable);
        opRStandart.setVisible(enable);
    }

    /**
     * Fills default credentials, builds an initial worker, applies batch mode and watches the host
     * field.
     */
    private void init() {
        // Default credentials
        txtUserName.setText("dbuser");
        // The same configured port as the default-server button, so both give identical host text.
        String port = SystemProperties.getDefault().getCreateDbPostgresqlPort();
        txtHostName.setText("localhost:"+port);
        txtPassword.setText("<password>");
        
        // Initialize WizardWorker for duplicate checking
        wk = new WizardWorker(0,
                jCboDBTemplate1.getKeyValue(),
                txtHostName.getText(),
                null,
                txtUserName.getText(),
                new String(getTxtPassword().getPassword()),
                "postgres",
                getWizardMap());
        
        // For example, starting the JVM with -Dbatch.mode=true shows the option radios.
        String property = System.getProperty("batch.mode");
        try {
            // Boolean.valueOf is true only for "true" in any letter case, so TRUE enables batch
            // mode while yes or 1 do not.
            batchModeEnable = property != null && Boolean.valueOf(property);
        } catch (Exception e) {
            batchModeEnable = false;
        }
        switchBatchMode(batchModeEnable);
        
        // On host change, store the host and require a new connection test
        txtHostName.getDocument().addDocumentListener(new DocumentListener() {
            // Every kind of document change on the host field goes through onHostChanged.
            @Override
            public void insertUpdate(DocumentEvent e) {
                onHostChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                onHostChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                onHostChanged();
            }

            private void onHostChanged() {
                // The map may still be null if the host changes before setWizardMap, for example
                // through the default-server button.
                if (getWizardMap() != null) {
                    getWizardMap().put(txtHostName.getName(), txtHostName.getText());
                }
                // Still posts the message; setProblem ignores it while no Problems object is set.
                setProblem("Tes koneksi ulang diperlukan setelah perubahan server!");
            }
        });
    }

    /**
     * Same key that validateAll requires and checks for presence on the server.
     */
    public String getTemplateName() {
        return this.jCboDBTemplate1.getKeyValue();
    }

    public JCboDBTemplate getJCboDBTemplate() {
        return this.jCboDBTemplate1;
    }
}
