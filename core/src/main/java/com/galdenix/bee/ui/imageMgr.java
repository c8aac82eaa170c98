/*
 * Gives access to logo image files kept in the folder returned by FileInfo, creating a missing
 * file by copying the bundled logo from the classpath. The single instance comes from getInstance.
 * A NullPointerException or IllegalArgumentException while locating or creating a file becomes a
 * LogoNotFoundException. Other failures are only logged and the File is still returned; getFile
 * and getTaxFile also delete any partly written file first.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.FileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class imageMgr {
  private static Logger logger = LoggerFactory.getLogger(imageMgr.class);
  private static imageMgr image = null;
  /**
   * File names are joined to the configuration folder with the platform separator; each name also
   * begins with its own slash.
   */
  private final String FILEPATH = "/logo.jpg";
  private final String CLASSPATH = "/com/galdenix/bee/ui/myswing/images/logo.jpg";
  private final String FILETAXPATH = "/logopajak.jpg";
  private final String CLASSTAXPATH = "/com/galdenix/bee/ui/myswing/images/logopajak.jpg";
  private final String FILENOTAPATH = "/logonota.jpg";

  public static imageMgr getInstance() {
    if(image ==  null){
      image = new imageMgr();
    }
    return image;
  }

  public File getFile() throws Exception {
    File file = null;
    try {
      file = new File(FileInfo.getInstance().getPath() + System.getProperty("file.separator") + FILEPATH);
      if (!file.exists()) {
        createLogoFromResource(file);
      }
    } catch (NullPointerException ex) {
      logger.error("NPE", ex);
      throw new LogoNotFoundException();
    } catch (IllegalArgumentException ie) {
      logger.error("IAE", ie);
      throw new LogoNotFoundException();
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      // Removes a partly copied file, so the next call tries the copy again.
      if (file != null) file.delete();
    }
    return file;
  }

  public File getTaxFile() throws Exception {
    File file = null;
    try{
      file = new File(FileInfo.getInstance().getPath() + System.getProperty("file.separator") + FILETAXPATH);
      // Creates the missing file with the same copy routine used by getFile.
      if (!file.exists()) createLogoFromResource(file);
    } catch (NullPointerException ex) {
      logger.error("NPE", ex);
      throw new LogoNotFoundException();
    } catch (IllegalArgumentException ie) {
      logger.error("IAE", ie);
      throw new LogoNotFoundException();
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      if (file != null) file.delete();
    }
    return file;
  }

  /**
   * The receipt logo file in the configuration folder, made from the bundled logo when missing.
   */
  public File getLogoNotaFile() throws Exception {
    File file = null;
    try {
      file = new File(FileInfo.getInstance().getPath() + System.getProperty("file.separator") + FILENOTAPATH);
      if (!file.exists()) createLogoFromResource(file);
    } catch (NullPointerException ex) {
      logger.error("NPE", ex);
      throw new LogoNotFoundException();
    } catch (IllegalArgumentException ie) {
      logger.error("IAE", ie);
      throw new LogoNotFoundException();
    } catch (Exception e) {
      // Failures here are only logged, so a partly written file stays on disk and is returned.
      logger.error(e.getMessage(), e);
    }
    return file;
  }

  private void createLogoFromResource(File file) throws FileNotFoundException, IOException {
    // Always copies the resource at CLASSPATH, no matter which getter asked for the file.
    InputStream iS = getClass().getResourceAsStream(CLASSPATH);
    OutputStream oS = new FileOutputStream(file);
    byte b[] = new byte[1024];
    int count;
    // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream, writing only
    // the count bytes read each time.
    while ((count = iS.read(b)) != -1) {
	oS.write(b, 0, count);
    }
    iS.close();
    oS.flush();
    oS.close();
  }

}
