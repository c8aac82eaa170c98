/*
 * Business partner master form: a subclass of FrmMasterAbstract whose grid edits the BP table,
 * and the BPForm that DefaultBPFormFactory hands out. doNew with a type (BPBPType.TYPE_CUST or
 * TYPE_VEND) remembers it, and after the partner is saved a bpbptype row links the new partner
 * to that type. A new partner saved gets its account row (bpacc) for the company's currency with
 * the settings' defaults (BPAcc.New), as the touch POS's new customer does.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPAcc;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPBPType;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BPListCustom;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.lib.dx.provider.BTableProvider;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBussinessPartner extends FrmMasterAbstract implements BPForm {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmBussinessPartner.class);

    /** Type given to doNew(String); written to bpbptype once the new partner is saved. */
    private String newBPType;

    /** Creates new form FrmBussinessPartner */
    public FrmBussinessPartner() {
        super(BTableProvider.createTable(BP.class), "Partner Bisnis | Master", "110001");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            BPList.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }

    public void doNew(String bpType) {
        super.doNew();
        newBPType = bpType;
    }

    @Override
    public void doSave() {
        super.doSave();
        // The superclass returns the state to 0 only when the save succeeded.
        if (newBPType != null && state.getState() == 0) {
            try {
                BPBPType bpType = new BPBPType();
                bpType.New();
                bpType.getDataSet().setString("bptype", newBPType);
                bpType.getDataSet().setString("bpid", table.getString("bpid"));
                newBPType = null;
                bpType.saveChanges();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Error Simpan Tipe Partner !", ex, this, classLogger);
            }
        }
        String crcid = Crc.getInstance().getCrcID_Default();
        if (table.isIsNew() && state.getState() == 0
                && BPAcc.getInstance().isValidBP_Crc(table.getString("bpid"), crcid)) {
            try {
                BPAcc bpAcc = new BPAcc();
                bpAcc.New(table.getString("bpid"), crcid);
                bpAcc.getDataSet().setBoolean("isdefault", true);
                bpAcc.saveChanges();
                // The sales and purchase forms read the partner's account from these lists.
                BPAcc.getInstance().Load();
                BPAccList.getInstance().Load();
                BPListCustom.getInstance().Load();
                Refresh_CachedDataSet();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Error Simpan Akun Partner !", ex, this, classLogger);
            }
        }
    }

    /** The remembered type belongs to the new partner just cancelled. */
    @Override
    public void doCancel() {
        super.doCancel();
        newBPType = null;
    }

    public void doEdit(String bpid) {
        newBPType = null;
        table.LoadID(bpid);
        doEdit();
    }

    /** A master form has no journal status; the call is accepted and ignored. */
    public void setTransState(int JournalStatus) {
    }

    public JInternalFrame getFormComponent() {
        return this;
    }
}
