/*
 * Downloads a patch archive into a freshly cleared temporary folder, extracts it, reads its
 * config.xml and records the update metadata and paths in the shared wizard map. It then moves the
 * extracted folder to a dated update folder and checks the patch's version and machine challenge
 * against this installation. Work runs on a SwingWorker background thread through doPatch, in the
 * order download, unzip, validate, then hand-off to the progress panel. Any failure is logged
 * through the action listener and raises a flag that done() reports, so the listener must be set
 * before execution.
 */
package com.galdenix.bee.updater.worker.action;

import com.galdenix.bee.updater.bl.ConfigXMLReader;
import com.galdenix.bee.updater.client.util.ResponseSet;
import com.galdenix.bee.updater.client.util.VersionDownloader;
import com.galdenix.bee.updater.client.util.VersionSet;
import com.galdenix.bee.updater.conf.ConfMgr;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.ui.PnlProgress2;
import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.galdenix.bee.updater.worker.listener.PatchActionNextListener;
import com.galdenix.lib.security.Hash;
import com.galdenix.lib.security.SecurityCode;
import com.galdenix.lib.security.SecurityCodeFactory;
import com.galdenix.lib.security.SecurityCodeService;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.SwingWorker;

import net.lingala.zip4j.core.ZipFile;

public class DownloadPatchAction extends SwingWorker implements PatchAction {

    private PatchActionListener actionListener;
    private PatchActionNextListener nextListener;
    private String FilePath;
    private String folderTmp = "tmp";
    private String SNamaFile;
    private String SLinkFile;
    private String dstZip;
    private Map wizardMap;
    private VersionSet vs;
    /**
     * Set on the worker thread in doPatch and read later in done().
     */
    private boolean failed;

    /**
     * Link and name come from the ResponseSet singleton at construction, so the server response
     * must already be loaded.
     */
    public DownloadPatchAction(Map map) {
        this.wizardMap = map;
        this.failed = false;
        vs = ResponseSet.getInstance().getData().getFiles();
        SLinkFile = vs.getLink();
        SNamaFile = vs.getName();
    }

    /**
     * The archive name gets ".bep" appended unless it already contains it anywhere, so "patch1"
     * becomes tmp/patch1.bep while "a.bep" is kept as is.
     */
    public void doDownload() throws IOException {
        FilePath = FileInfo.getInstance().createPath(folderTmp);
        final File dir = new File(FilePath);
        dstZip = FilePath + FileInfo.getInstance().getFileSeparator() + SNamaFile;
        if (!SNamaFile.contains(".bep")) {
            dstZip += ".bep";
        }
        wizardMap.put("tmpPath", FilePath);
        getPatchActionListener().updateProgress("Download Patch ...", 10);
        getPatchActionListener().updateLogger("Download " + SNamaFile);
        // Clearing the old tmp folder first keeps leftovers of an earlier run out of the download
        // folder.
        if (dir.exists()) {
            deleteDir(dir);
        }
        dir.mkdirs();

        VersionDownloader.getInstance().DownloadFile(SLinkFile, dstZip, getPatchActionListener());
        // SrcPath is only stored after DownloadFile returns, so doPatch reads it only after a
        // completed download.
        wizardMap.put("SrcPath", dstZip);
    }

