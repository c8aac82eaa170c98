/*
 * A wizard step in Swing lets the user pick a database profile and a destination file, then runs
 * the backup on a background worker and shows its output as progress. Choosing an entry in the
 * combo box makes that profile the configurator's selected config. Property changes on the combo
 * box and the file chooser copy values into the shared wizard map and recompute the problem
 * message. doBackUp stops any unfinished worker and starts a new one that feeds output lines to
 * the inner BTextArea. The worker reports back through processSucceed or processFailed, and this
 * panel passes the outcome on to its registered listeners.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.bl.log.LogUtil;
import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.ui.myswing.BackupRestoreEventListener;
import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.bee.ui.myswing.BackupRestoreWorker;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.ui.myswing.StringUpdatableComponent;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelBackupWizard extends WizardPanel implements PropertyChangeListener, BackupRestoreProcessListener, ResourceGetter {
    private static final Logger LOGGER = LoggerFactory.getLogger(PanelBackupWizard.class);
    /**
     * All backup log lines go through this logger via LogUtil; LOGGER is used only when the
     * progress pause is interrupted.
     */
    private static Logger loggerBackup = LogUtil.getLoggerBackup();
    /**
     * Set by the wizard through setWizardMap, and needed before any combo or chooser property
     * change, because those listeners put into it directly.
     */
    private Map wizardMap;
    /**
     * Written by validateAll, so setWizardProblems must come before initControllerProblems or any
     * listener event.
     */
    private Problems problems;  
    /**
     * Shared panel built lazily by getInstance and dropped by Reset.
     */
    private static PanelBackupWizard panelBackup;
    private String command;
    private String location;
    private final PSQLLocator locator = new PSQLLocator();
    private final BTextArea updateText = new BTextArea();
    private BackupRestoreWorker backupWorker;
    /**
     * Number of output lines counted as 100 percent; a float so currentRow/MAX_ROW is not integer
     * division, e.g. 770/1539*100 ≈ 50.03, which is cast to 50.
     */
    private final float MAX_ROW = 1539;
    /**
     * Lines received in the current run; notifyProcessStarted sets it back to 0.
     */
    private float currentRow = 0;
    /**
     * Listeners are notified in registration order; the same listener added twice is notified
     * twice.
     */
    private final List<BackupRestoreEventListener> backupEventListener = new ArrayList<BackupRestoreEventListener>();
    private final LocaleInstance l = LocaleInstance.getInstance();
    private WizardBackRest wizardParent;
    private ButtonGroup buttonGroup1;
    private JPanelChooser chooserDB;
    private JBdbComboBox jCboDatabase;
    private JLabel jLabel1;

    /**
     * Creates new form PanelBackupWizard
     */
    public PanelBackupWizard() {
        // initComponents must run first because it creates the widgets. initPanel calls setModel
        // on the combo box, which fires a property change, and this happens before initForm
        // attaches the listeners that write to the still-null map and problems.
        initComponents();
        initPanel();
        initForm();
    }

    /**
     * Builds the panel on the first call and returns that same panel until Reset clears the static
     * field.
     */
    public static PanelBackupWizard getInstance(){
        if (panelBackup == null) {
            panelBackup = new PanelBackupWizard();
        }
        return panelBackup;
    }
   
    /**
     * Clears only the static reference; this panel and any worker it started are left as they are,
     * and the next getInstance builds a new panel that reloads the profile list.
     */
    public void Reset(){
        panelBackup = null;
    }
    
    /**
     * 
     * @return the wizardParent
     */
    public WizardBackRest getWizardParent() {
        return wizardParent;
    }

    /**
     * 
     * @param wizardParent the wizardParent to set
     */
    public void setWizardParent(WizardBackRest wizardParent) {
        this.wizardParent = wizardParent;
    }
    
    /**
     * Sets up the chooser as a save dialog filtered to the bee extension and fills the combo box
     * from the default configurator's profiles. With an empty list nothing is selected, so
     * validateAll reports the database problem.
     */
    private void initPanel() {
        chooserDB.setStateWarning(true);
        chooserDB.warning("Jangan menimpa file backup sebelumnya \nNama file backup harus berbeda");
        chooserDB.setFileFilter("BEE Restore File", "bee", true);
        chooserDB.getBtnBrowse().setText("Pilih File");
        chooserDB.getFileChooser().setApproveButtonText("Save");
        
        Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
        jCboDatabase.setModel(new DefaultComboBoxModel<String>(configurator.getProfileList()));
        if(jCboDatabase.getModel().getSize() > 0) {
            jCboDatabase.setSelectedIndex(0);
            Config conf = configurator.getConfigByProfile(jCboDatabase.getSelectedItem().toString());
            configurator.setSelectedConfig(conf);
        }        
    }

    private void initForm() {
        // Runs on any property change of the combo box, not only on selection. It stores the
        // current item under the combo box's name and then revalidates.
        jCboDatabase.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                getWizardMap().put(jCboDatabase.getName(),jCboDatabase.getSelectedItem());
                validateAll();
            }
        });

        // When the path is null, neither the map nor the problem message is updated, so the
        // previous entry stays.
        chooserDB.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(chooserDB.getFilePath() != null) {
                    getWizardMap().put(chooserDB.getName(),chooserDB.getFilePath());
                    validateAll();
                }
            }
        });        
    }

    /**
     * The database is checked first, so with neither value chosen the database message wins. With
     * a profile but an empty path, the destination message is set. A null problem clears the
     * message.
     */
    private void validateAll() {
       if(jCboDatabase.getSelectedItem() != null && jCboDatabase.getSelectedItem().toString().length() != 0){
           if(chooserDB.getFilePath() != null && chooserDB.getFilePath().length() != 0 ){
                getWizardProblems().setProblem(null);
           }else{
                getWizardProblems().setProblem("Pilih tujuan di mana file akan di simpan");
           }
       }else{
        getWizardProblems().setProblem("Pilih Database yang ingin di backup");
       }
    }       
    
    /**
     * Any unfinished worker is cancelled with interruption before a new one starts, so only one
     * backup runs at a time. If no path is chosen, the method returns before a new worker is
     * created or processStarted is sent.
     */
    public void doBackUp(){
        LogUtil.info(loggerBackup, this.getClass(), getResourcesUI("log.info.backup.process"));
        // The cancel runs before the path check, so a call with no path still stops a running
        // worker and sends processCanceled.
        if (backupWorker != null && !backupWorker.isDone()){
            LogUtil.warn(loggerBackup, getResourcesUI("log.warn.backup.cancelactiveworker"));
            backupWorker.cancel(true);
            backupWorker = null;
            notifyProcessCanceled();
        }
        String backupFilePath = chooserDB.getFilePath();
        if (backupFilePath == null || backupFilePath.isEmpty()){
            LogUtil.error(loggerBackup, this.getClass(), getResourcesUI("log.error.backup.location"));
            return;            
        }
        
        LogUtil.info(loggerBackup, this.getClass(), String.format(getResourcesUI("log.info.backup.profile"), jCboDatabase.getSelectedItem().toString()));
        // Reading the selected config only feeds a log line, so any failure is logged and the
        // backup continues.
        try{
            Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
            Config conf = configurator.getSelectedConfig();
            LogUtil.info(loggerBackup, this.getClass(), String.format(getResourcesUI("log.info.backup.database"), conf.getDbName()));
        } catch (Exception ex){
            LogUtil.error(loggerBackup, this.getClass(), getResourcesUI("log.error.backup.loginfo"), ex);
        }
        LogUtil.info(loggerBackup, this.getClass(), String.format(getResourcesUI("log.info.backup.location"), backupFilePath));
        
        // The worker writes its output into updateText; its first argument is 0 and it gets the
        // path read from the chooser.
        backupWorker = new BackupRestoreWorker(0, updateText, chooserDB.getFilePath());
        // The listener is set before execute so that the success and failure callbacks reach this
        // panel.
        backupWorker.setProcessListener(this);
        backupWorker.execute();
        notifyProcessStarted();        
    }

    public void addBackupEventListener(
            BackupRestoreEventListener listener){
        backupEventListener.add(listener);
    }
    
    /**
     * indexOf matches by equals and only the first match is removed; a listener that is not
     * registered is ignored.
     */
    public void removeBackupEventListener(
            BackupRestoreEventListener listener){
        int index = backupEventListener.indexOf(listener);        
        if (index >= 0){
            backupEventListener.remove(index);
        }
    }    

    private void notifyProcessStarted() {
        // Restarts progress at 0 for each run, so the bar does not carry over the previous count.
        currentRow = 0;
        
        for (BackupRestoreEventListener list: backupEventListener){
            list.processStarted();
        }          
    }    
    
    private void notifyProcessFinished() {
        for (BackupRestoreEventListener list: backupEventListener){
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
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        chooserDB = new com.galdenix.bee.ui.myswing.JPanelChooser();
        jCboDatabase = new com.galdenix.lib.dbswing.JBdbComboBox();
        jLabel1 = new javax.swing.JLabel();

        chooserDB.setLabelText("Browse");

        jCboDatabase.setEnableRightClickEvent(false);
        // Item events fire for both deselection and selection, so one change runs the handler
        // twice; each call reads the current item, so both calls set the same config.
        jCboDatabase.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboDatabaseItemStateChanged(evt);
            }
        });

        jLabel1.setText("- Konfigurasi Database");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jCboDatabase, javax.swing.GroupLayout.PREFERRED_SIZE, 244, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(chooserDB, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboDatabase, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooserDB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(217, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jCboDatabaseItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCboDatabaseItemStateChanged
        Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
        // Looks up the config by the profile name shown in the combo box and makes it the
        // configurator's selection, which doBackUp later reads for logging.
        Config conf = configurator.getConfigByProfile(jCboDatabase.getSelectedItem().toString());
        configurator.setSelectedConfig(conf);
    }//GEN-LAST:event_jCboDatabaseItemStateChanged


    @Override
    public void initControllerProblems() {
        // Recomputes the problem message from the current combo and chooser values.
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
    
    /**
     * On success the wizard is reset and hidden, and listeners are told the run finished. The
     * reset, hide and log line happen only when a parent is set.
     */
    @Override
    public void processSucceed() {
        if (null != wizardParent) {
            wizardParent.resetPanel();
            wizardParent.setVisible(false);
            LogUtil.info(loggerBackup, this.getClass(), getResourcesUI("log.info.backup.ok"));
        }
        // Listeners are told the run finished even when no parent is set.
        notifyProcessFinished();
    }

    @Override
    public void processFailed() {
        LogUtil.info(loggerBackup, this.getClass(), getResourcesUI("log.info.backup.ex"));
        if (null != wizardParent) {
            wizardParent.resetPanel();
        }
        notifyProcessFinished();
    }      
    
    /**
     * Output sink passed to the worker; each updateString call writes to the shared
     * PanelBackRestProgress instance.
     */
    class BTextArea implements StringUpdatableComponent {
        public BTextArea(){}

        @Override
        public void updateString(String text) {
            currentRow++;
            PanelBackRestProgress.getInstance().getTxtArea().append(text);
            PanelBackRestProgress.getInstance().getJProgressBar1().setValue((int) ((currentRow/MAX_ROW)*100));
            PanelBackRestProgress.getInstance().getJProgressBar1().repaint();
            // Exact equality means only the 1539th call switches the bar to an indeterminate
            // "finalizing..." state; later calls compute values above 100.
            if (currentRow == MAX_ROW) {
                PanelBackRestProgress.getInstance().getJProgressBar1().setString("finalizing...");
                PanelBackRestProgress.getInstance().getJProgressBar1().setIndeterminate(true);
                try {
                    // Blocks the calling thread for two seconds after the last expected line.
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    LOGGER.error("", ex);
                }
            }            
        }
    }
    
    @Override
    public String getResourcesUI(String key) {
        // Message lookups are keyed by this class, and the same applies to the BL and Lib variants
        // below.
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
}
