/*
 * Shows the progress of an update in a wizard panel and chains up to two patch workers: a file
 * patch worker when the standard file list has entries, and an SQL patch worker when the SQL file
 * list has entries. createAction starts the first worker. When both exist, the file worker gets
 * this panel as its next listener, so doNext can start the SQL worker. The workers report back
 * through updateProgress, updateProgress2 and updateLogger. finished writes the update history,
 * deletes the update folder and notifies the finish listener. The wizard map must be set before
 * either createAction or finished runs, since both read "UpdatePath".
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.UpdateXMLWriter;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.mgr.SQLFileUpdateManager;
import com.galdenix.bee.updater.mgr.StandardFileUpdateManager;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;
import com.galdenix.bee.updater.worker.action.FilePatchAction;
import com.galdenix.bee.updater.worker.action.PatchAction;
import com.galdenix.bee.updater.worker.action.SQLPatchAction;
import com.galdenix.bee.updater.worker.listener.PatchActionFinishListener;
import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.galdenix.bee.updater.worker.listener.PatchActionNextListener;

import java.awt.Font;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class PnlProgress2 extends WizardPanel implements PatchActionListener,
        PatchActionNextListener {

    /**
     * Shared instance created on the first getInstance call; the public constructor still allows
     * other instances.
     */
    private static PnlProgress2 singleton;
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final UpdateXMLWriter updateXMLWriter = new UpdateXMLWriter();
    private Map wizardMap;
    private Problems problems;
    private SwingWorker nextWorker;
    private PatchActionFinishListener finishListener;
    /**
     * Upper end of the cycle for the second bar; current is its position, advanced by
     * updateProgress2.
     */
    private static final int MAX = 100;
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

    public void createAction() {

        SwingWorker firstWorker = null; //filepatchaction or sqlpatchaction

        //File Patching
        if (StandardFileUpdateManager.getDefault().getList().size() > 0) {
            FilePatchAction action = new FilePatchAction(getWizardMap());
            action.setPatchActionListener(this);
            firstWorker = action;
        }

        //SQL Patching
        if (SQLFileUpdateManager.getDefault().getList().size() > 0) {
            SQLPatchAction action = new SQLPatchAction((String) getWizardMap().get("UpdatePath"));
            action.setPatchActionListener(this);
            // With no file work, the SQL worker runs first; otherwise it waits in nextWorker until
            // doNext is called.
            if (null == firstWorker) {
                firstWorker = action;
            } else {
                ((PatchAction) firstWorker).setPatchActionNextListener(this);
                nextWorker = action;
            }
        }

        //Start the first worker
        if (null != firstWorker) {
            // When both lists are empty no worker runs, so nothing ever calls back into this
            // panel.
            firstWorker.execute();
        }

    }

    /**
     * Records the update in update-history.xml under the application path, using the standard file
     * list, the "newUpdate" and "lastUpdate" values formatted as yyyy-MM-dd, and "version".
     * DateFormat.format throws IllegalArgumentException for values that are not a Date or a
     * Number.
     */
    private void writeUpdaterXML() {
        updateXMLWriter.setMyFile(StandardFileUpdateManager.getDefault().getList());
        updateXMLWriter.setNewUpdate(dateFormat.format(getWizardMap().get("newUpdate")));
        updateXMLWriter.setLastUpdate(dateFormat.format(getWizardMap().get("lastUpdate")));
        updateXMLWriter.setVersion(getWizardMap().get("version").toString());
        updateXMLWriter.UpdateXML(FileInfo.getInstance().createPath("update-history.xml"));

    }

    public void setPatchActionFinishListener(PatchActionFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Stacks the title, two notice labels, the two bars and the log area from top to bottom. Each
     * one stretches with the panel width from a preferred 376, and the first bar is fixed at 29
     * pixels high.
     */
    @SuppressWarnings("unchecked") // NOI18N
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        jProgressBar1 = new JProgressBar();
        jProgressBar2 = new JProgressBar();

        setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
        jLabel1.setText("Proses Update");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Silahkan tunggu...");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Proses Update memerlukan waktu beberapa menit.");

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        jProgressBar1.setStringPainted(true);

        jProgressBar2.setStringPainted(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jProgressBar2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addContainerGap())
                );
    }
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Shows the overall stage, set directly by updateProgress and by finished.
     */
    private JProgressBar jProgressBar1;
    /**
     * Shows per-item activity from updateProgress2 as a cycling value rather than a measured one.
     */
    private JProgressBar jProgressBar2;
    private JScrollPane jScrollPane1;
    private JTextArea txtLog;

    @Override
    public void initControllerProblems() {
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
    public void updateProgress2(String text) {
        // The bar acts as an activity indicator: 2, 4, … 100. The next call gives 102, which is
        // above MAX, so the bar restarts at 2.
        current += 2;
        if (current > MAX) {
            current = 2;
        }
        jProgressBar2.setValue(current);
        jProgressBar2.setString(text);
        jProgressBar2.repaint();
    }

    @Override
    public void updateProgress(String text, int value) {
        jProgressBar1.setString(text);
        jProgressBar1.setValue(value);
        jProgressBar1.repaint();
    }

    @Override
    public void updateLogger(String text) {
        // Each message is inserted at offset 0, so the newest line appears at the top of the log.
        txtLog.insert(text + "\n", 0);
    }

    @Override
    public void finished() {
        // Both bars are set first. The history is then written and the folder deleted, and the
        // listener is told only after both steps have run.
        jProgressBar2.setString("Completed");
        jProgressBar2.setValue(100);
        jProgressBar2.repaint();

        jProgressBar1.setString("Finalizing ...");
        jProgressBar1.setValue(95);
        jProgressBar1.repaint();

        writeUpdaterXML();

        // delete temporary dir
        deleteDir(new File(getWizardMap().get("UpdatePath").toString()));

        jProgressBar1.setString("Done ...");
        jProgressBar1.setValue(100);
        jProgressBar1.repaint();

        if (null != finishListener) {
            finishListener.actionFinished();
        }

    }

    @Override
    public void doNext() {
        // nextWorker is set only when both file and SQL work exist, so after a run with only one
        // of them this does nothing.
        if (null != nextWorker) {
            nextWorker.execute();
        }
    }

    /**
     * Deletes depth-first, so a directory is already empty when its own delete runs. At the first
     * child that cannot be removed it returns false and leaves the later siblings in place. A path
     * that is not a directory is deleted as a plain file.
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
        // The directory is now empty so delete it
        return dir.delete();
    }
}
