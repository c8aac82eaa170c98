/*
 * Lets a Swing file chooser show only image files, picked by file extension.
 */
package com.galdenix.bee.slideshow;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFilter extends FileFilter {

    public boolean accept(File f) {
        boolean retval = false;
        // Directories are rejected outright, so only plain files whose extension, as
        // Utils.getExtension returns it, is one of the six listed pass; a null extension fails.
        if (f.isDirectory()) {
            retval = false;
        } else {
            String extensions = Utils.getExtension(f);
            if (null != extensions && ("gif".equals(extensions)
                    || "jpeg".equals(extensions)
                    || "jpg".equals(extensions)
                    || "png".equals(extensions)
                    || "tif".equals(extensions)
                    || "tiff".equals(extensions))) {
                retval = true;
            }
        }
        return retval;
    }

    public String getDescription() {
        return "Images only";
    }
}
