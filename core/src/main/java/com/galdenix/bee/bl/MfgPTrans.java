/*
 * Manages a manufacturing-products document: a master row in mfgp with detail rows in mfgpd,
 * created and voided through the spMfgP_New and spMfgP_Void procedures. New(mfgno, type) fills
 * master defaults and, for type P, copies product lines from the BOM of the manufacturing order or
 * from a job card; importBOM, addPID and deleteSelectedItem also edit the detail directly. The
 * dataChanged listener, registered on the detail at construction, fills in each added row that
 * lacks mfgpno: the master number, and a warehouse depending on the type and procsid. calcHPP
 * spreads the order's material cost over the product rows. validateQty drops zero-quantity rows,
 * validateData checks master numbers, item IDs and a 100% percentage total, and Save renumbers
 * mfgpdno before saving.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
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
import java.math.MathContext;

import org.slf4j.LoggerFactory;

public class MfgPTrans extends BTrans implements DataChangeListener,
      ColumnChangeListener {

   private static org.slf4j.Logger logger = LoggerFactory.getLogger(MfgPTrans.class);
   /**
    * Master (mfgp) and detail (mfgpd) tables handed to BTrans in the constructor.
    */
   MfgP mfgp = new MfgP();
   MfgPD mfgpd = new MfgPD();
   /**
    * Used by setSideProduct; the import methods load their own Mfg instead.
    */
   Mfg mfg = new Mfg();
   /**
    * procs, workc, bom and bomd are shared and reloaded by each import call, so their loaded rows
    * reflect the last call.
    */
   Process procs = new Process();
   WorkCenter workc = new WorkCenter();
   MfgM mfgm = new MfgM();
   MfgMD mfgmd = new MfgMD();
   Bom bom = new Bom();
   BomD bomd = new BomD();
   /**
    * Set from the WH_SIDEPRODUCT registry entry only when the type becomes SP; otherwise it keeps
    * an earlier value or stays null.
    */
   String WHID;
   /**
    * Quantity of the bom row the cursor returns to at the end of importBOM.
    */
   BigDecimal qtyAsli;
   private String mfgpIType;

   /**
    * When set, every detail row that dataChanged fills in gets the output warehouse of this
    * process's work center.
    */
   private String procsid = null;

   /**
    * When set before New(mfgno, "P"), the detail is filled from this job card instead of the BOM.
    */
   private String jobCardNo = null;

   /**
    * Defaults to type P, the type that imports BOM or job card lines in New(mfgno, type).
    */
   public MfgPTrans() {
      this("P");
   }

   public MfgPTrans(String mfgpIType) {
      super(DM.getDM(), "MFGP", "mfgpno", "Manufacturing Products");
      setMaster(mfgp);
      addDetail(mfgpd);
      setspNew(new BProcSimple(DM.getDM(), "spMfgP_New", "mfgpno"));
      setspVoid(new BProcSimple(DM.getDM(), "spMfgP_Void", "mfgpno"));
      // Registers dataChanged on the detail so rows added later get mfgpno and a warehouse;
      // setMfgPIType then writes the type into the master dataset set up above.
      getDataSetDetail().addDataChangeListener(this);
      setMfgPIType(mfgpIType);
   }

   public String getWHID() {
      return WHID;
   }

   /**
    * Adds one detail row per PID row, copying item, PID, unit, qty and warehouse; a null or empty
    * PID set is a no-op. Bypass and dataset events stay off for the whole import and, with the
    * cursor, are restored in finally even when a row fails.
    */
   public void addPID(PIDMfg pid) throws Exception {
      if (pid == null || pid.getDataSet().getRowCount() < 1) {
         return;
      }
      this.setBypass(true);
      int bookmark = getDataSetDetail().getRow();
      this.enableDataSetEvents(false);
      short mfgpdno = 0;
      try {
         String itemid = getDataSetDetail().getString("itemid");
         String jtable_pid = getDataSetDetail().getString("pid");
         if (pid != null
               && pid.getDataSet().getRowCount() > 0
               && (ItemList.getInstance().isItemValid(itemid)
               && (ItemList.getInstance().usePID(itemid))
               && ((jtable_pid == null) || (jtable_pid.length() < 1)))) {
            mfgpdno = getDataSetDetail().getShort("mfgpdno");
         }
         // Numbering continues after the last detail row: a last row numbered 4 and three PID rows
         // give 5, 6 and 7.
         short lastmfgpdno = getDetail().getShort_LastRow("mfgpdno");
         for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
            pid.getDataSet().goToRow(i);
            getDetail().New();
            getDataSetDetail().setString("itemid", pid.getString("itemid"));
            getDataSetDetail().setString("pid", pid.getString("pid"));
            getDataSetDetail().setString("unit", pid.getString("unit"));
            getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
            getDataSetDetail().setString("whid", pid.getString("whid"));
            getDataSetDetail().setShort("mfgpdno", ++lastmfgpdno);
            getDataSetDetail().post();

         }
      } catch (Exception e) {
         throw e;
      } finally {
         getDataSetDetail().goToRow(bookmark);
         this.enableDataSetEvents(true);
         this.setBypass(false);
      }
   }

   /**
    * Like addPID(pid), and with replaceRow the detail row the cursor was on is removed once the
    * PID rows are added, so the imported PIDs take its place.
    */
   public void addPID(PIDMfg pid, boolean replaceRow) throws Exception {
      // row is the row to delete afterwards and count the baseline that shows whether any PID row
      // was added, so nothing is deleted when the import added nothing.
      int row = getDataSetDetail().getRow();
      int count = getDataSetDetail().getRowCount();
      addPID(pid);
      if (replaceRow && getDataSetDetail().getRowCount() > count) {
         getDataSetDetail().goToRow(row);
         getDataSetDetail().deleteRow();
      }
   }

   /**
    * Sets each detail row's cost to its share of the order's material cost. The material total is
    * qty × cost summed over every mfgmd row of every mfgm with this master's mfgno. A row's weight
    * is qty × changePIDtoQty(pid), and its cost is weight / sum of weights × material total: with
    * a material total of 300, weights 1 and 2 give costs 100 and 200. An empty pid makes the
    * weight qty squared, so qty 3 weighs 9. A zero sum of weights makes divide throw
    * ArithmeticException, and the cursor and events are still restored.
    */
   public void calcHPP() throws Exception {
      DataSet ds = getDataSetDetail();
      getDataSetDetail();
      BigDecimal qtyM = BigDecimal.ZERO;
      BigDecimal qtyMTemp = BigDecimal.ZERO;
      BigDecimal qtyMTotal = BigDecimal.ZERO;
      BigDecimal total = BigDecimal.ZERO;
      BigDecimal hpp = BigDecimal.ZERO;
      // 100 significant digits lets divide return a rounded result for ratios such as 1/3 instead
      // of throwing on a non-terminating expansion.
      MathContext mc = new MathContext(100);
      BigDecimal pidqty;
      BigDecimal pidXqty;
      BigDecimal tmpTotal;

      int bookmark = ds.getRow();
      // mfgno is quoted with BHelp.QuoteSingle before it goes into the SQL filter.
      mfgmd.Load(String.format("mfgmno IN (SELECT mfgmno FROM mfgm WHERE mfgno=%s)",
            BHelp.QuoteSingle(getDataSetMaster().getString("mfgno"))));
      for (int k = 0; k < mfgmd.getDataSet().getRowCount(); k++) {
         mfgmd.getDataSet().goToRow(k);
         qtyMTemp = mfgmd.getDataSet().getBigDecimal("qty");
         qtyM = qtyMTemp.multiply(mfgmd.getDataSet().getBigDecimal("cost"));
         qtyMTotal = qtyMTotal.add(qtyM);
      }
      try {
         // Events stay off while cost is written on every row and come back on in finally.
         ds.enableDataSetEvents(false);
         for (int j = 0; j < ds.getRowCount(); j++) {
            ds.goToRow(j);
            pidqty = changePIDtoQty(ds.getString("pid"));
            pidXqty = ds.getBigDecimal("qty").multiply(pidqty);

            total = total.add(pidXqty);
         }

         for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            pidqty = changePIDtoQty(ds.getString("pid"));
            pidXqty = ds.getBigDecimal("qty").multiply(pidqty);

            tmpTotal = pidXqty.divide(total, mc);

            hpp = tmpTotal.multiply(qtyMTotal);

            ds.setBigDecimal("cost", hpp);
         }

      } catch (Exception e) {
         throw e;
      } finally {
         getDataSetDetail().goToRow(bookmark);
         ds.enableDataSetEvents(true);

      }
   }

   /**
    * Drops the last character of pid and parses the rest as a number, so "25A" gives 25; a rest
    * that is not numeric throws NumberFormatException. An empty pid yields the qty of the detail
    * row the cursor is on, and a null pid throws NullPointerException in the StringBuffer
    * constructor.
    */
   public BigDecimal changePIDtoQty(String pid) {
      StringBuffer pidBuff = new StringBuffer(pid);
      BigDecimal qty;
      if (pidBuff.length() > 0) {
         pidBuff.deleteCharAt(pidBuff.length() - 1);
         pid = pidBuff.toString();

         qty = new BigDecimal(pid);
      } else {
         qty = getDataSetDetail().getBigDecimal("qty");
      }

      return qty;
   }

   /**
    * Handles every detail row whose itemid matches case-insensitively and whose pid is null or
    * empty: it empties the row, then sets mfgpdno on the cursor row to a number counting down from
    * the last row's number. The row count is read once before the loop. Bypass, events and the
    * cursor are restored in finally, and a null or empty itemid is a no-op.
    */
   public void deleteSelectedItem(String itemid) throws Exception {
      if (itemid == null || itemid.length() < 1) {
         return;
      }
      this.setBypass(true);
      int bookmark = getDataSetDetail().getRow();
      this.enableDataSetEvents(false);
      short mfgpdno = 0;
      short lastmfgpdno = getDetail().getShort_LastRow("mfgpdno");
      int rowcount;

      try {
         rowcount = getDataSetDetail().getRowCount();
         for (int i = 0; i < rowcount; i++) {
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail().getString("itemid").equalsIgnoreCase(itemid)
                  && ((getDataSetDetail().isNull("pid")) || getDataSetDetail().getString("pid").length() < 1)) {
               getDataSetDetail().emptyRow();
               getDataSetDetail().setShort("mfgpdno", --lastmfgpdno);
            }
         }
      } catch (Exception e) {
         throw e;
      } finally {
         getDataSetDetail().goToRow(bookmark);
         this.enableDataSetEvents(true);
         this.setBypass(false);
      }
   }

   /**
    * Left empty so a bare New() creates nothing; documents start through New(mfgno, type) or
    * New_WithoutWO, which call super.New() and then fill defaults.
    */
   @Override
   public void New() {
   }

   public void New(String mfgno, String mfgpiType) {
      super.New();
      New_DefaultValues(mfgno, mfgpiType);
   }

   public void New_WithoutWO(String mfgpiType) {
      super.New();
      New_DefaultValues_WithoutWO(mfgpiType);
   }

   @Override
   public void Save() throws Exception {
      // mfgpdno is passed through BLUtil.renumberDetail first, since imports and deletions can
      // leave the numbering uneven.
      BLUtil.renumberDetail(this, "mfgpdno");
      super.Save();
   }

   /**
    * Deletes every detail row whose qty compares equal to zero, so 0.00 is removed too. After a
    * deletion the next row shifts into index i, hence the i-- so it is not skipped. The cursor and
    * detail events are restored in finally.
    */
   public void validateQty() {
      int bookmark = getDataSetDetail().getRow();
      try {
         getDataSetDetail().enableDataSetEvents(false);
         for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) == 0) {
               getDataSetDetail().deleteRow();
               i--;
            }
         }
      } finally {
         getDataSetDetail().goToRow(bookmark);
         getDataSetDetail().enableDataSetEvents(true);
      }
   }

   /**
    * Throws on a null mfgpno or mfgno, an empty detail, any row without itemid, or mfgpdpercent
    * values whose compareTo total is not exactly 100: 60 + 40.00 passes, while 33.33 three times
    * (99.99) fails.
    */
   public void validateData() throws Exception {
      if (getDataSetMaster().isNull("mfgpno")) {
         throw new Exception("No Produksi kosong!");
      }
      if (getDataSetMaster().isNull("mfgno")) {
         throw new Exception("No Produksi kosong!");
      }
      if (getDataSetDetail().getRowCount() <= 0) {
         throw new Exception("Tidak ada transaksi yang diinputkan!");
      }
      for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
         getDataSetDetail().goToRow(i);
         if (getDataSetDetail().isNull("itemid")) {
            throw new Exception("ItemID tidak boleh kosong !");
         }
      }

      BigDecimal sumPercent = BigDecimal.ZERO;
      BigDecimal seratus = new BigDecimal(100);
      for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
         getDataSetDetail().goToRow(i);
         sumPercent = sumPercent.add(getDataSetDetail().getBigDecimal("mfgpdpercent"));
      }
      if (sumPercent.compareTo(seratus) != 0) {
         throw new Exception("Persentase Hasil Produksi"
               + " Harus berjumlah 100%!");
      }
   }

   /**
    * mfgno is written before the imports because importBOM and importJobCard read it from the
    * master. Only type P imports lines, and a job card number set beforehand takes the place of
    * the BOM.
    */
   private void New_DefaultValues(String mfgno, String mfgpiType) {
      getDataSetMaster().setString("mfgno", mfgno);
      New_DefaultValues_WithoutWO(mfgpiType);
      if (mfgpiType.equals("P")) {
         if (this.getJobCardNo() == null) {
            importBOM();
         } else {
            importJobCard();
         }
      }
   }

   /**
    * Master defaults for a new document: mfgpno AUTO, today's date, the type, and the current user
    * and time as creator and updater.
    */
   private void New_DefaultValues_WithoutWO(String mfgpiType) {
      setMfgPIType(mfgpiType);
      getDataSetMaster().setString("mfgpno", "AUTO");
      getDataSetMaster().setDate("mfgpdate", BHelp.getCurrentDate_SQL());
      getDataSetMaster().setString("mfgpitype", getMfgpIType());
      getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
   }

   /**
    * Stores the type and writes it to the master row; only SP changes WHID. A null type throws
    * NullPointerException at equals.
    */
   public void setMfgPIType(String iType) {
      mfgpIType = iType;
      if (mfgpIType.equals("SP")) {
         WHID = Reg.getInstance().getValueString("WH_SIDEPRODUCT");
      }
      getDataSetMaster().setString("mfgpitype", iType);
   }

   /**
    * Imports one BOM unit for the order in mfgno; because withoutwo is false, the null bomid is
    * replaced by the order's.
    */
   private void importBOM() {
      importBOM(new BigDecimal(1), false, null);
   }

   /**
    * Adds one detail row per bom row with qty and stdqty multiplied by qty, so a BOM qty of 2 with
    * qty 5 gives 10. With withoutwo false, the BOM, process and work center come from the order in
    * mfgno; with true, the given bomid is used and mfgno becomes AUTO. mfgpdno is the row count
    * plus one, so after three rows the next is 4.
    */
   public void importBOM(BigDecimal qty, boolean withoutwo, String bomid) {
      Mfg mfg = new Mfg();
      String workcid = null;
      if (!withoutwo) {
         mfg.LoadID(getDataSetMaster().getString("mfgno"));
         procs.LoadID(mfg.getDataSet().getString("procsid"));
         workc.LoadID(procs.getDataSet().getString("workcid"));
         workcid = workc.getDataSet().getString("workcid");
         bomid = mfg.getDataSet().getString("bomid");
      } else {
         getDataSetMaster().setString("mfgno", "AUTO");
      }
      bom.LoadID(bomid);
      bomd.LoadID(bomid);
      int bookmark = bom.getDataSet().getRow();
      try {
         DataRow dr = new DataRow(getDataSetDetail());
         // The loop runs over the bom rows. Every field is taken from bom's current row.
         for (int i = 0; i < bom.getDataSet().getRowCount(); i++) {
            bom.getDataSet().goToRow(i);
            dr.setString("mfgpno", getDataSetMaster().getString("mfgpno"));
            dr.setString("itemid", bom.getDataSet().getString("itemid"));
            dr.setString("pid", bom.getDataSet().getString("pid"));
            if (!withoutwo) {
               // Order type S sends output to the registry's WHMFG warehouse; other types use the
               // warehouse derived from the work center's output warehouse.
               if (mfg.getDataSet().getString("mfgtype").equalsIgnoreCase("S")) {
                  dr.setString("whid", Reg.getInstance().getValueString("WHMFG"));
               } else {
                  dr.setString("whid", mfg.getWHID(workc.getWHIDOut(workcid)));
               }
            } else {
               dr.setString("whid", Reg.getInstance().getValueString("WHMFG"));
            }
            dr.setBigDecimal("qty", bom.getDataSet().getBigDecimal("qty").multiply(qty));
            dr.setBigDecimal("stdqty", bom.getDataSet().getBigDecimal("qty").multiply(qty));
            dr.setBigDecimal("stdcost", bom.getDataSet().getBigDecimal("totstdcost"));
            dr.setString("unit", bom.getDataSet().getString("unit"));
            dr.setShort("mfgpdno", (short) (getDataSetDetail().getRowCount() + 1));
            // A single-row BOM makes that row the main product at 100%, the total validateData
            // requires.
            if (bom.getDataSet().getRowCount() == 1) {
               dr.setBigDecimal("mfgpdpercent", new BigDecimal(100));
               dr.setBoolean("ismainprd", true);
            }
            getDataSetDetail().addRow(dr);
         }
      } finally {
         bom.getDataSet().goToRow(bookmark);
         qtyAsli = bom.getDataSet().getBigDecimal("qty");
      }
   }

   /**
    * With disassemble false this is importBOM(qty, withoutwo, bomid). With true, as for a DMFG
    * document, the BOM is read the other way round: its component rows become the products, each
    * with its BOM percentage.
    */
   public void importBOM(BigDecimal qty, boolean withoutwo, String bomid, boolean disassemble) {
      if (!disassemble) {
         importBOM(qty, withoutwo, bomid);
         return;
      }
      // Disassembly reads only the BOM detail, so no process or work center lookup is made and
      // every row goes to WHMFG.
      if (!withoutwo) {
         Mfg mfg = new Mfg();
         mfg.LoadID(getDataSetMaster().getString("mfgno"));
         bomid = mfg.getDataSet().getString("bomid");
      } else {
         getDataSetMaster().setString("mfgno", "AUTO");
      }
      bomd.LoadID(bomid);
      DataRow dr = new DataRow(getDataSetDetail());
      for (int i = 0; i < bomd.getDataSet().getRowCount(); i++) {
         bomd.getDataSet().goToRow(i);
         dr.setString("mfgpno", getDataSetMaster().getString("mfgpno"));
         dr.setString("itemid", bomd.getDataSet().getString("itemid"));
         dr.setString("pid", bomd.getDataSet().getString("pid"));
         dr.setString("whid", Reg.getInstance().getValueString("WHMFG"));
         dr.setBigDecimal("qty", bomd.getDataSet().getBigDecimal("qty").multiply(qty));
         dr.setBigDecimal("stdqty", bomd.getDataSet().getBigDecimal("qty").multiply(qty));
         dr.setBigDecimal("stdcost", bomd.getDataSet().getBigDecimal("stdcost"));
         dr.setString("unit", bomd.getDataSet().getString("unit"));
         dr.setShort("mfgpdno", (short) (getDataSetDetail().getRowCount() + 1));
         dr.setBigDecimal("mfgpdpercent", bomd.getDataSet().getBigDecimal("bomdpercent"));
         // Exactly one component row makes it the main product; with several, none is flagged.
         dr.setBoolean("ismainprd", bomd.getDataSet().getRowCount() == 1);
         getDataSetDetail().addRow(dr);
      }
   }

   /**
    * Copies every row of the job card's detail set 1 into this detail, with the work center's
    * output warehouse and zero standard qty and cost. The job card cursor is restored in finally.
    */
   private void importJobCard() {
      JobCardTrans jc = new JobCardTrans();
      Mfg mfg = new Mfg();
      mfg.LoadID(getDataSetMaster().getString("mfgno"));
      try {
         jc.LoadID(getJobCardNo());
      } catch (Exception ex) {
         // New has no throws clause; a job card that cannot be loaded still stops it.
         throw new IllegalStateException(ex);
      }
      procs.LoadID(mfg.getDataSet().getString("procsid"));
      workc.LoadID(procs.getDataSet().getString("workcid"));
      String workcid = workc.getDataSet().getString("workcid");

      int bookmark = jc.getDataSetDetail(1).getRow();
      try {
         DataRow dr = new DataRow(getDataSetDetail());
         for (int i = 0; i < jc.getDataSetDetail(1).getRowCount(); i++) {
            jc.getDataSetDetail(1).goToRow(i);

            dr.setString("itemid", jc.getDataSetDetail(1).getString("itemid"));

            dr.setString("whid", mfg.getWHID(workc.getWHIDOut(workcid)));

            dr.setString("pid", jc.getDataSetDetail(1).getString("pid"));
            dr.setBigDecimal("qty", jc.getDataSetDetail(1).getBigDecimal("qty"));
            dr.setBigDecimal("stdqty", BigDecimal.ZERO);
            dr.setBigDecimal("stdcost", BigDecimal.ZERO);
            dr.setString("unit", jc.getDataSetDetail(1).getString("unit"));
            dr.setShort("mfgpdno", (short) (getDataSetDetail().getRowCount() + 1));
            getDataSetDetail().addRow(dr);
         }
      } finally {
         jc.getDataSetDetail(1).goToRow(bookmark);

      }
   }

   // Side products take the work center's output warehouse and a quantity of one
   private void setSideProduct() {
      // Works on the detail's current row when called from dataChanged, reloading the order,
      // process and work center on every call.
      mfg.LoadID(getDataSetMaster().getString("mfgno"));
      procs.LoadID(mfg.getDataSet().getString("procsid"));
      workc.LoadID(procs.getDataSet().getString("workcid"));
      String workcid = workc.getDataSet().getString("workcid");
      getDetail().setString("whid", mfg.getWHID(mfg.getWHID(workc.getWHIDOut(workcid))));
      getDetail().setBigDecimal("qty", BigDecimal.ONE);
   }

   @Override
   public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
   }

   @Override
   public void dataChanged(DataChangeEvent dataChangeEvent) {
      // A row that already has mfgpno, for example one loaded
      // from the database, is left alone.
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
         if (getDataSetDetail().isNull("mfgpno")) {

            // Side-product rows get their warehouse and qty from setSideProduct first; a set
            // procsid then overrides the warehouse with its work center's output warehouse.
            if (getMfgpIType().equals("SP")) {
               setSideProduct();
            }
            getDetail().setString("mfgpno", getMaster().getString("mfgpno"));
            if (getProcsid() != null) {
               String whid = WorkCenter.getInstance().getWHIDOut(
                     Process.getInstance().getWorkCenterID(getProcsid()));
               getDetail().setString("whid", whid);
            }
         }
      }
   }

   /**
    * changed and validate do nothing; the constructor registers this object only as a data change
    * listener.
    */
   @Override
   public void changed(DataSet dataSet, Column column, Variant variant) {

   }

   @Override
   public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {

   }

   public String getMfgpIType() {
      return mfgpIType;
   }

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
}
