/*
 * Builds a wizard step where the user enters a database name, template, user name, server and
 * password for a PostgreSQL connection, and copies each entry into a shared wizard map keyed by
 * the text fields' component names. The constructor lays out the form, then init fills in default
 * credentials, builds a WizardWorker and shows the batch options only when the batch.mode system
 * property is true. setWizardMap and setWizardProblems must be called before initForm, key events,
 * defaultDb or the test button, since those read the map and report through the Problems object.
 * The test button opens and closes a connection to template1 to check the credentials and turns
 * known driver errors into localized messages. defaultDb proposes a numbered database name.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.ui.DlgProfile;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.WizardWorker;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard panel kept as one shared instance through getInstance, but the public constructor still
 * allows separate instances that do not touch the static field.
 */
public class PanelCheckDB extends WizardPanel {

  private static Logger logger = LoggerFactory.getLogger(PanelCheckDB.class);

  /**
   * Shared wizard state, supplied by the caller through setWizardMap; every put in this class
   * writes into it, so it stays null until that setter runs.
   */
  private Map wizardMap;
  /**
   * Instance handed out by getInstance; Reset and Restart replace it, but panels already handed
   * out keep working on their own fields.
   */
  private static PanelCheckDB panelCheckDB;
  /**
   * Receiver of validation messages for the wizard; checkDb and doTest report through it, so it
   * must be set before typing or testing.
   */
  private Problems problems;
  private ConfigParser parser = new ConfigParser(true);
  /**
   * Last candidate name chosen by defaultDb; it keeps its old value between calls, so a run that
   * finds no candidate leaves the previous choice in the text field.
   */
  private String dbnamefix = null;
  /**
   * Worker used by defaultDb to ask whether a candidate database name passes checkDB; it is
   * rebuilt there so that it sees the current field values.
   */
  private WizardWorker wk;
  /**
   * Localization source for the dialog and exception texts, all looked up under the DlgProfile
   * keys.
   */
  private LocaleInstance l = LocaleInstance.getInstance();
  
  /** Creates new form PanelCheckDB */
  public PanelCheckDB() {
    // Components must exist before init, because init writes default text into them and toggles
    // the batch controls.
    initComponents();
    init();
  }

  /**
   * Lazily creates the shared panel on first call and returns the same one afterwards, until Reset
   * or Restart clears it. There is no synchronization, so calls are expected from one thread, the
   * Swing event thread.
   */
  public static PanelCheckDB getInstance() {
    if (panelCheckDB == null) {
      panelCheckDB = new PanelCheckDB();
    }
    return panelCheckDB;
  }

  /**
   * Tries the names bee1 to bee100 in order and stops after the first name that passes
   * parser.checkProfileDbname and for which wk.checkDB returns false. That name is written into
   * the name field and into the wizard map.
   */
  public void defaultDb(){
        int max = 100;
        // The value is discarded, but the call still requires a wizard map that holds the key
        // "Nama Perusahaan"; without it a NullPointerException ends the method before any name is
        // chosen.
        this.getWizardMap().get("Nama Perusahaan").toString();

        String dbname = "bee";
        // Rebuilt here so that the worker uses the template, host, user and password currently
        // typed, not the defaults captured in init.
        wk = new WizardWorker(0, jCboDBTemplate1.getKeyValue(), txtHostName.getText(), null, txtUserName.getText(), new String(getTxtPassword().getPassword()),
                  "postgres", getWizardMap());
        // Example: if bee1 fails the profile check, bee2 passes it and checkDB("bee2") is true,
        // then bee3 passes it and checkDB("bee3") is false, the result is bee3. Names that fail
        // the profile check are never passed to checkDB.
        for (int i = 1; i <= max; i++)
        {
          if (parser.checkProfileDbname(dbname + i) ){
            dbnamefix = dbname + i;
            try {
            // Setting i to max makes the loop's i++ push i past the bound, so this candidate is
            // the last one tried. An exception from checkDB is only logged and the search moves on
            // to the next number.
            if (!wk.checkDB(dbnamefix))
            { i = max;
            }
        } catch (Exception ex) {
          logger.error("", ex);
        }
            }
        }
        // The map entry is written after setText so that it holds exactly what the field now
        // shows, under the key "Nama Database".
        txtDbName.setText(dbnamefix);
        getWizardMap().put(txtDbName.getName(), txtDbName.getText());
  }

  /**
   * Clears only the static slot, so the next getInstance builds a fresh panel; this object is left
   * as it is.
   */
  public void Reset(){
    panelCheckDB = null;

  }

