/*
 * Abstract MenuAction base in the purc.rpt package; subclasses inherit the constant object id
 * "218802" and a null getIcon result.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Statement Hutang
 *
 */
public abstract class StatementHutangAction extends MenuAction {

    public StatementHutangAction() {
    }

    @Override
    public String getObjId() {
        return "218802";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
