/*
 * Abstract menu action with a parent-delegating constructor, a literal object id string, and a
 * getIcon that always returns null.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class NoFakturAction extends MenuAction {

    public NoFakturAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910008";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
