/*
 * Shows the progress of an update and chains its background actions: createAction starts a
 * file-copy action and, when SQL files exist too, an SQL action that runs only after the copy
 * succeeds. Each action reports back through the listener methods here, which move two progress
 * bars and prepend lines to the log. finished ends the run: on success it writes the update
 * history from the shared wizard map and deletes the unpacked update folder; on failure it deletes
 * that folder, shows an error dialog and calls the retry listener. Before a success the map must
 * hold UpdatePath, newUpdate, lastUpdate and version.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.UpdateXMLWriter;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.mgr.SQLFileUpdateManager;
import com.galdenix.bee.updater.mgr.StandardFileUpdateManager;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;
import com.galdenix.bee.updater.worker.action.DownloadPatchAction;
import com.galdenix.bee.updater.worker.action.FilePatchAction;
import com.galdenix.bee.updater.worker.action.PatchAction;
import com.galdenix.bee.updater.worker.action.SQLPatchAction;
import com.galdenix.bee.updater.worker.listener.PatchActionCheckUpdateListener;
import com.galdenix.bee.updater.worker.listener.PatchActionFinishListener;
import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.galdenix.bee.updater.worker.listener.PatchActionNextListener;
import com.galdenix.bee.updater.worker.listener.PatchActionRetryListener;

import java.awt.Font;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class PnlProgress2 extends WizardPanel implements PatchActionListener, PatchActionNextListener {

    /**
     * Created by the first getInstance call and kept until reset clears it, after which
     * getInstance builds a new panel.
     */
    private static PnlProgress2 singleton;
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final UpdateXMLWriter updateXMLWriter = new UpdateXMLWriter();
    /**
     * Shared with the wizard steps; setWizardMap must run before createAction or downloadAction,
     * because both read it.
     */
    private Map wizardMap;
    private Problems problems;
    /**
     * The second action of a chain, which doNext starts when the first one succeeds; null when
     * only one action runs.
     */
    private SwingWorker nextWorker;
    private PatchActionFinishListener finishListener;
    private PatchActionRetryListener retryListener;
    private PatchActionCheckUpdateListener checkUpdateListener;
    private final DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
    private static final int MAX = 100;
    /**
     * Position of the second bar for calls that give no value; it lives on the instance, so it
     * carries over between runs until reset leads to a new panel.
     */
    private int current = 0;

    public PnlProgress2() {
        initComponents();
    }

    public static PnlProgress2 getInstance() {
        if (singleton == null) {
            singleton = new PnlProgress2();
        }
        return singleton;
    }

    /**
     * Only clears the static reference, so the next getInstance builds a fresh panel; this panel
     * and anything holding it are left as they are.
     */
    public void reset() {
        this.singleton = null;
    }

    public PatchActionCheckUpdateListener getCheckUpdateListener() {
        return checkUpdateListener;
    }

    public void setCheckUpdateListener(PatchActionCheckUpdateListener checkUpdateListener) {
        this.checkUpdateListener = checkUpdateListener;
    }

    /**
     * Chooses the chain from the two managers' lists: the file action alone, the SQL action alone,
     * or the file action followed by the SQL action when both lists have entries. With both lists
     * empty nothing runs, and finished is never called.
     */
    public void createAction() {
        SwingWorker firstWorker = null;

        if (StandardFileUpdateManager.getDefault().getList().size() > 0) {
            FilePatchAction action = new FilePatchAction(this.getWizardMap());
            action.setPatchActionListener(this);
            firstWorker = action;
        }

        if (SQLFileUpdateManager.getDefault().getList().size() > 0) {
            // The SQL action takes UpdatePath from the map here, so the key must be set before
            // createAction.
            SQLPatchAction action = new SQLPatchAction((String) this.getWizardMap().get("UpdatePath"));
            action.setPatchActionListener(this);
            if (null == firstWorker) {
                firstWorker = action;
            } else {
                ((PatchAction) firstWorker).setPatchActionNextListener(this);
                nextWorker = action;
            }

        }

        if (null != firstWorker) {
            // Only the first worker starts here; the second one starts from doNext.
            firstWorker.execute();
        }
    }

    /**
     * Runs a single download action with this panel as its listener and no next step.
     */
    public void downloadAction() {
        SwingWorker firstWorker = null;

        DownloadPatchAction actions = new DownloadPatchAction(this.getWizardMap());
        actions.setPatchActionListener(this);
        firstWorker = actions;

        if (null != firstWorker) {
            firstWorker.execute();
        }
    }

    /**
     * Records the standard file list, both dates and the version in update-history.xml; newUpdate
     * and lastUpdate must be values the yyyy-MM-dd format accepts, and the version is stored as
     * its string form.
     */
    private void writeUpdaterXML() {
        updateXMLWriter.setMyFile(StandardFileUpdateManager.getDefault().getList());
        updateXMLWriter.setNewUpdate(dateFormat.format(this.getWizardMap().get("newUpdate")));
        updateXMLWriter.setLastUpdate(dateFormat.format(this.getWizardMap().get("lastUpdate")));
        updateXMLWriter.setVersion(this.getWizardMap().get("version").toString());
        updateXMLWriter.UpdateXML(FileInfo.getInstance().createPath("update-history.xml"));
    }

    public void setPatchActionFinishListener(PatchActionFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setPatchActionRetryListener(PatchActionRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The first
     * child that cannot be deleted stops the walk and returns false, leaving the remaining entries
     * in place; a plain file is simply deleted.
     */
    public boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] childrens = dir.list();
            for (String children : childrens) {
                boolean success = deleteDir(new File(dir, children));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        jProgressBar1 = new JProgressBar();
        jProgressBar2 = new JProgressBar();

        setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18));
        jLabel1.setText("Proses Update");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Silahkan tunggu...");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Proses Update memerlukan waktu beberapa menit.");

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        // String painting is needed so that the setString calls below show step text on the bars.
        jProgressBar1.setStringPainted(true);

        jProgressBar2.setStringPainted(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jProgressBar2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addGap(0, 0, 0)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)
                .addContainerGap()));
    }
    // Variables declaration - do not modify
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JProgressBar jProgressBar1;
    private JProgressBar jProgressBar2;
    private JScrollPane jScrollPane1;
    private JTextArea txtLog;
    // End of variables declaration

    public void initControllerProblems() {
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    public Problems getWizardProblems() {
        return problems;
    }

    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    @Override
    public void updateProgress2(String text) {
        // Used when the caller has no percentage: the bar advances by 2 on each call and wraps, so
        // it keeps moving. From 98 it goes to 100; the next call gives 102, which exceeds MAX, so
        // it restarts at 2.
        current = current + 2;
        if (current > MAX) {
            current = 2;
        }
        jProgressBar2.setValue(current);
        jProgressBar2.setString(text);
        jProgressBar2.repaint();
    }

    @Override
    public void updateProgress2(String text, final int value) {
        // Unlike the one-argument form, this form leaves current untouched, so a later counter
        // call continues from its own last position.
        jProgressBar2.setString(text);
        jProgressBar2.setValue(value);
        jProgressBar2.repaint();
    }

    @Override
    public void updateProgress(String text, final int value) {
        // The first bar tracks the whole run: the file action sets 30, the SQL action sets 60, and
        // finished moves it to 95 and then 100.
        jProgressBar1.setString(text);
        jProgressBar1.setValue(value);
        jProgressBar1.repaint();
    }

    @Override
    public void updateLogger(final String text) {
        // Inserting at offset 0 puts the newest line at the top of the log.
        txtLog.insert(text + "\n", 0);
    }

    @Override
    public void finished(boolean failed) {
        // Both outcomes call checkUpdateListener first, so it must be set before any action
        // finishes.
        checkUpdateListener.actionEnabledBtnUpd(true);
        if (!failed) {
            jProgressBar2.setString("Completed");
            jProgressBar2.setValue(100);
            jProgressBar2.repaint();
            // Persiapkan xml
            jProgressBar1.setString("Finalizing ...");
            jProgressBar1.setValue(95);
            jProgressBar1.repaint();
            writeUpdaterXML();

            // Hapus folder update jika berhasil
            deleteDir(new File(this.getWizardMap().get("UpdatePath").toString()));

            jProgressBar1.setString("Done ...");
            jProgressBar1.setValue(100);
            jProgressBar1.repaint();

            // Success is reported only after the history has been written and the update folder
            // removed.
            checkUpdateListener.actionSuccessPatch();
        } else {
            // On failure UpdatePath may be missing, so the folder is deleted only when the key is
            // present.
            if (this.getWizardMap().get("UpdatePath") != null) {
                deleteDir(new File(this.getWizardMap().get("UpdatePath").toString()));
            }
            JOptionPane errorPane = new JOptionPane("Update Gagal", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(this, "Error");
            // createDialog returns a modal dialog, so this call blocks until the user closes it,
            // and the retry listener runs only afterwards.
            errorDialog.setVisible(true);

            if (null != retryListener) {
                retryListener.actionRetry();
            }
        }
        // Runs after either outcome.
        if (null != finishListener) {
            finishListener.actionFinished();
        }
    }

    @Override
    public void doNext() {
        // Called from the first action's done on success; starts the SQL action that createAction
        // queued, or does nothing when none was queued.
        if (null != nextWorker) {
            nextWorker.execute();
        }
    }
}
