/*
 * Turns the profile lock property on and migrates the settings database once, before any test. The
 * tests then check OptTable's lock password, Configurator's profile create, lookup and delete, and
 * XMLConfigReader on an XML profile. Passwords reach OptTable as MD5 strings from the MD5 helper,
 * both for checking and for changing.
 */
package com.galdenix.bee.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.OptTable;
import com.galdenix.bee.confui.XMLConfigReader;
import com.galdenix.bee.ui.util.MD5;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The local settings job of the start: the HSQLDB settings file is migrated, the profile lock
 * password is checked and changed, and connection profiles are kept.
 */
public class SettingsDatabaseTest {

    @BeforeClass
    public static void migrate() {
        System.setProperty("lock.profile", "on");
        DMConfigMigrator.migrateDbConfig();
    }

    @Test
    public void profileLockPasswordIsCheckedAndChanged() {
        OptTable opt = OptTable.getInstance();
        // The starting password must pass and a wrong one must not.
        assertTrue(opt.checkLogin(MD5.encodeString("LETSBEEFREE", "UTF-8")));
        assertFalse(opt.checkLogin(MD5.encodeString("wrong", "UTF-8")));

        // After the change, only the new password passes.
        opt.changePassword(MD5.encodeString("secret", "UTF-8"));
        assertTrue(opt.checkLogin(MD5.encodeString("secret", "UTF-8")));
        assertFalse(opt.checkLogin(MD5.encodeString("LETSBEEFREE", "UTF-8")));
        // The starting password is set back, so the settings file ends as it began for other
        // tests.
        opt.changePassword(MD5.encodeString("LETSBEEFREE", "UTF-8"));
    }

    @Test
    public void lockIsOffWhileNoLockRowExists() {
        assertFalse(OptTable.getInstance().getLock("TRUE"));
    }

    @Test
    public void profilesAreKeptInTheSettingsDatabase() throws Exception {
        Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
        // The profile is created with a database name, host, user and password, and is then found
        // by name while an unknown name is not.
        configurator.createNewProfile("shop", "shop_db", "localhost", "dbuser", "pw", true);
        assertTrue(configurator.isProfileAlreadyExist("shop"));
        assertFalse(configurator.isProfileAlreadyExist("other"));

        Config config = configurator.getConfigByProfile("shop");
        assertEquals("shop_db", config.getDbName());
        assertEquals("localhost", config.getHostName());

        // Deletion goes by the id looked up from the profile name, and the profile no longer
        // exists afterwards.
        configurator.deleteProfile(configurator.getIDOfProfile("shop"));
        assertFalse(configurator.isProfileAlreadyExist("shop"));
    }

    @Test
    public void anXmlProfileWithAnEmptyPasswordIsRead() throws Exception {
        XMLConfigReader reader = new XMLConfigReader();
        // The XML is parsed from a string, and its password element is empty.
        reader.setDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
                new StringReader("<config><server><profile>shop</profile><id>1</id><db>shop_db</db>"
                        + "<host>localhost</host><user>dbuser</user><password/></server>"
                        + "<status>true</status></config>"))));
        assertEquals("shop", reader.getProfileList().get(0));
        // The map is keyed by the text of the id element, here 1.
        assertEquals("shop_db", reader.getMapConfig().get("1").getDbName());
    }
}
