/*
 * A PluginMenu subtype with no added state; converters tell it apart by its type.
 */
package com.galdenix.bee.pluginloader.menu;

public class PluginMenuSeparator extends PluginMenu {
    
    public PluginMenuSeparator() {
        super();
    }
    
}
