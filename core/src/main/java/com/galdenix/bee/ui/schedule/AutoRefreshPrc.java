package com.galdenix.bee.ui.schedule;

import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.bee.ui.res.RefreshPrcProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;

import java.io.File;
import java.sql.Timestamp;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoRefreshPrc implements Job {

  File file;

  public AutoRefreshPrc() {
  }

  /**
   * Quartz calls this on each trigger; any exception ends the run and is printed.
   */
  public void execute(JobExecutionContext jec) throws JobExecutionException {
    try {
      if (Reg.getInstance().getValueBoolean("PRC_AUTOSYNC")) {
        if (cekproperties()) {
          Prc.getInstance().Load();
          PrcList.getInstance().Load();
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Cek isi file properties
   * Jika Ya maka check apakah tanggal sync masih dibawah tanggal now
   * jika sudah melebihi maka lanjut proses download
   * jika belum melebih jangan lanjutkan proses dan tunggu sampai melebihi
   * timestamp diperbarui sebelum proses download dimulai
   */
  private boolean cekproperties() {
    file = new File(getJarPath());
    String namaDB = BDM.getDefault().getDbName();
    RefreshPrcProperties props = RefreshPrcProperties.getDefault();
    String lastUpd = props.getSystemProperty(namaDB);
    System.getProperty("file.separator");
    // A missing entry means this database has never synced, so the reload runs; the entry is keyed
    // by database name, so each database keeps its own time.
    if ((lastUpd == null || chekLastUpd(lastUpd)) && Reg.getInstance().getValueBoolean("PRC_AUTOSYNC")) {
      props.putSystemProperty(namaDB, BHelp.getCurrentDateTime().
                              toString());
      props.persistProperties();
      return true;
    }
    else {
      return false;
    }
  }

  private boolean chekLastUpd(String lastUpd) {
    // valueOf accepts only the JDBC timestamp format and throws IllegalArgumentException
    // otherwise; execute catches it, so no reload happens.
    java.sql.Timestamp ts = java.sql.Timestamp.valueOf(lastUpd);
    return BHelp.getCurrentDateTime().after(ts);
  }

  /**
   * Get jar path
   */
  public String getJarPath() {
    MyFrame.class.getClassLoader();
    String jarPath = MyFrame.class.getProtectionDomain().getCodeSource().
        getLocation().
        getPath();
    // When running from a classes directory, cut the path there and drop the separator before it,
    // e.g. "/app/build/classes/" becomes "/app/build".
    int index = jarPath.indexOf("classes");
    if (index >= 0) {
      jarPath = jarPath.substring(0, index - 1);
    }
    return jarPath;
  }
}
