/*
 * Copies the files of an unpacked update into the installation on a background thread and creates
 * the listed directories, then reports to the listener in done. Each entry comes from the standard
 * file list read at construction. A jar or file entry replaces the installed copy after that copy
 * is renamed with an .old- suffix dated from newUpdate, except that three named jars are left
 * alone when the installed one has a higher Build-Revision. An exception that escapes an entry
 * stops the remaining entries and marks the action failed, which done passes on as finished, or as
 * doNext on success.
 */
package com.galdenix.bee.updater.worker.action;

import com.galdenix.bee.updater.bl.FileUpdate;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.mgr.StandardFileUpdateManager;
import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.galdenix.bee.updater.worker.listener.PatchActionNextListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilePatchAction extends SwingWorker implements PatchAction {

    private static final Logger logger = LoggerFactory.getLogger(FilePatchAction.class);
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final List<FileUpdate> fileUpdateList;
    private final Map wizardMap;
    private PatchActionListener actionListener;
    private PatchActionNextListener nextListener;
    /**
     * Set by patchFiles during the background work and read by done once that work has ended.
     */
    private boolean failed;

    public FilePatchAction(Map wizardMap) {
        this.wizardMap = wizardMap;
        this.fileUpdateList = StandardFileUpdateManager.getDefault().getList();
        this.failed = false;
    }

    /**
     * Overwrites fOut in 1 KB chunks. If opening the output fails, the input is closed before the
     * error is rethrown; once copying ends or fails, both streams are closed.
     */
    private void copyInputStream(File fIn, File fOut) throws IOException {
        InputStream in = new FileInputStream(fIn);
        OutputStream out;
        try {
            out = new FileOutputStream(fOut);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
    
    /**
     * Returns the number in the Build-Revision manifest attribute, whose name is matched without
     * regard to case. The result is 0 when the attribute is absent or empty, when the jar cannot
     * be read, or when the number cannot be parsed; those errors are logged rather than thrown.
     */
    private int getBuildRevision(File jarpath) {
        int buildsvn = 0;
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(jarpath);
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();
            for (Object attribKey : attributesKey) {
                if (attribKey.toString().equalsIgnoreCase("Build-Revision")) {
                    String svn = attributes.getValue((Attributes.Name) attribKey);
                    if (svn.length() > 0) {
                        int i = svn.indexOf("M");
                        // Text from the first M onwards is dropped, and for a value with a colon
                        // the part after the colon is used: "1200:1234M" gives 1234, and "1234"
                        // gives 1234.
                        String[] split = (i >= 0 ? svn.substring(0, i) : svn).split(":");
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
            getPatchActionListener().updateLogger(e.getMessage());
        } catch (NumberFormatException e) {
            logger.error("", e);
            getPatchActionListener().updateLogger(e.getMessage());
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    logger.error("", e);
                }
            }
        }
        return buildsvn;
    }
    
    private void patchFiles() {
        getPatchActionListener().updateProgress("Copying Application Files ...", 30);
        // Entry names are joined to this folder, so UpdatePath must be set in the map.
        String updatePath = getWizardMap().get("UpdatePath").toString() + FileInfo.getInstance().getFileSeparator();
        try {
            for (FileUpdate fileUpdate : this.fileUpdateList) {
                // An entry whose type is not jar, file or dir is passed over without a log line.
                if (fileUpdate.getType().equalsIgnoreCase("jar") || fileUpdate.getType().equalsIgnoreCase("file")) {
                    File fSrc = new File(updatePath + fileUpdate.getName());
                    boolean skip = false;
                    int buildRevisionSrc = 0;
                    int buildRevisionDst = 0;

                    String newFileName;
                    // A dst of "." places the entry at the root that createPath resolves against;
                    // any other dst is joined to the name with no separator, so "lib/" and "a.jar"
                    // give "lib/a.jar".
                    if (fileUpdate.getDst().equals(".")) {
                        newFileName = fileUpdate.getName();
                    } else {
                        newFileName = fileUpdate.getDst() + fileUpdate.getName();
                    }
                    newFileName = FileInfo.getInstance().createPath(newFileName);
                    File fDst = new File(newFileName);
                    // Only an existing target is compared and backed up; a new target is copied
                    // straight in.
                    if (fDst.exists()) {
                        //Periksa filename untuk Filtering
                        if (fileUpdate.getName().equalsIgnoreCase("Bee2.0.jar")
                                || fileUpdate.getName().equalsIgnoreCase("Bee2.0BL.jar")
                                || fileUpdate.getName().equalsIgnoreCase("BITSLib2.1.jar")) {
                            buildRevisionSrc = getBuildRevision(fSrc);
                            buildRevisionDst = getBuildRevision(fDst);

                            //Periksa apakah ada revisi yang lebih update atau tidak
                            if (buildRevisionDst > buildRevisionSrc) {
                                skip = true;
                            }
                        }
                        if (!skip) {
                            // The backup name ends in .old- followed by the newUpdate date, so a
                            // second run on the same day deletes the earlier backup before
                            // renaming.
                            File fileOld = new File(newFileName + ".old-" + this.dateFormat.format(getWizardMap().get("newUpdate")));
                            if (fileOld.exists()) {
                                fileOld.delete();
                            }
                            fDst.renameTo(fileOld);
                        }
                    }
                    if (!skip) {
                        getPatchActionListener().updateLogger("patch " + fileUpdate.getName());
                        copyInputStream(fSrc, fDst);
                    } else {
                        getPatchActionListener().updateLogger("patch " + fileUpdate.getName()+" => skipped, build-revision-new :"+buildRevisionSrc+" build-revision-old :"+buildRevisionDst);
                    }
                } else if (fileUpdate.getType().equalsIgnoreCase("dir")) {
                    String newFileName;
                    if (fileUpdate.getDst().equals(".")) {
                        newFileName = fileUpdate.getName();
                    } else {
                        newFileName = fileUpdate.getDst() + fileUpdate.getName();
                    }
                    newFileName = FileInfo.getInstance().createPath(newFileName);
                    File fDst = new File(newFileName);
                    // mkdir creates only the last path element, so its parents must already exist
                    // or come earlier in the list.
                    fDst.mkdir();
                    getPatchActionListener().updateLogger("make directory " + fileUpdate.getName());
                }
            }
        } catch (Exception ex) {
            logger.error(String.format("Failed copying apps : %s ", ex.getMessage()));
            getPatchActionListener().updateLogger("Failed copying apps : " + ex.getMessage());
            failed = true;
        }
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void doPatch() {
        this.patchFiles();
    }

    @Override
    public PatchActionListener getPatchActionListener() {
        return actionListener;
    }

    @Override
    public void setPatchActionListener(PatchActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setPatchActionNextListener(PatchActionNextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public PatchActionNextListener getPatchActionNextListener() {
        return this.nextListener;
    }

    @Override
    protected Object doInBackground() throws Exception {
        doPatch();
        return null;
    }

    @Override
    protected void done() {
        // With a next listener, success starts the next action, and failure ends the run through
        // finished, which then requires the action listener to be set. Without a next listener,
        // finished is called only when an action listener exists.
        if (null != getPatchActionNextListener()) {
            if (!failed) {
                getPatchActionNextListener().doNext();
            } else {
                getPatchActionListener().finished(failed);
            }
        } else if (null != getPatchActionListener()) {
            getPatchActionListener().finished(failed);
        }
    }
}
