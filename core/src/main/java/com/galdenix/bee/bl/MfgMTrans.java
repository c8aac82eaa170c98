/*
 * Builds and edits a manufacturing-materials document: an MFGM master row with MfgMD detail rows,
 * saved and voided through the spMfgM_New and spMfgM_Void procedure wrappers set up in the
 * constructor. New(mfgno) fills audit defaults and then imports detail lines, either from the work
 * order's bill of materials or, when setJobCardNo was called first, from that job card's first
 * detail set. Helper methods append PID rows, remove rows for an item, drop zero-quantity rows and
 * check the document before Save, which renumbers the lines. Bulk edits turn off dataset events
 * and set bypass around their loops, and restore them and the cursor row in finally blocks. The
 * dataChanged listener fills mfgmno, and the warehouse when setProcsid gave a process, on rows
 * added while events are on.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

/**
 * Akses ke MFGM
 */
public class MfgMTrans extends BTrans implements DataChangeListener,
        ColumnChangeListener {

    private static org.slf4j.Logger logger = LoggerFactory.
            getLogger(MfgMTrans.class);
    /**
     * Master and detail tables of this transaction; the constructor hands them to the base class
     * as master and detail.
     */
    MfgM mfgm = new MfgM();
    MfgMD mfgmd = new MfgMD();
    /**
     * The process, work center, BOM header and BOM detail tables are reused by the import methods;
     * each import reloads them with LoadID, so they hold only the data of the last import.
     */
    Process procs = new Process();

    WorkCenter workc = new WorkCenter();

    Bom bom = new Bom();
    BomD bomd = new BomD();
    /**
     * Package-visible and read through getWHID.
     */
    String WHID;
    /**
     * When non-null, detail rows added while events are on get the input warehouse of this
     * process's work center.
     */
    private String procsid = null;
    /**
     * Picks the source that New(mfgno) imports from: null means the work order's BOM, otherwise
     * this job card.
     */
    private String jobCardNo = null;
    /**
     * Only the value INDOPACK, in any case, changes behaviour: validateData then also checks
     * itemid and raw-material rows.
     */
    private String mode;

    public String getWHID() {
        return WHID;
    }

    /**
     * Registers MfgM as master and MfgMD as detail of the MFGM transaction keyed by mfgmno, and
     * listens to the detail dataset.
     */
    public MfgMTrans() {
        super(DM.getDM(), "MFGM", "mfgmno", "Manufacturing Materials");
        setMaster(mfgm);
        addDetail(mfgmd);
        setspNew(new BProcSimple(DM.getDM(), "spMfgM_New", "mfgmno"));
        setspVoid(new BProcSimple(DM.getDM(), "spMfgM_Void", "mfgmno"));
        // dataChanged relies on this listener to default mfgmno and whid on rows added with events
        // on.
        getDataSetDetail().addDataChangeListener(this);
    }

    /**
     * Starts a document tied to work order mfgno; any job card number must be set before this
     * call, because New_DefaultValues reads it to choose between job card and BOM import.
     */
    public void New(String mfgno) {
        super.New();
        New_DefaultValues(mfgno);
    }

    /**
     * Starts a document with audit defaults only; this method sets no mfgno and imports no detail
     * rows.
     */
    public void New_WithoutWO() {
        super.New();
        New_DefaultValues_WithoutWO();
    }

    @Override
    public void Save() throws Exception {
        // The mfgmdno line numbers are renumbered by BLUtil before the base Save runs, after rows
        // may have been appended or removed.
        BLUtil.renumberDetail(this, "mfgmdno");
        super.Save();
    }

    /**
     * add pid to mfg detail
     *
     * @param pid
     */
    public void addPID(BTable pid) throws Exception {
        //pid = null || pid row 0
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            // A null or empty PID table adds nothing and leaves bypass, events and cursor
            // untouched.
            return;
        }
        // Bypass and disabled events keep listeners from reacting to each row posted below; the
        // finally block restores both and the cursor.
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        short mfgmdno = 0;
        try {
            String itemid = getDataSetDetail().getString("itemid");
            String jtable_pid = getDataSetDetail().getString("pid");
            if (pid != null && pid.getDataSet().getRowCount() > 0) {
                if (ItemList.getInstance().isItemValid(itemid)) {
                    if (ItemList.getInstance().usePID(itemid)) {
                        if (jtable_pid == null || jtable_pid.length() < 1) {
                            //mfgmdno tetap
                            mfgmdno = getDataSetDetail().getShort("mfgmdno");
                        }
                    }
                }
            }

            // New lines continue numbering after the last detail row: with a last mfgmdno of 4 and
            // three PID rows they get 5, 6 and 7.
            short lastmfgmdno = getDetail().getShort_LastRow("mfgmdno");

            // Each PID row becomes one posted detail row carrying its itemid, pid, unit, qty and
            // whid.
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));
                getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
                getDataSetDetail().setString("whid", pid.getString("whid"));
                getDataSetDetail().setShort("mfgmdno", ++lastmfgmdno);
                getDataSetDetail().post();
            }

        } catch (Exception e) {
            throw e;
        } finally {
            // Returns the cursor to the row index saved before the loop.
            getDataSetDetail().goToRow(bookmark);
            enableDataSetEvents(true);
            setBypass(false);
        }
    }

    /**
     * Removes the detail rows of itemid that carry no PID; rows of the same item that carry a PID
     * are kept, and a null or empty itemid changes nothing.
     */
    public void deleteSelectedItem(String itemid, String pid) throws Exception {
        //itemid null, no need to process further
        if (itemid == null || itemid.length() < 1) {
            return;
        }

        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        short mfgmdno = 0;
        // Taken before the loop; it is lowered once for each row removed.
        short lastmfgmdno = getDetail().getShort_LastRow("mfgmdno");

        try {
            int rowcount = getDataSetDetail().getRowCount();
            //cari data yang diperlukan
            for (int i = 0; i < rowcount; i++) {
                getDataSetDetail().goToRow(i);
                // The item is matched ignoring case.
                if (getDataSetDetail().getString("itemid").equalsIgnoreCase(itemid)) {
                    if (getDataSetDetail().isNull("pid") || getDataSetDetail().getString("pid").length() < 1) {
                        //hapus item ini. di cek pid nya apakah perlu? untuk
                        //mencegah ada item yg sama (meski sangat kecil kemungkinannya)
                        //yang pid nya terisi
                        getDataSetDetail().emptyRow();
                        // After each removal the current row's mfgmdno is set to the running last
                        // number minus one: with a last number of 6 and two matching rows, 5 and
                        // then 4 are written.
                        getDataSetDetail().setShort("mfgmdno", --lastmfgmdno);
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            getDataSetDetail().goToRow(bookmark);
            enableDataSetEvents(true);
            setBypass(false);
        }
    }

    /**
     * Deletes every detail row whose qty is zero and then returns the cursor to the row index it
     * had before.
     */
    public void validateQty() {
        int bookmark = getDataSetDetail().getRow();
        try {
            getDataSetDetail().enableDataSetEvents(false);
            // getRowCount is read on every pass, so the bound shrinks as rows are deleted, and the
            // i-- after a delete checks the row that moved into index i.
            for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                getDataSetDetail().goToRow(i);
                // compareTo ignores scale, so 0.00 counts as zero here although it does not equal
                // BigDecimal.ZERO.
                if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) == 0) {
                    //hapus baris ini
                    getDataSetDetail().deleteRow();
                    //kurangi counter supaya mencegah skip row
                    i--;
                }
            }
        } finally {
            getDataSetDetail().goToRow(bookmark);
            getDataSetDetail().enableDataSetEvents(true);
        }
    }

    /**
     * Throws on the first broken rule: missing mfgmno, missing mfgno, no detail rows, and in
     * INDOPACK mode a row without itemid or no row with matclass BB.
     */
    public void validateData() throws Exception {
        // Counts detail rows whose matclass is BB, ignoring case.
        int bb=0;
        if (getDataSetMaster().isNull("mfgmno")) {
            throw new Exception("No Produksi kosong!");
        }
        if (getDataSetMaster().isNull("mfgno")) {
            throw new Exception("No Produksi kosong!");
        }

        if (getDataSetDetail().getRowCount() <= 0) {
            throw new Exception("Tidak ada transaksi yang diinputkan!");
        }
        
        // The null check lets documents with no mode skip the per-row checks.
        if(getMode()!=null && getMode().equalsIgnoreCase("INDOPACK")){
            for(int i=0;i<getDataSetDetail().getRowCount();i++){
                    getDataSetDetail().goToRow(i);
                    if(getDataSetDetail().isNull("itemid"))
                        throw new Exception("ItemID tidak boleh kosong !");
                    
                    if(getDataSetDetail().getString("matclass").equalsIgnoreCase("BB"))
                        bb++;
            }

            if(bb<=0)
                throw new Exception("Tidak ada Bahan Baku !!");
        }
    }

    /**
     * mfgmno gets the literal AUTO; creator and updater are the current SecMgr user, and both
     * timestamps are the current date-time.
     */
    private void New_DefaultValues_WithoutWO() {
        getDataSetMaster().setString("mfgmno", "AUTO");
        getDataSetMaster().setDate("mfgmdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    /**
     * mfgno and mfgmno are set before importing, because importBOM loads the work order by mfgno
     * and every imported row copies mfgmno from the master.
     */
    private void New_DefaultValues(String mfgno) {
        getDataSetMaster().setString("mfgno", mfgno);
        New_DefaultValues_WithoutWO();

         if(getJobCardNo()==null){
            importBOM();
        }else{
            importJobCard();
        }
    }

    /**
     * Imports the work order's BOM at a multiplier of one.
     */
    private void importBOM() {
        importBOM(new BigDecimal(1), false, null);
    }

    /**
     * Appends one detail row per BOM detail row with qty and stdqty scaled by qty; with withoutwo
     * false the bomid argument is replaced by the work order's bomid, with withoutwo true mfgno
     * becomes AUTO and the caller's bomid is used.
     */
    public void importBOM(BigDecimal qty, boolean withoutwo, String bomid) {
        Mfg mfg = new Mfg();
        String workcid=null;
        // With a work order, its process and that process's work center are loaded to choose the
        // warehouse below.
        if (!withoutwo) {
            mfg.LoadID(getDataSetMaster().getString("mfgno"));
            procs.LoadID(mfg.getDataSet().getString("procsid"));
            workc.LoadID(procs.getDataSet().getString("workcid"));
            workcid= workc.getDataSet().getString("workcid");
            bomid = mfg.getDataSet().getString("bomid");
        } 
        else {
            getDataSetMaster().setString("mfgno", "AUTO");
        }

        bom.LoadID(bomid);
        bomd.LoadID(bomid);
        bomd.getDataSet().getRow();

        try {
            setBypass(true);
            // One DataRow serves as a buffer; every field is overwritten on each pass before
            // addRow copies it into the detail dataset.
            DataRow dr = new DataRow(getDataSetDetail());
            // With events off, dataChanged does not run for these rows, so mfgmno and whid are set
            // here directly.
            getDataSetDetail().enableDataSetEvents(false);

            for (int i = 0; i < bomd.getDataSet().getRowCount(); i++) {
                bomd.getDataSet().goToRow(i);
                dr.setString("mfgmno", getDataSetMaster().getString("mfgmno"));
                dr.setString("itemid", bomd.getDataSet().getString("itemid"));
                if (!withoutwo) {
                    // Work orders of type S draw from the WHMFG registry warehouse; other types
                    // ask the work order for a warehouse derived from the work center's output
                    // warehouse.
                    if(mfg.getDataSet().getString("mfgtype").equalsIgnoreCase("S")){
                        dr.setString("whid", Reg.getInstance().getValueString("WHMFG"));
                    } else
                        dr.setString("whid", mfg.getWHID(workc.getWHIDOut(workcid)));
                } else {
                    dr.setString("whid", Reg.getInstance().getValueString("WHMFG"));
                }
                dr.setString("pid", bomd.getDataSet().getString("pid"));
                // A BOM quantity of 2.5 with qty 4 gives 10.0 for both qty and stdqty.
                dr.setBigDecimal("qty", bomd.getDataSet().getBigDecimal("qty").multiply(qty));
                dr.setBigDecimal("stdqty", bomd.getDataSet().getBigDecimal("qty").multiply(qty));
                dr.setBigDecimal("stdcost", bomd.getDataSet().getBigDecimal("stdcost"));
                dr.setString("unit", bomd.getDataSet().getString("unit"));
                // Line numbers follow the current row count: with three rows already present the
                // next row gets 4.
                dr.setShort("mfgmdno", (short) (getDataSetDetail().getRowCount() + 1));
                dr.setString("matclass", bomd.getDataSet().getString("matclass"));

                getDataSetDetail().addRow(dr);
            }
        } finally {
            getDataSetDetail().enableDataSetEvents(true);
            setBypass(false);
        }
    }

    /**
     * With disassemble false this is importBOM(qty, withoutwo, bomid). With true, as for a DMFG
     * document, the BOM is read the other way round: its product rows become the materials.
     */
    public void importBOM(BigDecimal qty, boolean withoutwo, String bomid, boolean disassemble) {
        if (!disassemble) {
            importBOM(qty, withoutwo, bomid);
            return;
        }
        // Only bomid is taken from the work order here; no process or work center is loaded, and
        // every row uses the WHMFG warehouse.
        if (!withoutwo) {
            Mfg mfg = new Mfg();
            mfg.LoadID(getDataSetMaster().getString("mfgno"));
            bomid = mfg.getDataSet().getString("bomid");
        } else {
            getDataSetMaster().setString("mfgno", "AUTO");
        }
        bom.LoadID(bomid);
        try {
            setBypass(true);
            DataRow dr = new DataRow(getDataSetDetail());
            getDataSetDetail().enableDataSetEvents(false);
            // The rows come from the BOM header table; stdcost takes the header's totstdcost and
            // no matclass is set.
            for (int i = 0; i < bom.getDataSet().getRowCount(); i++) {
                bom.getDataSet().goToRow(i);
                dr.setString("mfgmno", getDataSetMaster().getString("mfgmno"));
                dr.setString("itemid", bom.getDataSet().getString("itemid"));
                dr.setString("whid", Reg.getInstance().getValueString("WHMFG"));
                dr.setString("pid", bom.getDataSet().getString("pid"));
                dr.setBigDecimal("qty", bom.getDataSet().getBigDecimal("qty").multiply(qty));
                dr.setBigDecimal("stdqty", bom.getDataSet().getBigDecimal("qty").multiply(qty));
                dr.setBigDecimal("stdcost", bom.getDataSet().getBigDecimal("totstdcost"));
                dr.setString("unit", bom.getDataSet().getString("unit"));
                // Numbered from the current row count, as in the forward import.
                dr.setShort("mfgmdno", (short) (getDataSetDetail().getRowCount() + 1));
                getDataSetDetail().addRow(dr);
            }
        } finally {
            getDataSetDetail().enableDataSetEvents(true);
            setBypass(false);
        }
    }

    /**
     * Copies the job card's first detail set, keeping its itemid, whid, pid, qty and unit, with
     * stdqty and stdcost set to zero.
     */
    private void importJobCard() {
        JobCardTrans jc = new JobCardTrans();
        try {
            // New has no throws clause, so a load failure is rethrown unchecked.
            jc.LoadID(getJobCardNo());
        } catch (Exception ex) {
            // New has no throws clause; a job card that cannot be loaded still stops it.
            throw new IllegalStateException(ex);
        }

        // The job card's cursor is saved so it can be restored after the loop.
        int bookmark = jc.getDataSetDetail(0).getRow();

        try {
            setBypass(true);
            DataRow dr = new DataRow(getDataSetDetail());
            getDataSetDetail().enableDataSetEvents(false);

            for (int i = 0; i < jc.getDataSetDetail(0).getRowCount(); i++) {
                jc.getDataSetDetail(0).goToRow(i);
                dr.setString("mfgmno", getDataSetMaster().getString("mfgmno"));
                dr.setString("itemid", jc.getDataSetDetail(0).getString("itemid"));
                dr.setString("whid", jc.getDataSetDetail(0).getString("whid"));
                dr.setString("pid", jc.getDataSetDetail(0).getString("pid"));
                dr.setBigDecimal("qty", jc.getDataSetDetail(0).getBigDecimal("qty"));
                dr.setBigDecimal("stdqty", BigDecimal.ZERO);
                dr.setBigDecimal("stdcost", BigDecimal.ZERO);
                dr.setString("unit", jc.getDataSetDetail(0).getString("unit"));
                dr.setShort("mfgmdno", (short) (getDataSetDetail().getRowCount() + 1));

                getDataSetDetail().addRow(dr);
            }
        } finally {
            getDataSetDetail().enableDataSetEvents(true);
            // Restores the job card's cursor, in addition to the events and bypass of this
            // transaction.
            jc.getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

// <editor-fold defaultstate="collapsed" desc="ColumnChangeListener">
    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
    }

    /**
     * No column-level validation is done on the detail dataset here.
     */
    @Override
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="DataChangeListener">

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {

        // Acts only on added rows; a new detail row takes the master's mfgmno, and when a
        // process is set, the input warehouse of that process's work center.
        if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {

            if (getDataSetDetail().isNull("mfgmno")) {
                getDetail().setString("mfgmno", getMaster().getString("mfgmno"));

                if (this.getProcsid() != null) {
                    // The warehouse is looked up through the Process and WorkCenter singletons,
                    // not the procs and workc fields that importBOM reloads.
                    String whid = WorkCenter.getInstance().getWHIDIn(Process.getInstance().getWorkCenterID(getProcsid()));
                    getDetail().setString("whid", whid);
                }
            }
        }
    }
// </editor-fold>

    public String getProcsid() {
        return procsid;
    }

    public void setProcsid(String procsid) {
        this.procsid = procsid;
    }

    public String getJobCardNo() {
        return jobCardNo;
    }

    public void setJobCardNo(String jobCardNo) {
        this.jobCardNo = jobCardNo;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
