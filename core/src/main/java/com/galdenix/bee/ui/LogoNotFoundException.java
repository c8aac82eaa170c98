/*
 * Checked exception whose message tells the user to place the company logo in the FileInfo path.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.FileInfo;

public class LogoNotFoundException extends Exception {

  public LogoNotFoundException() {
    super("Logo tidak ditemukan !!\n"
            + "Letakkan logo perusahaan di :" + FileInfo.getInstance().getPath());
  }
}
