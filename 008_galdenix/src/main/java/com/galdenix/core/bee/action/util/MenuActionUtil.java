/*
 * Builds Swing menus from plugin menu definitions held by the PluginManager singleton, and binds
 * single menu items to actions found in the default Lookup. One public builder puts top menus from
 * the special list straight onto a menu bar, the other nests top menus from the regular list under
 * a given menu. Each entry becomes an item, a separator or a submenu, and submenus are filled by
 * the recursive traversal. One shared trial checker decides, entry by entry, which items and
 * submenus are left out.
 */
package com.galdenix.core.bee.action.util;

import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.PluginMenuSeparator;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.util.PluginTrialChecker;
import com.galdenix.core.ui.action.MenuAction;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.openide.util.Lookup;

public class MenuActionUtil {
    
    /**
     * Shared by every builder call. Each item and submenu entry is checked against its plugin
     * before any Swing component is made for it, while separators and top-level menus are never
     * checked.
     */
    private static PluginTrialChecker checker = new PluginTrialChecker();

    //Untuk Menampilkan menu
    public static void applyMenu(JMenuItem menuItem, Class<? extends MenuAction> menuActionClass) {
        // The class must have an instance registered in the default Lookup, and the item is bound
        // to that instance rather than to a newly created one.
        MenuAction action = Lookup.getDefault().lookup(menuActionClass);
        // setAction first copies the action's properties, such as its text and enabled state, onto
        // the item; setName below sets the component name, not the visible text, to the action's
        // id.
        menuItem.setAction(action);
        menuItem.setName(action.getObjId());
        ImageIcon icon = action.getIcon();
        // A null icon leaves whatever icon setAction took from the action.
        if (icon != null) {
            menuItem.setIcon(icon);
        }
    }

