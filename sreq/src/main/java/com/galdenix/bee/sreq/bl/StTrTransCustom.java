/*
 * Turns stock requests into stock transfer lines, using request-specific new and void procedures
 * in place of the base ones. importSReq loads one request by number through a fresh SReqTrans,
 * checks that it can be transferred, and appends a line for each request line with a quantity
 * still due. importSReqFromBrowseSReq does the same for rows selected in a browse view. Both
 * continue transfer line numbers from the current last line and copy the note and branch into the
 * transfer header, with events off and bypass on while writing.
 */
package com.galdenix.bee.sreq.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.sreq.bl.procedure.spStockTransfer_SReq_New;
import com.galdenix.bee.sreq.bl.procedure.spStockTransfer_SReq_Void;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StTrTransCustom extends StTrTrans {

  private static Logger logger = LoggerFactory.getLogger (StTrTransCustom.class);
  private final LocaleInstance l = LocaleInstance.getInstance();
  private final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

  public StTrTransCustom () {
    super ();
    initCustom();
  }

  /**
   * Replaces the procedures installed by the base constructor, so it must run after super().
   */
  private void initCustom () {
    setspNew (new spStockTransfer_SReq_New());
    setspVoid (new spStockTransfer_SReq_Void());
  }

  /**
   * A null or blank number returns without changes; otherwise a rejected request raises a
   * localized exception before anything is appended.
   */
  public void importSReq (final String SReqNo) throws Exception {
    
    if (null == SReqNo || (null != SReqNo && SReqNo.trim().length() <= 0)) {
      return;
    }

    // A separate SReqTrans holds the request so its master and detail stay apart from this
    // transfer's datasets.
    SReqTrans sreq = new SReqTrans();
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    DataSet sreqMaster = sreq.getDataSetMaster();
    DataSet sreqDetail = sreq.getDataSetDetail();

    sreq.LoadID (SReqNo);

    // A request whose number already appears on any transfer line is refused, so one request
    // cannot be imported twice into the same transfer.
    for (int i = 0; i < dsDetail.getRowCount(); i++) {
      dsDetail.goToRow (i);
      if (dsDetail.getString("sreqno").equals (SReqNo)) {
        throw new Exception (String.format (
              getResourcesBLCustom ("sttrdimportsreq.importedsamesreq"), SReqNo));
      }
    }

    if (!sreqMaster.getBoolean ("active")) {
      throw new Exception (String.format (
              getResourcesBLCustom ("sttrdimportsreq.inactivesreq"), SReqNo));
    }

    if (sreqMaster.getBoolean ("isdraft")) {
      throw new Exception (String.format (
              getResourcesBLCustom ("sttrdimportsreq.isdraft"), SReqNo));
    }
    
    // The request must belong to the same branch as the transfer header.
    if (!sreqMaster.getString ("branchid").equals (dsMaster.getString ("branchid"))) {
      throw new Exception (getResourcesBLCustom ("sttrdimportsreq.branchidnotsame"));
    }

    if (sreqDetail.rowCount() < 1) {
      throw new Exception (String.format (
              getResourcesBLCustom ("sttrdimportsreq.notransaction"), SReqNo));
    }
    
    int bookmark = dsDetail.getRow();
    setBypass (true);
    enableDataSetEvents (false);
    sreqDetail.first();
    // The header note and branch are written before the try block, after bypass is set.
    if (!sreqMaster.isNull ("sreqnote")) {
      dsMaster.setString ("sttrnote", sreqMaster.getString ("sreqnote"));
    }
    if (!sreqMaster.isNull ("branchid")) {
      dsMaster.setString ("branchid", sreqMaster.getString ("branchid"));
    }         
    
    try {
      short laststtrdno = getDetail ().getShort_LastRow ("sttrdno");

      for (int i = 0; i < sreqDetail.getRowCount(); i++) {
        sreqDetail.goToRow (i);

        final String localItemId = sreqDetail.getString ("itemid");
        final BigDecimal qty = sreqDetail.getBigDecimal ("qty");
        final String localUnit = sreqDetail.getString ("unit");
        final BigDecimal qtyOrdered = sreqDetail.getBigDecimal ("qtyordered");
        // The outstanding quantity is the requested qty minus qtyordered passed through
        // ItemList.getQty1ToQtyZ for the item and unit. For example, qty 10 with a converted 4
        // gives a line of 6, while a converted 10 gives 0 and the line is skipped.
        final BigDecimal qtyDue = qty.subtract (
            ItemList.getInstance ().getQty1ToQtyZ (localItemId, qtyOrdered, localUnit));        
        if (qtyDue.compareTo (BigDecimal.ZERO) != 0) {
          getDetail ().New ();
          dsDetail.setString ("sttrno", dsMaster.getString ("sttrno"));
          laststtrdno += 1;
          dsDetail.setShort ("sttrdno", laststtrdno);
          // sreqno and sreqdno link the transfer line back to its request line.
          dsDetail.setString ("sreqno", sreqDetail.getString ("sreqno"));
          dsDetail.setShort ("sreqdno", sreqDetail.getShort ("sreqdno"));
          dsDetail.setString ("itemid", sreqDetail.getString ("itemid"));
          dsDetail.setBigDecimal ("qty", qtyDue);
          dsDetail.setBigDecimal ("qtyx", sreqDetail.getBigDecimal ("qtyx"));
          dsDetail.setBigDecimal ("conv", sreqDetail.getBigDecimal ("conv"));
          dsDetail.setString ("unit", sreqDetail.getString ("unit"));
          // Optional fields are copied only when set on the request line, so nulls leave the new
          // line's defaults in place.
          if (!sreqDetail.isNull ("sreqdnote")) {
            dsDetail.setString ("sttrdnote", sreqDetail.getString ("sreqdnote"));
          }
          if (!sreqDetail.isNull ("deptid")) {
            dsDetail.setString ("deptid", sreqDetail.getString ("deptid"));
          }
          if (!sreqDetail.isNull ("prjid")) {
            dsDetail.setString ("prjid", sreqDetail.getString ("prjid"));
          }
          if (!sreqDetail.isNull ("pid")) {
            dsDetail.setString ("pid", sreqDetail.getString ("pid"));
          }          
          dsDetail.post();
        }

      }
    } finally {
      enableDataSetEvents (true);
      dsDetail.goToRow (bookmark);
      setBypass (false);
    }    
  }
  
  /**
   * Only view rows whose first column is true are imported, and the header note and branch come
   * from the first such row alone. The view rows are taken as given, without the checks importSReq
   * makes.
   */
  public void importSReqFromBrowseSReq(DataSetView dsv) throws Exception {
    
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    // The bookmark saves and restores the view's cursor, not the transfer detail cursor.
    final int bookmark = dsv.getRow();
    setBypass(true);
    enableDataSetEvents(false);
    boolean first = true;
    try {
      short laststtrdno = getDetail().getShort_LastRow("sttrdno");
      for (int i = 0; i < dsv.rowCount(); i++) {
        dsv.goToRow(i);
        if (dsv.getBoolean(0)) {
          if (first) {
            if (!dsv.isNull("sreqnote")) {
              dsMaster.setString("sttrnote", dsv.getString("sreqnote"));
            }
            if (!dsv.isNull("branchid")) {
              dsMaster.setString("branchid", dsv.getString("branchid"));
            }   
            first = false;
          }
          final String localItemId = dsv.getString("itemid");
          final BigDecimal qty = dsv.getBigDecimal("qty");
          final String localUnit = dsv.getString("unit");
          final BigDecimal qtyOrdered = dsv.getBigDecimal("qtyordered");
          // Same outstanding-quantity rule as importSReq; lines with zero due are skipped.
          final BigDecimal qtyDue = qty.subtract(
              ItemList.getInstance().getQty1ToQtyZ(
                  localItemId, qtyOrdered, localUnit));
          if (qtyDue.compareTo(BigDecimal.ZERO) != 0) {
            getDetail().New();
            dsDetail.setString("sttrno", dsMaster.getString("sttrno"));
            laststtrdno += 1;
            dsDetail.setShort("sttrdno", laststtrdno);
            dsDetail.setString("sreqno", dsv.getString("sreqno"));
            dsDetail.setShort("sreqdno", dsv.getShort("sreqdno"));
            dsDetail.setString("itemid", dsv.getString("itemid"));
            dsDetail.setBigDecimal("qty", qtyDue);
            dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
            dsDetail.setBigDecimal("conv", dsv.getBigDecimal("conv"));
            dsDetail.setString("unit", dsv.getString("unit"));
            if (!dsv.isNull("sreqdnote")) {
              dsDetail.setString("sttrdnote", dsv.getString("sreqdnote"));
            }
            if (!dsv.isNull("deptid")) {
              dsDetail.setString("deptid", dsv.getString("deptid"));
            }
            if (!dsv.isNull("prjid")) {
              dsDetail.setString("prjid", dsv.getString("prjid"));
            }
            if (!dsv.isNull("pid")) {
              dsDetail.setString("pid", dsv.getString("pid"));
            }
            dsDetail.post();
          }
        }
      }
    } finally {
      enableDataSetEvents(true);
      dsv.goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Custom lookups read the sreq bundles keyed by the runtime class; the plain lookups below read
   * the base StTrTrans bundles.
   */
  public String getResourcesUICustom(final String key) {
    return ls.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBLCustom(final String key) {
    return ls.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLibCustom(final String key) {
    return ls.getMessageLib(this.getClass(), key);
  }

  public String getResourcesUI(final String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageUI(StTrTrans.class, key);
  }

  public String getResourcesBL(final String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageBL(StTrTrans.class, key);
  }

  public String getResourcesLib(final String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageLib(StTrTrans.class, key);
  }
}
