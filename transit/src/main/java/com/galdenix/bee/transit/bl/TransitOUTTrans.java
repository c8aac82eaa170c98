/*
 * Runs a transit-out document as one master-detail transaction: a TransitOUT master with
 * TransitOUTD detail lines, plus stored procedures for creating and voiding. New seeds the master
 * with number "AUTO", a default transit warehouse and today's date. Save validates the data,
 * renumbers the lines and calls BTrans.Save. Lines can be added in bulk from a Pid set or copied
 * from memorized documents. The memorized flag and note live on the master row and are written
 * through SPMemorizedUtil. An inner adapter fills in the keys of new detail rows.
 */
package com.galdenix.bee.transit.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.transit.storedprocedure.spTransitOUT_New;
import com.galdenix.bee.transit.storedprocedure.spTransitOUT_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;

import org.openide.util.Exceptions;

public class TransitOUTTrans extends BTrans implements MemorizedObject,MemorizedSubject {
    
    private TransitOUT transitOUT = BTableProvider.createTable(TransitOUT.class);
    private TransitOUTD transitOUTD = BTableProvider.createTable(TransitOUTD.class);
    private TransitOUTAdapter transitOUTAdapter = new TransitOUTAdapter();
    private spTransitOUT_New spTONew = new spTransitOUT_New();
    private spTransitOUT_Void spTOVoid = new spTransitOUT_Void();
    /**
     * OBJID and state are read only by checkIsLocked, so callers set them through setOBJID and
     * setState before asking it.
     */
    private String OBJID;
    private final BdbState state = new BdbState();
    private final SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    public TransitOUTTrans() {
        super(BDM.getDefault(), "TRANSITOUT", "sttrno", "transitout");
        setMaster(transitOUT);
        addDetail(transitOUTD);
        setspNew(spTONew);
        setspVoid(spTOVoid);
        
        // The adapter listens on the detail dataset so that rows added there get the master's
        // sttrno and a line number.
        getDataSetDetail().addDataChangeListener(transitOUTAdapter);
    }

    @Override
    public void New() {
        super.New();
        getDataSetMaster().setString("sttrno", "AUTO");
        String whidtransit = Reg.getInstance().getValueString("WHTRANS");
        //cek default whidtransit di masterdata
        if (WhList.getInstance().getWhName(whidtransit) != null) {
            getDataSetMaster().setString("whidtransit", whidtransit);
        } else {
            getDataSetMaster().setString("whidtransit", null);
        }
        getDataSetMaster().setDate("sttrdate", BHelp.getCurrentDate_SQL());
    }

    @Override
    public void Save() throws Exception {
        // A failure in validate, renumbering or super.Save always reaches the caller as the
        // PKExceptionFactory exception, with the original exception as its cause.
        try {
            validate();
            BLUtil.renumberDetail(this, "sttrdno");
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Checks run in order and stop at the first failure. The master needs a number, a date, a
     * source warehouse (whid1), a destination warehouse (whid2) and a transit warehouse, and the
     * three warehouses must differ. For example, whid1 = whid2 = "A" with an empty transit
     * warehouse reports the missing transit warehouse first.
     */
    public void validate() throws Exception {
        DataSet master = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        if (master.isNull("sttrno") || master.getString("sttrno").length() == 0) {
            throw new Exception("Nomor Transaksi Belum Terisi !");
        }
        if (master.isNull("sttrdate")) {
            throw new Exception("Tanggal Transaksi Belum Terisi !");
        }
        if (master.isNull("whid1") || master.getString("whid1").length() == 0) {
            throw new Exception("Gudang Asal Belum Terisi !");
        }
        if (master.isNull("whid2") || master.getString("whid2").length() == 0) {
            throw new Exception("Gudang Tujuan Belum Terisi !");
        }
        //validate gudang transit
        if (master.isNull("whidtransit") || master.getString("whidtransit").length() == 0) {
            throw new Exception("Gudang Transit Belum Terisi !");
        } else if (master.getString("whid1").equals(master.getString("whid2"))) {
            throw new Exception("Gudang Asal dengan Gudang Tujuan tidak boleh sama");
        }else if (master.getString("whid1").equals(master.getString("whidtransit"))) {
            throw new Exception("Gudang Transit tidak didapat dijadikan Gudang Asal");
        }else if (master.getString("whidtransit").equals(master.getString("whid2"))) {
            throw new Exception("Gudang Transit tidak didapat dijadikan Gudang Tujuan");
        }
        
        // Only the last detail row is tested: an item-less trailing row is emptied so that it does
        // not count. If no rows remain, the save is refused.
        dsDetail.last();
        if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
            dsDetail.emptyRow();
        }
        if (dsDetail.getRowCount() == 0) {
            throw new Exception("Tidak ada Transaksi yang di Inputkan");
        }
        
        // Each remaining line needs a non-null qty and a non-empty unit; a qty of zero still
        // passes.
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            if (dsDetail.isNull("qty")) {
                throw new Exception("Qty tidak boleh kosong");
            }
            if (dsDetail.isNull("unit") || dsDetail.getString("unit").length() == 0) {
                throw new Exception("Unit tidak boleh kosong");
            }
        }
    }
    
