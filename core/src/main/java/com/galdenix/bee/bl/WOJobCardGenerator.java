/*
 * Builds job card transactions for a work order by walking each detail line's routing and bill of
 * materials. processJobCard hands every WO detail row to processJobCardByRoute, which follows the
 * item's route step by step and either recurses into a routed BOM item or calls
 * processJobCardByBOM. processJobCardByBOM loads one BOM and creates a JobCardTrans: master fields
 * come from the route step and the work order, detail 1 holds the BOM line, and the main detail
 * holds one row per BOM component, optionally expanded recursively. Each created job card is added
 * as an observer of the WOTrans and kept in mapJobCard.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.util.HashMap;

public class WOJobCardGenerator {

  /**
   * Keyed "wono:wodno:bomid", e.g. wono A, wodno 3, bomid B gives "A:3:B"; a second job card with
   * the same key replaces the map entry, though the first one has already been added as an
   * observer of the WOTrans.
   */
  private HashMap<String, JobCardTrans> mapJobCard = new HashMap<String, JobCardTrans>();
  
  private WOTrans woTrans;
  
  public WOJobCardGenerator(WOTrans woTrans) {
    setWoTrans(woTrans);
  }
  
  /**
   * Generate job card dan source pendukungnya 
   * berdasarkan komponen pada BOM dari work order
   */
  public void processJobCard() {
    processJobCard(false);
  }

  /**
   * Generate job card dan source pendukungnya 
   * berdasarkan komponen pada BOM dari work order
   * 
   * @param genSingleProcess
   *        proses generate hanya single proses atau 
   *        tambahan proses sesuai dengan routing, apabila 
   *        tipe BoM pada routing :<br>
   *        BOM Item A = Item Outsource B <br>
   *        maka proses dilanjutkan pada Item B 
   *        dan menghiraukan proses selanjutnya pada
   *        BOM Item A 
   */
  public void processJobCard(boolean genSingleProcess) {
	  // Without a work order nothing is generated and mapJobCard keeps whatever it held.
	  if (getWoTrans()==null)
		  return;
    DataSet wod = getWoTrans().getDataSetDetail();
    
    int rowCount = wod.getRowCount();
    
    // The row count is read once before the loop, and goToRow moves the detail cursor so the
    // getters below read row i.
    for (int i=0; i<rowCount; i++) {
      wod.goToRow(i);
      
      String itemid = wod.getString("itemid");
      String pid = wod.getString("pid");
      BigDecimal qty = wod.getBigDecimal("qty");
      String unit = wod.getString("unit");
      
      short wodno = wod.getShort("wodno");
      String wono = wod.getString("wono");
      
      // The route-derived fields start as null; processJobCardByRoute fills them from each route
      // step it finds.
      processJobCardByRoute(wono, wodno, itemid, pid, qty, unit, genSingleProcess,
          null, null, null, null, null, null);
    } // for looping woD
    
  }
  
  /**
   * Does nothing when the item has no default route or the route has no steps. The incoming rouid
   * is replaced by the route found for this item, so job cards at this level carry that route's
   * id.
   */
  private void processJobCardByRoute(String wono, short wodno, String itemid, String pid, BigDecimal qty
      , String unit, boolean genSingleProcess
      , String bomid, String rouid, String procsid, String procsname, String workcid, String workdeptid) {
    RoutingD rd = new RoutingD();
    rouid = RoutingList.getInstance().getRouteIDbyItem(itemid); // by default config
    if(rouid!=null)
      if(rouid.length()>0) {
        // Steps are loaded ordered by roudno, so job cards are created in route order.
        rd.Load("rouid="+BHelp.QuoteSingle(rouid),"roudno");
        if(rd.getDataSet().getRowCount()>0) {
          //Terdapat Route
          for(int i=0;i<rd.getDataSet().getRowCount();i++) {
            rd.getDataSet().goToRow(i);
            procsid = rd.getDataSet().getString("procsid");
            procsname = ProcessList.getInstance().getProcsName(procsid);
            workcid = ProcessList.getInstance().getWorkCID(procsid);
            workdeptid = ProcessList.getInstance().getWorkDeptID(procsid);
            bomid = ProcessList.getInstance().getBomID(procsid);
            String itemid_bom = BomList.getInstance().getItemID(bomid);
            String rouidx = RoutingList.getInstance().getRouteIDbyItem(itemid_bom);
            // Recurses only when the step's BOM item has its own route and differs from the
            // current item; the inequality keeps a step whose BOM yields the same item from
            // re-entering this route again and again. Otherwise a job card is built for that BOM
            // with genSingleProcess true, so its components are not expanded.
            if(rouidx !=null && rouidx.length()>0 && !itemid.equals(itemid_bom)) {
              /** ada Route lagi pada BoM item diatas */
              processJobCardByRoute(wono, wodno, itemid_bom, pid, qty, unit, genSingleProcess, bomid, rouid, procsid, procsname, workcid, workdeptid);
            } else {
              /** tidak ada route, proses tidak akan didetailkan */
              processJobCardByBOM(wono, wodno, itemid_bom, pid, qty, unit,true, bomid, rouid, procsid, procsname, workcid, workdeptid);
            }//else
          }//for
        }
      }// if length>0, bkn default
  }
  
  /**
   * Same as the full overload with genSingleProcess false, so every component that has an active
   * BOM gets its own job card recursively.
   */
  public void processJobCardByBOM(String wono, short wodno, String itemid, String pid, BigDecimal qty
      , String unit, String bomid, String rouid, String procsid, String procsname, String workcid, String workdeptid) {
    processJobCardByBOM(wono, wodno, itemid, pid, qty, unit
        , false, bomid, rouid, procsid, procsname, workcid, workdeptid); 
  }
  
  /**
   * Creates nothing when no BOM row is found, which is what ends the recursion at raw components.
   */
  public void processJobCardByBOM(String wono, short wodno, String itemid, String pid, BigDecimal qty
      , String unit, boolean genSingleProcess
      , String bomid, String rouid, String procsid, String procsname, String workcid, String workdeptid) {

    JobCardTrans jcTrans = null;
    BigDecimal qtyConv = BigDecimal.ZERO;
    BigDecimal qtyMultiplier = qty;
    Bom bom = new Bom();
    // With a bomid from the route the BOM is loaded directly; otherwise the active BOM for this
    // item and pid is found through a subquery.
    if(bomid!=null) {
      bom.LoadID(bomid); // berdasarkan route
    } else {
      bom.Load(String.format("bomid=(SELECT bomid FROM bom WHERE itemid=%s AND pid=%s AND active=TRUE)",
                             BHelp.QuoteSingle(itemid),  BHelp.QuoteSingle(pid,false)));
    }

    if (bom.getDataSet().getRowCount() >= 1) {

      /** Simpan di map jobcard trans per wodno*/
      String keyList = String.format("%s:%d:%s",wono, wodno, bom.getDataSet().getString("bomid"));

      /** faktor pengkali qty yang dikonversi */
      qtyConv = ItemList.getInstance().getQtyZToQty1(itemid, bom.getBigDecimal("qty"),bom.getString("unit"));
      // Both quantities are converted to the item's first unit before dividing. Example: WO qty
      // 200 and BOM qty 50 in the same base unit give 200 / 50 = 4.0000, rounded half up to four
      // places.
      qtyMultiplier = ItemList.getInstance().getQtyZToQty1(itemid, qty,unit).divide(qtyConv, 4, BigDecimal.ROUND_HALF_UP);

      //Buat baru
      jcTrans = new JobCardTrans();
      jcTrans.New();
      // Registering here means the job card's setParent receives "wono:bee:wonote" whenever the
      // work order calls notifyObserver after a save.
      getWoTrans().addObserver(jcTrans);
      getMapJobCard().put(keyList, jcTrans);

      jcTrans.getDataSetMaster().setString("wono", wono);
      jcTrans.getDataSetMaster().setShort("wodno", wodno);
      jcTrans.getDataSetMaster().setString("bomid", bom.getDataSet().getString("bomid"));
      /** jobcard = work department */
      jcTrans.getDataSetMaster().setString("workdeptid",workdeptid);
      jcTrans.getDataSetMaster().setString("rouid",rouid);
      jcTrans.getDataSetMaster().setString("procsid",procsid);
      jcTrans.getDataSetMaster().setString("workcid", workcid);
      jcTrans.getDataSetMaster().setString("jobnote",procsname);
      // A null branch on the work order is copied as an explicit null rather than left unassigned.
      if(!getWoTrans().getDataSetMaster().isNull("branchid"))
        jcTrans.getDataSetMaster().setString("branchid", getWoTrans().getDataSetMaster().getString("branchid"));
      else
        jcTrans.getDataSetMaster().setAssignedNull("branchid");

      /** input yang diproses dari BoM */
      jcTrans.getDataSetDetail(1).setShort("jobcardpdno",(short)(jcTrans.getDataSetDetail(1).getRowCount()+1));
      jcTrans.getDataSetDetail(1).setString("itemid",bom.getDataSet().getString("itemid"));
      jcTrans.getDataSetDetail(1).setString("itemdesc",ItemList.getInstance().getItemDesc(bom.getDataSet().getString("itemid")));
      jcTrans.getDataSetDetail(1).setString("pid",bom.getDataSet().getString("pid"));
      jcTrans.getDataSetDetail(1).setString("unit",bom.getDataSet().getString("unit"));
      // The BOM quantity scaled by the multiplier, e.g. 50 × 4.0000 = 200, matches the WO line
      // quantity.
      jcTrans.getDataSetDetail(1).setBigDecimal("qty", bom.getDataSet().getBigDecimal("qty").multiply(qtyMultiplier));

      /** input resource yang akan mesin proses */
      BomD bomD = new BomD();
      bomD.LoadID(bom.getDataSet().getString("bomid"));
      int bomDCount = bomD.getDataSet().getRowCount();
      
      // A single DataRow is reused for every component; each field is overwritten before addRow
      // appends a new row from its values.
      DataRow dr = new DataRow(jcTrans.getDataSetDetail());
      
      try {
        // Bypass and dataset events stay off while rows are added in bulk; the finally block turns
        // them back on even if a recursive call throws.
        jcTrans.setBypass(true);
        jcTrans.enableDataSetEvents(false);

        for (int i=0; i<bomDCount; i++) {
          bomD.getDataSet().goToRow(i);

          // Component rows are numbered 1, 2, 3 … in the order of the BOM detail.
          dr.setShort("jobcardmdno",(short)(i+1));
          dr.setString("itemid",bomD.getDataSet().getString("itemid"));
          dr.setString("itemdesc",bomD.getDataSet().getString("itemdesc"));
          dr.setString("pid",bomD.getDataSet().getString("pid"));
          dr.setString("unit",bomD.getDataSet().getString("unit"));
          dr.setBigDecimal("qty", bomD.getBigDecimal("qty").multiply(qtyMultiplier));
          jcTrans.getDataSetDetail().addRow(dr);
          
          // The recursion passes the already scaled component quantity and a null bomid, so the
          // component's active BOM is looked up by item and pid while the route fields are
          // inherited.
          if (!genSingleProcess)
            processJobCardByBOM(wono, wodno, dr.getString("itemid"), dr.getString("pid"), dr.getBigDecimal("qty"), dr.getString("unit"), null, rouid, procsid, procsname, workcid, workdeptid);
        } // for, jobcard 

      } finally {
        jcTrans.enableDataSetEvents(true);
        jcTrans.setBypass(false);
      }
    }// if bom>0

  }
  
  /**
   * @return the mapJobCard
   */
  public HashMap<String, JobCardTrans> getMapJobCard() {
    // Returns the live map, so callers see job cards added by later calls.
    return this.mapJobCard;
  }

  /**
   * @return the woTrans
   */
  public WOTrans getWoTrans() {
    return this.woTrans;
  }

  /**
   * @param woTrans the woTrans to set
   */
  public void setWoTrans(WOTrans woTrans) {
    this.woTrans = woTrans;
  }
}
