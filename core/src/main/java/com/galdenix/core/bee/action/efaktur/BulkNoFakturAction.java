/*
 * Abstract menu action whose constructor only delegates to the parent, with a hard-coded object id
 * string and a null icon.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BulkNoFakturAction extends MenuAction{

    public BulkNoFakturAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910009";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
