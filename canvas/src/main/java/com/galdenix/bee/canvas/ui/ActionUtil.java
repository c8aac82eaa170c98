/*
 * Builds the internal frames opened by the canvas consignment actions: each method first tries the
 * browse frame and, if its class cannot be linked at runtime (NoClassDefFoundError), returns a
 * direct entry form instead, so callers always receive a JInternalFrame.
 */
package com.galdenix.bee.canvas.ui;

import com.galdenix.bee.ui.FrmBrowseCRet;
import com.galdenix.bee.ui.FrmBrowseKConsSellIn;
import com.galdenix.bee.ui.FrmBrowseKConsSellOut;
import com.galdenix.bee.ui.FrmBrowseKanvas;
import com.galdenix.bee.ui.FrmCRet;
import com.galdenix.bee.ui.FrmCons;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;

import javax.swing.JInternalFrame;

public class ActionUtil {

    public static JInternalFrame getFrameSellInAction() {
        try {
            return new FrmBrowseKConsSellIn();
        } catch (NoClassDefFoundError ex) {
            return new FrmCons("K_CONS");

        }

    }

    public static JInternalFrame getFrameSelloutAction() {
        try {
            return new FrmBrowseKConsSellOut();
        } catch (NoClassDefFoundError ex) {
            // The fallback form comes from the shared factory, and its Swing component is what the
            // caller displays.
            SalesForm f = SalesFormFactory.getDefault().
                    createSalesForm(false, "K_CONS");
            return f.getFormComponent();
        }

    }
    
    public static JInternalFrame getFrameCanvasLoadAction() {
        try {
            return new FrmBrowseKanvas();
        } catch (NoClassDefFoundError ex) {
            StTrForm f = StTrFormFactory.getDefault().
                    createStTrForm("CL");
            return f.getFormComponent();
        }

    }
    
    public static JInternalFrame getFrameCretAction() {
        try {
            // The browse frame and its fallback receive the same "K_CONS" argument, so either path
            // is opened with the same code.
            return new FrmBrowseCRet("K_CONS");
        } catch (NoClassDefFoundError ex) {
            return new FrmCRet(false,"K_CONS");
        }

    }
}
