/*
 * Lazily builds one JavaHelp viewer from a help set on the classpath and opens it, optionally at a
 * given topic id. getInstance creates the instance, its help set and its broker together under a
 * lock, so later callers reuse the same broker.
 */
package com.galdenix.bee.ui.help;

import com.galdenix.lib.HelpViewer;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistrationHelpViewer implements HelpViewer {

    private static Logger logger = LoggerFactory.getLogger(RegistrationHelpViewer.class);
    private static RegistrationHelpViewer singleton;
    private HelpSet hs;
    private HelpBroker hb;
    private URL hsURL;

    public static synchronized RegistrationHelpViewer getInstance() {
        if (singleton == null) {
            singleton = new RegistrationHelpViewer();
            singleton.createHelp();
        }
        return singleton;
    }

    private void createHelp() {

        // The leading slash makes getResource resolve this path from the classpath root.
        final String pathToHS = "/com/galdenix/bee/ui/help/help.xml";

        try {
            URL hsURL = this.getClass().getResource(pathToHS);
            hs = new HelpSet(null, hsURL);
        } catch (Exception ex) {
            logger.error("Gagal Load File Help", ex);
            return;
        }
        hb
                = hs.createHelpBroker();
    }

    public void showHelp(String helpID) {
        // A null or empty id keeps the broker's current topic and only shows the window.
        if (helpID != null && helpID.length() > 0) {
            hb.setCurrentID(helpID);
        }
        hb.setDisplayed(true);
    }

    public void showXLS(String id) {
    }

    public boolean checkHelp(String id) {
        return true;
    }
}
