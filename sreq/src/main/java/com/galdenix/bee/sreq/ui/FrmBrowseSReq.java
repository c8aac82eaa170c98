/*
 * Browse of the active stock requests in the chosen period; opening a row shows it in the
 * request form.
 */
package com.galdenix.bee.sreq.ui;

import com.galdenix.bee.bl.PReq;
import com.galdenix.bee.sreq.bl.SReq;
import com.galdenix.bee.sreq.constant.ContstantSReq;
import com.galdenix.bee.sreq.ui.abstraction.SReqForm;
import com.galdenix.bee.sreq.ui.abstraction.browse.BrowseSReqForm;
import com.galdenix.bee.sreq.ui.factory.form.SReqFormFactory;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Browse Permintaan Barang
 */
public class FrmBrowseSReq extends FrmBrowseTrans implements BrowseSReqForm {

    public FrmBrowseSReq() {
        // The query and sort order are the same as those DlgSReq lists with, so both lists show
        // the same columns in the same order.
        super("Daftar Permintaan Barang", "SELECT s.sreqno, s.sreqdate, s.branchid, s.empid, "
                + "s.sreqtype, s.sreqstatus, s.isdraft, s.sreqnote FROM sreq s", "s.sreqdate", "sreqno",
                "s.sreqdate, s.sreqno");
        list.setCaptionClasses(SReq.class, PReq.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Unlike DlgSReq, no setting turns this filter off, so inactive requests are never listed
        // here; drafts are not filtered out.
        list.addFilter("s.active");
    }

    @Override
    protected void openTrans(String id) {
        // Each opened row gets its own form from the factory. The form is added to the main frame,
        // and doEdit then loads the request with that id into it.
        SReqForm f = SReqFormFactory.getDefault().createSReqForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doEdit(id);
    }
}
