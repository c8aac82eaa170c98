/*
 * Voids a delivery transaction after three gates: the DlgAuth authorization dialog, a yes/no
 * confirmation and a reason entered under the DELI_VOID code. When none is declined, the
 * spDeli_Void procedure runs for transNo and a success message is shown. Any exception is shown to
 * the user and logged.
 */
package com.galdenix.bee.window.action;

import com.galdenix.bee.bl.procedure.spDeli_Void;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.abstraction.VoidPrintAction;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.window.dialog.ReasonDialog;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.hospitality.bl.model.HostWO;
import com.galdenix.lib.BHelp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliVoidPrintAction implements VoidPrintAction{
    
    private static Logger logger = LoggerFactory.getLogger(DeliVoidPrintAction.class);
    
    private spDeli_Void spDeli = new spDeli_Void();
    private HostWO hostWO = new HostWO();
    /**
     * Built when the action is constructed, so FrameViewManager must already hold the main frame
     * view.
     */
    private ReasonDialog reasonDialog = new ReasonDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "MASUKKAN ALASAN", true);
    
    @Override
    public void reprint(Long hostId, String transNo) {
        
    }

    @Override
    public void doVoid(String transNo, String billNo) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("815004", "VOI");
        // A null selected ID means authorization was not given, so nothing else happens.
        if (dlgAuth.getSelectedID() == null ){
            return; 
        }
        boolean isvoid = UIMgr.YesNo("Konfirmasi Void Data", "Yakin untuk melanjutkan proses void ?") == UIMgr.YES_OPTION;
        if (isvoid) {
            try {
                reasonDialog.open(billNo, "DELI_VOID", transNo);
                // The procedure runs only when the reason dialog was not cancelled.
                if (!reasonDialog.isCanceled()) {                    
                    spDeli.setID(transNo);
                    spDeli.execute();
                    MessageManager.showMessageDialog("", "VOID, OK !");
                }

            } catch (Exception ex) {
                // Shows the full exception detail to the user and also logs it.
                MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
                logger.error("Error Void Delivery", ex);
            }
        }
    }
    
}
