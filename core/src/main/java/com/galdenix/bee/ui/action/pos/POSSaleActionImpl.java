/*
 * Menu action that opens the point-of-sale form only after the main frame confirms the cashier is
 * active. When the FULLSCREEN_POS registry flag is set, it switches the main frame to full screen
 * first. The form comes from the default POSSaleFormFactory, and its component is added as an
 * internal frame.
 */
package com.galdenix.bee.ui.action.pos;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.factory.form.POSSaleFormFactory;
import com.galdenix.core.bee.action.pos.POSSaleAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of POSSaleAction. See
 * {@link com.galdenix.core.bee.action.pos.POSSaleAction}
 */
public class POSSaleActionImpl extends POSSaleAction {
    public POSSaleActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When this check fails, no form is created and only the message dialog below is shown.
        if (ScreenManager.getMainFrame().validateKasir()) {
            // Full-screen mode is switched on before the form is added, so the form opens into the
            // enlarged frame; if the flag is off, the mode is left untouched.
            if (Reg.getInstance().getValueBooleanDefaultFalse("FULLSCREEN_POS")) {
                ScreenManager.getMainFrame().setFullScreenMode(true);
            }
            final POSSaleForm psf = POSSaleFormFactory.getDefault().createPOSForm();
            ScreenManager.getMainFrame().addInternalFrame(psf.getFormComponent(), true);
        } else {
            // The message tells the user the cashier is not active and must be opened first.
            UIMgr.showMessageDialog("Kasir belum aktif ! \nMohon buka kasir terlebih dahulu !", ScreenManager.getMainFrame());
        }

    }


}
