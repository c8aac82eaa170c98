/*
 * Base for menu entries that hold an id and a description; subclasses define doAction.
 */
package com.galdenix.bee.ui.util;

public abstract class QuickMenu {
    private String objid;
    private String desc;

    public QuickMenu(String objid, String desc) {
        this.objid = objid;
        this.desc = desc;
    }
    
    public abstract void doAction();
}
