/*
 * Turns a file path relative to the application folder into a file URL and opens it in the
 * platform's default browser through java.awt.Desktop. Each method first tries FileInfo.getPath()
 * and falls back to FileInfo.getFilePath() when that file cannot be read. showVideoBrowser runs
 * the same steps as showHelpBrowser. Both no-argument variants open help/index.html. Any failure,
 * such as a bad URI or Desktop being unavailable, propagates to the caller.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.lib.OSInfo;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpBrowseStarter {

    private static Logger logger = LoggerFactory.getLogger(HelpBrowseStarter.class);

    public static void showHelpBrowser(String FileName) throws Exception {
        File h = new File(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + FileName);
        if (!h.canRead()) {
            // The fallback path is used even if it cannot be read either, so a missing file only
            // shows up when the browser tries to open it.
            h = new File(FileInfo.getInstance().getFilePath() + FileInfo.getInstance().getFileSeparator() + FileName);
        }

        String hAbs = h.getAbsolutePath();
        // Only spaces are escaped, because the URI constructor rejects them. For example, C:\My
        // App\help\a.html becomes C:\My%20App\help\a.html.
        hAbs = hAbs.replace(" ", "%20");

        String url = null;

        if (OSInfo.isWindows()) {
            hAbs = hAbs.replace("\\", "/");
            url = String.format("file:///%s", hAbs);
        } else {
            url = String.format("file://%s", hAbs);
        }

        Desktop.getDesktop().browse(new URI(url));
    }

    public static void showHelpBrowser() throws Exception {
        showHelpBrowser("help" + FileInfo.getInstance().getFileSeparator() + "index.html");
    }

    public static void showVideoBrowser(String FileName) throws Exception {
        File h = new File(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + FileName);
        if (!h.canRead()) {
            h = new File(FileInfo.getInstance().getFilePath() + FileInfo.getInstance().getFileSeparator() + FileName);
        }

        String hAbs = h.getAbsolutePath();
        hAbs = hAbs.replace(" ", "%20");

        String url = null;

        if (OSInfo.isWindows()) {
            hAbs = hAbs.replace("\\", "/");
            url = String.format("file:///%s", hAbs);
        } else {
            url = String.format("file://%s", hAbs);
        }

        Desktop.getDesktop().browse(new URI(url));
    }

    public static void showVideoBrowser() throws Exception {
        showVideoBrowser("help"
                + FileInfo.getInstance().getFileSeparator()
                + "index.html");
    }
}
