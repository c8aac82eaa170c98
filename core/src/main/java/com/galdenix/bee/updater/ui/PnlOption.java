/*
 * A wizard step that unpacks an update archive, reads its config.xml and stores the update date,
 * version, file list and challenge in the shared wizard map. It also ticks two read-only check
 * boxes that show whether application files and database scripts will be updated. doUnzip drives
 * the flow: it extracts into a fresh zipTemp folder, fills the map, renames that folder to an
 * update-<date> folder and then calls validateFileUpdate. validateFileUpdate deletes the renamed
 * folder and throws when the version, date or challenge check fails. setWizardMap must have
 * supplied a map that already holds "version" and "lastUpdate" before doUnzip runs.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.bl.ConfigXMLReader;
import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.bee.updater.conf.ConfMgr;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.security.Hash;
import com.galdenix.lib.security.SecurityCode;
import com.galdenix.lib.security.SecurityCodeFactory;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import net.lingala.zip4j.core.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlOption extends WizardPanel {

  private static final Logger logger = LoggerFactory.getLogger(PnlOption.class);
  private Map wizardMap;
  private Problems problems;
  /**
   * Lazily created shared instance returned by getInstance.
   */
  private static PnlOption pnlOption;

  /**
   * Creates new form PnlOption
   */
  public PnlOption() {
    initComponents();
    // Called with false so the panel holding the check boxes starts disabled; the boxes are ticked
    // only by setSelectedApp and setSelectedDatabase.
    BUtil.setEnabledPanel(jPanel1, false);
  }

  /**
   * Builds the panel on the first call and returns that same object afterwards; the public
   * constructor can still create separate instances.
   */
  public static PnlOption getInstance() {
    if (pnlOption == null) {
      pnlOption = new PnlOption();
    }

    return pnlOption;
  }

  private void validateAll() {
    // Clearing the problem means this step never reports one; setWizardProblems must have run
    // first.
    getWizardProblems().setProblem(null);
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
   * Extracts zipPath, publishes config.xml values to the map, moves the extracted folder to the
   * dated update path and validates it; any failure surfaces as an exception.
   */
  public void doUnzip(String zipPath) throws Exception {
    String zipTemp = FileInfo.getInstance().createPath("zipTemp");

    ConfigXMLReader xml = new ConfigXMLReader();
    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

    File f = new File(zipTemp);

    // Removes leftovers from an earlier extraction so files from another archive are not mixed
    // into this one.
    if (f.exists()) {
      deleteDir(f);
    }

    f.mkdir();

    ZipFile zipFile = new ZipFile(zipPath);
    if (zipFile.isEncrypted()) {
      // The password is the Hash.getMD5_Hash result for a fixed string, and is set only when the
      // archive reports encryption.
      zipFile.setPassword(Hash.getMD5_Hash("zip-password-placeholder"));  //ini untuk password cryptMD5
    }

    zipFile.extractAll(zipTemp);

    // Only top-level entries are listed, so config.xml is read only when it sits at the archive
    // root.
    String fileLists[] = f.list();

    for (String fileList : fileLists) {
      File eachFile = new File(zipTemp + FileInfo.getInstance().getFileSeparator() + fileList);

      if (eachFile.isDirectory()) {
        System.err.println("Extracting directory: " + fileList);
        File dir = new File(f, fileList);
        dir.mkdir();
      } else {
        if (fileList.equalsIgnoreCase("config.xml")) {
          xml.readXML(zipTemp + FileInfo.getInstance().getFileSeparator() + fileList);
        }
      }
    }

    // validateFileUpdate reads newUpdate, newVersion and chal back under these exact keys.
    getWizardMap().put("newUpdate", xml.getNewUpdate());
    getWizardMap().put("newVersion", xml.getVersion());
    getWizardMap().put("FileUpdate", xml.getMyFileUpdate());
    getWizardMap().put("chal", xml.getChal());
    setSelectedApp(xml);
    setSelectedDatabase(xml);

    // The folder name is "update-" followed by newUpdate formatted as yyyy-MM-dd, so the value
    // under newUpdate must be a Date.
    String updatePath = FileInfo.getInstance().createPath("update-" + df1.format(getWizardMap().get("newUpdate")));
    getWizardMap().put("UpdatePath", updatePath);

    File newFile = new File(updatePath);

    // An older folder for the same date is removed first because File.renameTo may fail when the
    // target already exists.
    if (newFile.exists()) {
      deleteDir(newFile);
    }
    // The extraction folder itself becomes the update folder, so zipTemp no longer exists after
    // this succeeds.
    if (!f.renameTo(newFile)) {
      throw new Exception("Folder update tidak bisa dibuat !");
    }

    // Validation runs after the rename, so each failing check deletes UpdatePath rather than
    // zipTemp.
    validateFileUpdate();

  }

  /**
   * Deletes depth-first and stops at the first child that cannot be deleted, leaving the rest in
   * place. For a plain file it only calls delete, and the result is that of the last delete
   * attempted.
   */
  public static boolean deleteDir(File dir) {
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
   * Copies in 1024-byte chunks until read returns -1, then closes both streams once the end of
   * input is reached.
   */
  public static final void copyInputStream(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    int len;

    while ((len = in.read(buffer)) >= 0) {
      out.write(buffer, 0, len);
    }

    in.close();
    out.close();
  }

  private void setSelectedDatabase(ConfigXMLReader xml) {
    // The database box is ticked only when config.xml lists at least one SQL entry and the
    // installtype property is "s", compared ignoring case.
    if (xml.getJmlSql() > 0 && SystemProperties.getDefault().getSystemProperty("installtype").equalsIgnoreCase("s")) {
      jcDB.setSelected(true);
      getWizardMap().put("database", Boolean.TRUE);
    } else {
      getWizardMap().put("database", Boolean.FALSE);
    }
  }

  private void setSelectedApp(ConfigXMLReader xml) {
    // The application box is ticked when any jar, file or directory count is positive.
    if (xml.getJmlJar() > 0 || xml.getJmlFile() > 0 || xml.getJmlDir() > 0) {
      jcApp.setSelected(true);
      getWizardMap().put("app", Boolean.TRUE);
    } else {
      getWizardMap().put("app", Boolean.FALSE);
    }
  }

  /**
   * Runs three checks in order: version, date, then machine challenge. Each rejection deletes
   * UpdatePath before throwing, so a rejected update leaves no folder behind.
   */
  private void validateFileUpdate() throws Exception {
    // "GLOBAL" matches every installed version; otherwise the versions must be equal ignoring
    // case, e.g. newVersion "2.1" passes against version "2.1" and fails against "2.0".
    if (!getWizardMap().get("newVersion").toString().equalsIgnoreCase("GLOBAL")
            && !getWizardMap().get("newVersion").toString().equalsIgnoreCase(getWizardMap().get("version").toString())) {
      deleteDir(new File(getWizardMap().get("UpdatePath").toString()));
      throw new Exception("Versi File Update tidak sama !");
    }

    // An older update date needs the user's confirmation; equal dates pass because before is
    // strict, and closing the dialog counts as a refusal.
    if (((Date) getWizardMap().get("newUpdate")).before((Date) getWizardMap().get("lastUpdate"))) {
      if (JOptionPane.showConfirmDialog(this, "Tanggal File Update kurang dari tanggal terakhir update.\nYakin untuk melakukan proses update ?", "Konfirmasi", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
        deleteDir(new File(getWizardMap().get("UpdatePath").toString()));
        throw new Exception("Tanggal File Update kurang dari tanggal terakhir update !");
      }
    }

    // The challenge check runs only when config.xml supplied a non-empty chal.
    if (getWizardMap().get("chal").toString().length() > 0) {
      String CODE = ConfMgr.getConfig().getValByTag("CODE");

      // Drops a leading "p-" or "d-", e.g. "p-AB12" becomes "AB12".
      if (CODE != null && CODE.length() >= 2
              && (CODE.substring(0, 2).contains("p-") || CODE.substring(0, 2).contains("d-"))) {
        CODE = CODE.substring(2, CODE.length());
      }

      // A missing CODE entry falls back to "PC".
      CODE = CODE != null ? CODE : "PC";

      SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
      // The created code is installed globally before the comparison, so it stays set even when
      // the check fails.
      SecurityCodeService.setSecurityCode(securityCode);

      String currentChal = SecurityCodeService.getSecurityCode().getCode();

      // Unlike the version check, the challenge must match exactly, case included.
      if (!currentChal.equals(getWizardMap().get("chal").toString())) {
        deleteDir(new File(getWizardMap().get("UpdatePath").toString()));
        throw new Exception("File update tidak bisa digunakan di komputer ini !");
      }
    }

  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jPanel1 = new JPanel();
    jcApp = new JCheckBox();
    jcDB = new JCheckBox();

    setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
    jLabel1.setText("Komponen");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel2.setText("Komponen-komponen yang akan diupdate :");

    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    jPanel1.setEnabled(false);
    jPanel1.setOpaque(false);

    jcApp.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jcApp.setText("Aplikasi");
    jcApp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jcApp.setMargin(new Insets(0, 0, 0, 0));
    jcApp.setOpaque(false);

    jcDB.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jcDB.setText("Database");
    jcDB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jcDB.setMargin(new Insets(0, 0, 0, 0));
    jcDB.setOpaque(false);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jcDB)
          .addComponent(jcApp))
        .addContainerGap(291, Short.MAX_VALUE))
    );
    // The application box is stacked above the database box, with the spare height below both.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jcApp)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jcDB)
        .addContainerGap(52, Short.MAX_VALUE))
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jLabel2)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addGap(21, 21, 21)
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(14, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration//GEN-BEGIN:variables
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JCheckBox jcApp;
  private JCheckBox jcDB;
  // End of variables declaration//GEN-END:variables
}
