/*
 * Copies update files from the update folder named in the wizard map into the application tree,
 * and creates listed directories, as a SwingWorker whose background step is doPatch. For each jar
 * or file entry it works out the destination path, moves any existing destination aside under a
 * dated .old- name, and copies the new bytes in. Three named jars are left in place when the
 * installed copy's manifest build revision is higher. Any exception stops the loop and sets
 * patchFailed, which done() reads on the event thread to either report the failure or pass control
 * to the next listener or to finished().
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

    /**
     * Formats the wizard map's newUpdate value with the yyyy-MM-dd pattern to build the suffix of
     * backup names.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Update entries read once at construction; each has a type, a name and a destination folder.
     */
    private final List<FileUpdate> fileUpdateList;
    private final Map wizardMap;
    private PatchActionListener actionListener;
    private PatchActionNextListener nextListener;
    /**
     * Written by patchFiles on the background thread and read by done() on the event thread, hence
     * volatile.
     */
    private volatile boolean patchFailed;

    public FilePatchAction(Map wizardMap) {
        this.wizardMap = wizardMap;
        this.fileUpdateList = StandardFileUpdateManager.getDefault().getList();
    }

    /**
     * Copies fIn over fOut in 1024-byte chunks, truncating any existing fOut. If opening the
     * output fails, the input that is already open is closed before the exception is rethrown;
     * after that both streams are closed in finally whether or not the copy succeeds.
     */
    private void copyInputStream(File fIn, File fOut) throws IOException{
        InputStream in = new FileInputStream(fIn);
        OutputStream out;
        try {
            out = new FileOutputStream(fOut);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try{
            byte[] buf = new byte[1024];
            int len;
            while((len= in.read(buf)) > 0){
                out.write(buf,0,len);
            }
        }finally{
            in.close();
            out.close();
        }
    }

    /**
     * Reads the Build-Revision main attribute of a jar's manifest, matching the key without regard
     * to case, and returns it as an int. It returns 0 when the jar cannot be read, the attribute
     * is absent or empty, or the number does not parse.
     */
    private int getBuildRevision(File jarpath){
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
                    if(svn.length() > 0){
                       // the revision may carry a trailing "M" marker for modified working copies
                       int i = svn.indexOf("M");
                       // Everything from the first M onward is dropped, and when a colon is
                       // present the part after it is used: "1200:1250M" becomes "1200:1250" and
                       // yields 1250, while "987" yields 987.
                       String revision = i >= 0 ? svn.substring(0, i) : svn;
                       String[] split = revision.split(":");
                       if(split.length > 1){
                           buildsvn = Integer.parseInt(split[1]);
                       }else{
                           buildsvn = Integer.parseInt(split[0]);
                       }
                    }
                }
            }
        } catch (IOException e) {
            // Errors are only logged, so the caller sees 0 for an unreadable revision.
            logger.error("",e);
        } catch (NumberFormatException e){
            logger.error("",e);
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    logger.error("",e);
                }
            }
        }

        return buildsvn;
    }

    /**
     * Requires a patch action listener, because the progress and log calls here make no null
     * check. Entries whose type is not jar, file or dir are passed over silently.
     */
    private void patchFiles() {
        getPatchActionListener().updateProgress("Copying Application Files ...", 30);
        // The separator is appended here, so entry names are joined directly to the update folder.
        String updatePath = getWizardMap().get("UpdatePath").toString() + FileInfo.getInstance().getFileSeparator();

        try {
        for (FileUpdate fileUpdate : fileUpdateList) {
            if (fileUpdate.getType().equalsIgnoreCase("jar") || fileUpdate.getType().equalsIgnoreCase("file")) {
                File fSrc = new File(updatePath + fileUpdate.getName());
                boolean skip = false;
                int buildRevisionSrc = 0;
                int buildRevisionDst = 0;
                String newFileName;
                // A destination of "." means the name alone. Otherwise the destination is prefixed
                // to the name with no separator added, so it must already end with one.
                if (fileUpdate.getDst().equals(".")) {
                    newFileName = fileUpdate.getName();
                } else {
                    newFileName = fileUpdate.getDst() + fileUpdate.getName();
                }
                newFileName = FileInfo.getInstance().createPath(newFileName);
                File fDst = new File(newFileName);
                if (fDst.exists()) {
                    // Only these three jars are revision-checked. An installed copy with a higher
                    // revision is kept: installed 1250 against new 1200 sets skip, while equal
                    // revisions are still copied. Because unreadable revisions read as 0, a new
                    // jar with no revision loses to any installed one above 0.
                    if (fileUpdate.getName().equalsIgnoreCase("Bee2.0.jar") || fileUpdate.getName().equalsIgnoreCase("Bee2.0BL.jar") || fileUpdate.getName().equalsIgnoreCase("BITSLib2.1.jar") ) {
                        buildRevisionSrc = getBuildRevision(fSrc);
                        buildRevisionDst = getBuildRevision(fDst);
                        if (buildRevisionDst > buildRevisionSrc) {
                            skip = true;
                        }
                    }
                    if (!skip) {
                        // The backup name takes its date from the newUpdate wizard value, so two
                        // patches with the same value share one name. The older backup is deleted
                        // first so the rename has a free target.
                        File fileOld = new File(newFileName + ".old-" + dateFormat.format(getWizardMap().get("newUpdate")));
                        if (fileOld.exists()) {
                            fileOld.delete();
                        }

                        fDst.renameTo(fileOld);
                    }
                }
                if (!skip) {
                    getPatchActionListener().updateLogger("patch " + fileUpdate.getName());

                    // When the destination was renamed away, or never existed, this creates a
                    // fresh file, but its parent folder must already exist.
                    copyInputStream(fSrc, fDst);
                } else {
                    getPatchActionListener().updateLogger("patch " + fileUpdate.getName() + " => skipped, build-revision-new :" + buildRevisionSrc + " build-revision-old :" + buildRevisionDst);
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
                
                // mkdir creates only the last path level, and a folder that already exists is left
                // as it is.
                fDst.mkdir();
                
                getPatchActionListener().updateLogger("make directory " + fileUpdate.getName());
            }
                
        }
        } catch (Exception ex) {
            logger.error(String.format("Failed copying apps : %s ",ex.getMessage()));
            patchFailed = true;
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
        return nextListener;
    }

    /**
     * Runs on the SwingWorker background thread once execute() is called.
     */
    @Override
    protected Object doInBackground() throws Exception {
        doPatch();
        return null;
    }

    @Override
    protected void done() {
        if (patchFailed) {
            if (null != getPatchActionListener()) {
                getPatchActionListener().updateLogger("Failed copying apps");
            }
            return;
        }
        if (null != getPatchActionNextListener()) {
            getPatchActionNextListener().doNext();
        } else if (null != getPatchActionListener()) {
            getPatchActionListener().finished();
        }
    }

}
