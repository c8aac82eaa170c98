/*
 * Builds Swing menus from plugin menu descriptions and wires core menu actions onto existing menu
 * items. applyMenu finds a MenuAction instance through the default Lookup and copies its id and
 * icon onto the given item. The two create methods read the plugin manager's menu lists, make one
 * JMenu per list and fill it from that list's entries. Special lists go straight onto the menu
 * bar, and ordinary lists go under a given plugin menu. Nested entries are built recursively by
 * traversePluginMenu. Items and submenus are added only while the shared trial checker reports
 * that their plugin's trial has not ended, but separators are added without any check.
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

import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.openide.util.Lookup;

public class MenuActionUtil {
    /**
     * Trial checker
     */
    private static PluginTrialChecker checker=new PluginTrialChecker();
    
    /**
     * Expects an instance of menuActionClass to be registered in the default Lookup. setAction
     * configures the item from the action, the action's id becomes the component name, and the
     * item's icon is replaced only when the action supplies one.
     */
    public static void applyMenu(JMenuItem menuItem, Class<? extends MenuAction> menuActionClass) {
        MenuAction action = (MenuAction) Lookup.getDefault().lookup(menuActionClass);
        menuItem.setAction(action);
        menuItem.setName(action.getObjId());
        ImageIcon icon = action.getIcon();
        if (icon != null) {
            menuItem.setIcon(icon);
        }
    }
    
    /**
     * Adds one top-level menu to the bar for each special plugin menu list, in list order. The
     * menu is attached before its entries are checked, so a list whose entries are all filtered
     * out still shows as an empty menu.
     */
    public static void createSpecialAdditionalMenu(final JMenuBar menuBar) {
        List<PluginMenuList> specialMenuList = PluginManager.getInstance().getSpecialPluginMenuList();
        
        for (PluginMenuList menus : specialMenuList) {
            JMenu menu = new JMenu();
            menu.setText(menus.getText());
            menu.setName(menus.getObjid());
            if (menus.getIcon() != null) {
                menu.setIcon(menus.getIcon());
            }
            menuBar.add(menu);
            
            for (PluginMenu pluginMenu : menus.getMenuList()) {
                // Finds the registered plugin with the same name as the entry's plugin. That
                // object is the one the trial check receives and may unregister.
                Plugin plugin=PluginManager.getInstance().getPluginList().getPluginByName(pluginMenu.getPlugin().getName());
                if(pluginMenu instanceof PluginMenuItem) {
                    // An entry whose plugin trial has ended is skipped entirely, and the check
                    // itself may remove the plugin from the manager.
                    if (!checker.isTrialEnd(plugin)) {
                        try {
                            JMenuItem menuItem = new JMenuItem();
                            // Creates a fresh action reflectively through the entry class's
                            // no-argument constructor. If that throws InstantiationException or
                            // IllegalAccessException, the catch blocks below drop the item without
                            // notice.
                            menuItem.setAction((Action) ((PluginMenuItem) pluginMenu).getActionClass().newInstance());
                            // This runs after setAction so that the entry's text replaces the name
                            // taken from the action.
                            menuItem.setText(pluginMenu.getText());
                            menuItem.setName(pluginMenu.getObjid());
                            if (pluginMenu.getIcon() != null) {
                                menuItem.setIcon(pluginMenu.getIcon());
                            }
                            if (null != pluginMenu.getAccelerator()) {
                                // KeyStroke.getKeyStroke returns null for a description it cannot
                                // parse, which leaves the item with no accelerator.
                                menuItem.setAccelerator(
                                        KeyStroke.getKeyStroke(pluginMenu.getAccelerator()));
                            }
                            menu.add(menuItem);
                        } catch (InstantiationException ex) {
                        } catch (IllegalAccessException ex) {
                        }
                    }
                } else if (pluginMenu instanceof PluginMenuSeparator) {
                    JSeparator separator = new JSeparator();
                    menu.add(separator);
                } else {
                    // Any entry that is neither an item nor a separator is built as a submenu.
                    if (!checker.isTrialEnd(plugin)) {
                        JMenu subMenu = new JMenu();
                        subMenu.setText(pluginMenu.getText());
                        subMenu.setName(pluginMenu.getObjid());
                        if (pluginMenu.getIcon() != null) {
                            subMenu.setIcon(pluginMenu.getIcon());
                        }
                        if (null != pluginMenu.getAccelerator()) {
                            // The accelerator string is reused as a mnemonic, and only the key
                            // code of the parsed stroke is kept. For example, "ctrl F" gives the
                            // mnemonic F, and an unparsable string sets no mnemonic.
                            KeyStroke keyStroke = KeyStroke.getKeyStroke(pluginMenu.getAccelerator());
                            if (keyStroke != null) {
                                subMenu.setMnemonic(keyStroke.getKeyCode());
                            }
                        }
                        menu.add(subMenu);
                        // Children are built after the submenu is attached, and the recursion
                        // follows the entry's getSubMenu tree to its full depth.
                        traversePluginMenu(pluginMenu, subMenu);
                    }
                }
            }
        }
    }
    
    /**
     * Uses the same construction as createSpecialAdditionalMenu, but reads the manager's ordinary
     * plugin menu lists. Each list becomes a submenu of menuPlugin rather than a menu on the bar.
     */
    public static void createAdditionalMenu(final JMenu menuPlugin) {
        List<PluginMenuList> menuList = PluginManager.getInstance().getPluginMenuList();
        
        for (PluginMenuList menus : menuList) {
            JMenu menu = new JMenu();
            menu.setText(menus.getText());
            menu.setName(menus.getObjid());
            if (menus.getIcon() != null) {
                menu.setIcon(menus.getIcon());
            }
            menuPlugin.add(menu);
            
            for (PluginMenu pluginMenu : menus.getMenuList()) {
                // Uses the same name-based plugin lookup and per-entry trial filtering as the
                // special-menu builder.
                Plugin plugin=PluginManager.getInstance().getPluginList().getPluginByName(pluginMenu.getPlugin().getName());
                if(pluginMenu instanceof PluginMenuItem) {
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
                                menuItem.setAccelerator(
                                        KeyStroke.getKeyStroke(pluginMenu.getAccelerator()));
                            }
                            menu.add(menuItem);
                        } catch (InstantiationException ex) {
                        } catch (IllegalAccessException ex) {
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
     * Fills menuItem with the children of pluginMenu, using the same item, separator and submenu
     * rules as the create methods. Callers always pass a JMenu, whose add places entries in its
     * popup. An empty child list adds nothing.
     */
    private static void traversePluginMenu(PluginMenu pluginMenu, JMenuItem menuItem) {
        List<PluginMenu> subPluginMenus = pluginMenu.getSubMenu();
        for (PluginMenu subPluginMenu : subPluginMenus) {
            // The plugin is looked up from the parent pluginMenu, not from subPluginMenu, so every
            // child at this level is checked against the parent entry's plugin.
            Plugin plugin=PluginManager.getInstance().getPluginList().getPluginByName(pluginMenu.getPlugin().getName());
            if(subPluginMenu instanceof PluginMenuItem) {
                if (!checker.isTrialEnd(plugin)) {
                    try {
                        JMenuItem subMenu = new JMenuItem();
                        // A failed reflective construction drops only this child and leaves its
                        // siblings unaffected.
                        subMenu.setAction((Action) ((PluginMenuItem) subPluginMenu).getActionClass().newInstance());
                        subMenu.setText(subPluginMenu.getText());
                        subMenu.setName(subPluginMenu.getObjid());
                        if (subPluginMenu.getIcon() != null) {
                            subMenu.setIcon(subPluginMenu.getIcon());
                        }
                        if (null != subPluginMenu.getAccelerator()) {
                            subMenu.setAccelerator(
                                    KeyStroke.getKeyStroke(subPluginMenu.getAccelerator()));
                        }
                        menuItem.add(subMenu);
                    } catch (InstantiationException ex) {
                    } catch (IllegalAccessException ex) {
                    }
                }

            } else if (subPluginMenu instanceof PluginMenuSeparator) {
                JSeparator separator = new JSeparator();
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
                        // As in the create methods, only the parsed key code becomes the submenu's
                        // mnemonic.
                        KeyStroke keyStroke = KeyStroke.getKeyStroke(subPluginMenu.getAccelerator());
                        if (keyStroke != null) {
                            subMenu.setMnemonic(keyStroke.getKeyCode());
                        }
                    }
                    menuItem.add(subMenu);
                    // Descends one level, where the children are checked against this child's
                    // plugin.
                    traversePluginMenu(subPluginMenu, subMenu);
                }
            }
        }
    }
}
