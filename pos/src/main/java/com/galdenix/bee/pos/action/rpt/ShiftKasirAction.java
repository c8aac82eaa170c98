/*
 * Abstract menu action for the shift report, identified by OBJ_POSMODULE_POS_REPORT_SHIFT, with an
 * icon loaded from the classpath; subclasses implement actionPerformed.
 */
package com.galdenix.bee.pos.action.rpt;

import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ShiftKasirAction extends MenuAction {

        public ShiftKasirAction(){
        super();
    }

    @Override
    public String getObjId() {
        return ConstantsPos.OBJ_POSMODULE_POS_REPORT_SHIFT;
    }

    @Override
    public ImageIcon getIcon() {
      return new ImageIcon(getClass().getResource(
                          "/com/galdenix/bee/ui/myswing/images/icon/rekap_pos.png"));

    }


}
