package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * Sales transaction that imports sales orders into its own master and detail rows. Imported SO
 * lines are tracked in al and alCtrlDel, and the lastXxx fields hold the header values from
 * earlier imports.
 */
public class SaleTrans extends BTrans implements SaveSetter,
    CurrencyRateGetter, CrcChangeAdapter, MemorizedObject,
    MemorizedSubject, RecurringObject, RegConstants {

  protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);

  protected TransactionCalculator tc = new TransactionCalculator();

  /**
   * Read from the registry once, when the object is built. A registry change takes effect only for
   * transactions created afterwards.
   */
  protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");

  protected ArrayList al = new ArrayList();

  /**
   * SO numbers added by the imports, used to find the rows to remove when an imported SO is
   * deleted from this sale.
   */
  protected ArrayList alCtrlDel = new ArrayList();

  protected short saledno = 0;

  protected boolean calculate = true;

  /**
   * These are set by the first Import_SO on this instance and kept for later imports. Import_SO
   * rejects an SO whose currency, branch, istaxed or taxinc differs from them.
   */
  protected String lastCrcID;
  protected String lastBranchID;
  protected Boolean lastIsTaxed;
  protected Boolean lastTaxInc;
  protected String lastSRepID;
  protected Boolean replaceSRep = false;

  public void Import_SO(String sono) throws java.lang.Exception {
    BigDecimal listprice = null;
    SOTrans sotrans = new SOTrans();
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    DataSet dsSOSale = getDataSetDetail(1);
    DataSet soMaster = sotrans.getDataSetMaster();
    DataSet soDetail = sotrans.getDataSetDetail();
    MathContext mc = BLUtil.MC_FOUR;

    // ambil dari database
    sotrans.LoadID(sono);

    int count = soDetail.rowCount();

    // Detail set 1 holds the SO-to-sale link rows. An SO number already linked, in any letter
    // case, is refused.
    for (int i = 0; i < dsSOSale.getRowCount(); i++) {
      dsSOSale.goToRow(i);
      if (dsSOSale.getString("sono").equalsIgnoreCase(sono)) {
        throw new Exception(String.format(getResourcesBL("importso.importedsameso"), sono));
      }
    }

    if (!soMaster.getBoolean("active")) {
      throw new Exception(getResourcesBL("importso.inactive"));
    }

    if (soMaster.getBoolean("isdraft")) {
      throw new Exception(getResourcesBL("importso.isdraft"));
    }

    if (!soMaster.isNull("shipto")) {
      dsMaster.setString("shipto", soMaster.getString("shipto"));
    }

    if (!soMaster.isNull("billto")) {
      dsMaster.setString("billto", soMaster.getString("billto"));
    }

    if (count < 1) {
      throw new Exception(getResourcesBL("importso.notransaction"));
    }

    if (!soMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
      throw new Exception(getResourcesBL("importso.custnotsame"));
    }

    //Cek apakah CrcId dari soMaster sama dengan lastCrcID
    if (lastCrcID != null) {
      if (!soMaster.getString("crcid").equals(lastCrcID)) {
        throw new IllegalArgumentException(getResourcesBL("importso.crcidnotsamewithlastcrcid"));
      }
    } else {
      lastCrcID = soMaster.getString("crcid");
    }

    if (lastBranchID != null) {
      if (!soMaster.getString("branchid").equals(lastBranchID)) {
        throw new IllegalArgumentException(getResourcesBL("importsobranchidnotsamewithlastbranchid"));
      }
    } else {
      lastBranchID = soMaster.getString("branchid");
    }

    if (lastIsTaxed != null) {
      if (soMaster.getBoolean("istaxed") != lastIsTaxed) {
        throw new IllegalArgumentException(getResourcesBL("importso.istaxednotsamewithlastistaxed"));
      }
    } else {
      lastIsTaxed = soMaster.getBoolean("istaxed");
    }

    if (lastTaxInc != null) {
      if (soMaster.getBoolean("taxinc") != lastTaxInc) {
        throw new IllegalArgumentException(getResourcesBL("importso.taxincnotsamewithlasttaxinc"));
      }
    } else {
      lastTaxInc = soMaster.getBoolean("taxinc");
    }

    // mulai copy
    setBypass(true);
    int bookmark = dsDetail.getRow();
    enableDataSetEvents(false);
    sotrans.enableDataSetEvents(false);

    try {

      calculate = false;

      dsMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
      dsMaster.setBoolean("taxinc", soMaster.getBoolean("taxinc"));

      if (!soMaster.isNull("crcid")) {
        dsMaster.setString("crcid", soMaster.getString("crcid"));
      }

      if (!(soMaster.isNull("excrate"))) {
        dsMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));
      }

      if (!(soMaster.isNull("fisrate"))) {
        dsMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));
      }

      if (!soMaster.isNull("termtype")) {
        dsMaster.setString("termtype", soMaster.getString("termtype"));
      }

      if (!soMaster.isNull("duedays")) {
        dsMaster.setShort("duedays", soMaster.getShort("duedays"));
      }

      // An empty discount expression on the SO does not overwrite one already on the sale.
      if (!soMaster.isNull("discexp") && soMaster.getString("discexp").length() > 0) {
        dsMaster.setString("discexp", soMaster.getString("discexp"));
      }

      if (!soMaster.isNull("freight")) {
        dsMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));
      }

      if (!soMaster.isNull("shipid")) {
        dsMaster.setString("shipid", soMaster.getString("shipid"));
      }

      if (!soMaster.isNull("fobid")) {
        dsMaster.setString("fobid", soMaster.getString("fobid"));
      }

      if (!soMaster.isNull("srepid")) {
        // The prompt appears only when the SO's sales rep differs from the one already imported.
        // Any answer other than index 1 ("Lanjut") makes the SO's rep replace it, and sets
        // replaceSRep so later checks in this call overwrite without asking.
        if (lastSRepID != null && !replaceSRep) {
          if ((!soMaster.getString("srepid").equals(lastSRepID)) && ((BUtil.showWarningQuestionBox(null, "Warning", "<html><center>Ada perbedaan sales yang akan di import dan sales pada invoice tidak bisa lebih dari 1.<br>Timpuk atau lanjut ?</center></html>", new String[]{"Timpuk", "Lanjut"}, 1)) != 1)) {
            replaceSRep = true;
            lastSRepID = soMaster.getString("srepid");
            dsMaster.setString("srepid", soMaster.getString("srepid"));
          }
        } else {
          lastSRepID = soMaster.getString("srepid");
          dsMaster.setString("srepid", soMaster.getString("srepid"));
        }
      }

      if (!soMaster.isNull("sonote")) {
        dsMaster.setString("salenote", soMaster.getString("sonote"));
      }

      if (!soMaster.isNull("docno")) {
        dsMaster.setString("docno", soMaster.getString("docno"));
      }

      if (!soMaster.isNull("branchid")) {
        dsMaster.setString("branchid", soMaster.getString("branchid"));
      }

      //linkkan SOSale dari SO
      DataRow datarow = new DataRow(dsSOSale);
      datarow.setString("sono", sono);
      datarow.setString("saleno", dsMaster.getString("saleno"));
      dsSOSale.addRow(datarow);

      //Tambah Arraylist untuk delete ketika delete SO di SaleTrans
      alCtrlDel.add(sono);

      // deteksi transaction detail
      short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");

      boolean isEmpty = false;

      for (int i = 0; i < count; i++) {
        soDetail.goToRow(i);
        String itemid = soDetail.getString("itemid");

        // menghitung qty sisa dari polaqty yang masih ada di H
        BigDecimal qtyDue;
        // With split units, the ordered qty goes through getQtyZToQty1 before qtydelivered is
        // subtracted. Otherwise qtydelivered goes through getQty1ToQtyZ and is subtracted from the
        // qty in the SO unit. Either way, only the undelivered remainder is imported.
        if (split_qty) {
          BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, soDetail.getBigDecimal("qty"), soDetail.getString("unit"));
          qtyDue = qtyOrder.subtract(soDetail.getBigDecimal("qtydelivered"));
        } else {
          BigDecimal qtyOrder = soDetail.getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, soDetail.getBigDecimal("qtydelivered"), soDetail.getString("unit")));
        }

        // ambil listprice
        String unit = soDetail.getString("unit");
        // With split units, a price in unit 2 or 3 is divided by that unit's conversion with
        // BLUtil.MC_FOUR. For example, 120 with a conversion of 12 gives 10. If the unit matches
        // none of the three, listprice keeps the previous line's value, or null on the first line.
        if (split_qty) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            listprice = soDetail.getBigDecimal("listprice");
          } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
          } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
          }
        } else {
          listprice = soDetail.getBigDecimal("listprice");
        }

        // explosion
        ItemExplode itemexp = tc.itemExplode(soDetail, "SALE", qtyDue, listprice, split_qty);

        // insert detail
        for (int j = 0; j < itemexp.getDataSet().getRowCount(); ++j) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");

          getDetail().New();
          dsDetail.setString("itemid", itemid);
          dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          dsDetail.setString("unit", itemexp.getString("unit"));
          dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          // baseprice starts equal to the list price; calcItemBaseprice below recomputes it.
          dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

          dsDetail.setString("saleno", dsMaster.getString("saleno"));
          localLastSaleDNo++;
          dsDetail.setShort("saledno", localLastSaleDNo);

          dsDetail.setString("sono", sono);
          dsDetail.setShort("sodno", soDetail.getShort("sodno"));
          dsDetail.setString("itemdesc", soDetail.getString("itemdesc"));
          dsDetail.setString("whid", soDetail.getString("whid"));
          dsDetail.setBigDecimal("qtyx", soDetail.getBigDecimal("qtyx"));

          if (!soDetail.isNull("pid")) {
            dsDetail.setString("pid", soDetail.getString("pid"));
          }
          // Subclass hook, called before discexp, TaxID and the notes are copied.
          doAdditionalProcess(dsDetail, soDetail);
          dsDetail.setString("discexp", soDetail.getString("discexp"));

          if (!soDetail.isNull("TaxID")) {
            dsDetail.setString("TaxID", soDetail.getString("TaxID"));
          }

          if (!soDetail.isNull("sodnote")) {
            dsDetail.setString("salednote", soDetail.getString("sodnote"));
          }

          if (!soDetail.isNull("deptid")) {
            dsDetail.setString("deptid", soDetail.getString("deptid"));
          }

          if (!soDetail.isNull("prjid")) {
            dsDetail.setString("prjid", soDetail.getString("prjid"));
          }

          // The line is recalculated with the master's tax flags, in this order, before post, so
          // the posted row carries the computed values.
          saled.setTaxed(dsMaster.getBoolean("istaxed"));
          saled.setTaxInc(dsMaster.getBoolean("taxinc"));
          saled.calcItemDisc();
          saled.calcItemBaseprice();
          saled.calcItemTax();
          saled.calcItemSubtotal();

          dsDetail.post();

          al.add(new LinkSoAndSale(sono, (short) (saledno + 1)));

        }
      }

      calculate = true;

      if (dsMaster.getBoolean("taxinc")) {
      }

    } catch (Exception e) {
      throw e;
    } finally {
      // totalCalc runs both before and after events and bypass are restored, so totals are
      // recalculated in both states. replaceSRep is reset so the next import asks about the sales
      // rep again.
      totalCalc();
      recalcMasterData();
      replaceSRep = false;
      enableDataSetEvents(true);
      sotrans.enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
      totalCalc();

    }
  }

  /**
   * Imports each row of the view whose column 0 is true; each row is one SO line. Master fields
   * are rewritten for every selected row, so the last selected row decides them. Unlike Import_SO,
   * this method makes no duplicate-SO or currency/branch/tax consistency checks.
   */
  public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception {
    BigDecimal listprice = null;
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    MathContext mc = BLUtil.MC_FOUR;

    setBypass(true);
    int bookmark = dsv.getRow();
    enableDataSetEvents(false);
    boolean first = true;
    try {

      for (int i = 0; i < dsv.getRowCount(); ++i) {
        dsv.goToRow(i);
        if (dsv.getBoolean(0)) {
          String sono = dsv.getString("sono");

          // The customer comes only from the first selected row.
          if (first) {
            dsMaster.setString("custid", dsv.getString("custid"));
            first = false;
          }

          calculate = false;

          dsMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
          dsMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));

          if (!dsv.isNull("crcid")) {
            dsMaster.setString("crcid", dsv.getString("crcid"));
          }

          if (!(dsv.isNull("excrate"))) {
            dsMaster.setBigDecimal("excrate", dsv.getBigDecimal("excrate"));
          }

          if (!(dsv.isNull("fisrate"))) {
            dsMaster.setBigDecimal("fisrate", dsv.getBigDecimal("fisrate"));
          }

          if (!dsv.isNull("termtype")) {
            dsMaster.setString("termtype", dsv.getString("termtype"));
          }

          if (!dsv.isNull("duedays")) {
            dsMaster.setShort("duedays", dsv.getShort("duedays"));
          }

          // The view carries the header discount as discexpm, because its discexp column is the
          // line discount used further down.
          if (!dsv.isNull("discexpm") && dsv.getString("discexpm").length() > 0) {
            dsMaster.setString("discexp", dsv.getString("discexpm"));
          }

          if (!dsv.isNull("freight")) {
            dsMaster.setBigDecimal("freight", dsv.getBigDecimal("freight"));
          }

          if (!dsv.isNull("shipid")) {
            dsMaster.setString("shipid", dsv.getString("shipid"));
          }

          if (!dsv.isNull("fobid")) {
            dsMaster.setString("fobid", dsv.getString("fobid"));
          }

          if (!dsv.isNull("srepid")) {
            if (lastSRepID != null && !replaceSRep) {
              // replaceSRep is not set here, so each differing row can raise the prompt again.
              if ((!dsv.getString("srepid").equals(lastSRepID)) && ((BUtil.showWarningQuestionBox(null, "Warning", "<html><center>Ada perbedaan sales yang akan di import dan sales pada invoice tidak bisa lebih dari 1.<br>Timpuk atau lanjut ?</center></html>", new String[]{"Timpuk", "Lanjut"}, 1)) != 1)) {
                lastSRepID = dsv.getString("srepid");
                dsMaster.setString("srepid", dsv.getString("srepid"));
              }
            } else {
              lastSRepID = dsv.getString("srepid");
              dsMaster.setString("srepid", dsv.getString("srepid"));
            }
          }

          if (!dsv.isNull("sonote")) {
            dsMaster.setString("salenote", dsv.getString("sonote"));
          }

          if (!dsv.isNull("branchid")) {
            dsMaster.setString("branchid", dsv.getString("branchid"));
          }

          //copy semua address dari SO Master ke invoice
          if (!dsv.isNull("shipto")) {
            dsMaster.setString("shipto", dsv.getString("shipto"));
          }

          if (!dsv.isNull("billto")) {
            dsMaster.setString("billto", dsv.getString("billto"));
          }

          //Tambah in Arraylist delete ketika delete
          alCtrlDel.add(sono);

          // deteksi transaction detail
          short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");

          String itemid = dsv.getString("itemid");

          // menghitung qty sisa dari polaqty yang masih ada di H
          BigDecimal qtyDue;
          if (split_qty) {
            BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
            qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtydelivered"));
          } else {
            BigDecimal qtyOrder = dsv.getBigDecimal("qty");
            qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, dsv.getBigDecimal("qtydelivered"), dsv.getString("unit")));
          }

          // ambil listprice
          String unit = dsv.getString("unit");
          if (split_qty) {
            if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
              listprice = dsv.getBigDecimal("listprice");
            } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
              listprice = dsv.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
            } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
              listprice = dsv.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
            }
          } else {
            listprice = dsv.getBigDecimal("listprice");
          }

          // explosion
          ItemExplode itemexp = tc.itemExplode(dsv, "SALE", qtyDue, listprice, split_qty);

          // insert detail
          for (int j = 0; j < itemexp.getDataSet().getRowCount(); ++j) {
            itemexp.getDataSet().goToRow(j);
            itemid = itemexp.getString("itemid");

            getDetail().New();
            dsDetail.setString("itemid", itemid);
            dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
            dsDetail.setString("unit", itemexp.getString("unit"));
            dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
            dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

            dsDetail.setString("saleno", dsMaster.getString("saleno"));
            localLastSaleDNo++;
            dsDetail.setShort("saledno", localLastSaleDNo);

            dsDetail.setString("sono", sono);
            dsDetail.setShort("sodno", dsv.getShort("sodno"));
            dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
            dsDetail.setString("whid", dsv.getString("whid"));
            dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));

            if (!dsv.isNull("pid")) {
              dsDetail.setString("pid", dsv.getString("pid"));
            }
            doAdditionalProcess(dsDetail, dsv);
            dsDetail.setString("discexp", dsv.getString("discexp"));

            if (!dsv.isNull("TaxID")) {
              dsDetail.setString("TaxID", dsv.getString("TaxID"));
            }

            if (!dsv.isNull("sodnote")) {
              dsDetail.setString("salednote", dsv.getString("sodnote"));
            }

            if (!dsv.isNull("deptid")) {
              dsDetail.setString("deptid", dsv.getString("deptid"));
            }

            if (!dsv.isNull("prjid")) {
              dsDetail.setString("prjid", dsv.getString("prjid"));
            }

            // Unlike Import_SO, line discount, tax and subtotal are not calculated here. Only
            // totalCalc and recalcMasterData in the finally block run.
            dsDetail.post();

            al.add(new LinkSoAndSale(sono, (short) (saledno + 1)));

          }

          for (int e = 0; e < dsDetail.getRowCount(); e++) {
            dsDetail.goToRow(e);
          }
        }

        for (int f = 0; f < dsDetail.getRowCount(); f++) {
          dsDetail.goToRow(f);
        }
      }

      for (int b = 0; b < dsDetail.getRowCount(); b++) {
        dsDetail.goToRow(b);
      }

    } catch (Exception e) {
      throw e;
    } finally {
      totalCalc();
      recalcMasterData();
      replaceSRep = false;
      enableDataSetEvents(true);
      // The bookmark belongs to the view, so the view's cursor is restored. The detail cursor
      // stays where the import left it.
      dsv.goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }
  }

  public void ImportConsFromBrowseCons(DataSet ds) throws Exception {
    // A null or empty customer skips the import entirely. The customer is set first so it is
    // present before ImportSaleFromCons runs.
    if (ds.getString("custid") != null && !ds.getString("custid").equalsIgnoreCase("")) {
      getDataSetMaster().setString("custid", ds.getString("custid"));
      ImportSaleFromCons(ds, "CONS");
    }
  }

}
