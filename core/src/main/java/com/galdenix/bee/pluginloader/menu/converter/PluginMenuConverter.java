/*
 * Converts a PluginMenu tree to and from nested XStream nodes. marshal writes objid, name and
 * text, then an empty icon node and the accelerator when it is set, then one child per sub-menu.
 * "menuItem" and "menu" children are handed back to XStream, while "separator" is written empty.
 * unmarshal reads the children in any order, sets the scalar fields and appends sub-menus in
 * document order. Nested menus recurse through convertAnother.
 */
package com.galdenix.bee.pluginloader.menu.converter;

import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuSeparator;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

public class PluginMenuConverter implements Converter {

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        PluginMenu menu = (PluginMenu) o;        
        writer.startNode("objid");
        writer.setValue(menu.getObjid());
        writer.endNode();
        writer.startNode("name");
        writer.setValue(menu.getName());
        writer.endNode();
        writer.startNode("text");
        writer.setValue(menu.getText());
        writer.endNode();
        // The icon node is always written empty, so on reading the resource lookup is skipped and
        // the menu has no icon.
        writer.startNode("icon");
        writer.endNode();
        if (menu.getAccelerator() != null) {
            writer.startNode("accelerator");
            writer.setValue(menu.getAccelerator());
            writer.endNode();
        }
        List<PluginMenu> subMenus = menu.getSubMenu();
        for (PluginMenu subMenu : subMenus) {
            // Subclasses are tested before the else branch, so only objects that are neither items
            // nor separators are written as "menu".
            if (subMenu instanceof PluginMenuItem) {
                writer.startNode("menuItem");
                context.convertAnother(subMenu);
                writer.endNode();
            } else if (subMenu instanceof PluginMenuSeparator) {
                // A separator carries no data, so only its empty node is written; reading builds a
                // fresh PluginMenuSeparator for it.
                writer.startNode("separator");
                writer.endNode();
            } else {
                writer.startNode("menu");
                context.convertAnother(subMenu);
                writer.endNode();
            }
        }        
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        PluginMenu menu = new PluginMenu();
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String nodeName = reader.getNodeName();
            String value = reader.getValue();                        
            if ("objid".equals(nodeName)) {
                menu.setObjid(value);
            } else if ("name".equals(nodeName)) {
                menu.setName(value);
            } else if ("text".equals(nodeName)) {
                menu.setText(value);
            } else if ("icon".equals(nodeName)) {
                // getResource gives null for an unknown path, so the icon is only set when the
                // lookup succeeds.
                URL iconUrl = (value == null || value.isEmpty()) ? null : getClass().getResource(value);
                if (iconUrl != null) {
                    menu.setIcon(new ImageIcon(iconUrl));
                }
            } else if ("accelerator".equals(nodeName)) {
                menu.setAccelerator(value);
            } else if ("menu".equals(nodeName)) {
                // The child is converted as a plain PluginMenu, which canConvert here matches.
                // Each nested "menu" node therefore adds one level of recursion through this
                // method.
                PluginMenu subMenu = (PluginMenu) context.convertAnother(menu, PluginMenu.class);
                menu.addSubMenu(subMenu);
            } else if ("menuItem".equals(nodeName)) {
                // canConvert here rejects PluginMenuItem, so this node goes to whatever converter
                // XStream holds for that class.
                PluginMenuItem subMenuItem = (PluginMenuItem) context.convertAnother(menu, PluginMenuItem.class);
                menu.addSubMenu(subMenuItem);
            } else if ("separator".equals(nodeName)) {
                PluginMenuSeparator separator = (PluginMenuSeparator) context.convertAnother(menu, PluginMenuSeparator.class);
                menu.addSubMenu(separator);
            }
            reader.moveUp();
        }
        return menu;
    }

    @Override
    public boolean canConvert(Class type) {
        return PluginMenu.class.equals(type);
    }

}
