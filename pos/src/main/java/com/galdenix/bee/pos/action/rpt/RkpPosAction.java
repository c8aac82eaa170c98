/*
 * Abstract menu action for the report identified by OBJ_POSMODULE_POS_REPORT_SETORAN; it returns a
 * null icon and leaves actionPerformed to subclasses.
 */
package com.galdenix.bee.pos.action.rpt;

import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RkpPosAction extends MenuAction {

    public RkpPosAction() {
        super();
    }

    @Override
    public String getObjId() {
        return ConstantsPos.OBJ_POSMODULE_POS_REPORT_SETORAN;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
