/*
 * Abstract menu action for the sale recap report, identified by
 * OBJ_POSMODULE_POS_REPORT_RKPCARABAYAR, showing a sales quotation icon loaded from the classpath;
 * actionPerformed is left to subclasses.
 */
package com.galdenix.bee.pos.action.rpt;

import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RekapSaleCrcvAction extends MenuAction{

    public RekapSaleCrcvAction() {
        super();
    }

    @Override
    public String getObjId() {
        return ConstantsPos.OBJ_POSMODULE_POS_REPORT_RKPCARABAYAR;
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                         "/com/galdenix/bee/ui/myswing/images/icon/sales_quotation.png"));
    }

}
