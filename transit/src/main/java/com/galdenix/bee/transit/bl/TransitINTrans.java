/*
 * Runs the incoming transit document as a master-detail transaction: a TransitIN header with
 * TransitIND lines, and stored procedures for numbering and voiding. doApprove builds a new
 * incoming document from an outgoing one loaded through TransitOUTTrans. It copies the header,
 * records the outgoing number in sttrtransitoutno, then copies each line. Line quantities can be
 * limited by an optional dataset, qtysekarang. The OBJID and state fields feed checkIsLocked, so
 * they must be set before it is called. Every failure in Void or doApprove is rethrown through
 * PKExceptionFactory with the "ex.pk" message.
 */
package com.galdenix.bee.transit.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.transit.storedprocedure.spTransitIN_New;
import com.galdenix.bee.transit.storedprocedure.spTransitIN_Void;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.RoundingMode;

public class TransitINTrans extends BTrans {

    /**
     * Tables are created through BTableProvider and registered as master and detail in the
     * constructor.
     */
    private TransitIN transitIN = BTableProvider.createTable(TransitIN.class);
    private TransitIND transitIND = BTableProvider.createTable(TransitIND.class);
    StringBuffer log = new StringBuffer();
    private TransitOUTTrans outTrans = new TransitOUTTrans();
    private spTransitIN_New spTINew = new spTransitIN_New();
    private spTransitIN_Void spTIVoid = new spTransitIN_Void();
    private String OBJID;
    private final BdbState state = new BdbState();
    /**
     * Optional dataset of received quantities, read by row position alongside the outgoing detail
     * rows in doApprove.
     */
    DataSet qtysekarang;

    public TransitINTrans() {
        super(BDM.getDefault(), "TRANSITIN", "sttrno", "transitin");
        setMaster(transitIN);
        addDetail(transitIND);
        setspNew(spTINew);
        setspVoid(spTIVoid);
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Editing is allowed unless the master row is locked and the state is EDIT; in that case the
     * answer is the UNLOCK permission for OBJID.
     */
    public boolean checkIsLocked() {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getColumn("isLocked") == null) {
            return true;
        } else if (dsMaster.getBoolean("isLocked") && state.getState() == BdbState.EDIT) {
            return BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
        } else {
            return true;
        }
    }

