package com.galdenix.bee.services;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.dl.DM;
import com.galdenix.bee.services.data.DefaultBDM;
import com.galdenix.bee.ui.statusline.UserStatusLine;
import com.galdenix.bee.window.panel.UserPanel;
import com.galdenix.core.services.LoginService;
import com.galdenix.lib.dx.BDM;
import java.awt.Container;
import java.awt.EventQueue;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import javax.swing.JLabel;
import org.junit.Test;
import org.openide.util.Lookup;

/** A login typed on the touch POS's login pane (user id, password, LOGIN) tells the screens who is
 * logged in, as a pick from the user list does: the status line names the user, also one who is not
 * in that list and may log in once at a time (the login runs spLogin twice from its station). It stands in bee, whose class path is the touch POS's (with services'
 * DefaultBDM as the connection; window's tests connect through the main program's DMUI). */
public class TypedLoginUserTest {

    @Test(timeout = 120000)
    public void statusLineNamesTheTypedUser() throws Exception {
        String name = "test_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        // a user as Sistem > Manajemen Pengguna makes one: one login at a time, not a POS user
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO usr (usrid, usrname, passwd) VALUES ('ketik', 'Kasir Ketik', md5('k1'))");
        }
        DefaultBDM dm = (DefaultBDM) BDM.getDefault();
        dm.setGetFromConfig(false);
        DefaultBDM.setVHostname("localhost");
        DefaultBDM.setVDBName(name);
        DefaultBDM.setVUsername("dbuser");
        DefaultBDM.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        UserStatusLine line = new UserStatusLine();

        // the login pane beside its list of POS users (BeeApplicationView's glass pane); LOGIN calls
        // the service on the event thread, as MigLoginPanel does
        EventQueue.invokeAndWait(() -> {
            new UserPanel();
            Lookup.getDefault().lookup(LoginService.class).doLogin("ketik", "k1");
        });

        JLabel label = (JLabel) ((Container) line.getStatusLine()).getComponent(1);
        assertEquals("User : KASIR KETIK", label.getText());
    }
}