    /**
     * Each special list becomes a top menu appended to the bar in list order. The menu is added
     * even when every entry inside it is skipped, so it can show up empty.
     */
    public static void createSpecialAdditionalMenu(JMenuBar menuBar){
        List<PluginMenuList> specialMenuList = PluginManager.getInstance().getSpecialPluginMenuList();
        for (PluginMenuList menus : specialMenuList) {
            JMenu menu = new JMenu();
            menu.setText(menus.getText());
            menu.setName(menus.getObjid());
            if(menus.getIcon() != null)
                menu.setIcon(menus.getIcon());
            menuBar.add(menu);
            for (PluginMenu pluginMenu : menus.getMenuList()) {
                // Entries are dispatched by type: items and separators are handled here, and
                // anything else falls to the last branch and is built as a submenu.
                if(pluginMenu instanceof PluginMenuItem){
                    // Skipped entries leave no gap; for example, entries [item whose trial ended,
                    // separator, submenu] yield just a separator followed by the submenu.
                    if(!checker.isTrialEnd(pluginMenu.getPlugin())){
                        try {
                            JMenuItem menuItem = new JMenuItem();
                            // The action is created by reflection on every build, so each menu
                            // item gets its own instance; a class that cannot be instantiated
                            // leaves that item out with a logged warning and the rest of the menu still builds.
                            menuItem.setAction((Action) ((PluginMenuItem)pluginMenu).getActionClass().newInstance());
                            // Text, name and icon are set after setAction so they replace what the
                            // action supplied; the action's icon stays when the plugin entry
                            // defines none.
                            menuItem.setText(pluginMenu.getText());
                            menuItem.setName(pluginMenu.getObjid());
                            if(pluginMenu.getIcon() != null)
                                menuItem.setIcon(pluginMenu.getIcon());
                            menu.add(menuItem);
                        } catch (InstantiationException ex) {
                            Logger.getLogger(MenuActionUtil.class.getName()).log(Level.WARNING, "Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(MenuActionUtil.class.getName()).log(Level.WARNING, "Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        }
                    }
                }
                else if(pluginMenu instanceof PluginMenuSeparator){
                    // Separators carry no plugin check, so they are always added.
                    JSeparator separator = new JSeparator();
                    menu.add(separator);
                }
                else{
                    if(!checker.isTrialEnd(pluginMenu.getPlugin())){
                        JMenu subMenu = new JMenu();
                        subMenu.setText(pluginMenu.getText());
                        subMenu.setName(pluginMenu.getObjid());
                        if(pluginMenu.getIcon() != null)
                            subMenu.setIcon(pluginMenu.getIcon());
                        // The submenu is attached before it is filled; its contents come from the
                        // recursion over the entry's getSubMenu list.
                        menu.add(subMenu);
                        //disini ada method untuk lihat isi dari sub menu PluginMenu tersebut
                        traversePluginMenu(pluginMenu, subMenu);
                    }
                }
            }
        }
    }
    
    /**
     * Same steps as the special builder, but it reads the regular plugin menu list and nests each
     * top menu under the given menu instead of a bar. The entry handling is repeated in all three
     * methods and has to be kept in step.
     */
    public static void createAdditionalMenu(JMenu menuPlugin){
        List<PluginMenuList> menuList = PluginManager.getInstance().getPluginMenuList();
        for (PluginMenuList menus : menuList) {
            JMenu menu = new JMenu();
            menu.setText(menus.getText());
            menu.setName(menus.getObjid());
            if(menus.getIcon() != null)
                menu.setIcon(menus.getIcon());
            menuPlugin.add(menu);
            for (PluginMenu pluginMenu : menus.getMenuList()) {
                if(pluginMenu instanceof PluginMenuItem){
                    if(!checker.isTrialEnd(pluginMenu.getPlugin())){
                        try {
                            JMenuItem menuItem = new JMenuItem();
                            menuItem.setAction((Action) ((PluginMenuItem)pluginMenu).getActionClass().newInstance());
                            menuItem.setText(pluginMenu.getText());
                            menuItem.setName(pluginMenu.getObjid());
                            if(pluginMenu.getIcon() != null)
                                menuItem.setIcon(pluginMenu.getIcon());
                            menu.add(menuItem);
                        } catch (InstantiationException ex) {
                            Logger.getLogger(MenuActionUtil.class.getName()).log(Level.WARNING, "Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(MenuActionUtil.class.getName()).log(Level.WARNING, "Cannot create menu action for " + pluginMenu.getObjid(), ex);
                        }
                    }
                }
                else if(pluginMenu instanceof PluginMenuSeparator){
                    JSeparator separator = new JSeparator();
                    menu.add(separator);
                }
                else{
                    if(!checker.isTrialEnd(pluginMenu.getPlugin())){
                        JMenu subMenu = new JMenu();
                        subMenu.setText(pluginMenu.getText());
                        subMenu.setName(pluginMenu.getObjid());
                        if(pluginMenu.getIcon() != null)
                            subMenu.setIcon(pluginMenu.getIcon());
                        menu.add(subMenu);
                        //disini ada method untuk lihat isi dari sub menu PluginMenu tersebut
                        traversePluginMenu(pluginMenu, subMenu);
                    }
                }
            }
        }
    }
    
    /**
     * Fills one submenu from the entry's children with the same three-way dispatch, calling itself
     * for each nested submenu, so depth follows the getSubMenu nesting. Callers pass a JMenu; the
     * add calls resolve to add(Component), which JMenu overrides to put the child in its popup.
     */
    private static void traversePluginMenu(PluginMenu pluginMenu, JMenuItem menuItem){
        List<PluginMenu> subPluginMenus = pluginMenu.getSubMenu();
        for (PluginMenu subPluginMenu : subPluginMenus) {
            if(subPluginMenu instanceof PluginMenuItem){
                if(!checker.isTrialEnd(subPluginMenu.getPlugin())){
                    try {
                        JMenuItem subMenu = new JMenuItem();
                        subMenu.setAction((Action) ((PluginMenuItem)subPluginMenu).getActionClass().newInstance());
                        subMenu.setText(subPluginMenu.getText());
                        subMenu.setName(subPluginMenu.getObjid());
                        if(subPluginMenu.getIcon() != null)
                            subMenu.setIcon(subPluginMenu.getIcon());
                        menuItem.add(subMenu);
                    } catch (InstantiationException ex) {
                        // As in the builders, a failed action leaves out just this entry.
                        Logger.getLogger(MenuActionUtil.class.getName()).log(Level.WARNING, "Cannot create menu action for " + subPluginMenu.getObjid(), ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(MenuActionUtil.class.getName()).log(Level.WARNING, "Cannot create menu action for " + subPluginMenu.getObjid(), ex);
                    }
                }
            }
            else if(subPluginMenu instanceof PluginMenuSeparator){
                JSeparator separator = new JSeparator();
                menuItem.add(separator);
            }
            else{
                if(!checker.isTrialEnd(subPluginMenu.getPlugin())){
                    JMenu subMenu = new JMenu();
                    subMenu.setText(subPluginMenu.getText());
                    subMenu.setName(subPluginMenu.getObjid());
                    if(subPluginMenu.getIcon() != null)
                        subMenu.setIcon(subPluginMenu.getIcon());
                    menuItem.add(subMenu);
                    // Recursion goes depth first, so a nested submenu is complete before the next
                    // sibling entry is read.
                    traversePluginMenu(subPluginMenu, subMenu);
                }
            }
        }
    }
}
