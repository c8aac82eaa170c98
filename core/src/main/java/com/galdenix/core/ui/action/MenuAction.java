/*
 * Swing action base whose id and optional icon applyMenu copies onto menu items.
 */
package com.galdenix.core.ui.action;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public abstract class MenuAction extends AbstractAction {

    public abstract String getObjId();

    public abstract ImageIcon getIcon();
}
