package com.galdenix.bee.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.window.screen.ScreenConstants;
import com.galdenix.bee.window.screen.SplashLoginScreen;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.jdesktop.application.Application;
import org.junit.Test;

/** The touch POS builds its first window on a new company database with a table: the login screen
 * in front. */
public class BeeApplicationViewStartTest {

    @Test(timeout = 120000)
    public void firstWindowShowsTheLoginScreen() throws Exception {
        // a company database from the template, as core's CompanyDatabase makes it
        String name = "test_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        // a table entered as README says, a host row with no layout yet
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO hostlocation (hostlocationdesc) VALUES ('Lantai 1')");
            s.execute("INSERT INTO host (hostcode, hostdesc, hostlocationid) SELECT 'M1', 'Meja 1', max(hostlocationid) FROM hostlocation");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        // as AppLauncher does: the local settings read the plug-in list (here: none installed),
        // DM gets the connection
        Path plugins = Paths.get("target/plugins.xml");
        Files.write(plugins, "<plugins></plugins>".getBytes(StandardCharsets.UTF_8));
        PluginManager.getInstance().setPluginUrl(plugins.toString());
        PluginManager.getInstance().readPluginsConfig();
        new DM().setDM(BDM.getDefault());

        EventQueue.invokeAndWait(() -> new BeeApplicationView(Application.getInstance()));

        MainContainer root = MainContainer.getDefault();
        assertEquals(ScreenConstants.LOGIN_SCREEN_NAME, root.getCurrentView());
        assertTrue(root.getView(ScreenConstants.LOGIN_SCREEN_NAME) instanceof SplashLoginScreen);
    }
}
