/*
 * Collects and checks the PostgreSQL connection settings (database name, user, host, password) for
 * one step of a setup wizard, and holds one shared instance through getInstance. Every edit to a
 * field is copied into the wizard map under the field's component name, and the database name is
 * rechecked for spaces. The test button opens and closes a connection to the server's template1
 * database and, if that works and a name is given, clears the wizard problem. defaultDb picks a
 * free "beeN" database name with the help of a WizardWorker built in init. setWizardMap and
 * setWizardProblems must be called before initForm, defaultDb or any field event, since those use
 * the map and problem holder without null checks.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.ui.DlgProfile;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.WizardWorker;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelCheckDB extends WizardPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelCheckDB.class);
    private Map wizardMap;
    /**
     * Shared instance handed out by getInstance; Reset and Restart replace or clear it.
     */
    private static PanelCheckDB panelCheckDB;
    private Problems problems;
    private ConfigParser parser = new ConfigParser(true);
    /**
     * Last database-name candidate accepted by defaultDb; stays null until a candidate passes the
     * profile check.
     */
    private String dbnamefix = null;
    /**
     * Worker created once in init from the default host, user and password, so later edits to
     * those fields are not passed to it.
     */
    private WizardWorker wk;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set from the batch.mode system property in init; decides whether the option radio buttons
     * are shown and whether "BATCH" can be stored as true.
     */
    private boolean batchModeEnable = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDefaultPassword;
    private javax.swing.JButton btnDefaultServer;
    private javax.swing.JButton btnDefaultUser;
    private javax.swing.JButton btnTestConnection;
    private javax.swing.ButtonGroup buttonGrpOpsi;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel labelBatch;
    private javax.swing.JRadioButton opRPOSBatch;
    private javax.swing.JRadioButton opRStandart;
    private com.borland.dbswing.JdbTextField txtDbName;
    private javax.swing.JTextField txtHostName;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JTextField txtUserName;

    // End of variables declaration//GEN-END:variables
    /**
     * Creates new form PanelCheckDB
     */
    public PanelCheckDB() {
        initComponents();
        init();
    }

    /**
     * Creates the panel on first call and returns that same object afterwards, until Reset or
     * Restart changes the static field.
     */
    public static PanelCheckDB getInstance() {
        if (panelCheckDB == null) {
            panelCheckDB = new PanelCheckDB();
        }
        return panelCheckDB;

    }

    /**
     * Tries the names bee1 to bee100 in order and keeps the first one that passes both checks. For
     * example, if the parser accepts "bee1" but the worker's checkDB returns true, the loop goes
     * on to "bee2"; if checkDB returns false for "bee2", i is set to max and the loop stops with
     * "bee2". If no candidate passes the parser check, dbnamefix stays as it was (null on a fresh
     * panel) and that value is written to the field and the map.
     */
    public void defaultDb() {

        //mendapatkan maximum jumlah pengulangan pengecekan db
        int max = 100;

        // The value is not used, but the call needs the wizard map to hold a "Nama Perusahaan"
        // entry, because toString is called on it.
        getWizardMap().get("Nama Perusahaan").toString();
        String dbName = "bee";
        for (int i = 1; i <= max; i++) {

            if (parser.checkProfileDbname(dbName + i)) {

                dbnamefix = dbName + i;

                try {
                    // An exception from checkDB is only logged, and the loop goes on to the next
                    // number with dbnamefix still set to this candidate.
                    if (!wk.checkDB(dbnamefix)) {

                        // Setting i to max makes the i++ step end the loop after this pass.
                        i = max;

                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            }

        }

        txtDbName.setText(dbnamefix);

        // Stored under the component name "Nama Database", the same key that initForm and the key
        // listener use.
        getWizardMap().put(txtDbName.getName(), txtDbName.getText());

    }

    public void Reset() {
        // The next getInstance call builds a fresh panel; any code still holding the old panel
        // keeps using it.
        panelCheckDB = null;
    }

    public void Restart() {
        panelCheckDB = null;
        // The new panel runs init again, so its fields go back to their defaults, and it has no
        // wizard map or problem holder until they are set again.
        panelCheckDB = new PanelCheckDB();
    }

    /**
     * Copies the current field values into the map, keyed by the names set in initComponents
     * ("Nama Database", "Nama User", "Host", "Password"), then adds a key listener to each field.
     * Each call registers one more listener per field.
     */
    public void initForm() {
        getWizardMap().put(txtDbName.getName(), txtDbName.getText());
        getWizardMap().put(txtUserName.getName(), txtUserName.getText());
        getWizardMap().put(txtHostName.getName(), txtHostName.getText());

        // The password is stored as a plain String built from the char array.
        getWizardMap().put(txtPassword.getName(), new String(txtPassword.getPassword()));



        txtDbName.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            // Uses key release, so the map is updated with the text after the key has taken
            // effect; every field then reruns the database-name check.
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtDbName.getName(), txtDbName.getText());

                checkDb();
            }
        });

        txtUserName.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtUserName.getName(), txtUserName.getText());

                checkDb();
            }
        });

        txtHostName.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtHostName.getName(), txtHostName.getText());

                checkDb();
            }
        });

        txtPassword.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtPassword.getName(), new String(txtPassword.getPassword()));

                checkDb();
            }
        });


    }

    /**
     * Checks only the database-name field, whichever field was edited. An empty name leaves the
     * current problem text as it is; a name with a space sets the error text; any other name sets
     * a single space instead of null.
     */
    private void checkDb() {

        if (txtDbName.getText() != null) {
            if (txtDbName.getText().length() > 0) {
                try {
                    if (isContainsWhiteSpace(txtDbName.getText())) {
                        getWizardProblems().setProblem("Nama database tidak boleh ada spasi !");

                    } else {
                        getWizardProblems().setProblem(" ");
                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }

            }

        }

    }

    /**
     * Looks only for the space character ' '; tabs and other whitespace are not matched. Example:
     * "bee 1" gives indexOf 3, so the result is true; "bee1" gives -1, so false.
     */
    private boolean isContainsWhiteSpace(String testCode) {
        if (testCode != null) {
            int sum = testCode.indexOf(" ");

            if (sum != -1) {
                return true;
            }
        }
        return false;
    }

    private void doTest() {
        try {
            // The anonymous BDM returns null for all its connection details and has an empty
            // Database_Open, so the connection used comes only from the descriptor set below.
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
            // The case-sensitive identifier settings are applied before the connection is set and
            // opened.
            dm.getDatabase().setUseCaseSensitiveId(true);
            dm.getDatabase().setUseCaseSensitiveQuotedId(true);
            dm.getDatabase().setConnection(
                    new ConnectionDescriptor("jdbc:postgresql://" + getTxtHostName().getText()
                    + "/" + "template1", getTxtUserName().getText(), new String(getTxtPassword().getPassword()),
                    false, "org.postgresql.Driver"));
            try {
                // Opening and at once closing the connection only proves that the host, user and
                // password are accepted.
                dm.getDatabase().openConnection();
                dm.getDatabase().closeConnection();
                
            } catch (Exception ex) {
                // Sorts the failure by matching text in the exception detail: unknown host,
                // missing database, missing role, or failed password. Each case is rethrown with a
                // localized message that is filled with the host, user and "template1". Anything
                // else is rethrown unchanged. All of these reach the outer catch.
                String result = BHelp.getExceptionDetail(ex);
                if (result.contains("java.net.UnknownHostException")) {
                    throw new Exception(String.format(
                            l.getMessageUI(DlgProfile.class, "ex.server"), getTxtHostName().getText()), ex);
                } else if (result.contains("database") && result.contains("does not exist")) {
                    throw new Exception(String.format(
                            l.getMessageUI(DlgProfile.class, "ex.database"), "template1",
                            getTxtHostName().getText()), ex);
                } else if (result.contains("role") && result.contains("does not exist")) {
                    throw new Exception(String.format(
                            l.getMessageUI(DlgProfile.class, "ex.user"), getTxtUserName().getText(), "template1",
                            getTxtHostName().getText()), ex);
                } else if (result.contains("password authentication failed for user")) {
                    throw new Exception(String.format(
                            l.getMessageUI(DlgProfile.class, "ex.pass"), getTxtUserName().getText(), "template1",
                            getTxtHostName().getText()), ex);
                } else {
                    throw ex;
                }
            }
            // The name must be non-empty and not only whitespace. For example, "   " passes
            // isEmpty but trims to length 0, so it sets the "must not be empty" problem.
            if (!txtDbName.getText().isEmpty() && txtDbName.getText().trim().length() != 0) {
                UIMgr.showMessageDialog(l.getMessageUI(DlgProfile.class, "ok.conn"),
                        this);
                // A null problem clears the wizard's block on this step.
                getWizardProblems().setProblem(null);
            } else {
                getWizardProblems().setProblem("Nama database tidak boleh kosong !");
            }
        } catch (Exception ex) {
            // On any failure the problem holder is left unchanged, so an earlier problem text
            // stays in place.
            UIMgr.showErrorDialog(
                    l.getMessageUI(DlgProfile.class, "ex.conn"),
                    ex, this, logger);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGrpOpsi = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        txtDbName = new com.borland.dbswing.JdbTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtUserName = new javax.swing.JTextField();
        txtHostName = new javax.swing.JTextField();
        txtPassword = new javax.swing.JPasswordField();
        btnDefaultUser = new javax.swing.JButton();
        btnDefaultServer = new javax.swing.JButton();
        btnDefaultPassword = new javax.swing.JButton();
        btnTestConnection = new javax.swing.JButton();
        labelBatch = new javax.swing.JLabel();
        opRStandart = new javax.swing.JRadioButton();
        // The radio buttons are added to the group here and again further down in this method.
        buttonGrpOpsi.add(opRStandart);
        opRPOSBatch = new javax.swing.JRadioButton();
        buttonGrpOpsi.add(opRPOSBatch);
        jLabel12 = new javax.swing.JLabel();

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Nama Database :");

        txtDbName.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtDbName.setName("Nama Database");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Username :");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Server :");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Password :");

        txtUserName.setName("Nama User");

        txtHostName.setName("Host");

        // The password field text is drawn in red.
        txtPassword.setForeground(new java.awt.Color(255, 0, 51));
        txtPassword.setName("Password");

        btnDefaultUser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/user_manager.png"))); // NOI18N
        btnDefaultUser.setToolTipText("Set Default Username");
        btnDefaultUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDefaultUserActionPerformed(evt);
            }
        });

        btnDefaultServer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/server.png"))); // NOI18N
        btnDefaultServer.setToolTipText("Set Default Server");
        btnDefaultServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDefaultServerActionPerformed(evt);
            }
        });

        btnDefaultPassword.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_key.gif"))); // NOI18N
        btnDefaultPassword.setToolTipText("Set Default Password");
        btnDefaultPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDefaultPasswordActionPerformed(evt);
            }
        });

        btnTestConnection.setFont(new java.awt.Font("Dialog", 1, 11));
        btnTestConnection.setText("Tes Koneksi");
        btnTestConnection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTestConnectionActionPerformed(evt);
            }
        });

        labelBatch.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        labelBatch.setText("Opsi :");

        buttonGrpOpsi.add(opRStandart);
        opRStandart.setFont(new java.awt.Font("Dialog", 0, 11));
        opRStandart.setText("Standart");
        opRStandart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                opRStandartActionPerformed(evt);
            }
        });

        buttonGrpOpsi.add(opRPOSBatch);
        opRPOSBatch.setFont(new java.awt.Font("Dialog", 0, 11));
        opRPOSBatch.setText("POS Batch");
        opRPOSBatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                opRPOSBatchActionPerformed(evt);
            }
        });

        jLabel12.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel12.setForeground(new java.awt.Color(204, 0, 0));
        // Tells the user to test the connection before going on.
        jLabel12.setText("NOTE : Tes koneksi terlebih dahulu sebelum melanjutkan");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelBatch, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtDbName, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                                    .addComponent(txtPassword, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                                    .addComponent(txtHostName, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                                    .addComponent(txtUserName, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnDefaultPassword, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnDefaultServer, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnDefaultUser, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                                .addGap(121, 121, 121))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(opRStandart)
                                .addGap(18, 18, 18)
                                .addComponent(opRPOSBatch)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 255, Short.MAX_VALUE)
                                .addComponent(btnTestConnection)))
                        .addGap(121, 121, 121))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txtDbName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(txtUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(txtHostName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnDefaultUser, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(btnDefaultServer, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDefaultPassword, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTestConnection)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(opRPOSBatch)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(opRStandart)
                        .addComponent(labelBatch)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 99, Short.MAX_VALUE)
                .addComponent(jLabel12)
                .addContainerGap())
        );

        // Gives the default-password button and the password field the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {btnDefaultPassword, txtPassword});
    }// </editor-fold>//GEN-END:initComponents

    private void btnTestConnectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTestConnectionActionPerformed
        doTest();
    }//GEN-LAST:event_btnTestConnectionActionPerformed

    private void btnDefaultPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultPasswordActionPerformed
        // Sets the same value that init puts in the password field.
        txtPassword.setText("changeme");
    }//GEN-LAST:event_btnDefaultPasswordActionPerformed

    private void btnDefaultServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultServerActionPerformed
        txtHostName.setText("localhost");
    }//GEN-LAST:event_btnDefaultServerActionPerformed

    private void btnDefaultUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultUserActionPerformed
        txtUserName.setText("dbadmin");
    }//GEN-LAST:event_btnDefaultUserActionPerformed

    /**
     * Stores Boolean true under "STANDAR" when this button is selected. Only the clicked button
     * fires, so the "BATCH" key keeps its last value.
     */
    private void opRStandartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_opRStandartActionPerformed

        if (opRStandart.isSelected()) {
            getWizardMap().put("STANDAR", opRStandart.isSelected());
        } else {
            getWizardMap().put("STANDAR", false);
        }
    }//GEN-LAST:event_opRStandartActionPerformed

    private void opRPOSBatchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_opRPOSBatchActionPerformed
        // "BATCH" is stored as true only when batch mode is enabled and the button is selected;
        // otherwise false is stored.
        if (batchModeEnable && opRPOSBatch.isSelected()) {
            getWizardMap().put("BATCH", opRPOSBatch.isSelected());
        } else {
            getWizardMap().put("BATCH", false);
        }
    }//GEN-LAST:event_opRPOSBatchActionPerformed

    /**
     * Returns the database-name field typed as a plain JTextField.
     */
    public javax.swing.JTextField getTxtDBName() {
        return txtDbName;
    }

    /**
     * Replaces only the field reference; the listeners and layout still belong to the component
     * created in initComponents.
     */
    public void setTxtDBName(com.borland.dbswing.JdbTextField txtDBName) {
        this.txtDbName = txtDBName;
    }

    public javax.swing.JTextField getTxtUserName() {
        return txtUserName;
    }

    public void setTxtUserName(javax.swing.JTextField txtUserName) {
        this.txtUserName = txtUserName;
    }

    public javax.swing.JTextField getTxtHostName() {
        return txtHostName;
    }

    public void setTxtHostName(javax.swing.JTextField txtHostName) {
        this.txtHostName = txtHostName;
    }

    public javax.swing.JPasswordField getTxtPassword() {
        return txtPassword;
    }

    public void setTxtPassword(javax.swing.JPasswordField txtPassword) {
        this.txtPassword = txtPassword;
    }

    /**
     * Returns the key unchanged, with no lookup.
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
     * Does nothing for this panel.
     */
    @Override
    public void initControllerProblems() {
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems pr) {
        this.problems = pr;
    }

    /**
     * Shows or hides the option label and both radio buttons together.
     */
    private void switchBatchMode(boolean enable) {
        labelBatch.setVisible(enable);
        opRPOSBatch.setVisible(enable);
        opRStandart.setVisible(enable);
    }

    /**
     * Runs inside the constructor after initComponents, so the fields exist. The wizard map has
     * not been set yet at this point, so getWizardMap returns null when it is passed to the
     * worker. The worker's template name is the product name in lower case followed by
     * "_template".
     */
    private void init() {
        txtUserName.setText("dbadmin");
        txtHostName.setText("localhost");
        txtPassword.setText("changeme");
        wk = new WizardWorker(0, String.format("%s_template", BLConst.getPRODUK().toLowerCase()),
                txtHostName.getText(), null, txtUserName.getText(),
                new String(getTxtPassword().getPassword()), "postgres",
                getWizardMap());
        String enable = System.getProperty("batch.mode");
        try {
            // Boolean.valueOf is true only for "true" in any letter case. For example,
            // -Dbatch.mode=TRUE enables batch mode, while "yes" or an unset property leaves it
            // disabled.
            batchModeEnable = enable != null && Boolean.valueOf(enable);
        } catch (Exception e) {
            batchModeEnable = false;
        }
        switchBatchMode(batchModeEnable);
    }
}