   /**
    * Puts a freshly built panel in the static slot right away; the panel this method is called on
    * is not reset.
    */
   public void Restart(){
    panelCheckDB = null;
    panelCheckDB = new PanelCheckDB();
  }
 
  /**
   * Seeds the wizard map with the current field values, then adds listeners that keep each value
   * in sync on every key release and rerun checkDb.
   */
  public void initForm() {
    // The map keys are the component names given in initComponents: "Nama Database", "Nama User",
    // "Host" and "Password".
    this.getWizardMap().put(txtDbName.getName(), txtDbName.getText());
    this.getWizardMap().put(txtUserName.getName(), txtUserName.getText());
    this.getWizardMap().put(txtHostName.getName(), txtHostName.getText());
    this.getWizardMap().put(txtPassword.getName(), new String(txtPassword.getPassword()));
    // Each call to initForm adds another set of listeners, so calling it more than once runs the
    // map update and checkDb more than once per key release.
    txtDbName.addKeyListener(new KeyListener() {

      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
         // keyReleased is used because by then the typed character is already in the field's text;
         // keyTyped fires before the document changes.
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
         // The password is stored as a String built from the char array, so the wizard map holds
         // it in plain text under "Password".
         getWizardMap().put(txtPassword.getName(), new String(txtPassword.getPassword()));
         checkDb();         
      }
    });
  }

  /**
   * Only runs the space check when a name has been typed; an empty field leaves the current
   * problem message as it is.
   */
  private void checkDb() {
    if (txtDbName.getText() != null && txtDbName.getText().length() > 0) {
          try {
            // Only the ASCII space character is checked, so tabs and other whitespace pass.
            // Example: "bee 1" sets the problem, "bee1" does not.
            if (isContainsWhiteSpace(txtDbName.getText())) {
               getWizardProblems().setProblem("Nama database tidak boleh ada spasi !");
              } else {
              // A single space rather than null is passed here, unlike the successful connection
              // test, which clears the problem with null.
              getWizardProblems().setProblem(" ");
            }
          } catch (Exception e) {
            logger.error("", e);
          }
        }
  }

  /**
   * Returns true when the text holds at least one ' ' character; a null argument throws, which
   * checkDb's caller check rules out.
   */
  private boolean isContainsWhiteSpace(String testCode) {
    return testCode.indexOf(" ") != -1;
}

  /**
   * Tests the typed credentials by connecting to the template1 database on the given host,
   * whatever name is in the name field. Any failure ends in one error dialog, and the name field
   * is checked only after the connection succeeded.
   */
  private void doTest() {
        try {

            // A throwaway BDM whose connection settings are not taken from its getters (they all
            // return null) but set directly through setConnection below; Database_Open does
            // nothing.
            BDM dm = new BDM() {

                @Override
                protected void Database_Open() {
                }

                public String getHostname() {
                    return null;
                }

                public String getUserName() {
                    return null;
                }

                public String getPassword() {
                    return null;
                }

                public String getUrl() {
                    return null;
                }

                public String getDbName() {
                    return null;
                }
            };
           // Case-sensitive identifiers, both plain and quoted, are switched on before the
           // connection is set.
           dm.getDatabase().setUseCaseSensitiveId(true);
           dm.getDatabase().setUseCaseSensitiveQuotedId(true);

            dm.getDatabase().setConnection(
                    new ConnectionDescriptor(
                            "jdbc:postgresql://" +getTxtHostName().getText() +
                            "/" + "template1",
                            getTxtUserName().getText(),
                            new String(getTxtPassword().getPassword()),
                            false,
                            "org.postgresql.Driver"));

            // Opening and then closing right away proves only that the server, user and password
            // are accepted; nothing is read.
            try {
                dm.getDatabase().openConnection();
                dm.getDatabase().closeConnection();
            } catch (Exception ex) {
                // The full exception detail text is matched against substrings of the driver's
                // messages to choose a localized explanation; the original exception is kept as
                // the cause.
                String result = BHelp.getExceptionDetail(ex);
                if (result.contains("java.net.UnknownHostException")) {
                    // Formatted with the host name only.
                    throw new Exception(
                            String.format(l.getMessageUI(DlgProfile.class, "ex.server"),
                            getTxtHostName().getText()),
                            ex);
                } else if (result.contains("database") && result.contains("does not exist")) {
                    // A missing template1 database is reported with "template1" and the host as
                    // format arguments.
                    throw new Exception(
                            String.format(l.getMessageUI(DlgProfile.class, "ex.database"),
                            "template1", getTxtHostName().getText()),
                            ex);
                } else if (result.contains("role") && result.contains("does not exist")) {
                    // A missing role is reported with the user, "template1" and the host, in that
                    // order; ex.pass below uses the same three arguments.
                    throw new Exception(
                            String.format(l.getMessageUI(DlgProfile.class, "ex.user"),
                            getTxtUserName().getText(), "template1", getTxtHostName().getText()),
                            ex);
                } else if (result.contains("password authentication failed for user")) {
                    throw new Exception(
                            String.format(l.getMessageUI(DlgProfile.class, "ex.pass"),
                            getTxtUserName().getText(), "template1", getTxtHostName().getText()),
                            ex);
                }
                // Errors that match none of the patterns are rethrown unchanged and reach the
                // outer generic error dialog.
                throw ex;
            }

            // The trim check also covers names made only of spaces, for example "   ", which
            // isEmpty alone would let through.
            if (txtDbName.getText().isEmpty() || txtDbName.getText().trim().length() == 0) {
                getWizardProblems().setProblem("Nama database tidak boleh kosong !");
              return;
            } else {
              // Success is reported with a dialog and the problem is cleared with null, which lets
              // the wizard go on.
              UIMgr.showMessageDialog(l.getMessageUI(DlgProfile.class, "ok.conn"), this);
              getWizardProblems().setProblem(null);
            }
        } catch (Exception ex) {
            // Every exception, mapped or not, ends here with the generic ex.conn title and the
            // exception itself passed to the dialog and logger.
            UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.conn"), ex, this, logger);
        }
    }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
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
    buttonGrpOpsi.add(opRStandart);
    opRPOSBatch = new javax.swing.JRadioButton();
    buttonGrpOpsi.add(opRPOSBatch);
    jLabel12 = new javax.swing.JLabel();
    jCboDBTemplate1 = new com.galdenix.bee.ui.JCboDBTemplate();
    jLabel6 = new javax.swing.JLabel();

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Nama Database :");

    txtDbName.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    // These component names also serve as the wizard map keys in initForm and in the key
    // listeners, so renaming a field changes the key other wizard steps read.
    txtDbName.setName("Nama Database"); // NOI18N

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Username :");

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Server :");

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Password :");

    txtUserName.setName("Nama User"); // NOI18N

    txtHostName.setName("Host"); // NOI18N

    txtPassword.setForeground(new java.awt.Color(255, 0, 51));
    txtPassword.setName("Password"); // NOI18N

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
    jLabel12.setText("NOTE : Tes koneksi terlebih dahulu sebelum melanjutkan");

    jCboDBTemplate1.setEnableRightClickEvent(false);

    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Template Database:");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(146, 146, 146)
        .addComponent(opRStandart)
        .addGap(18, 18, 18)
        .addComponent(opRPOSBatch)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addGap(13, 13, 13)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(labelBatch, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING))
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(btnTestConnection)
              .addComponent(txtPassword)
              .addComponent(txtHostName)
              .addComponent(txtUserName)
              .addComponent(jCboDBTemplate1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(txtDbName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(btnDefaultUser, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(btnDefaultServer, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(btnDefaultPassword, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)))
          .addGroup(layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addGap(121, 121, 121))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel1)
          .addComponent(txtDbName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jCboDBTemplate1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel6))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel3)
            .addComponent(txtUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(btnDefaultUser, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel4)
            .addComponent(txtHostName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(btnDefaultServer, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel5)
            .addComponent(txtPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(btnDefaultPassword, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(btnTestConnection)
        .addGap(8, 8, 8)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(opRPOSBatch)
          .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(opRStandart)
            .addComponent(labelBatch)))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 77, Short.MAX_VALUE)
        .addComponent(jLabel12)
        .addContainerGap())
    );

    // Gives the default-password button and the password field the same height.
    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnDefaultPassword, txtPassword});

  }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the connection test on the event thread, so the UI waits until the connection attempt
     * finishes.
     */
    private void btnTestConnectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTestConnectionActionPerformed
       doTest();
    }//GEN-LAST:event_btnTestConnectionActionPerformed

    /**
     * The three default buttons put the same values into the fields as init does, but they do not
     * update the wizard map; that happens only on the next key release in a field.
     */
    private void btnDefaultPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultPasswordActionPerformed
      txtPassword.setText("DEFAULT_DB_PASSWORD");
    }//GEN-LAST:event_btnDefaultPasswordActionPerformed

    private void btnDefaultServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultServerActionPerformed
      txtHostName.setText("localhost");
    }//GEN-LAST:event_btnDefaultServerActionPerformed

    private void btnDefaultUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDefaultUserActionPerformed
         txtUserName.setText("appuser");
    }//GEN-LAST:event_btnDefaultUserActionPerformed

    /**
     * "STANDAR" is written only when this radio button fires an action, so the map has no such key
     * until the user clicks it.
     */
    private void opRStandartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_opRStandartActionPerformed
       if (opRStandart.isSelected()){
         getWizardMap().put("STANDAR", opRStandart.isSelected());
       }else{
         getWizardMap().put("STANDAR", false);
       }
    }//GEN-LAST:event_opRStandartActionPerformed

    private void opRPOSBatchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_opRPOSBatchActionPerformed
       // "BATCH" is true only when batch mode was switched on at startup and the button is
       // selected; every other case stores false.
       if (batchModeEnable && opRPOSBatch.isSelected()){
         getWizardMap().put("BATCH", opRPOSBatch.isSelected());
       }else{
         getWizardMap().put("BATCH", false);
       }
    }//GEN-LAST:event_opRPOSBatchActionPerformed

    /**
     * Returned as a plain JTextField, while the setter needs the JdbTextField subtype that the
     * field is declared as.
     */
    public javax.swing.JTextField getTxtDBName() {
        return txtDbName;
    }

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
   * The three resource lookups below return the key unchanged, with no translation.
   */
  public String getResourcesUI(String key)
  {
    return key;
  }

  public String getResourcesBL(String key)
  {
    return key;
  }

  public String getResourcesLib(String key)
  {
    return key;
  }

  /**
   * Returns whatever map was last passed to setWizardMap, or null before that.
   */
  public Map getWizardMap() {
    return wizardMap;
  }

  public void setWizardMap(Map wizardMap) {
    this.wizardMap = wizardMap;
  }

  /**
   * Left empty; this panel reports problems only through checkDb and doTest.
   */
  public void initControllerProblems() {
  }

  public Problems getWizardProblems() {
    return problems;
  }

  public void setWizardProblems(Problems problems) {
    this.problems = problems;
  }

  /**
   * Shows or hides the "Opsi" label together with both radio buttons, so they appear and disappear
   * as one group.
   */
  private void switchBatchMode(boolean enable){
      labelBatch.setVisible(enable);
      opRPOSBatch.setVisible(enable);
      opRStandart.setVisible(enable);
  }

  /**
   * Runs once per construction, after initComponents, to put defaults into the credential fields
   * and decide whether the batch controls are shown.
   */
  private void init(){
     txtUserName.setText("appuser");
     txtHostName.setText("localhost");
     txtPassword.setText("DEFAULT_DB_PASSWORD");
     // The worker is first built in the constructor, from the default field values and the current
     // template key. wizardMap has not been set at this point, so getWizardMap() passes null.
     // defaultDb rebuilds it from the current field values.
     wk = new WizardWorker(0, jCboDBTemplate1.getKeyValue(), txtHostName.getText(), null, txtUserName.getText(), new String(getTxtPassword().getPassword()),
                  "postgres", getWizardMap());

     // Read once at construction, so changing the system property later has no effect on a panel
     // that already exists.
     String property = System.getProperty("batch.mode");
     try {
         // Boolean.valueOf gives true only for "true" in any letter case; any other value, for
         // example "yes" or "1", leaves batch mode off.
         batchModeEnable = property != null && Boolean.valueOf(property);         
     }
     catch (Exception ex) {
         batchModeEnable = false;
     }

     // Hides the batch label and radio buttons unless batch.mode is true, so in the default case
     // neither STANDAR nor BATCH is ever written.
     switchBatchMode(batchModeEnable);
  }

  /**
   * Key of the template currently selected in the template combo box.
   */
  public String getTemplateName() {
      return jCboDBTemplate1.getKeyValue();
  }
  
  /**
   * Field initializers run before the constructor body, so the value set in init is not
   * overwritten by this false.
   */
  private boolean batchModeEnable = false;

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnDefaultPassword;
  private javax.swing.JButton btnDefaultServer;
  private javax.swing.JButton btnDefaultUser;
  private javax.swing.JButton btnTestConnection;
  private javax.swing.ButtonGroup buttonGrpOpsi;
  private com.galdenix.bee.ui.JCboDBTemplate jCboDBTemplate1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel labelBatch;
  private javax.swing.JRadioButton opRPOSBatch;
  private javax.swing.JRadioButton opRStandart;
  /**
   * Database-aware text field for the database name; defaultDb writes the chosen name into it and
   * the checks read it back.
   */
  private com.borland.dbswing.JdbTextField txtDbName;
  private javax.swing.JTextField txtHostName;
  private javax.swing.JPasswordField txtPassword;
  private javax.swing.JTextField txtUserName;
  // End of variables declaration//GEN-END:variables
}
