/*
 * Menu action that opens the commission browse screen. The factory's default instance builds the
 * form, and that form's internal frame is added to the main window.
 */
package com.galdenix.bee.komisi.base.action;

import com.galdenix.bee.komisi.abtraction.BrowseKomisiForm;
import com.galdenix.bee.komisi.factory.BrowseKomisiFactory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class BrowseKomisiActionImp extends MenuAction {

    /**
     * No object id is supplied; getIcon below also returns null, so the action carries no icon.
     */
    @Override
    public String getObjId() {
        return null;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // A new form is created on every invocation rather than reused.
        BrowseKomisiForm browseSalesInvoice = BrowseKomisiFactory.getDefault().createForm();
        ScreenManager.getMainFrame().addInternalFrame(browseSalesInvoice.getFrame());
    }
    
}
