/*
 * Abstract menu action giving a hard-coded object id and a new ImageIcon read from the classpath
 * per getIcon call; actionPerformed comes from subclasses.
 */
package com.galdenix.bee.canvas.action.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SaldoCanvasAction extends MenuAction{
    @Override
    public String getObjId() {
        return "828004";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/saldo_konsinyasi.png"));
    }
}