    /**
     * Copies each row of the Pid dataset into a new detail row. Line numbers continue from the
     * last row's sttrdno, so with a last line of 3, two Pid rows get 4 and 5. The result is then
     * renumbered. Bypass is on and dataset events are off while rows are copied.
     */
    public void addBulkPID(Pid pid) {
        setBypass(true);
        DataSet dsDetail = getDataSetDetail();
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {
            int rowcount = pid.getDataSet().getRowCount();
            short laststtrdno = getDetail().getShort_LastRow("sttrdno");
            for (int i = 0; i < rowcount; i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                dsDetail.setString("sttrno", getDataSetMaster().getString("sttrno"));
                laststtrdno++;
                dsDetail.setShort("sttrdno", laststtrdno);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
            }
            BLUtil.renumberDetail(this, "sttrdno");
        } catch (Exception ex) {
            // The error is only logged; rows added before the failure stay in the detail.
            Exceptions.printStackTrace(ex);
        } finally {
            // This runs even on failure: events come back on, the cursor returns to the row that
            // was current before, and bypass is cleared.
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }        
    }
    
    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }
    
    public void setState(int stateType) {
        state.setState(stateType);
    }
    
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();

        dsMaster.setString("cmpname", drcmp.getString("cmpname"));
        dsMaster.setString("cmpownername", drcmp.getString("ownername"));
        dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
        dsMaster.setString("cmpphone", drcmp.getString("phone"));
        dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));

        dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
        dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
        dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));

        dsMaster.setString("formserno", drcmp.getString("formserno"));
    }
    
    /**
     * Returns true when the master has no isLocked column, the record is not locked, or the state
     * is not EDIT. Only a locked record being edited asks BAuthMgr for the "UNLOCK" right on
     * OBJID.
     */
    public boolean checkIsLocked() {
        boolean tempResult = false;
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getColumn("isLocked") == null) {
            tempResult = true;
        } else if (dsMaster.getBoolean("isLocked") && state.getState() == BdbState.EDIT) {
            tempResult = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
        } else {
            tempResult = true;
        }
        return tempResult;
    }
    
    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            boolean memorized = true;
            spMemorizedUtil.execute("sttrtransitout", "sttrno", dsMaster.getString("sttrno"), memorized, memorizedNote);
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
        
    }
    @Override
    public void unmemorized() throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            boolean memorized = false;
            spMemorizedUtil.execute("sttrtransitout", "sttrno", dsMaster.getString("sttrno"), memorized, "");
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }
    
    @Override
    public boolean isMemorized() {
        DataSet dsMaster = getDataSetMaster();
        return dsMaster.getBoolean("ismemorized");
    }
    
    @Override
    public boolean isMemorizedEnabled() {
        DataSet dsMaster = getDataSetMaster();
        return !dsMaster.getBoolean("isdraft");
    }
    
    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        if (memorizedRefs != null) {
            for (String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
            }
        }
    }
    
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        try {
            if (memorizedRef == null) {
                return;
            }
            DataSet dsDetail = getDataSetDetail();
            TransitOUTD localSttrD = BTableProvider.createTable(TransitOUTD.class);
            localSttrD.LoadID(memorizedRef);
            dsDetail.last();
            short lastDetailNumber = dsDetail.getShort("sttrdno");
            String sttrno = getDataSetMaster().getString("sttrno");
            int rowCount = localSttrD.getDataSet().getRowCount();
            setBypass(true);
            enableDataSetEvents(false);
            try {
                for (int i = 0; i < rowCount; i++) {
                    localSttrD.getDataSet().goToRow(i);
                    // Each row is built as a DataRow and added with addRow, so no detail row is
                    // opened for editing while fields are copied.
                    DataRow dataRow = new DataRow(dsDetail);
                    dataRow.setString("sttrno", sttrno);
                    dataRow.setShort("sttrdno", ++lastDetailNumber);
                    dataRow.setString("itemid", localSttrD.getString("itemid"));
                    dataRow.setString("pid", localSttrD.getString("pid"));
                    dataRow.setString("unit", localSttrD.getString("unit"));
                    dataRow.setString("sttrdnote", localSttrD.getString("sttrdnote"));
                    dataRow.setBigDecimal("qty", localSttrD.getBigDecimal("qty"));
                    dataRow.setBigDecimal("conv", localSttrD.getBigDecimal("conv"));
                    dataRow.setBigDecimal("qtyx", localSttrD.getBigDecimal("qtyx"));
                    // prjid and deptid are copied only when set, so a null source value leaves the
                    // new row's own value in place.
                    if (!localSttrD.getDataSet().isNull("prjid")) {
                        dataRow.setString("prjid", localSttrD.getString("prjid"));
                    }
                    if (!localSttrD.getDataSet().isNull("deptid")) {
                        dataRow.setString("deptid", localSttrD.getString("deptid"));
                    }
                    dsDetail.addRow(dataRow);
                }                
            } finally {
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            throw new MemorizedException("",ex);
        }
    }
    
    /**
     * Reacts only to data-change events on the detail dataset; postRow does nothing here.
     */
    class TransitOUTAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dce) {
          // event id 1: a new detail row was added; fill in its keys
          if (dce.getID() == 1) {
              // Rows whose sttrno is already set, such as those written by addBulkPID or
              // importMemorized, are left alone. Otherwise sttrdno becomes the row index plus one,
              // so the third row (index 2) gets 3.
              if (getDataSetDetail().isNull("sttrno")) {
                  getDetail().setString("sttrno",
                      getMaster().getString("sttrno"));
                  getDetail().setShort("sttrdno",
                      (short) (getDataSetDetail().getRow() +1));
              }
          }
        }
        
    }
    
}
