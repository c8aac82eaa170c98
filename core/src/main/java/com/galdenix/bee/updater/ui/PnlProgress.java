/*
 * Runs an update from a wizard panel. It copies application files from the update folder, then
 * optionally patches the database, then records the update in update-history.xml and removes the
 * update folder. initForm takes the "FileUpdate" list from the wizard map and schedules the start.
 * The start runs a PatchFileWorker when "app" is TRUE, or goes straight to the SQL patch when only
 * "database" is TRUE. The copy worker's done step chooses between finishing and the SQL patch. The
 * progress bar has a maximum of 8 and moves through fixed steps: 3 while copying, 6 during the
 * database patch and 8 when done.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.FileUpdate;
import com.galdenix.bee.updater.bl.FinishProcListener;
import com.galdenix.bee.updater.bl.UpdateXMLWriter;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.conf.PatchSQLListener;
import com.galdenix.bee.updater.conf.ProcSuccesListener;
import com.galdenix.bee.updater.myswing.PatchSQLWorker;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlProgress extends WizardPanel implements ProcSuccesListener, FinishProcListener {

    private static final Logger logger = LoggerFactory.getLogger(PnlProgress.class);

    private Map wizardMap;
    private Problems problems;
    /**
     * Shared instance created on the first getInstance call; the public constructor still allows
     * other instances.
     */
    private static PnlProgress pnlProgress;
    private PatchSQLWorker patchSQLWorker;
    private PatchSQLListener sqlListener;
    private final DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced in initForm by the wizard map's "FileUpdate" list. The copy, the SQL worker and the
     * history XML all read it.
     */
    private List<FileUpdate> myFileList = new ArrayList<FileUpdate>();
    private final UpdateXMLWriter updateXMLWriter = new UpdateXMLWriter();
    private final boolean sqlHandledByCopy = false;
    /**
     * Written by copyAction on the worker thread and read by done on the event thread; volatile
     * makes the write visible across the two.
     */
    private volatile boolean copyFailed;

    public PnlProgress() {
        initComponents();
    }

    public static PnlProgress getInstance() {
        if (pnlProgress == null) {
            pnlProgress = new PnlProgress();
        }
        return pnlProgress;
    }

    @SuppressWarnings("unchecked")
    private void validateAll() {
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

    /**
     * Must run after setWizardMap. The file list is taken before the timer is scheduled, since all
     * the later work reads it.
     */
    public void initForm() {
        this.myFileList = (List) getWizardMap().get("FileUpdate");

        jProgressBar1.setString("Please Wait .... ");
        jProgressBar1.setValue(0);
        // A maximum of 8 lets the fixed values 3, 6 and 8 stand for copy, database and done.
        jProgressBar1.setMaximum(8);

        runTimerTask();

    }

    /**
     * Starts the work one second later on a java.util.Timer thread, not the event thread. That
     * thread only starts a SwingWorker, but its progress bar calls run off the event thread. The
     * Timer's thread is a daemon, so it does not keep the program running after its window closes.
     */
    private void runTimerTask() {
        //do all the copy job in the background
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                // when the app is copied, the copy worker starts the SQL patch itself
                if (getWizardMap().get("app") == Boolean.TRUE) {
                    // Chosen only when the map holds Boolean.TRUE under "app", compared by
                    // identity. When neither flag is TRUE, no work starts and the bar stays at
                    // "Please Wait".
                    doCopyApp();
                } else if (getWizardMap().get("database") == Boolean.TRUE) {
                    doPatchSQL();
                }
            }
        }, 1000);
    }

    /**
     * Writes the history from myFileList, the "newUpdate" and "lastUpdate" values formatted as
     * yyyy-MM-dd, and "version", into update-history.xml under the application path. A missing
     * "version" throws NullPointerException.
     */
    private void doWriteUpdaterXML() {
        // write xml
            updateXMLWriter.setMyFile(myFileList);
            updateXMLWriter.setNewUpdate(df1.format(getWizardMap().get("newUpdate")));
            updateXMLWriter.setLastUpdate(df1.format(getWizardMap().get("lastUpdate")));
            updateXMLWriter.setVersion(getWizardMap().get("version").toString());
            updateXMLWriter.UpdateXML(FileInfo.getInstance().createPath("update-history.xml"));
    
    }

    /**
     * Reached from the timer thread or from done on the event thread. The worker gets the
     * "Profile" list, the file list and the update folder, with this panel registered as both its
     * success and its finish listener.
     */
    private void doPatchSQL() {
        jProgressBar1.setString("Patch Database ...");
        jProgressBar1.setValue(6);
        jProgressBar1.repaint();
        patchSQLWorker = new PatchSQLWorker((List) getWizardMap().get("Profile"), myFileList, getWizardMap().get("UpdatePath").toString());
        patchSQLWorker.setProcSuccesListener(this);
        patchSQLWorker.setFinishProcListener(this);
        patchSQLWorker.execute();
    }

    private void doCopyApp() {
        jProgressBar1.setString("Copying Application...");
        jProgressBar1.setValue(3);
        jProgressBar1.repaint();
        // The copy runs on the worker's background thread; its done step decides what comes next.
        PatchFileWorker patchFile = new PatchFileWorker();
        patchFile.execute();
    }

    /**
     * Copies every "jar" or "file" entry from the update folder into the application folder and
     * creates "dir" entries. Any exception stops the whole remaining loop and is logged; done then
     * stops before the database patch, the history and the removal of the update folder.
     */
    private void copyAction() {
        copyFailed = false;
        String newFileName;
        File fSrc;
        File fDst;
        File fileOld;
        // The trailing separator lets an entry name be appended directly to form the source path.
        String UpdatePath = getWizardMap().get("UpdatePath").toString() + FileInfo.getInstance().getFileSeparator();
        File updateDir = new File(getWizardMap().get("UpdatePath").toString());
        // The application folder; every destination must resolve inside it.
        File appDir = new File(FileInfo.getInstance().createPath("."));
        try {
            for (FileUpdate myFile : myFileList) {
                if (myFile.getType().equalsIgnoreCase("jar") || myFile.getType().equalsIgnoreCase("file")) {
                    fSrc = new File(UpdatePath + myFile.getName());

                    //jika file ada, bypass cek upward-compatibility
                    boolean skip = false;
                    int buildRevisionSrc = 0;
                    int buildRevisionDst = 0;

                    // A destination of "." means the application root. Otherwise dst is joined to
                    // the name with no separator, so it must end with one: dst "lib/" and name
                    // "a.jar" give "lib/a.jar".
                    if (myFile.getDst().equals(".")) {
                        newFileName = myFile.getName();
                    } else {
                        newFileName = myFile.getDst() + myFile.getName();
                    }

                    newFileName = FileInfo.getInstance().createPath(newFileName);
                    fDst = new File(newFileName);
                    // Both paths are compared after canonical resolution. A name such as "../x"
                    // that leaves the update folder or the application folder is logged as skipped
                    // and not copied.
                    if (!isInside(updateDir, fSrc) || !isInside(appDir, fDst)) {
                        updateMessage("patch " + myFile.getName() + " => skipped, invalid path");
                        continue;
                    }
                    if (fDst.exists()) {
                        // Only for these three jars is a destination with a higher build revision
                        // kept; an equal or lower revision is replaced. Any other existing file is
                        // replaced.
                        if (myFile.getName().equalsIgnoreCase("Bee2.0.jar") || myFile.getName().equalsIgnoreCase("Bee2.0BL.jar") || myFile.getName().equalsIgnoreCase("BITSLib2.1.jar")) {
                            buildRevisionSrc = getBuildRevision(fSrc);
                            buildRevisionDst = getBuildRevision(fDst);
                            // check apakah destination lebih baru dr sumber
                            if (buildRevisionDst > buildRevisionSrc) {
                                skip = true;
                            }
                        }
                        // skip ngerename file
                        if (!skip) {
                            // The old file is kept beside the new one as name.old- followed by the
                            // "newUpdate" date. An earlier backup with the same date is deleted
                            // first so that the rename has a free target.
                            fileOld = new File(newFileName + ".old-" + df1.format(getWizardMap().get("newUpdate")));
                            if (fileOld.exists()) {
                                fileOld.delete();
                            }
                            fDst.renameTo(fileOld);
                        }
                    }
                    // jika tidak dilewati
                    if (!skip) {
                        updateMessage("patch " + myFile.getName());
                        copyInputStream(fSrc, fDst);
                    } else {
                        updateMessage("patch " + myFile.getName() + " => skipped, build-revision-new :" + buildRevisionSrc + " build-revision-old :" + buildRevisionDst);
                    }

                } else if (myFile.getType().equalsIgnoreCase("dir")) {
                    if (myFile.getDst().equals(".")) {
                        newFileName = myFile.getName();
                    } else {
                        newFileName = myFile.getDst() + myFile.getName();
                    }
                    newFileName = FileInfo.getInstance().createPath(newFileName);
                    fDst = new File(newFileName);
                    if (!isInside(appDir, fDst)) {
                        updateMessage("make directory " + myFile.getName() + " => skipped, invalid path");
                        continue;
                    }
                    // mkdir creates only the last path level, so a parent must already exist or
                    // come from an earlier "dir" entry in the list.
                    fDst.mkdir();
                    updateMessage("make directory " + myFile.getName());
                }
            }
        } catch (Exception ex) {
            logger.error(String.format("Failed copying apps : %s ", ex.getMessage()));
            copyFailed = true;
        }

    }

    /**
     * A separator is appended to the base before the prefix test, so a sibling such as "app2" does
     * not match base "app". The base folder itself also fails, because its canonical path lacks
     * the trailing separator.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Overwrites fOut. The streams are closed even if the read or write throws.
     */
    public static final void copyInputStream(File fIn, File fOut) throws IOException {

        try (InputStream in = new FileInputStream(fIn);
                OutputStream out = new FileOutputStream(fOut)) {
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Logs each path at error level as it goes, then deletes depth-first. The first child that
     * cannot be removed makes it return false and leaves the rest in place.
     */
    public static boolean deleteDir(File dir) {
        logger.error(dir.getAbsolutePath());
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

    /**
     * Reads the jar manifest's Build-Revision. "123" gives 123, "120:125M" gives 125, since the
     * text after ":" is used once the "M" is removed. A missing manifest throws a
     * NullPointerException, which is not caught here. Other failures or a missing attribute return
     * 0. The JarFile is closed in every case.
     */
    private int getBuildRevision(File jarpath) {
        int buildsvn = 0;
        try (JarFile jarFile = new JarFile(jarpath)) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();
            // Each key is compared by its name ignoring case, so "build-revision" also matches.
            for (Object attribKey : attributesKey) {
                if (attribKey.toString().equalsIgnoreCase("Build-Revision")) {
                    String svn = attributes.getValue((Attributes.Name) attribKey);
                    if (svn.length() > 0) {
                        int i = svn.indexOf("M");
                        // strip the "M" (modified) marker only when it is present
                        String revision = i >= 0 ? svn.substring(0, i) : svn;
                        // With a range such as "120:125", the part after the first colon is used
                        // and any further parts are ignored.
                        String[] split = revision.split(":");
                        if (split.length > 1) {
                            buildsvn = Integer.parseInt(split[1]);
                        } else {
                            buildsvn = Integer.parseInt(split[0]);
                        }
                    }
                }
            }
        } catch (IOException e) {
            logger.error("", e);
        } catch (NumberFormatException e) {
            logger.error("", e);
        }
        return buildsvn;
    }

    public void setSqlListener(PatchSQLListener sqlListener) {
        this.sqlListener = sqlListener;
    }

    /**
     * Stacks the title, two notice labels, one 29-pixel bar and the log area from top to bottom.
     * The log area takes the extra height, from a preferred 163.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jProgressBar1 = new JProgressBar();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();

        setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18));
        jLabel1.setText("Proses Update");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Silahkan tunggu...");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Proses Update memerlukan waktu beberapa menit.");

        jProgressBar1.setStringPainted(true);

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1))
                .addGroup(layout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(99, 99, 99)
                .addComponent(jLabel2))))
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING))))
                .addContainerGap(76, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(16, 16, 16)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addContainerGap())
                );
    }
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    private JTextArea txtLog;

    /**
     * Appends at the end, so the log reads oldest first. copyAction calls it from the worker's
     * background thread as well.
     */
    @Override
    public void updateMessage(String msg) {
        txtLog.append(msg + "\n");
    }

    /**
     * Runs after the copy when no database patch follows, and also serves as the finish callback
     * handed to the SQL worker. The history is written before the listener is told, and the update
     * folder is deleted last.
     */
    @Override
    public void finish() {
        doWriteUpdaterXML();

        jProgressBar1.setString("Done ...");
        jProgressBar1.setValue(8);
        jProgressBar1.repaint();

        if (sqlListener != null) {
            sqlListener.success();
        }

        // delete temporary dir
        deleteDir(new File(getWizardMap().get("UpdatePath").toString()));
    }

    /**
     * An inner class, so it can call the panel's copyAction and read copyFailed. done runs on the
     * event thread after copyAction returns.
     */
    class PatchFileWorker extends SwingWorker {

        @Override
        protected Object doInBackground() throws Exception {
            copyAction();
            return null;
        }

        @Override
        protected void done() {
            // A failed copy is not recorded as an update: the update folder stays, and the wizard
            // can only be closed.
            if (copyFailed) {
                updateMessage("Failed copying apps");
                if (sqlListener != null) {
                    sqlListener.success();
                }
                return;
            }
            // Only Boolean.FALSE under "database" finishes here; a missing key goes on to the
            // database patch.
            if (getWizardMap().get("database") == Boolean.FALSE) {
                finish();
            } else {
                doPatchSQL();
            }

        }
    }
}
