/*
 * Finds the folder the application's code was loaded from and builds paths under that folder's
 * parent for reports, slides, native libraries and logs. It also reports the file name and
 * last-modified time of that location. getInstance keeps one shared instance, whose constructor
 * resolves the location once through getJarPath. Later path calls reuse that stored file, and
 * doUpdate drops the instance so the next getInstance resolves everything again.
 */
package com.galdenix.bee.services.conf;

import com.galdenix.bee.services.LoginServiceImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Menyimpan informasi file aplikasi
 */
public class FileInfo {

  private static FileInfo me = null;
  SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd-MM-yyyy HH:mm:ss");
  Date date = new Date();
  File file;

  public FileInfo() {
    // URL paths encode a space as %20; only that escape is turned back, and any other escape stays
    // as it is.
    file = new File(this.getJarPath().replace("%20", " "));
    // File.lastModified gives 0 for a path that does not exist, so the formatted date is then the
    // epoch.
    date.setTime(file.lastModified());
  }

  public static synchronized FileInfo getInstance() {
    if (me == null) {
      me = new FileInfo();
    }
    return me;
  }

  public String getJarPath() {
    LoginServiceImpl.class.getClassLoader();
    String jarPath = LoginServiceImpl.class.getProtectionDomain().getCodeSource().
      getLocation().getPath();
    // cut the path just before the "classes" directory, if present
    int index = jarPath.indexOf("classes");
    // A location such as "/opt/app/classes/" has "classes" at index 9, so the cut gives "/opt/app"
    // without the separator; a jar path has no "classes" and is kept whole.
    if (index >= 0) {
      jarPath = jarPath.substring(0, index - 1);
    }
    return jarPath;
  }

  public String getFileModified() {
    return formatter.format(date);
  }

  public String getFileName() {
    return file.getName();
  }

  public String getPath() {
    // For a location of "/opt/app" the parent is "/opt", so every derived path sits beside the
    // code location; getParent gives null when there is no parent.
    String path = file.getParent();

    if (path != null && path.indexOf("%20") >= 0) {
      path = path.replace("%20", " ");
    }
    return path;
  }

  public String getReportPath() {
    return this.getPath() + getFileSeparator() + "report";
  }

  public String getSlidePath() {
    return this.getPath() + getFileSeparator() + "slide";
  }

  public String getNativePath() {
    return this.getPath() + getFileSeparator() + "native";
  }

  public String getLoggerPath() {
    return this.getPath() + getFileSeparator() + "logs";
  }

  public String createReportPath(String base, String modul, String reportFile) {
    String path;

    // A null or empty base or modul is left out of the path, so base "acc" with an empty modul
    // gives report/acc/reportFile.
    if (base == null || base.length() == 0) {
      if (modul == null || modul.length() == 0) {
        // report/reportFile
        path = this.getReportPath() + getFileSeparator() + reportFile;
      } else {
        // report/modul/reportFile
        path = this.getReportPath() + getFileSeparator() + modul
          + getFileSeparator() + reportFile;
      }
    } else {
      if (modul == null || modul.length() == 0) {
        // report/base/reportFile
        path = this.getReportPath() + getFileSeparator() + base
          + getFileSeparator() + reportFile;
      } else {
        // report/base/modul/reportFile
        path = this.getReportPath() + getFileSeparator() + base
          + getFileSeparator() + modul + getFileSeparator() + reportFile;
      }
    }
    return path;
  }

  public String getFilePath() {
    return System.getProperty("user.dir");
  }

  public String getUserHome() {
    return System.getProperty("user.home");
  }

  public String getFileSeparator() {
    return System.getProperty("file.separator");
  }

  public void doUpdate() {
    // Only the static reference is cleared; callers that still hold the old instance keep its
    // values.
    me = null;
  }
}
