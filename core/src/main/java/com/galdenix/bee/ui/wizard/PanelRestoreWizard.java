/*
 * Lets the user restore a backup file either into the database of an existing configured profile
 * or into a new database on a given server. Two radio buttons choose the mode and switch which
 * inputs are enabled. Key, property and item listeners copy input values into the wizard map and
 * re-run validateAll, which writes at most one problem message into the wizard's Problems object.
 * A confirmed restore cancels any unfinished worker, starts a BackupRestoreWorker and notifies
 * registered listeners. The worker reports back through processSucceed or processFailed, and each
 * line of its output passes through BTextArea, which drives the shared progress panel. The wizard
 * host must supply the map and Problems through their setters before any listener fires, because
 * the getters return the fields unchecked.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.bl.log.LogUtil;
import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.ui.DlgProfile;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BackupRestoreEventListener;
import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.bee.ui.myswing.BackupRestoreWorker;
import com.galdenix.bee.ui.myswing.StringUpdatableComponent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as a wizard step, as the process listener handed to its own worker, and as a resource
 * lookup whose keys resolve against this class.
 */
public class PanelRestoreWizard extends WizardPanel
        implements PropertyChangeListener, BackupRestoreProcessListener,
        ResourceGetter {

    /**
     * General logger, used for connection-test error dialogs and for an interrupted sleep in
     * BTextArea.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PanelRestoreWizard.class);
    /**
     * Restore-specific log from LogUtil; every step of a restore run is written here, not to
     * LOGGER.
     */
    private static Logger loggerRestore = LogUtil.getLoggerRestore();
    /**
     * Map owned by the wizard host and set through setWizardMap; the listeners in initForm write
     * values under each component's name.
     */
    private Map wizardMap;
    /**
     * Problems object from the wizard host; validateAll sets a message on it, or null when the
     * input is complete.
     */
    private Problems problems;
    /**
     * Instance handed out by getInstance; Reset clears it so the next call builds a new panel.
     */
    private static PanelRestoreWizard panelRestore;
    private String command;
    private String location;
    private final PSQLLocator locator = new PSQLLocator();
    /**
     * Output sink given to every worker this panel creates; it turns each output line into
     * progress-panel updates.
     */
    private final BTextArea updateText = new BTextArea();
    /**
     * Current restore worker; a new restore cancels it first if it has not finished, so only one
     * worker is started from this panel at a time.
     */
    private BackupRestoreWorker backupWorker;
    /**
     * Kept as a float so currentRow / MAX_ROW in BTextArea divides in floating point; with integer
     * types, every value below MAX_ROW would give 0.
     */
    private final float MAX_ROW = 14000;
    /**
     * Count of output lines seen in the current run; notifyProcessStarted resets it to 0 and
     * BTextArea increments it once per line.
     */
    private float currentRow = 0;
    /**
     * Listeners told when a restore starts and finishes; duplicates are allowed because add does
     * not check membership.
     */
    private final List<BackupRestoreEventListener> backupEventListener = new ArrayList<BackupRestoreEventListener>();
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form PanelRestoreWizard
     */
    public PanelRestoreWizard() {
        // Order matters: initComponents creates the widgets that initPanel configures, and
        // initForm attaches its listeners only afterwards, so the setup in initPanel runs before
        // those listeners exist.
        initComponents();
        initPanel();
        initForm();
    }

    /**
     * Builds the panel on the first call and returns the same object on later calls until Reset
     * clears it.
     */
    public static PanelRestoreWizard getInstance() {
        if (panelRestore == null) {
            panelRestore = new PanelRestoreWizard();
        }
        return panelRestore;
    }

    /**
     * Drops only the static reference; this object and anything holding it remain usable, and the
     * next getInstance call builds a new panel.
     */
    public void Reset() {
        panelRestore = null;
    }

    /**
     * Sets the starting state to existing-database mode with every new-database input disabled,
     * and fills the profile combo from the default configurator.
     */
    private void initPanel() {
        // Restricts the file chooser to files with the bee extension.
        chooserDB.setFileFilter("BEE Restore File", "bee", true);
        chooserDB.getFileChooser().setApproveButtonText("Restore");

        getJRadioButton1().setSelected(true);
        getTxtDBName().setEnabled(false);
        getTxtUserName().setEnabled(false);
        getTxtHostName().setEnabled(false);
        getTxtPassword().setEnabled(false);
        btnDefaultUser.setEnabled(false);
        btnDefaultServer.setEnabled(false);
        btnDefaultPassword.setEnabled(false);
        btnTestConnection.setEnabled(false);
        Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
        // The combo's items come from the configurator's profile list at construction time;
        // profiles added later do not appear until a new panel is built.
        jCboDatabase.setModel(new DefaultComboBoxModel(configurator.getProfileList()));

        // With at least one profile, the first is selected and made the configurator's selected
        // config, so an existing-database restore has a config even if the user never touches the
        // combo. With none, nothing is selected and the configurator is left as it was.
        if (jCboDatabase.getModel().getSize() > 0) {
            jCboDatabase.setSelectedIndex(0);
            Config conf = configurator.getConfigByProfile(jCboDatabase.getSelectedItem().toString());
            configurator.setSelectedConfig(conf);
        }
    }

    /**
     * Wires the inputs to the wizard map: each change stores the current value under the
     * component's name and revalidates. The password field gets no listener here, so its value is
     * never put into the map.
     */
    private void initForm() {
        jCboDatabase.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Stores the selected item even when it is null, then recomputes the problem
                // message.
                getWizardMap().put(jCboDatabase.getName(), jCboDatabase.getSelectedItem());
                validateAll();
            }
        });
        chooserDB.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A null path is ignored, so the map keeps the last chosen path and validation is
                // not re-run.
                if (chooserDB.getFilePath() != null) {
                    getWizardMap().put(chooserDB.getName(), chooserDB.getFilePath());
                    validateAll();
                }
            }
        });
        getTxtDBName().addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
            }

            // keyReleased is used because by then the text field already contains the typed
            // character, so getText returns the updated value.
            @Override
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(getTxtDBName().getName(),
                        getTxtDBName().getText());
                validateAll();
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
        getTxtUserName().addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(getTxtUserName().getName(),
                        getTxtUserName().getText());
                validateAll();
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
        getTxtHostName().addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(getTxtHostName().getName(),
                        getTxtHostName().getText());
                validateAll();
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins, so only one message is shown at a
     * time; null clears it. For example, in new-database mode with a file chosen and the name "my
     * db", the whitespace message is set and the username is never checked. If neither radio
     * button is selected, the current message is left unchanged.
     */
    private void validateAll() {
        // Existing-database mode needs only a chosen file and a non-empty selected profile.
        if (getJRadioButton1().isSelected()) {
            if (chooserDB.getFilePath() == null || chooserDB.getFilePath().length() == 0) {
                getWizardProblems().setProblem("Pilih file yang akan di restore");
            } else if (jCboDatabase.getSelectedItem() == null || jCboDatabase.getSelectedItem().toString().length() == 0) {
                getWizardProblems().setProblem("Pilih database yang telah ada untuk menampung restore an");
            } else {
                getWizardProblems().setProblem(null);
            }
        } else if (getJRadioButton2().isSelected()) {
            if (chooserDB.getFilePath() == null || chooserDB.getFilePath().length() == 0) {
                getWizardProblems().setProblem("Pilih file yang akan di restore");
            } else if (getTxtDBName().getText() == null || getTxtDBName().getText().length() == 0) {
                getWizardProblems().setProblem("Masukkan nama database");
            } else if (isContainsWhiteSpace(getTxtDBName().getText())) {
                getWizardProblems().setProblem("Nama database tidak boleh ada spasi !");
            } else if (getTxtUserName().getText() == null || getTxtUserName().getText().length() == 0) {
                getWizardProblems().setProblem("Masukkan username database");
            } else if (isContainsWhiteSpace(getTxtUserName().getText())) {
                getWizardProblems().setProblem("Username tidak boleh ada spasi !");
            } else if (getTxtHostName().getText() == null || getTxtHostName().getText().length() == 0) {
                getWizardProblems().setProblem("Masukkan alamat server");
            } else if (isContainsWhiteSpace(getTxtHostName().getText())) {
                getWizardProblems().setProblem("Server tidak boleh ada spasi !");
            } else {
                getWizardProblems().setProblem(null);
            }
        }
    }

    /**
     * Only the space character counts; tabs and other whitespace characters pass this check.
     */
    private boolean isContainsWhiteSpace(String s) {
        return s.contains(" ");
    }

    /**
     * After the user confirms overwriting the existing database, logs the run, cancels any
     * unfinished worker, and starts a worker that receives only the backup file path. The profile
     * and database in the log come from the combo and the configurator's selected config, which
     * initPanel and the combo's item listener keep in step.
     */
    public void doRestoreToExistingDB() {
        if (UIMgr.YesNo("Konfirmasi Restore Data",
                "<html><p align='center'>Setelah proses restore data maka database yang lama"
                + " akan ditimpa dengan data yang baru.<br/><br/>Lanjutkan restore data ?</p>"
                + "</html>") == JOptionPane.YES_OPTION) {
            LogUtil.info(loggerRestore, this.getClass(), getResourcesUI("log.info.restore.process"));
            LogUtil.info(loggerRestore, this.getClass(), getResourcesUI("log.info.restore.existdb"));
            // cancel(true) may interrupt the old worker's thread; the reference is dropped so the
            // new worker replaces it.
            if (backupWorker != null && !backupWorker.isDone()) {
                backupWorker.cancel(true);
                backupWorker = null;
                LogUtil.warn(loggerRestore, this.getClass(), getResourcesUI("log.warn.restore.cancelactiveworker"));
            }
            // Assumes a profile is selected; getSelectedItem().toString() is called without a null
            // check.
            LogUtil.info(loggerRestore, this.getClass(), String.format(getResourcesUI("log.info.restore.profile"), jCboDatabase.getSelectedItem().toString()));
            // The config lookup is only for logging, so a failure here is logged and the restore
            // still proceeds.
            try {
                Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
                Config conf = configurator.getSelectedConfig();
                LogUtil.info(loggerRestore, this.getClass(), String.format(getResourcesUI("log.info.restore.database"), conf.getDbName()));
            } catch (Exception ex) {
                LogUtil.error(loggerRestore, this.getClass(), getResourcesUI("log.error.restore.loginfo"), ex);
            }
            LogUtil.info(loggerRestore, this.getClass(), String.format(getResourcesUI("log.info.restore.location"), chooserDB.getFilePath()));
            backupWorker = new BackupRestoreWorker(1, updateText, chooserDB.getFilePath());

            // The process listener is set before execute so the worker's success or failure
            // callback reaches this panel.
            backupWorker.setProcessListener(this);
            backupWorker.execute();

            // Runs after execute returns, resetting currentRow to 0 and telling listeners the run
            // has started.
            notifyProcessStarted();
        }
    }

    /**
     * Same flow as doRestoreToExistingDB, but the worker also gets the new database name,
     * username, host and password from the text fields, and the confirmation warns that an
     * existing database with the same name is overwritten.
     */
    public void doRestoreToNewDB() {
        if (UIMgr.YesNo("Konfirmasi Restore Data",
                "<html><p align='center'>Setelah proses restore data maka database lama yang"
                + " memiliki nama yang sama akan ditimpa dengan data yang baru.<br/><br/>"
                + "Lanjutkan restore data ?</p></html>")
                == JOptionPane.YES_OPTION) {
            LogUtil.info(loggerRestore, this.getClass(), getResourcesUI("log.info.restore.process"));
            LogUtil.info(loggerRestore, this.getClass(), getResourcesUI("log.info.restore.newdb"));
            if (backupWorker != null && !backupWorker.isDone()) {
                backupWorker.cancel(true);
                backupWorker = null;
                LogUtil.warn(loggerRestore, this.getClass(), getResourcesUI("log.warn.restore.cancelactiveworker"));
            }
            LogUtil.info(loggerRestore, this.getClass(), String.format(getResourcesUI("log.info.restore.database"), txtDBName.getText()));
            LogUtil.info(loggerRestore, this.getClass(), String.format(getResourcesUI("log.info.restore.location"), chooserDB.getFilePath()));
            // The password is passed as the char array from getPassword, not as a String.
            backupWorker = new BackupRestoreWorker(1,
                    updateText, chooserDB.getFilePath(),
                    txtDBName.getText(),
                    txtUserName.getText(),
                    txtHostName.getText(),
                    txtPassword.getPassword());

            backupWorker.setProcessListener(this);
            // An exception thrown by execute is logged, and listeners are still told the process
            // started.
            try {
                backupWorker.execute();
            } catch (Exception ex) {
                LogUtil.error(loggerRestore, this.getClass(), getResourcesUI("log.error.restore.process"), ex);
            }
            notifyProcessStarted();
        }
    }

    public void addBackupEventListener(BackupRestoreEventListener listener) {
        backupEventListener.add(listener);
    }

    /**
     * Removes only the first equal entry; a listener added twice needs two removals to stop both
     * notifications.
     */
    public void removeBackupEventListener(BackupRestoreEventListener listener) {
        int index = backupEventListener.indexOf(listener);
        if (index >= 0) {
            backupEventListener.remove(index);
        }
    }

    /**
     * Resets the row counter before notifying so the progress percentage for the new run starts
     * from zero.
     */
    private void notifyProcessStarted() {
        currentRow = 0;
        for (BackupRestoreEventListener list : backupEventListener) {
            list.processStarted();
        }
    }

    private void notifyProcessFinished() {
        for (BackupRestoreEventListener list : backupEventListener) {
            list.processFinished();
        }
    }

    private void notifyProcessCanceled() {
        for (BackupRestoreEventListener list : backupEventListener) {
            list.processCanceled();
        }
    }

    /**
     * Builds the widgets, their event wiring and a GroupLayout for the whole panel.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        chooserDB = new com.galdenix.bee.ui.myswing.JPanelChooser();
        jCboDatabase = new com.galdenix.lib.dbswing.JBdbComboBox();
        jLabel1 = new javax.swing.JLabel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        txtDBName = new javax.swing.JTextField();
        txtUserName = new javax.swing.JTextField();
        txtHostName = new javax.swing.JTextField();
        txtPassword = new javax.swing.JPasswordField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        btnTestConnection = new javax.swing.JButton();
        btnDefaultUser = new javax.swing.JButton();
        btnDefaultPassword = new javax.swing.JButton();
        btnDefaultServer = new javax.swing.JButton();

        chooserDB.setLabelText("Browse");

        jCboDatabase.setEnableRightClickEvent(false);
        // Every item event on the combo updates the configurator's selected config through
        // jCboDatabaseItemStateChanged.
        jCboDatabase.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboDatabaseItemStateChanged(evt);
            }
        });

        jLabel1.setText("- Pilih File");

        // Both radio buttons share buttonGroup1, so selecting one clears the other.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setText("Pilih Database");
        jRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Restore ke database baru");
        jRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Nama DB : ");

        txtPassword.setForeground(new java.awt.Color(255, 0, 51));
        txtPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPasswordKeyPressed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Username : ");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Server : ");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Password : ");

        btnTestConnection.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnTestConnection.setText("Tes Koneksi");
        btnTestConnection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTestConnectionActionPerformed(evt);
            }
        });

        btnDefaultUser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/user_manager.png"))); // NOI18N
        btnDefaultUser.setToolTipText("Set Default Username");
        btnDefaultUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDefaultUserActionPerformed(evt);
            }
        });

        btnDefaultPassword.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_key.gif"))); // NOI18N
        btnDefaultPassword.setToolTipText("Set Default Password");
        btnDefaultPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDefaultPasswordActionPerformed(evt);
            }
        });

        btnDefaultServer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/server.png"))); // NOI18N
        btnDefaultServer.setToolTipText("Set Default Server");
        btnDefaultServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDefaultServerActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the labels form a right-aligned column, followed by the stretchable text
        // fields and a column of 19-pixel default buttons; the chooser, combo, radio buttons and
        // test button sit on their own rows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel3)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtHostName, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(txtUserName, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(txtDBName, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(txtPassword, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnDefaultPassword, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnDefaultUser, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnDefaultServer, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(100, 100, 100))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addComponent(jCboDatabase, javax.swing.GroupLayout.PREFERRED_SIZE, 244, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(jRadioButton2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 250, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(jRadioButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 319, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(chooserDB, javax.swing.GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 372, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(346, Short.MAX_VALUE)
                        .addComponent(btnTestConnection)))
                .addContainerGap())
        );

        // Gives the user and password default buttons the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btnDefaultPassword, btnDefaultUser});

        // Vertically, the order top to bottom is the file label, chooser, first radio button,
        // combo, second radio button, the four label-field rows, then the test button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooserDB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(jRadioButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboDatabase, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButton2)
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(txtDBName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(txtUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDefaultUser, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnDefaultServer, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtHostName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnDefaultPassword, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                .addComponent(btnTestConnection)
                .addContainerGap())
        );

        // Gives the user and password default buttons the same height as well.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnDefaultPassword, btnDefaultUser});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fills the host field with a fixed default; this sets the text programmatically, so the key
     * listener does not copy it into the wizard map.
     */
    private void btnDefaultServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultServerActionPerformed
        txtHostName.setText("localhost");
    }//GEN-LAST:event_btnDefaultServerActionPerformed

    /**
     * Fills the password field with a fixed default value.
     */
    private void btnDefaultPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultPasswordActionPerformed
        txtPassword.setText("DEFAULT_DB_PASSWORD");
    }//GEN-LAST:event_btnDefaultPasswordActionPerformed

    /**
     * Fills the username field with a fixed default; as with the host button, the wizard map is
     * not updated by this.
     */
    private void btnDefaultUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultUserActionPerformed
        txtUserName.setText("dbuser");
    }//GEN-LAST:event_btnDefaultUserActionPerformed

    private void btnTestConnectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTestConnectionActionPerformed
        doTest();
    }//GEN-LAST:event_btnTestConnectionActionPerformed

    private void txtPasswordKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPasswordKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
    }//GEN-LAST:event_txtPasswordKeyPressed

    /**
     * Switches to new-database mode. It enables the inputs, pre-fills username, host and password,
     * and disables the combo. It then revalidates because a different set of checks now applies;
     * with the name still empty, the missing-name message appears first.
     */
    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
        getTxtDBName().setEnabled(true);
        getTxtUserName().setEnabled(true);
        getTxtHostName().setEnabled(true);
        getTxtPassword().setEnabled(true);

        getTxtUserName().setText("dbuser");
        getTxtHostName().setText("localhost");
        getTxtPassword().setText("DEFAULT_DB_PASSWORD");

        btnDefaultUser.setEnabled(true);
        btnDefaultServer.setEnabled(true);
        btnDefaultPassword.setEnabled(true);
        btnTestConnection.setEnabled(true);
        jCboDatabase.setEnabled(false);
        validateAll();
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    /**
     * Switches back to existing-database mode, clearing and disabling every new-database input and
     * its buttons and re-enabling the combo.
     */
    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
        getTxtDBName().setEnabled(false);
        getTxtDBName().setText(null);
        getTxtUserName().setEnabled(false);
        getTxtUserName().setText(null);
        getTxtHostName().setEnabled(false);
        getTxtHostName().setText(null);
        getTxtPassword().setEnabled(false);
        getTxtPassword().setText(null);

        btnDefaultUser.setEnabled(false);
        btnDefaultServer.setEnabled(false);
        btnDefaultPassword.setEnabled(false);
        btnTestConnection.setEnabled(false);
        jCboDatabase.setEnabled(true);
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    /**
     * Runs for each item event, deselection included, and reads the current selection each time,
     * so the configurator always ends up with the config of the profile now shown.
     */
    private void jCboDatabaseItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCboDatabaseItemStateChanged
        Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
        Config conf = configurator.getConfigByProfile(jCboDatabase.getSelectedItem().toString());
        configurator.setSelectedConfig(conf);
    }//GEN-LAST:event_jCboDatabaseItemStateChanged

    /**
     * Tests the server credentials by connecting to the template1 database, not to the database
     * being created. The anonymous BDM exists only to provide its database object, and the
     * connection details come from the explicit ConnectionDescriptor. A connect-and-close that
     * succeeds shows an OK dialog. Any failure shows an error dialog, with known failure texts
     * first turned into localized messages.
     */
    private void doTest() {
        try {
            BDM dm = new BDM() {
                @Override
                public String getHostname() {
                    return null;
                }

                protected void Database_Open() {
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

            // Turns on case-sensitive identifiers, quoted and unquoted, on the database object
            // before the connection is set.
            dm.getDatabase().setUseCaseSensitiveId(true);
            dm.getDatabase().setUseCaseSensitiveQuotedId(true);
            dm.getDatabase().setConnection(new ConnectionDescriptor(
                    "jdbc:postgresql://" + getTxtHostName().getText()
                    + "/" + "template1",
                    getTxtUserName().getText(),
                    new String(getTxtPassword().getPassword()), false,
                    "org.postgresql.Driver"));

            try {
                dm.getDatabase().openConnection();
                dm.getDatabase().closeConnection();
            } catch (Exception ex) {
                // The exception detail text is matched in order and the first match wins: unknown
                // host, missing database, missing role, then failed password authentication.
                String result = BHelp.getExceptionDetail(ex);
                if (result.contains("java.net.UnknownHostException")) {
                    throw new Exception(String.format(l.getMessageUI(DlgProfile.class, "ex.server"), getTxtHostName().getText()), ex);
                } else if (result.contains("database") && result.contains("does not exist")) {
                    throw new Exception(String.format(l.getMessageUI(DlgProfile.class, "ex.database"), "template1", getTxtHostName().getText()), ex);
                } else if (result.contains("role") && result.contains("does not exist")) {
                    throw new Exception(String.format(l.getMessageUI(DlgProfile.class, "ex.user"), getTxtUserName().getText(), "template1", getTxtHostName().getText()), ex);
                } else if (result.contains("password authentication failed for user")) {
                    throw new Exception(String.format(l.getMessageUI(DlgProfile.class, "ex.pass"), getTxtUserName().getText(), "template1", getTxtHostName().getText()), ex);
                } else {
                    // Any other failure is rethrown unchanged and reported by the outer handler.
                    throw ex;
                }
            }

            UIMgr.showMessageDialog(l.getMessageUI(DlgProfile.class, "ok.conn"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.conn"), ex, this, LOGGER);
        }

    }

    @Override
    public void initControllerProblems() {
        validateAll();
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public void processSucceed() {
        // On success the run is logged and listeners are told the process finished.
        LogUtil.info(loggerRestore, this.getClass(), getResourcesUI("log.info.restore.ok"));
        notifyProcessFinished();
    }

    /**
     * On failure the restore is logged, the whole backup/restore wizard is reset and listeners are
     * told the run finished.
     */
    @Override
    public void processFailed() {
        LogUtil.error(loggerRestore, this.getClass(), getResourcesUI("log.info.restore.ex"));
        // Resets the shared backup/restore wizard before listeners are notified, so they see the
        // reset state.
        WizardBackRest.getInstance().resetPanel();
        notifyProcessFinished();
    }

    /**
     * Progress sink for the worker: each updateString call counts as one row, appends the text to
     * the progress panel and sets the bar to (currentRow / MAX_ROW) * 100, truncated to an int.
     * For example, the 3500th line gives 25 and the 7000th gives 50.
     */
    class BTextArea implements StringUpdatableComponent {

        public BTextArea() {
        }

        @Override
        public void updateString(String text) {
            currentRow += 1;
            PanelBackRestProgress.getInstance().getTxtArea().append(text);
            PanelBackRestProgress.getInstance().getJProgressBar1().setValue((int) ((currentRow / MAX_ROW) * 100));
            PanelBackRestProgress.getInstance().getJProgressBar1().repaint();
            // When the count reaches exactly MAX_ROW, the bar switches to an indeterminate
            // "finalizing..." state and the calling thread sleeps for two seconds. Exact float
            // equality works here because whole numbers up to 14000 are represented exactly.
            if (currentRow == MAX_ROW) {
                PanelBackRestProgress.getInstance().getJProgressBar1().setString("finalizing...");
                PanelBackRestProgress.getInstance().getJProgressBar1().setIndeterminate(true);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    LOGGER.error("", ex);
                }
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Looks up UI messages by key under this class, which is why the log calls pass keys such
        // as "log.info.restore.ok".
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDefaultPassword;
    private javax.swing.JButton btnDefaultServer;
    private javax.swing.JButton btnDefaultUser;
    private javax.swing.JButton btnTestConnection;
    private javax.swing.ButtonGroup buttonGroup1;
    private com.galdenix.bee.ui.myswing.JPanelChooser chooserDB;
    private com.galdenix.lib.dbswing.JBdbComboBox jCboDatabase;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JTextField txtDBName;
    private javax.swing.JTextField txtHostName;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JTextField txtUserName;
    // End of variables declaration//GEN-END:variables

    /**
     * @return the jRadioButton1
     */
    public javax.swing.JRadioButton getJRadioButton1() {
        // Getters and setters expose the generated fields to validateAll and to other classes.
        return jRadioButton1;
    }

    /**
     * @param jRadioButton1 the jRadioButton1 to set
     */
    public void setJRadioButton1(javax.swing.JRadioButton jRadioButton1) {
        // Replacing a component here changes only the field reference; the layout and any
        // listeners stay with the component built in initComponents.
        this.jRadioButton1 = jRadioButton1;
    }

    /**
     * @return the jRadioButton2
     */
    public javax.swing.JRadioButton getJRadioButton2() {
        return jRadioButton2;
    }

    /**
     * @param jRadioButton2 the jRadioButton2 to set
     */
    public void setJRadioButton2(javax.swing.JRadioButton jRadioButton2) {
        this.jRadioButton2 = jRadioButton2;
    }

    /**
     * @return the txtDBName
     */
    public javax.swing.JTextField getTxtDBName() {
        return txtDBName;
    }

    /**
     * @param txtDBName the txtDBName to set
     */
    public void setTxtDBName(javax.swing.JTextField txtDBName) {
        this.txtDBName = txtDBName;
    }

    /**
     * @return the txtUserName
     */
    public javax.swing.JTextField getTxtUserName() {
        return txtUserName;
    }

    /**
     * @param txtUserName the txtUserName to set
     */
    public void setTxtUserName(javax.swing.JTextField txtUserName) {
        this.txtUserName = txtUserName;
    }

    /**
     * @return the txtHostName
     */
    public javax.swing.JTextField getTxtHostName() {
        return txtHostName;
    }

    /**
     * @param txtHostName the txtHostName to set
     */
    public void setTxtHostName(javax.swing.JTextField txtHostName) {
        this.txtHostName = txtHostName;
    }

    /**
     * @return the txtPassword
     */
    public javax.swing.JPasswordField getTxtPassword() {
        return txtPassword;
    }

    /**
     * @param txtPassword the txtPassword to set
     */
    public void setTxtPassword(javax.swing.JPasswordField txtPassword) {
        this.txtPassword = txtPassword;
    }

}
