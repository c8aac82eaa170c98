package com.galdenix.bee.window.dialog;

import com.galdenix.hospitality.bl.model.Reason;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.FTransNoGet;

import java.awt.Frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks the reason for cancelling or voiding and records it with the bill, the kind of
 * transaction and its number.
 */
public class ReasonDialog extends VirtualKeyboardDialog {

    private static Logger logger = LoggerFactory.getLogger(ReasonDialog.class);

    public ReasonDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /** Shows the keyboard; on OK the reason typed is saved. */
    public void open(String billNo, String transType, String transNo) {
        setText("");
        super.open();
        if (!isCanceled()) {
            try {
                Reason reason = new Reason();
                reason.New();
                String reasonno = new FTransNoGet(BDM.getDefault(), "REASON").getNewNo();
                if (reasonno != null) {
                    reason.getDataSet().setString("reasonno", reasonno);
                }
                reason.getDataSet().setString("billno", billNo);
                reason.getDataSet().setString("transtype", transType);
                reason.getDataSet().setString("transno", transNo);
                reason.getDataSet().setString("reason", getReturnValue());
                reason.saveChanges();
            } catch (Exception ex) {
                logger.error("Error Saving Reason", ex);
            }
        }
    }
}
