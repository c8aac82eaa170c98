/*
 * Abstract menu action for the payment recap, tied to OBJ_POSMODULE_POS_REPORT_PAYMENT; it returns
 * no icon and subclasses supply actionPerformed.
 */
package com.galdenix.bee.pos.action.rpt;

import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RekapPaymentAction extends MenuAction{

    public RekapPaymentAction() {
         super();
    }

    @Override
    public String getObjId() {
        return ConstantsPos.OBJ_POSMODULE_POS_REPORT_PAYMENT;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
