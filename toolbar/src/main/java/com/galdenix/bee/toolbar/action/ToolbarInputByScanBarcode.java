/*
 * Adds an "Input by Scan Barcode" action to the toolbars keyed preq, po, purc, so, sale, sadj and
 * sttr; clicking it binds the shared scan dialog to the window's transaction, places the dialog
 * near the window's top-right corner and shows it.
 */
package com.galdenix.bee.toolbar.action;

import com.galdenix.bee.toolbar.ui.DlgBarcodeScan;
import com.galdenix.lib.abstraction.BToolbarExtensionAction;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

public class ToolbarInputByScanBarcode extends BToolbarExtensionAction {

    public ToolbarInputByScanBarcode() {
        super("Input by Scan Barcode");
    }

    @Override
    public String[] getTargetKeys() {
        String[] str = {"preq", "po", "purc", "so", "sale", "sadj", "sttr"};
        return str;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Without a bound window nothing happens; the dialog is neither bound nor shown.
        if (null != getExtensionAware()) {
            DlgBarcodeScan dlg = DlgBarcodeScan.getInstance();
            dlg.setTrans(getExtensionAware().getTrans());
            int dlgWidth = dlg.getWidth();
            // If the window is not a JInternalFrame, the cast throws and is swallowed, so the
            // dialog keeps its previous position but is still shown.
            try {
                JInternalFrame iFrame = (JInternalFrame) getExtensionAware();
                Point location = new Point(0, 0);
                SwingUtilities.convertPointToScreen(location, iFrame);
                // Right-aligns the dialog 16 pixels inside the frame width, e.g. x 100, frame
                // width 800, dialog width 400 gives 100 + 800 - 16 - 400 = 484.
                int x = (int) location.getX() + iFrame.getWidth() - 16 - dlgWidth;
                int y = (int) location.getY() + 16;
                dlg.setLocation(x, y);
            } catch (Exception e) {
            }
            dlg.setVisible(true);
        }
    }
}
