package com.galdenix.bee.pluginloader.menu;

import java.util.List;

/**
 * The root of a menu-action.xml: one top-level menu of a plugin, shown on the menu bar when its
 * type is {@link PluginMenuType#SPECIAL}, else under the plugin menu.
 */
public class PluginMenuList extends PluginMenu {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void add(PluginMenu menu) {
        addSubMenu(menu);
    }

    public List<PluginMenu> getMenuList() {
        return getSubMenu();
    }

}
