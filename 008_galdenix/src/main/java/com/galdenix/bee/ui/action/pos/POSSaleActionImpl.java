/*
 * Opens a POS sale form in the main frame, but only when the main frame's validateKasir check
 * passes; otherwise it shows a message dialog on the main frame and opens nothing. A passing check
 * may also switch the main frame to fullscreen before the form is added.
 */
package com.galdenix.bee.ui.action.pos;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.factory.form.POSSaleFormFactory;
import com.galdenix.core.bee.action.pos.POSSaleAction;

import java.awt.event.ActionEvent;

public class POSSaleActionImpl extends POSSaleAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (ScreenManager.getMainFrame().validateKasir()) {
            // The FULLSCREEN_POS flag is read again on every action, so a registry change takes
            // effect for the next sale form opened.
            if (Reg.getInstance().getValueBooleanDefaultFalse("FULLSCREEN_POS")) {
                ScreenManager.getMainFrame().setFullscreen(true);
            }
            // A fresh form is built by the default factory on every successful action.
            POSSaleForm psf =
                    POSSaleFormFactory.getDefault().createPOSForm();
            ScreenManager.getMainFrame().addInternalFrame(
                    psf.getFormComponent(), true);
        } else {
            UIMgr.showMessageDialog("Kasir belum aktif ! \nMohon buka kasir terlebih dahulu !",
                    ScreenManager.getMainFrame());
        }

    }
}
