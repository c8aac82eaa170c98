/*
 * Stock request form (SReqTrans): header and requested item lines on the shared transaction
 * form. Open lists the requests in DlgSReq.
 */
package com.galdenix.bee.sreq.ui;

import com.galdenix.bee.sreq.bl.SReqTrans;
import com.galdenix.bee.sreq.constant.ContstantSReq;
import com.galdenix.bee.sreq.ui.abstraction.SReqForm;
import com.galdenix.bee.sreq.ui.factory.AbstractDialogFactoryMgrSReq;
import com.galdenix.bee.sreq.ui.factory.DialogFactoryTypeSReq;
import com.galdenix.bee.ui.FrmTransBase;

/**
 * Form Permintaan Barang
 */
public class FrmSReq extends FrmTransBase implements SReqForm {

    public FrmSReq() {
        super("Permintaan Barang", ContstantSReq.OBJ_MODULSREQ_SREQ, new SReqTrans(), "sreqno", null,
                "sreqno", "sreqdate", "branchid", "empid", "sreqtype", "sreqnote");
    }

    @Override
    protected String pickID() {
        DlgSReq dlg = (DlgSReq) AbstractDialogFactoryMgrSReq.getFactory(DialogFactoryTypeSReq.SREQ_DIALOG)
                .getDialog(SReqForm.class);
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }
}
