/*
 * Writes small plug-in jars under target/test-plugins, each holding a plugin.xml and a
 * menu-action.xml. It also writes a plugins list that names each jar by a path relative to the
 * program's plug-ins folder. PluginManager reads the list, PluginLoader loads the jars with a
 * PluginTrialChecker, and the tests read the menus PluginManager collected. PluginManager is a
 * shared instance whose menu list carries over between tests, so the second test clears it before
 * loading and again once the Swing menu is built.
 */
package com.galdenix.bee.pluginloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.util.PluginTrialChecker;
import com.galdenix.core.bee.action.util.MenuActionUtil;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.swing.JMenu;
import org.junit.Test;

/**
 * The plug-in job of the start: the plug-ins list names the jars, the active ones pass the
 * program's trial checker and their menus reach the plug-in manager.
 */
public class PluginLoaderTest {

    /**
     * The action class that each menu item names, checked back after loading.
     */
    private static final String ACTION = "com.galdenix.bee.ui.action.system.ChangePasswordActionImpl";

    @Test
    public void activePluginMenusAreLoadedAndInactiveOnesAreNot() throws Exception {
        // The folder path is made absolute so it can be made relative to the plug-ins folder
        // below.
        File dir = new File("target/test-plugins").getAbsoluteFile();
        dir.mkdirs();
        jar(new File(dir, "demo.jar"), "Demo", "DM1000");
        jar(new File(dir, "off.jar"), "Off", "OF1000");
        String plugins = FileInfo.getInstance().getPluginsPath();
        // Each jarLocation is this relative path joined with the jar's file name.
        String location = new File(plugins).toPath().relativize(dir.toPath()).toString();
        File list = new File(dir, "plugins.xml");
        Files.write(list.toPath(), ("<plugins>"
                + entry("Demo", true, location + "/demo.jar")
                + entry("Off", false, location + "/off.jar")
                + "</plugins>").getBytes(StandardCharsets.UTF_8));

        // The list is set and read before loadPlugins, which loads from the entries just read.
        PluginManager.getInstance().setPluginUrl(list.getPath());
        PluginManager.getInstance().readPluginsConfig();
        PluginLoader.loadPlugins(plugins, new PluginTrialChecker());

        // Only the active Demo jar contributes a menu list; the inactive Off jar adds none.
        assertEquals(1, PluginManager.getInstance().getPluginMenuList().size());
        PluginMenuList menus = PluginManager.getInstance().getPluginMenuList().get(0);
        assertEquals("DM1000", menus.getObjid());
        // The first submenu entry is the menuItem written into the jar, carrying its loaded action
        // class.
        PluginMenu item = menus.getSubMenu().get(0);
        assertTrue(item instanceof PluginMenuItem);
        assertEquals(ACTION, ((PluginMenuItem) item).getActionClass().getName());
    }

    @Test
    public void aNestedSubmenuTakesItsOwnAccelerator() throws Exception {
        File dir = new File("target/test-plugins").getAbsoluteFile();
        dir.mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(dir, "nested.jar")))) {
            out.putNextEntry(new JarEntry("plugin.xml"));
            out.write("<plugin><name>Nested</name><version>1.0</version></plugin>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("menu-action.xml"));
            out.write(("<menus objid=\"NS1000\" type=\"plugin\" name=\"Nested\" text=\"Nested\"><menu><objid>NS1100</objid>"
                    + "<name>outer</name><text>Outer</text><accelerator>alt O</accelerator><menu><objid>NS1110</objid>"
                    + "<name>inner</name><text>Inner</text><accelerator>alt I</accelerator></menu></menu></menus>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String plugins = FileInfo.getInstance().getPluginsPath();
        File list = new File(dir, "nested.xml");
        Files.write(list.toPath(), ("<plugins>" + entry("Nested", true,
                new File(plugins).toPath().relativize(dir.toPath()) + "/nested.jar") + "</plugins>").getBytes(StandardCharsets.UTF_8));
        // Clears menus left by the other test, so index 0 below belongs to this jar.
        PluginManager.getInstance().getPluginMenuList().clear();
        PluginManager.getInstance().setPluginUrl(list.getPath());
        PluginManager.getInstance().readPluginsConfig();
        PluginLoader.loadPlugins(plugins, new PluginTrialChecker());

        JMenu menuPlugin = new JMenu();
        // createAdditionalMenu builds Swing menus into menuPlugin from the collected list.
        MenuActionUtil.createAdditionalMenu(menuPlugin);
        // The list is cleared right after building, so these menus do not reach later tests.
        PluginManager.getInstance().getPluginMenuList().clear();
        // Component 0 is the plug-in's menu, and its own component 0 is the outer submenu.
        JMenu outer = (JMenu) ((JMenu) menuPlugin.getMenuComponent(0)).getMenuComponent(0);
        // The inner submenu's mnemonic must be I, from its own accelerator, not O from the outer
        // one.
        assertEquals(KeyEvent.VK_I, ((JMenu) outer.getMenuComponent(0)).getMnemonic());
    }

    /**
     * Builds one plugin entry of the list; the active flag decides whether loadPlugins picks the
     * jar up.
     */
    private static String entry(String name, boolean active, String jar) {
        return "<plugin><name>" + name + "</name><version>1.0</version><needReboot>true</needReboot>"
                + "<deActivatable>true</deActivatable><active>" + active + "</active>"
                + "<registered>false</registered><jarLocation>" + jar + "</jarLocation></plugin>";
    }

    /**
     * Writes a jar whose single menu item has the id objid followed by 1 and runs ACTION.
     */
    private static void jar(File file, String name, String objid) throws Exception {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new JarEntry("plugin.xml"));
            out.write(("<plugin><name>" + name + "</name><version>1.0</version></plugin>")
                    .getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("menu-action.xml"));
            out.write(("<menus objid=\"" + objid + "\" type=\"plugin\" name=\"" + name + "\" text=\"" + name + "\">"
                    + "<menuItem><objid>" + objid + "1</objid><name>item</name><text>Item</text>"
                    + "<action>" + ACTION + "</action></menuItem></menus>").getBytes(StandardCharsets.UTF_8));
        }
    }
}
