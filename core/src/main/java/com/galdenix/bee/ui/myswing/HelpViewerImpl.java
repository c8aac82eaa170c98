/*
 * Opens help pages and spreadsheet templates from the help folder by building a relative path and
 * handing it to HelpBrowseStarter. Browser errors are reported to the user through
 * UIMgr.showErrorDialog rather than thrown. checkHelp uses the same two-location lookup as
 * HelpBrowseStarter to report whether a help page is readable. The instance is a lazily created
 * singleton.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.HelpViewer;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.io.File;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpViewerImpl implements HelpViewer, ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory.getLogger(HelpViewerImpl.class);
    private static HelpViewerImpl singleton;
    private HelpSet hs;
    private HelpBroker hb;

    private URL hsURL;

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HelpViewerImpl getInstance() {
        if (singleton == null) {
            singleton = new HelpViewerImpl();
        }
        return singleton;
    }

    /**
     * Loads the JavaHelp set from the classpath and creates a broker for it. If loading fails, the
     * error is logged and hs and hb keep their previous values.
     */
    private void createHelp() {
        String pathToHS = "/com/galdenix/bee/ui/help/help.xml";
        try {
            URL hsURL = this.getClass().getResource(pathToHS);
            hs = new HelpSet(null, hsURL);
        } catch (Exception ex) {
            logger.error(getResourcesUI("logger.error"), ex);
            // Returning here keeps createHelpBroker from being called on a help set that failed to
            // load.
            return;
        }
        hb = hs.createHelpBroker();
    }

    @Override
    public void showHelp(String helpID) {
        // A null or empty ID is ignored silently, and no dialog is shown.
        if (helpID != null && helpID.length() > 0) {
            try {
                // On Unix, for example, the ID "sales.html" becomes help/sales.html, which is
                // resolved against the application folder.
                HelpBrowseStarter.showHelpBrowser("help" + FileInfo.getInstance().getFileSeparator() + helpID);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex"), ex, logger);
            }
        }
    }

    public boolean checkHelp(String helpID) {
        boolean read = false;
        if (helpID != null && helpID.length() > 0) {
            String FileName = "help"
                    + FileInfo.getInstance().getFileSeparator() + helpID + "";
            File h = new File(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + FileName);
            // This mirrors the fallback in HelpBrowseStarter, so the answer refers to the same
            // file that showHelp would open.
            if (!h.canRead()) {
                h = new File(FileInfo.getInstance().getFilePath() + FileInfo.getInstance().getFileSeparator() + FileName);
            }

            String hAbs = h.getAbsolutePath();
            hAbs = hAbs.replace(" ", "%20");

            String url = null;

            File open = new File(h.getAbsolutePath());
            // Returns true only when the chosen file can be read. Null or empty IDs return false.
            read = open.canRead();
        }
        return read;
    }

    @Override
    public void showXLS(String xlsID) {
        if (xlsID != null && xlsID.length() > 0) {
            try {
                // Templates are resolved under help/xlstemplate/, for example
                // help/xlstemplate/report.xls.
                HelpBrowseStarter.showHelpBrowser("help"
                        + FileInfo.getInstance().getFileSeparator() + "xlstemplate"
                        + FileInfo.getInstance().getFileSeparator() + xlsID);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex"), ex, logger);
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
