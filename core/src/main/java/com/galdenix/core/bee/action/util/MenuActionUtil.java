/*
 * Builds Swing menus in two ways: it binds a concrete MenuAction found through the NetBeans Lookup
 * to an existing menu item, and it turns the plugin menu lists held by PluginManager into JMenu
 * trees. The two public builders walk each PluginMenuList, merge lists that share a name into one
 * JMenu, and add entries by kind: items, separators, and submenus that traversePluginMenu fills
 * recursively. Every item and submenu is first checked against the shared trial checker, and
 * entries whose plugin trial has ended are left out. Separators are always added.
 */
package com.galdenix.core.bee.action.util;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.PluginMenuSeparator;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.util.PluginTrialChecker;
import com.galdenix.core.ui.action.MenuAction;

import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuActionUtil {

    private static final Logger logger = LoggerFactory.getLogger(MenuActionUtil.class);

    /**
     * Shared by all three builders; it decides whether an entry's plugin is still usable.
     */
    private static final PluginTrialChecker checker = new PluginTrialChecker();

    public static void applyMenu(JMenuItem menuItem, Class<? extends MenuAction> menuActionClass) {
        // The concrete subclass must be registered in the default Lookup; otherwise lookup returns
        // null and the getObjId call below throws.
        MenuAction action = Lookup.getDefault().lookup(menuActionClass);
        menuItem.setAction(action);
        menuItem.setName(action.getObjId());

        // A null icon leaves whatever icon the menu item already has.
        ImageIcon icon = action.getIcon();
        if (icon != null) {
            menuItem.setIcon(icon);
        }
    }
    
    public static void createSpecialAdditionalMenu(JMenuBar menuBar) {
        // Top-level menus go straight onto the menu bar, and the map links each list name to the
        // JMenu made for it.
        List<PluginMenuList> specialMenuList = PluginManager.getInstance().getSpecialPluginMenuList();
        HashMap<String, JMenu> specialMenuMap = new HashMap<>();

        for (PluginMenuList menus : specialMenuList) {
            String menusName = menus.getName();
            JMenu menu = specialMenuMap.get(menusName);
            // The first list with a given name creates and attaches the menu. A later list with
            // the same name reuses it and adds a separator first, so two lists named the same give
            // one menu with a separator between their groups.
            if (null == menu) {
                menu = new JMenu();
                menu.setText(menus.getText());
                menu.setName(menus.getObjid());
                if (menus.getIcon() != null) {
                    menu.setIcon(menus.getIcon());
                }
                menuBar.add(menu);

                specialMenuMap.put(menusName, menu);
            } else {
                menu.addSeparator();
            }

            for (PluginMenu pluginMenu : menus.getMenuList()) {
                // The entry's plugin is looked up again by name in the plugin list so the trial
                // checker sees the registered Plugin.
                Plugin plugin = PluginManager.getInstance().getPluginList().getPluginByName(pluginMenu.getPlugin().getName());

                if (pluginMenu instanceof PluginMenuItem) {
                    if (!checker.isTrialEnd(plugin)) {
                        try {
                            JMenuItem menuItem = new JMenuItem();
                            // The action class needs an accessible no-argument constructor. If
                            // instantiation fails, the exception skips menu.add, so that item is
                            // left out with a logged warning.
                            menuItem.setAction((Action) ((PluginMenuItem) pluginMenu).getActionClass().newInstance());
                            menuItem.setText(pluginMenu.getText());
                            menuItem.setName(pluginMenu.getObjid());
                            if (pluginMenu.getIcon() != null) {
                                menuItem.setIcon(pluginMenu.getIcon());
                            }
                            if (null != pluginMenu.getAccelerator()) {
                                // KeyStroke.getKeyStroke parses the stored accelerator text; an
                                // unparsable string yields null, which leaves no accelerator.
                                menuItem.setAccelerator(KeyStroke.getKeyStroke(pluginMenu.getAccelerator()));
                            }

                            menu.add(menuItem);
                        } catch (InstantiationException ex) {
                            logger.warn("Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        } catch (IllegalAccessException ex) {
                            logger.warn("Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        }
                    }

                } else if (pluginMenu instanceof PluginMenuSeparator) {
                    JSeparator separator = new JSeparator();
                    menu.add(separator);

                } else {
                    if (!checker.isTrialEnd(plugin)) {
                        JMenu subMenu = new JMenu();
                        subMenu.setText(pluginMenu.getText());
                        subMenu.setName(pluginMenu.getObjid());
                        if (pluginMenu.getIcon() != null) {
                            subMenu.setIcon(pluginMenu.getIcon());
                        }
                        if (null != pluginMenu.getAccelerator()) {
                            KeyStroke keyStroke = KeyStroke.getKeyStroke(pluginMenu.getAccelerator());
                            if (keyStroke != null) {
                                subMenu.setMnemonic(keyStroke.getKeyCode());
                            }
                        }
                        menu.add(subMenu);

                        traversePluginMenu(pluginMenu, subMenu);
                    }
                }
            }
        }
    }

    public static void createAdditionalMenu(JMenu menuPlugin) {
        HashMap<String, JMenuItem> mapMenu = new HashMap<>();
        // Unlike the special lists, these menus go under the given menuPlugin menu rather than on
        // the menu bar.
        List<PluginMenuList> menuList = PluginManager.getInstance().getPluginMenuList();

        for (PluginMenuList menus : menuList) {
            // A new JMenu is built for every list, but it is only used when the name is new.
            JMenu menu = new JMenu();
            menu.setText(menus.getText());
            menu.setName(menus.getObjid());
            if (menus.getIcon() != null) {
                menu.setIcon(menus.getIcon());
            }

            String menusName = menus.getName();
            // For a repeated name the new JMenu is discarded and items are appended to the first
            // menu with no separator between the groups.
            if (mapMenu.containsKey(menusName) == false) {
                menuPlugin.add(menu);
                mapMenu.put(menusName, menu);
            } else {
                menu = (JMenu) mapMenu.get(menusName);
            }

            for (PluginMenu pluginMenu : menus.getMenuList()) {
                Plugin plugin = PluginManager.getInstance().getPluginList().getPluginByName(pluginMenu.getPlugin().getName());

                if (pluginMenu instanceof PluginMenuItem) {
                    if (!checker.isTrialEnd(plugin)) {
                        try {
                            JMenuItem menuItem = new JMenuItem();
                            menuItem.setAction((Action) ((PluginMenuItem) pluginMenu).getActionClass().newInstance());
                            menuItem.setText(pluginMenu.getText());
                            menuItem.setName(pluginMenu.getObjid());
                            if (pluginMenu.getIcon() != null) {
                                menuItem.setIcon(pluginMenu.getIcon());
                            }
                            if (null != pluginMenu.getAccelerator()) {
                                menuItem.setAccelerator(KeyStroke.getKeyStroke(pluginMenu.getAccelerator()));
                            }
                            menu.add(menuItem);
                        } catch (InstantiationException ex) {
                            logger.warn("Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        } catch (IllegalAccessException ex) {
                            logger.warn("Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        }
                    }
                } else if (pluginMenu instanceof PluginMenuSeparator) {
                    JSeparator separator = new JSeparator();
                    menu.add(separator);
                } else {
                    if (!checker.isTrialEnd(plugin)) {
                        JMenu subMenu = new JMenu();
                        subMenu.setText(pluginMenu.getText());
                        subMenu.setName(pluginMenu.getObjid());
                        if (pluginMenu.getIcon() != null) {
                            subMenu.setIcon(pluginMenu.getIcon());
                        }
                        if (null != pluginMenu.getAccelerator()) {
                            KeyStroke keyStroke = KeyStroke.getKeyStroke(pluginMenu.getAccelerator());
                            if (keyStroke != null) {
                                subMenu.setMnemonic(keyStroke.getKeyCode());
                            }
                        }
                        menu.add(subMenu);

                        traversePluginMenu(pluginMenu, subMenu);
                    }
                }
            }
        }
    }

    /**
     * Fills menuItem with the children of pluginMenu using the same rules as the top-level
     * builders, and recurses for nested submenus, so the depth follows the plugin menu tree.
     */
    private static void traversePluginMenu(PluginMenu pluginMenu, JMenuItem menuItem) {
        List<PluginMenu> subPluginMenus = pluginMenu.getSubMenu();
        for (PluginMenu subPluginMenu : subPluginMenus) {
            // The plugin used for the trial check comes from the parent pluginMenu, not from the
            // child being added.
            Plugin plugin = PluginManager.getInstance().getPluginList().getPluginByName(pluginMenu.getPlugin().getName());

            if (subPluginMenu instanceof PluginMenuItem) {
                if (!checker.isTrialEnd(plugin)) {
                    try {
                        JMenuItem subMenu = new JMenuItem();
                        subMenu.setAction((Action) ((PluginMenuItem) subPluginMenu).getActionClass().newInstance());
                        subMenu.setText(subPluginMenu.getText());
                        subMenu.setName(subPluginMenu.getObjid());
                        if (subPluginMenu.getIcon() != null) {
                            subMenu.setIcon(subPluginMenu.getIcon());
                        }
                        if (null != subPluginMenu.getAccelerator()) {
                            subMenu.setAccelerator(KeyStroke.getKeyStroke(subPluginMenu.getAccelerator()));
                        }
                        menuItem.add(subMenu);
                    } catch (InstantiationException ex) {
                        logger.warn("Cannot create menu action for " + subPluginMenu.getObjid(), ex);
                    } catch (IllegalAccessException ex) {
                        logger.warn("Cannot create menu action for " + subPluginMenu.getObjid(), ex);
                    }
                }
            } else if (subPluginMenu instanceof PluginMenuSeparator) {
                JSeparator separator = new JSeparator();
                // JMenuItem.add is the Container method here, so the separator is placed as a
                // child component of the item.
                menuItem.add(separator);
            } else {
                if (!checker.isTrialEnd(plugin)) {
                    JMenu subMenu = new JMenu();
                    subMenu.setText(subPluginMenu.getText());
                    subMenu.setName(subPluginMenu.getObjid());
                    if (subPluginMenu.getIcon() != null) {
                        subMenu.setIcon(subPluginMenu.getIcon());
                    }
                    if (null != subPluginMenu.getAccelerator()) {
                        KeyStroke keyStroke = KeyStroke.getKeyStroke(subPluginMenu.getAccelerator());
                        if (keyStroke != null) {
                            subMenu.setMnemonic(keyStroke.getKeyCode());
                        }
                    }
                    menuItem.add(subMenu);
                    // Recursion stops when a submenu has no further children.
                    traversePluginMenu(subPluginMenu, subMenu);
                }
            }
        }
    }

}
