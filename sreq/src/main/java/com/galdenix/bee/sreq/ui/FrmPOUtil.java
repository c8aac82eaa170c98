/*
 * Imports store request lines into a purchase order form's transaction, either from one request
 * picked by number in a dialog or from the ticked rows of a browse view. Both paths work out the
 * quantity still due and a last-purchase price for each source row, expand the row through
 * TransactionCalculator.itemExplode, and append one PO detail row per expanded item with running
 * podno numbers. Dataset events and the transaction bypass flag are turned off for the bulk fill
 * and restored in a finally block, after the subtotal, discount and total calculations run with
 * the registry ROUND and ROUND_TAX settings. After an import, a Swing container walk finds the
 * branch selector and disables it.
 */
package com.galdenix.bee.sreq.ui;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTPDetail;
import com.galdenix.bee.bl.ItemExplode;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionCalculator;
import com.galdenix.bee.bl.procedure.fLastPurc;
import com.galdenix.bee.sreq.bl.SReqTrans;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.bee.sreq.ui.factory.AbstractDialogFactoryMgrSReq;
import com.galdenix.bee.sreq.ui.factory.DialogFactoryTypeSReq;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmPOUtil {

  private static final Logger logger = LoggerFactory.
          getLogger(FrmPOUtil.class);
  /**
   * Shared locale lookup used by getResourcesUICustom for every error and dialog message here.
   */
  private static final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

  /**
   * Depth-first search for the first JBdbTable bound to the "pod" table, returning null if there
   * is none. A JBdbTable bound to another table is skipped and its children are not searched,
   * because only non-table containers are descended into.
   */
  private static JBdbTable getJBdbTablePODComponent(Container comp) {
    for (Component c : comp.getComponents()) {
      if (c instanceof JBdbTable) {
        if (isJBdbTablePOD((JBdbTable) c)) {
          return (JBdbTable) c;
        }
      } else if (c instanceof Container) {
        JBdbTable found = getJBdbTablePODComponent((Container) c);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * A table with no dataset counts as not a PO detail table, and the table name is matched
   * ignoring case.
   */
  private static boolean isJBdbTablePOD(JBdbTable jBdbTable) {
    DataSet ds = jBdbTable.getDataSet();
    if (ds != null && ds.getTableName().equalsIgnoreCase("pod")) {
      return true;
    }
    return false;
  }

  /**
   * Depth-first search that returns the first JNoteBranch in component order, or null when the
   * tree has none.
   */
  private static JNoteBranch getJNoteBranchComponent(Container comp) {
    for (Component c : comp.getComponents()) {
      if (c instanceof JNoteBranch) {
        return (JNoteBranch) c;
      } else if (c instanceof Container) {
        JNoteBranch found = getJNoteBranchComponent((Container) c);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Precondition: the form component must contain a JNoteBranch, because the search result is used
   * without a null check. The call passes false, so the branch selector is disabled once request
   * lines are in the order.
   */
  public static void setEnableImportSReq(POForm frm) {
    JNoteBranch jNoteBranch = getJNoteBranchComponent(frm.getFormComponent());
    jNoteBranch.setEnableBranch(false);
  }

  /**
   * Shows the request selection dialog and reads its selected id as soon as setVisible returns. A
   * null or empty id means nothing was chosen, and the transaction is left untouched.
   */
  public static void pilihSReq(POForm frm) {
    DlgSReq dlg = (DlgSReq) AbstractDialogFactoryMgrSReq.getFactory(DialogFactoryTypeSReq.SREQ_DIALOG).getDialog(POForm.class);
    dlg.setVisible(true);
    String SReqNo = dlg.getSelectedID();
    try {
      if (SReqNo != null && SReqNo.length() > 0) {
        BTrans trans = frm.getTrans();
        FrmPOUtil.importSReq(trans, SReqNo);
        setEnableImportSReq(frm);
      }
    } catch (Exception ex) {
      // Any failure from the import, including the validation exceptions thrown by importSReq,
      // ends up here as an error dialog under the "ex.importsreq" title.
      UIMgr.showErrorDialog(getResourcesUICustom("ex.importsreq"), ex, frm.getFormComponent(), logger);
    }
  }

  public static void importSReqFromBrowseSReq(POForm frm, DataSetView dsv) {
    // An empty view does nothing at all. In particular, no new document is started.
    if (dsv.rowCount() > 0) {
      try {
        // doNew runs first, so the ticked rows go into a fresh transaction rather than the one
        // already on screen.
        frm.doNew();
        BTrans trans = frm.getTrans();
        FrmPOUtil.importSReq(trans, dsv);
        setEnableImportSReq(frm);
      } catch (Exception ex) {
        UIMgr.showErrorDialog(getResourcesUICustom("ex.importsreq"), ex, frm.getFormComponent(), logger);
      }
    }
  }

  private static void importSReq(BTrans trans, String SReqNo) throws Exception {
    SReqTrans sreq = new SReqTrans();
    DataSet dsMaster = trans.getDataSetMaster();
    DataSet dsDetail = trans.getDataSetDetail();
    DataSet sreqMaster = sreq.getDataSetMaster();
    DataSet sreqDetail = sreq.getDataSetDetail();
    BigDecimal qtyOrder;
    BigDecimal qtyDue = BigDecimal.ZERO;
    BigDecimal listprice = BigDecimal.ZERO;
    String localItemId;
    String localUnit;
    short lastpodno;
    // Seven significant digits with half-up rounding is kept for the price conversion done through
    // POTrans.getLastPurcPrice.
    MathContext mc = new MathContext(7, RoundingMode.HALF_UP);

    sreq.LoadID(SReqNo);
    //do not import sreq with same sreqno twice
    for (int i = 0; i < trans.getDataSetDetail().getRowCount(); i++) {
      trans.getDataSetDetail().goToRow(i);
      // The request number is compared ignoring case, so importing the same request under a
      // different case is also rejected.
      if (trans.getDataSetDetail().getString("sreqno").equalsIgnoreCase(SReqNo)) {
        throw new Exception(String.format(getResourcesUICustom("podimportsreq.importedsamesreq"), SReqNo));
      }
    }
    if (sreqMaster.getBoolean("active") == false) {
      throw new Exception(String.format(getResourcesUICustom("podimportsreq.inactivesreq"), SReqNo));
    }
    if (sreqMaster.getBoolean("isdraft") == true) {
      throw new Exception(String.format(getResourcesUICustom("podimportsreq.isdraft"), SReqNo));
    }
    // The request's branch must match the order's branch as currently set on the master row. The
    // comparison ignores case.
    if (sreqMaster.getString("branchid").equalsIgnoreCase(dsMaster.getString("branchid")) == false) {
      throw new Exception(getResourcesUICustom("podimportsreq.branchidnotsame"));
    }
    if (sreqDetail.rowCount() < 1) {
      throw new Exception(String.format(getResourcesUICustom("podimportsreq.notransaction"), SReqNo));
    }

    int bookmark = dsDetail.getRow();

    trans.setBypass(true);
    trans.enableDataSetEvents(false);

    sreqDetail.first();
    // The request note and branch overwrite the order's values only when they are non-null.
    if (!sreqMaster.isNull("sreqnote")) {
      dsMaster.setString("ponote", sreqMaster.getString("sreqnote"));
    }
    if (!sreqMaster.isNull("branchid")) {
      dsMaster.setString("branchid", sreqMaster.getString("branchid"));
    }
    String crcid = dsMaster.getString("crcid");

    try {
      boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
      TransactionCalculator tc = new TransactionCalculator();

      // Numbering continues from the podno of the last existing detail row. For example, if the
      // last row has podno 3 and two items are added, they get 4 and 5. Because lastpodno is a
      // short, an increment past 32767 wraps to -32768.
      lastpodno = trans.getDetail().getShort_LastRow("podno");
      for (int i = 0; i < sreqDetail.getRowCount(); i++) {
        sreqDetail.goToRow(i);
        localItemId = sreqDetail.getString("itemid");

        //quantity
        if (split_qty) {
          // In split mode the requested quantity is converted to unit 1 before the ordered
          // quantity is subtracted. Otherwise the ordered quantity is converted into the request
          // unit instead. For example, a request for 10 with a converted ordered amount of 4
          // leaves 6 due.
          qtyOrder = ItemList.getInstance().getQtyZToQty1(localItemId, sreqDetail.getBigDecimal("qty"), sreqDetail.getString("unit"));
          qtyDue = qtyOrder.subtract(sreqDetail.getBigDecimal("qtyordered"));
        } else {
          qtyOrder = sreqDetail.getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(localItemId, sreqDetail.getBigDecimal("qtyordered"), sreqDetail.getString("unit")));
        }

        //list price
        localUnit = sreqDetail.getString("unit");
        // In split mode the price is for one unit 1; otherwise for one request unit.
        listprice = POTrans.getLastPurcPrice(localItemId, crcid, localUnit, split_qty, mc);

        // Only the due quantity is passed on, so the already ordered part is not ordered again.
        // One request row can expand into several rows in the returned dataset.
        ItemExplode itemexp = tc.itemExplode(sreqDetail, "PURC", qtyDue, listprice, split_qty);
        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          // localItemId is reassigned to the expanded item here. The new row's item id and its
          // discexp therefore use the component item, while the price above was looked up for the
          // requested item.
          localItemId = itemexp.getString("itemid");

          trans.getDetail().New();
          dsDetail.setString("itemid", localItemId);
          dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          dsDetail.setString("unit", itemexp.getString("unit"));
          dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          // The base price starts equal to the list price, and calcItemBaseprice recomputes it
          // after the row is posted.
          dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
          dsDetail.setString("pono", dsMaster.getString("pono"));
          lastpodno++;
          dsDetail.setShort("podno", lastpodno);

          // A warehouse on the request line wins. If it is null or empty, the registry WHPURC
          // value is used.
          if (sreqDetail.getString("whid") != null && sreqDetail.getString("whid").length() > 0) {
            dsDetail.setString("whid", sreqDetail.getString("whid"));
          } else {
            dsDetail.setString("whid", Reg.getInstance().getValueString("WHPURC"));
          }

          //add other field
          dsDetail.setString("sreqno", sreqDetail.getString("sreqno"));
          // sreqno and sreqdno link each new row back to its request line. The duplicate check at
          // the top of this method reads that sreqno on later imports.
          dsDetail.setShort("sreqdno", sreqDetail.getShort("sreqdno"));
          dsDetail.setString("itemdesc", sreqDetail.getString("itemdesc"));
          dsDetail.setString("discexp", fLastPurc.getInstance().getLPDiscExp(localItemId, crcid));

          // Optional request fields are copied only when set, so defaults from New() stay in place
          // for null values.
          if (!sreqDetail.isNull("sreqdnote")) {
            dsDetail.setString("podnote", sreqDetail.getString("sreqdnote"));
          }
          if (!sreqDetail.isNull("reqdate")) {
            dsDetail.setDate("reqdate", sreqDetail.getDate("reqdate"));
          }
          if (!sreqDetail.isNull("deptid")) {
            dsDetail.setString("deptid", sreqDetail.getString("deptid"));
          }
          if (!sreqDetail.isNull("prjid")) {
            dsDetail.setString("prjid", sreqDetail.getString("prjid"));
          }
          if (!sreqDetail.isNull("pid")) {
            dsDetail.setString("pid", sreqDetail.getString("pid"));
          }
          dsDetail.setBigDecimal("qtyx", sreqDetail.getBigDecimal("qtyx"));
          // The tax flags and item calculations run on the posted current row, in this order:
          // discount, then base price, then tax, then subtotal. The tax steps need the master's
          // istaxed and taxinc values.
          dsDetail.post();

          ((BTPDetail) trans.getDetail()).setItemTaxID(dsMaster.getBoolean("istaxed"));
          ((BTPDetail) trans.getDetail()).setTaxed(dsMaster.getBoolean("istaxed"));
          ((BTPDetail) trans.getDetail()).setTaxInc(dsMaster.getBoolean("taxinc"));
          
          ((BTPDetail) trans.getDetail()).calcItemDisc();
          ((BTPDetail) trans.getDetail()).calcItemBaseprice();
          ((BTPDetail) trans.getDetail()).calcItemTax();
          ((BTPDetail) trans.getDetail()).calcItemSubtotal();
        }
      }
    } finally {
      // These totals run in the finally block, so the master totals are recalculated even when an
      // item row throws partway through.
      int ROUND = Reg.getInstance().getValueInt("ROUND");
      int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
      trans.subTotalCalc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
      trans.calcMasterDisc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
      trans.calcDetailDisc2(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
      trans.totalCalc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
      
      trans.enableDataSetEvents(true);
      sreqDetail.goToRow(bookmark);
      trans.setBypass(false);
    }
  }

  /**
   * Unlike the single-request import, no active, draft, branch or duplicate checks run here. Rows
   * are taken only where the boolean in column 0 of the view is true.
   */
  public static void importSReq(BTrans trans, DataSetView dsv) throws Exception {
    BigDecimal qtyOrder;
    BigDecimal qtyDue;
    BigDecimal listprice;
    String localItemId;
    String localUnit;
    short lastpodno;
    MathContext mc = new MathContext(7, RoundingMode.HALF_UP);

    listprice = BigDecimal.ZERO;

    DataSet dsMaster = trans.getDataSetMaster();
    DataSet dsDetail = trans.getDataSetDetail();

    int bookmark = dsv.getRow();

    trans.setBypass(true);
    trans.enableDataSetEvents(false);
    String crcid = dsMaster.getString("crcid");
    boolean first = true;
    // The rounding settings are read before the try block because both the body and the finally
    // block use them.
    int ROUND = Reg.getInstance().getValueInt("ROUND");
    int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    try {
      boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
      TransactionCalculator tc = new TransactionCalculator();

      lastpodno = trans.getDetail().getShort_LastRow("podno");
      for (int i = 0; i < dsv.rowCount(); i++) {
        dsv.goToRow(i);
        if (dsv.getBoolean(0)) {
          dsv.getString("sreqno");
          // The note and branch of the first ticked row are the only ones copied to the master
          // row. Later rows do not overwrite them.
          if (first){
            if (!dsv.isNull("sreqnote")) {
              dsMaster.setString("ponote", dsv.getString("sreqnote"));
            }
            if (!dsv.isNull("branchid")) {
              dsMaster.setString("branchid", dsv.getString("branchid"));
            }
            first = false;
          }
          localItemId = dsv.getString("itemid");

          //quantity
          if (split_qty) {
            qtyOrder = ItemList.getInstance().getQtyZToQty1(localItemId, dsv.getBigDecimal("qty"), dsv.getString("unit"));
            qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtyordered"));
          } else {
            qtyOrder = dsv.getBigDecimal("qty");
            qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(localItemId, dsv.getBigDecimal("qtyordered"), dsv.getString("unit")));
          }

          //list price
          localUnit = dsv.getString("unit");
          // The last purchase list price is scaled by the unit's conversion factor. For example,
          // with a price of 120 and conv2 of 12, split mode gives 120 / 12 = 10 for unit 2, and
          // non-split mode gives 120 × 12 = 1440. A division such as 100 / 3 is rounded to seven
          // digits, giving 33.33333. If the unit matches none of the three units, listprice keeps
          // its value from the previous row, which is ZERO for the first row.
          if (split_qty) {
            if (localUnit.equalsIgnoreCase(ItemList.getInstance().getUnit1(localItemId))) {
              listprice = fLastPurc.getInstance().getLPListPrice(localItemId, crcid);
            } else if (localUnit.equalsIgnoreCase(ItemList.getInstance().getUnit2(localItemId))) {
              listprice = fLastPurc.getInstance().getLPListPrice(localItemId, crcid).divide(ItemList.getInstance().getConv2(localItemId), mc);
            } else if (localUnit.equalsIgnoreCase(ItemList.getInstance().getUnit3(localItemId))) {
              listprice = fLastPurc.getInstance().getLPListPrice(localItemId, crcid).divide(ItemList.getInstance().getConv3(localItemId), mc);
            }
          } else {
            if (localUnit.equalsIgnoreCase(ItemList.getInstance().getUnit1(localItemId))) {
              listprice = fLastPurc.getInstance().getLPListPrice(localItemId, crcid);
            } else if (localUnit.equalsIgnoreCase(ItemList.getInstance().getUnit2(localItemId))) {
              listprice = fLastPurc.getInstance().getLPListPrice(localItemId, crcid).multiply(ItemList.getInstance().getConv2(localItemId), mc);
            } else if (localUnit.equalsIgnoreCase(ItemList.getInstance().getUnit3(localItemId))) {
              listprice = fLastPurc.getInstance().getLPListPrice(localItemId, crcid).multiply(ItemList.getInstance().getConv3(localItemId), mc);
            }
          }
          
          // As in the single-request import, the due quantity is expanded, and each resulting row
          // gets the next podno and a discexp looked up for the expanded item id.
          ItemExplode itemexp = tc.itemExplode(dsv, "PURC", qtyDue, listprice, split_qty);
          for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
            itemexp.getDataSet().goToRow(j);
            localItemId = itemexp.getString("itemid");

            trans.getDetail().New();
            dsDetail.setString("itemid", localItemId);
            dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
            dsDetail.setString("unit", itemexp.getString("unit"));
            dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
            dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
            dsDetail.setString("pono", dsMaster.getString("pono"));
            lastpodno++;
            dsDetail.setShort("podno", lastpodno);

            dsDetail.setString("sreqno", dsv.getString("sreqno"));
            dsDetail.setShort("sreqdno", dsv.getShort("sreqdno"));
            dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
            dsDetail.setString("discexp", fLastPurc.getInstance().getLPDiscExp(localItemId, crcid));

            if (dsv.getString("whid") != null && dsv.getString("whid").length() > 0) {
              dsDetail.setString("whid", dsv.getString("whid"));
            } else {
              dsDetail.setString("whid", Reg.getInstance().getValueString("WHPURC"));
            }
            if (!dsv.isNull("sreqdnote")) {
              dsDetail.setString("podnote", dsv.getString("sreqdnote"));
            }
            if (!dsv.isNull("reqdate")) {
              dsDetail.setDate("reqdate", dsv.getDate("reqdate"));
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
            dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
            dsDetail.post();
            
            ((BTPDetail) trans.getDetail()).calcItemDisc();
            ((BTPDetail) trans.getDetail()).setItemTaxID(dsMaster.getBoolean("istaxed"));
            ((BTPDetail) trans.getDetail()).calcItemTax();
          }
        }
      }
      // Visits every detail row, including rows that were there before the import. For each one it
      // sets the taxed flag from the master, reruns the subtotal and discount steps, resets taxes
      // with false, and recomputes the totals.
      for (int b = 0; b < dsDetail.getRowCount(); b++) {
        dsDetail.goToRow(b);
        ((BTPDetail) trans.getDetail()).setTaxed(dsMaster.getBoolean("istaxed"));
        trans.subTotalCalc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
        trans.calcMasterDisc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
        trans.calcDetailDisc2(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
        
        ((BTPDetail) trans.getDetail()).resetAllTax(false);
        trans.totalCalc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
      }      
    } finally {
      // The same four calculations run once more after the pass, which also covers the case where
      // an exception skipped it.
      trans.subTotalCalc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
      trans.calcMasterDisc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
      trans.calcDetailDisc2(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND);
      trans.totalCalc(BigDecimal.ROUND_HALF_UP, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
      
      trans.enableDataSetEvents(true);
      // The view is returned to the row it was on before the import started.
      dsv.goToRow(bookmark);
      trans.setBypass(false);
    }
  }
  
  /**
   * Looks up a localized UI message for the key, scoped to this class, from the shared locale
   * instance.
   */
  public static String getResourcesUICustom(String key) {
    return ls.getMessageUI(FrmPOUtil.class, key);
  }

}
