/*
 * Converts a list of menus to and from XStream nodes. objid, type, name and text travel as
 * attributes of the list's own node. After them come an empty icon child and one child per entry,
 * named "menuItem", "separator" or "menu" as in PluginMenuConverter. Reading takes the four
 * attributes first, then appends the entries in document order, handing each to XStream by its
 * class.
 */
package com.galdenix.bee.pluginloader.menu.converter;

import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.PluginMenuSeparator;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import javax.swing.ImageIcon;

public class PluginMenuListConverter implements Converter {

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        PluginMenuList menuList = (PluginMenuList) source;
        // Attributes are added before any child node is started, since they belong to the start
        // tag still being written.
        writer.addAttribute("objid", menuList.getObjid());
        writer.addAttribute("type", menuList.getType());
        writer.addAttribute("name", menuList.getName());
        writer.addAttribute("text", menuList.getText());
        writer.startNode("icon");
        // The icon node is written empty, so reading leaves the list's icon unset.
        writer.endNode();

        for (PluginMenu menu : menuList.getMenuList()) {
            // The item and separator checks come before the else, so only plain menus or other
            // subtypes are written as "menu".
            if (menu instanceof PluginMenuItem) {
                writer.startNode("menuItem");
                context.convertAnother(menu);
                writer.endNode();
            } else if (menu instanceof PluginMenuSeparator) {
                writer.startNode("separator");
                writer.endNode();
            } else {
                writer.startNode("menu");
                context.convertAnother(menu);
                writer.endNode();
            }
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        PluginMenuList menuList = new PluginMenuList();
        // Attributes are read before moveDown, while the reader still sits on the list's own node.
        String name = reader.getAttribute("name");
        String text = reader.getAttribute("text");
        String type = reader.getAttribute("type");
        String objid = reader.getAttribute("objid");
        menuList.setObjid(objid);
        menuList.setType(type);
        menuList.setName(name);
        menuList.setText(text);
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String nodeName = reader.getNodeName();
            String value = reader.getValue();
            if ("icon".equals(nodeName)) {
                // An empty icon node gives an empty string rather than null, so that case is
                // skipped as well.
                if (value != null && !value.isEmpty()) {
                    menuList.setIcon(new ImageIcon(getClass().getResource(value)));
                }
            } else if ("menu".equals(nodeName)) {
                // Each "menu" child is converted as a PluginMenu, which reaches
                // PluginMenuConverter when that converter is registered; nested menus recurse from
                // there.
                PluginMenu menu = (PluginMenu) context.convertAnother(menuList, PluginMenu.class);
                menuList.add(menu);
            } else if ("menuItem".equals(nodeName)) {
                PluginMenuItem menuItem = (PluginMenuItem) context.convertAnother(menuList, PluginMenuItem.class);
                menuList.add(menuItem);
            } else if ("separator".equals(nodeName)) {
                PluginMenuSeparator separator = (PluginMenuSeparator) context.convertAnother(menuList, PluginMenuSeparator.class);
                menuList.add(separator);
            }
            // moveUp runs for every child, unrecognised ones included, so the next hasMoreChildren
            // check is made at the list's level.
            reader.moveUp();
        }
        return menuList;
    }

    @Override
    public boolean canConvert(Class type) {
        return PluginMenuList.class.equals(type);
    }
}