    @Override
    public void Void() throws Exception {
        try {
            super.Void();
        } catch (Exception ex) {
            // The original exception is kept as the cause, and its detail text is passed along
            // with the localized "ex.pk" message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Copies the outgoing document numbered sttrno into a new incoming document and saves it, then
     * shows "Ok, Saved".
     */
    public void doApprove(String sttrno) throws Exception {
        try {
            outTrans.LoadID(sttrno);
            DataSet masterOut = outTrans.getDataSetMaster();
            DataSet detailOut = outTrans.getDataSetDetail();


            // Header and lines are copied only when the outgoing document was found; Save below
            // runs either way.
            if (masterOut.getRowCount() > 0) {
                New();
                // "AUTO" is written as the number; the new-number stored procedure registered in
                // the constructor runs on save.
                getDataSetMaster().setString("sttrno", "AUTO");

                // Optional text fields are copied only when non-empty, so any default that New()
                // placed in the new row is kept otherwise.
                if (masterOut.getString("deptid").length()>0) {
                    getDataSetMaster().setString("deptid", masterOut.getString("deptid"));
                }
                if (masterOut.getString("branchid").length()>0) {
                    getDataSetMaster().setString("branchid", masterOut.getString("branchid"));
                }

                getDataSetMaster().setString("whid1", masterOut.getString("whid1"));
                getDataSetMaster().setString("whid2", masterOut.getString("whid2"));
                if (masterOut.getString("trftype").length()>0) {
                    getDataSetMaster().setString("trftype", masterOut.getString("trftype"));
                }
                if (masterOut.getString("empid").length()>0) {
                    getDataSetMaster().setString("empid", masterOut.getString("empid"));
                }
                if (masterOut.getString("prjid").length()>0) {
                    getDataSetMaster().setString("prjid", masterOut.getString("prjid"));
                }
                if (masterOut.getString("perid").length()>0) {
                    getDataSetMaster().setString("perid", masterOut.getString("perid"));
                }
                if (masterOut.getString("canvasid").length()>0) {
                    getDataSetMaster().setString("canvasid", masterOut.getString("canvasid"));
                }
                if (masterOut.getString("reftype").length()>0) {
                    getDataSetMaster().setString("reftype", masterOut.getString("reftype"));
                }
                getDataSetMaster().setDate("sttrdate", masterOut.getDate("sttrdate"));
                getDataSetMaster().setString("sttrtype", masterOut.getString("sttrtype"));
                getDataSetMaster().setString("sttrnote", masterOut.getString("sttrnote"));
                getDataSetMaster().setString("sttrstatus", masterOut.getString("sttrstatus"));
                getDataSetMaster().setString("refno", masterOut.getString("refno"));
                getDataSetMaster().setString("docno", masterOut.getString("docno"));
                getDataSetMaster().setString("crtby", masterOut.getString("crtby"));
                getDataSetMaster().setTimestamp("crtdate", masterOut.getTimestamp("crtdate"));
                getDataSetMaster().setString("updby", masterOut.getString("updby"));
                getDataSetMaster().setTimestamp("upddate", masterOut.getTimestamp("upddate"));
                getDataSetMaster().setBoolean("_xt", masterOut.getBoolean("_xt"));
                getDataSetMaster().setBoolean("islocked", masterOut.getBoolean("islocked"));
                getDataSetMaster().setBoolean("isposted", masterOut.getBoolean("isposted"));
                getDataSetMaster().setBoolean("isdraft", masterOut.getBoolean("isdraft"));
                getDataSetMaster().setLong("version", masterOut.getLong("version"));
                getDataSetMaster().setBoolean("ismemorized", masterOut.getBoolean("ismemorized"));
                getDataSetMaster().setBoolean("isrecurring", masterOut.getBoolean("isrecurring"));
                getDataSetMaster().setString("recurno", masterOut.getString("recurno"));
                getDataSetMaster().setShort("recurdno", masterOut.getShort("recurdno"));
                getDataSetMaster().setString("memorizednote", masterOut.getString("memorizednote"));
                getDataSetMaster().setLong("printcount", masterOut.getLong("printcount"));
                if (masterOut.getString("ekspedisiid").length()>0) {
                    getDataSetMaster().setString("ekspedisiid", masterOut.getString("ekspedisiid"));
                }
                getDataSetMaster().setString("whidtransit", masterOut.getString("whidtransit"));
                // Links back to the source: the outgoing number becomes sttrtransitoutno, the
                // value TransitIN.getSttrNo searches on.
                getDataSetMaster().setString("sttrtransitoutno", masterOut.getString("sttrno"));

                // Each outgoing line becomes one new detail row, built in a DataRow and then
                // added.
                for (int i = 0; i < detailOut.getRowCount(); i++) {
                    DataRow dr = new DataRow(getDataSetDetail());

                    // Both detailOut and qtysekarang are moved to row i, so qtysekarang must list
                    // lines in the same order as the outgoing detail and have at least as many
                    // rows.
                    detailOut.goToRow(i);

                    dr.setString("sttrno", detailOut.getString("sttrno"));
                    dr.setShort("sttrdno", detailOut.getShort("sttrdno"));
                    dr.setString("itemid", detailOut.getString("itemid"));
                    dr.setString("pid", detailOut.getString("pid"));
                    if(qtysekarang !=null){
                        qtysekarang.goToRow(i);
                         // A received qty greater than the sent qty stops the whole approval with
                         // an exception; an equal or smaller qty is used in place of the sent one.
                         if(getQtysekarang().getBigDecimal("qty").compareTo( detailOut.getBigDecimal("qty"))>0){
                             throw new Exception("Qty Terkirim tidak boleh lebih dari Qty Dikirim");
                        }else{
                             dr.setBigDecimal("qty", getQtysekarang().getBigDecimal("qty"));
                         }
                    }else{
                        dr.setBigDecimal("qty", detailOut.getBigDecimal("qty"));
                    }

                    dr.setString("unit", detailOut.getString("unit"));
                    dr.setBigDecimal("conv", detailOut.getBigDecimal("conv"));
                    // qtyx is scaled by received over sent qty, to 4 decimals with HALF_UP. For
                    // example sent qty 10, qtyx 5, received 4 gives 5 × 4 / 10 = 2.0000. When
                    // qtysekarang is unset or the sent qty is zero, qtyx is copied unchanged, so
                    // there is no division by zero.
                    dr.setBigDecimal("qtyx", qtysekarang != null && detailOut.getBigDecimal("qty").signum() != 0
                            ? detailOut.getBigDecimal("qtyx").multiply(dr.getBigDecimal("qty"))
                                    .divide(detailOut.getBigDecimal("qty"), 4, RoundingMode.HALF_UP)
                            : detailOut.getBigDecimal("qtyx"));
                    dr.setBigDecimal("cost", detailOut.getBigDecimal("cost"));
                    if (detailOut.getString("deptid").length()>0) {
                        dr.setString("deptid", detailOut.getString("deptid"));
                    }
                    if (detailOut.getString("prjid").length()>0) {
                        dr.setString("prjid", detailOut.getString("prjid"));
                    }
                    dr.setString("sttrdnote", detailOut.getString("sttrdnote"));
                    getDataSetDetail().addRow(dr);
                }
                // The sttrno and sttrdno copied from the outgoing lines are passed to
                // BLUtil.renumberDetail over sttrdno before saving.
                BLUtil.renumberDetail(this, "sttrdno");
            }
            // Calls the base Save directly, so header and lines are written as one transaction.
            super.Save();
            UIMgr.showMessageDialog("Ok, Saved");
        } catch (Exception ex) {
            // Any failure, including the qty check, reaches the caller through the same PK
            // exception wrapping used by Void.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * @return the qtysekarang
     */
    public DataSet getQtysekarang() {
        // Returns null when no received quantities were set, which tells doApprove to copy the
        // sent quantities.
        return qtysekarang;
    }

    /**
     * @param qtysekarang the qtysekarang to set
     */
    public void setQtysekarang(DataSet qtysekarang) {
        this.qtysekarang = qtysekarang;
    }

    /**
     * @return the log
     */
    public StringBuffer getlog() {
        // Returns the same StringBuffer object held in the field, so callers share and can append
        // to it.
        return log;
    }

    /**
     * @param log the log to set
     */
    public void setlog(StringBuffer log) {
        this.log = log;
    }
}
