/*
 * A wizard page for starting a database backup: the user picks a configuration profile in a combo
 * box and a target file, and each pick is stored in the wizard map and re-checked. Picking a
 * profile also makes it the selected config in Configurator. doBackUp starts a BackupRestoreWorker
 * that sends output lines to the inner BTextArea, which writes them into the shared
 * PanelBackRestProgress log and bar. The worker reports back through processSucceed or
 * processFailed, which pass the outcome on to the registered BackupRestoreEventListeners.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.ui.myswing.BackupRestoreEventListener;
import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.bee.ui.myswing.BackupRestoreWorker;
import com.galdenix.bee.ui.myswing.StringUpdatableComponent;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelBackupWizard extends WizardPanel implements PropertyChangeListener, BackupRestoreProcessListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PanelBackupWizard.class);
  private Map wizardMap;
  private Problems problems;
  /**
   * Lazily created shared instance; Reset clears it so that getInstance builds a fresh page.
   */
  private static PanelBackupWizard panelBackup;
  private String command;
  private String location;
  private PSQLLocator locator = new PSQLLocator();
  private BTextArea updateText = new BTextArea();
  private BackupRestoreWorker backupWorker;
  /**
   * Expected number of output lines for a full run; progress is currentRow divided by this.
   */
  private float MAX_ROW = 1539;
  /**
   * Output lines seen in the current run; set to zero by notifyProcessStarted and counted up by
   * BTextArea.
   */
  private float currentRow = 0;
  private ArrayList<BackupRestoreEventListener> backupEventListener = new ArrayList<BackupRestoreEventListener>();
  private LocaleInstance locale = LocaleInstance.getInstance();
  private WizardBackRest wizardParent;

  public PanelBackupWizard() {
    initComponents();
    initPanel();
    // initForm comes last so the first profile selection made in initPanel cannot reach the map
    // listeners, which need a wizard map that is not set until setWizardMap.
    initForm();
  }

  public static PanelBackupWizard getInstance() {
    if (panelBackup == null) {
      panelBackup = new PanelBackupWizard();
    }
    return panelBackup;
  }

  public void Reset() {
    panelBackup = null;
  }

  public WizardBackRest getWizardParent() {
    return wizardParent;
  }

  public void setWizardParent(WizardBackRest wizardParent) {
    this.wizardParent = wizardParent;
  }

  private void initPanel() {
    chooserDB.setFileFilter("BEE Restore File", "bee", true);
    chooserDB.getBtnBrowse().setText("Pilih File");
    // The chooser picks where the backup will be saved, so its approve button reads Save.
    chooserDB.getFileChooser().setApproveButtonText("Save");

    //get all the profiles from Configurator
    jCboDatabase.setModel(new DefaultComboBoxModel<>(Configurator.getInstance().getProfileList()));

    //if a profile exists, select the first item on the list
    if (jCboDatabase.getModel().getSize() > 0) {
      // Makes the first profile both the shown item and the Configurator's selected config from
      // the start.
      jCboDatabase.setSelectedIndex(0);
      Config conf = Configurator.getInstance().getConfigByProfile(jCboDatabase.getSelectedItem().toString());
      Configurator.getInstance().setSelectedConfig(conf);
    }
  }

  private void initForm() {
    jCboDatabase.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        getWizardMap().put(jCboDatabase.getName(), jCboDatabase.getSelectedItem());
        validateAll();
      }
    });

    chooserDB.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        // A null path is skipped, so the map keeps the last path it got.
        if (chooserDB.getFilePath() != null) {
          getWizardMap().put(chooserDB.getName(), chooserDB.getFilePath());
          validateAll();
        }
      }
    });

  }

  private void validateAll() {
    // Checks run in order, database first and then file, so only the first missing choice is
    // reported; when both are present the problem is cleared.
    if (jCboDatabase.getSelectedItem() == null || jCboDatabase.getSelectedItem().toString().length() == 0) {
      getWizardProblems().setProblem("Pilih Database yang ingin di backup");
    } else if (chooserDB.getFilePath() == null || chooserDB.getFilePath().length() == 0) {
      getWizardProblems().setProblem("Pilih tujuan di mana file akan di simpan");
    } else {
      getWizardProblems().setProblem(null);
    }
  }

  public void doBackUp() {
    // A worker that is still running is cancelled, with interruption allowed, and dropped before
    // the new one is made.
    if (backupWorker != null && !backupWorker.isDone()) {
      backupWorker.cancel(true);
      backupWorker = null;
    }

    // The worker gets the first argument 0, the BTextArea that receives its output lines, and the
    // chosen file path; this panel receives its success or failure calls.
    backupWorker = new BackupRestoreWorker(0, updateText, chooserDB.getFilePath());
    backupWorker.setProcessListener(this);
    backupWorker.execute();

    // Runs after execute; it sets currentRow to zero for the new run and tells each listener, in
    // the order added, that the run started.
    notifyProcessStarted();
  }

  public void addBackupEventListener(BackupRestoreEventListener listener) {
    backupEventListener.add(listener);
  }

  public void removeBackupEventListener(BackupRestoreEventListener listener) {
    // Removes only the first match, so a listener added twice stays registered once.
    int index = backupEventListener.indexOf(listener);
    if (index >= 0) {
      backupEventListener.remove(index);
    }
  }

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
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    buttonGroup1 = new javax.swing.ButtonGroup();
    chooserDB = new com.galdenix.bee.ui.myswing.JPanelChooser();
    jCboDatabase = new com.galdenix.lib.dbswing.JBdbComboBox();
    jLabel1 = new javax.swing.JLabel();

    chooserDB.setLabelText("Browse");

    jCboDatabase.setEnableRightClickEvent(false);
    jCboDatabase.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        jCboDatabaseItemStateChanged(evt);
      }
    });

    jLabel1.setText("- Konfigurasi Database");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
             .addContainerGap()
             .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jLabel1)
                  .addGroup(layout.createSequentialGroup()
                       .addGap(12, 12, 12)
                       .addComponent(jCboDatabase, GroupLayout.PREFERRED_SIZE, 244,
                            GroupLayout.PREFERRED_SIZE))
                  .addComponent(chooserDB, GroupLayout.Alignment.TRAILING,
                       GroupLayout.DEFAULT_SIZE, 376,
                       Short.MAX_VALUE))
             .addContainerGap())
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(jLabel1)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jCboDatabase, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(chooserDB, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addContainerGap(217, Short.MAX_VALUE))
        );
  }// </editor-fold>

  private void jCboDatabaseItemStateChanged(java.awt.event.ItemEvent evt) {
    // Item listeners fire for both the deselected and the newly selected item; both calls read the
    // current selection, so the new profile ends up selected in Configurator.
    Config conf = Configurator.getInstance().getConfigByProfile(jCboDatabase.getSelectedItem().toString());
    Configurator.getInstance().setSelectedConfig(conf);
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

  public void propertyChange(PropertyChangeEvent evt) {
  }

  /**
   * Success notifies listeners, then resets the wizard and hides it when a parent is set.
   */
  public void processSucceed() {
    notifyProcessFinished();
    if (null != wizardParent) {
      wizardParent.resetPanel();
      wizardParent.setVisible(false);
    }
  }

  public void processFailed() {
    // Listeners hear a failure as a cancellation, and the parent wizard is left as it is.
    notifyProcessCanceled();
  }
 
  // Variables declaration - do not modify  
  private javax.swing.ButtonGroup buttonGroup1;
  private com.galdenix.bee.ui.myswing.JPanelChooser chooserDB;
  private com.galdenix.lib.dbswing.JBdbComboBox jCboDatabase;
  private javax.swing.JLabel jLabel1;
  // End of variables declaration   

  public String getResourcesUI(java.lang.String key) {
    return key;
  }

  public String getResourcesBL(java.lang.String key) {
    return key;
  }

  public String getResourcesLib(java.lang.String key) {
    return key;
  }

  /**
   * Receives backup output lines, appends them to the progress panel's log
   * and advances its progress bar relative to MAX_ROW.
   */
  class BTextArea implements StringUpdatableComponent {

    public BTextArea() {
    }

    public void updateString(String text) {
      // Every call counts as one row, whatever the text holds.
      currentRow = currentRow + 1;
      // Each call goes through getInstance, so the text goes to whichever progress panel that
      // singleton holds at the time; after its Reset a new panel is made.
      PanelBackRestProgress.getInstance().getTxtArea().append(text);
      // Percent of MAX_ROW: after 770 lines the bar gets (int)(770 / 1539 * 100) = 50, and after
      // 1539 lines it gets 100. With the bar's 0 to 100 range, later lines leave the value at its
      // maximum.
      PanelBackRestProgress.getInstance().getJProgressBar1().setValue((int) (currentRow / MAX_ROW * 100));
      PanelBackRestProgress.getInstance().getJProgressBar1().repaint();


      if (currentRow == MAX_ROW) {
        PanelBackRestProgress.getInstance().getJProgressBar1().setString("finalizing...");
        PanelBackRestProgress.getInstance().getJProgressBar1().setIndeterminate(true);
        try {
          Thread.sleep(2000);
        } catch (InterruptedException ex) {
          logger.error("", ex);
        }
      }
    }
  }
}
