package com.galdenix.bee.slideshow;

import java.io.File;

/**
 * File name helpers of the slide show.
 */
public class Utils {

    /** The extension of the file name in lower case, e.g. "jpg", or null when it has none. */
    public static String getExtension(File f) {
        String name = f.getName();
        int i = name.lastIndexOf('.');
        if (i > 0 && i < name.length() - 1) {
            return name.substring(i + 1).toLowerCase();
        }
        return null;
    }
}
