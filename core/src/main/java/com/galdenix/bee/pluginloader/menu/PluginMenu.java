package com.galdenix.bee.pluginloader.menu;

import com.galdenix.bee.pluginloader.Plugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * A menu read from a plugin's menu-action.xml; its sub menus are kept in reading order.
 */
public class PluginMenu {

    private String objid;
    private String name;
    private String text;
    private Icon icon;
    private String accelerator;
    private Plugin plugin;
    private List<PluginMenu> subMenu;

    public PluginMenu() {
        subMenu = new ArrayList<PluginMenu>();
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Key stroke text as read by KeyStroke.getKeyStroke(String), for example "ctrl F5".
     */
    public String getAccelerator() {
        return accelerator;
    }

    public void setAccelerator(String accelerator) {
        this.accelerator = accelerator;
    }

    /**
     * The plugin whose jar holds this menu.
     */
    public Plugin getPlugin() {
        return plugin;
    }

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    public List<PluginMenu> getSubMenu() {
        return subMenu;
    }

    public void addSubMenu(PluginMenu menu) {
        subMenu.add(menu);
    }

}
