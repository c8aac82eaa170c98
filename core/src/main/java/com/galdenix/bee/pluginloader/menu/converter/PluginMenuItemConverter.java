/*
 * Converts a PluginMenuItem to XStream child nodes and back. marshal writes objid, name, text, an
 * always empty icon, an optional accelerator and the action class name. unmarshal walks the
 * children in order, setting the field that matches each node name. canConvert accepts only the
 * exact PluginMenuItem class.
 */
package com.galdenix.bee.pluginloader.menu.converter;

import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import javax.swing.ImageIcon;
import java.net.URL;

/**
 * Reads any node it does not know as the action class name.
 */
public class PluginMenuItemConverter implements Converter {

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        PluginMenuItem menuItem = (PluginMenuItem) o;
        writer.startNode("objid");
        writer.setValue(menuItem.getObjid());
        writer.endNode();
        writer.startNode("name");
        writer.setValue(menuItem.getName());
        writer.endNode();
        writer.startNode("text");
        writer.setValue(menuItem.getText());
        writer.endNode();
        // The icon is never written with a value, so any icon an item had is lost when it is
        // written out and read back.
        writer.startNode("icon");
        writer.endNode();
        if (menuItem.getAccelerator() != null) {
            writer.startNode("accelerator");
            writer.setValue(menuItem.getAccelerator());
            writer.endNode();
        }
        // No action node is written when the action class is null.
        if (menuItem.getActionClass() != null) {
            writer.startNode("action");
            // Only the fully qualified name is stored, and unmarshal loads it again through the
            // thread's context class loader.
            writer.setValue(menuItem.getActionClass().getName());
            writer.endNode();
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        PluginMenuItem menuItem = new PluginMenuItem();
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String nodeName = reader.getNodeName();
            String value = reader.getValue();
            if ("objid".equals(nodeName)) {
                menuItem.setObjid(value);
            } else if ("name".equals(nodeName)) {
                menuItem.setName(value);
            } else if ("text".equals(nodeName)) {
                menuItem.setText(value);
            } else if ("icon".equals(nodeName)) {
                // An empty path is skipped, and getResource returns null for a path it cannot
                // find, so in both cases the icon stays unset.
                if (value != null && !value.isEmpty()) {
                    URL iconUrl = getClass().getResource(value);
                    if (iconUrl != null) {
                        menuItem.setIcon(new ImageIcon(iconUrl));
                    }
                }
            } else if ("accelerator".equals(nodeName)) {
                menuItem.setAccelerator(value);
            } else {
                // any other node is taken as the action class name
                try {
                    // Also catches misspelled or unknown nodes; a name that cannot be loaded
                    // leaves the action null.
                    menuItem.setActionClass(Class.forName(reader.getValue(), true,
                            Thread.currentThread().getContextClassLoader()));
                } catch (ClassNotFoundException ex) {
                    // Because a failed lookup sets null, the last unknown node wins: an action
                    // node naming a real class followed by a node whose text names no loadable
                    // class leaves the action null.
                    menuItem.setActionClass(null);
                }
            }
            // Each moveDown needs a matching moveUp so that hasMoreChildren checks the item's next
            // child.
            reader.moveUp();
        }
        return menuItem;
    }

    @Override
    public boolean canConvert(Class type) {
        // An exact class match, so subclasses of PluginMenuItem are not taken by this converter.
        return PluginMenuItem.class.equals(type);
    }

}