    private boolean isVersionExist() {
        File dir = new File(dstZip);
        if (dir.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Depth-first: children are removed before the parent, since a non-empty directory cannot be
     * deleted.
     */
    public void deleteDir(File file) {
        File[] files = file.listFiles();
        if (files != null) { // null when file is not a directory
            for (File f : files) {
                deleteDir(f);
            }
        }
        file.delete();
    }

    /**
     * Extracts into a cleared zipTemp folder, then renames that whole folder to update-YYYY-MM-DD,
     * using the update date read from config.xml.
     */
    private void doUnzip(String zipPath) throws Exception {
        String zipTemp = FileInfo.getInstance().createPath("zipTemp");
        ConfigXMLReader xml = new ConfigXMLReader();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        File f = new File(zipTemp);
        if (f.exists()) {
            deleteDir(f);
        }
        f.mkdir();

        ZipFile zipFile = new ZipFile(zipPath);
        if (zipFile.isEncrypted()) {
            // Encrypted archives are opened with a password derived by hashing a fixed string.
            zipFile.setPassword(Hash.getMD5_Hash("beeok833"));
        }
        zipFile.extractAll(zipTemp);
        String[] fileLists = f.list();
        for (String fileList : fileLists) {
            File eachFile = new File(zipTemp + FileInfo.getInstance().getFileSeparator() + fileList);
            if (eachFile.isDirectory()) {
                System.err.println("Extracting directory: " + fileList);
                eachFile.mkdir();
            } else {
                // Only a config.xml at the top level of the archive is read; names are matched
                // ignoring case.
                if (fileList.equalsIgnoreCase("config.xml")) {
                    xml.readXML(zipTemp + FileInfo.getInstance().getFileSeparator() + fileList);
                }
            }
        }

        getWizardMap().put("newUpdate", xml.getNewUpdate());
        getWizardMap().put("newVersion", xml.getVersion());
        getWizardMap().put("FileUpdate", xml.getMyFileUpdate());
        getWizardMap().put("chal", xml.getChal());
        // SimpleDateFormat.format accepts only a Date or Number, so newUpdate must be one of
        // these.
        String updatePath = FileInfo.getInstance().createPath("update-" + df1.format(getWizardMap().get("newUpdate")));
        getWizardMap().put("UpdatePath", updatePath);

        File newFile = new File(updatePath);
        if (newFile.exists()) {
            deleteDir(newFile);
        }
        // On rename failure the extracted files stay in zipTemp; the next run clears it.
        if (!f.renameTo(newFile)) {
            throw new Exception("Gagal memindahkan file update !");
        }

        validateFileUpdate();
    }

    /**
     * Both checks delete the update folder before throwing, so a rejected patch leaves no update
     * folder behind.
     */
    private void validateFileUpdate() throws Exception {
        // Passes when the patch version is GLOBAL or equals the wizard map's "version" entry, both
        // ignoring case; that entry must already be present.
        if (!getWizardMap().get("newVersion").toString().equalsIgnoreCase("GLOBAL")
                && !getWizardMap().get("newVersion").toString().equalsIgnoreCase(getWizardMap().get("version").toString())) {
            deleteDir(new File(getWizardMap().get("UpdatePath").toString()));
            throw new Exception("Versi File Update tidak sama !");
        }

        // An empty challenge skips the machine check.
        if (getWizardMap().get("chal").toString().length() > 0) {
            String CODE = ConfMgr.getConfig().getValByTag("CODE");
            // A "p-" or "d-" prefix is stripped, so "p-ABC" becomes "ABC"; a missing CODE falls
            // back to "PC".
            if (CODE != null && CODE.length() >= 2
                    && (CODE.substring(0, 2).contains("p-") || CODE.substring(0, 2).contains("d-"))) {
                CODE = CODE.substring(2, CODE.length());
            }
            CODE = CODE != null ? CODE : "PC";
            SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
            SecurityCodeService.setSecurityCode(securityCode);
            String currentChal = SecurityCodeService.getSecurityCode().getCode();

            if (!currentChal.equals(getWizardMap().get("chal").toString())) {
                deleteDir(new File(getWizardMap().get("UpdatePath").toString()));
                throw new Exception("File update tidak bisa digunakan di komputer ini !");
            }
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        doPatch();
        return null;
    }

    @Override
    public void doPatch() {
        try {
            doDownload();
            doUnzip(getWizardMap().get("SrcPath").toString());
            PnlProgress2.getInstance().createAction();
        } catch (IOException ex) {
            deleteDir(new File(FilePath));
            getPatchActionListener().updateLogger(ex.getMessage());
            failed = true;
        } catch (Exception ex) {
            getPatchActionListener().updateLogger(ex.getMessage());
            failed = true;
        }
    }

    @Override
    public void setPatchActionListener(PatchActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public PatchActionListener getPatchActionListener() {
        return actionListener;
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
     * Runs on the event thread after doPatch; the listener is notified here only on failure,
     * success continues through createAction.
     */
    @Override
    protected void done() {
        if (failed && null != getPatchActionListener()) {
            getPatchActionListener().finished(failed);
        }
    }

    private Map getWizardMap() {
        return wizardMap;
    }
}
