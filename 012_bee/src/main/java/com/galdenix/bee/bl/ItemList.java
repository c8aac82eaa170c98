/*
 * Keeps item master rows from the item table, left-joined to itembranch, in one shared
 * QueryDataSet and answers per-item questions about descriptions, barcodes, flags and unit
 * conversions. When CACHEDLIST is on, getInstance starts a background thread that loads every item
 * and then spins until that thread ends. Otherwise each lookup reloads the dataset with a WHERE
 * filter, first for one item ID and then for one barcode. Every getter calls lookup first, which
 * copies the matching row into resultrow and into the unit1/2/3 and conv2/conv3 fields, so getters
 * read whatever the latest lookup left there. Quantities are held in unit1, and conv2 and conv3
 * give how many unit1 make one unit2 or one unit3.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemList implements ItemServices, InstanceObserver, BThread {

   private static final Logger LOGGER = LoggerFactory.getLogger(ItemList.class);
   /**
    * Shared instance, cleared by doUpdate so that the next getInstance builds and loads a new one.
    */
   private static ItemList singleton = null;
   /**
    * lookuprow carries only the itemid key for dataset lookups, and resultrow holds the last
    * matched row that every getter reads. Load rebuilds both after each open because they are tied
    * to the dataset's columns.
    */
   private DataRow lookuprow, resultrow;
   /**
    * Copied from resultrow on each successful lookup; UnitScroll, getQtyDesc, getQtyExplode and
    * the quantity converters read these fields instead of the row.
    */
   private String unit1, unit2, unit3;
   private BigDecimal conv2, conv3;
   private final QueryDataSet dataset = new QueryDataSet();
   /**
    * Read once at construction; it decides whether lookup searches the loaded dataset or reloads
    * it for each item.
    */
   private final boolean isCached = Reg.getInstance().
           getValueBooleanDefaultTrue("CACHEDLIST");
   /**
    * Set after getInstance starts the initial load; while it is true, an unfiltered Load runs even
    * when isCached is false.
    */
   private boolean isLoadedOnInstance = false;
   private Thread instanceThread;

   public static synchronized ItemList getInstance() {
      if (singleton == null) {
         singleton = new ItemList();
         if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
            singleton.Load();
            singleton.isLoadedOnInstance = true;
         }
         com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
      }
      // Spins until the loader thread started by Load has ended, so callers get a dataset that has
      // finished opening. Every getInstance caller blocks here during the first full load.
      if (singleton.instanceThread != null) {
         while (singleton.instanceThread.isAlive()) {
         }
      }
      return singleton;
   }

   public DataSet getDataSet() {
      return dataset;
   }

   /**
    * Loads asynchronously: run calls Load(null) on a new thread, and getInstance is where the wait
    * for it happens.
    */
   public void Load() {
      instanceThread = new Thread(this);
      instanceThread.start();
   }

   public void LoadID(String itemid) {
      Load(String.format("i.itemid='%s'", escapeQuote(itemid)));
   }

   public void LoadBarcode(String itemid) {
      Load(String.format("barcode='%s'", escapeQuote(itemid)));
   }

   // doubles single quotes so the value stays inside the SQL literal
   private static String escapeQuote(String value) {
      return value == null ? null : value.replace("'", "''");
   }

   public void LoadItemShowing() {
      LoadItemShowing(null, null);
   }

   /**
    * Loads a subset for display: active, saleable POS items whose ID does not end in -DEL and
    * whose type is not PKGASSORT. When both bounds are given, the rows come in random order and
    * their count is drawn between the bounds.
    */
   public void LoadItemShowing(Integer minitem, Integer maxitem) {

      String filterBranch = null;
      // With a branch.id system property set, this keeps items that have no itembranch row or that
      // have a row for that branch.
      if (System.getProperty("branch.id") != null) {
         String branchid = Branch.getInstance().getBranchId(
                 Long.valueOf(System.getProperty("branch.id")));
         filterBranch = "AND (ib.itemid IS NULL OR ib.branchid = "+BHelp.QuoteSingle(branchid)+")";
      }

      StringBuilder condition = new StringBuilder(
              "i.itemid NOT LIKE " + BHelp.QuoteSingle("%-DEL") + " AND "
                 + "active = true "
                 + "AND issale = true "
                 + "AND ispos = true ");

      if (filterBranch != null) {
         condition.append(filterBranch);
      }
      // Items that use PIDs are dropped unless PID_ENABLED is on.
      if (!Reg.getInstance().getValueBoolean("PID_ENABLED")) {
         condition.append(" AND usepid = false");
      }
      condition.append(" AND i.itemtype != 'PKGASSORT'");
      Load(condition.toString(), minitem, maxitem);
   }

   public void Load(String filter) {
      Load(filter, null, null);
   }

   private void Load(String filter, Integer minitem, Integer maxitem) {
      // With no filter and caching off, nothing loads unless an initial load is pending, so a
      // lookup never fetches the whole table in that mode.
      if ((filter == null || filter.length() == 0)
              && !isCached && !isLoadedOnInstance) {
         return;
      }

      StringBuilder sql = new StringBuilder();        
      sql.append("SELECT i.itemid, "
              + "itemdesc, "
              + "itemdesc2, "
              + "barcode, "
              + "itemtype, "
              + "itgrpid, "
              + "brandid, "
              + "modelid, "
              + "active, "
              + "unit1, unit2, conv2, unit3, conv3, usepid, unitdesc, issale, itemnote, unitx, convx "
              + "FROM item i "
              + "LEFT OUTER JOIN itembranch ib ON ib.itemid = i.itemid ");

      if (filter != null && filter.length() > 0) {
         sql.append(" WHERE ").append(filter);
      }

      // The limit is a random value between the bounds. For example, min 5 and max 20 give
      // RANDOM()*(20-5)+5, which yields 5 to 20 rows.
      if (minitem != null && maxitem != null) {
         sql.append(String.format(" ORDER BY RANDOM() limit (RANDOM()*(%2$s-%1$s)+%1$s)", minitem, maxitem));
      } else {
         sql.append(" ORDER BY i.itemid, i.barcode");
      }

      // The dataset object is final and handed out by getDataSet, so it is closed and given a new
      // query rather than replaced.
      dataset.close();
      dataset.setMetaDataUpdate(0);
      dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
              toString()));
      dataset.open();
      dataset.setRowId("itemid", true);
      // Every selected column other than itemid, itemdesc, itemtype, itgrpid and issale is passed
      // to setVisible(0).
      getDataSet().getColumn("itemdesc2").setVisible(0);
      getDataSet().getColumn("active").setVisible(0);
      getDataSet().getColumn("modelid").setVisible(0);
      getDataSet().getColumn("brandid").setVisible(0);
      getDataSet().getColumn("unit1").setVisible(0);
      getDataSet().getColumn("unit2").setVisible(0);
      getDataSet().getColumn("conv2").setVisible(0);
      getDataSet().getColumn("unit3").setVisible(0);
      getDataSet().getColumn("conv3").setVisible(0);
      getDataSet().getColumn("usepid").setVisible(0);
      getDataSet().getColumn("unitdesc").setVisible(0);
      getDataSet().getColumn("barcode").setVisible(0);
      getDataSet().getColumn("itemnote").setVisible(0);
      getDataSet().getColumn("unitx").setVisible(0);
      getDataSet().getColumn("convx").setVisible(0);
      // Rebuilt after the open so both rows match the freshly loaded columns.
      lookuprow = new DataRow(dataset, "itemid");
      resultrow = new DataRow(dataset);
      // Clears the initial-load flag, so from here on unfiltered loads follow isCached alone.
      isLoadedOnInstance = false;
   }

   /**
    * Shortcut that reuses the last row when the code matches that row's itemid ignoring case, or
    * its barcode exactly.
    */
   private boolean isMatchLastResult(String itemid) {
      if (resultrow != null && itemid != null) {
         if (resultrow.getString("itemid").equalsIgnoreCase(itemid)
                 || resultrow.getString("barcode").equals(itemid)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Tries three sources in order: the last result, then the cached dataset, or, with caching off,
    * a reload by itemid followed by a reload by barcode. On success, resultrow and the unit fields
    * hold the item and the method returns true.
    */
   public boolean lookup(String itemid) {
      if (isMatchLastResult(itemid)) {
         unit1 = resultrow.getString("unit1");
         unit2 = resultrow.getString("unit2");
         unit3 = resultrow.getString("unit3");
         conv2 = resultrow.getBigDecimal("conv2");
         conv3 = resultrow.getBigDecimal("conv3");
         return true;
      } else if (isCached) {
         // Searches the loaded rows by itemid only; on this path a barcode matches only through
         // the last-result shortcut.
         lookuprow.setString("itemid", itemid);
         if (dataset.lookup(lookuprow, resultrow, 32)) {
            unit1 = resultrow.getString("unit1");
            unit2 = resultrow.getString("unit2");
            unit3 = resultrow.getString("unit3");
            conv2 = resultrow.getBigDecimal("conv2");
            conv3 = resultrow.getBigDecimal("conv3");
            return true;
         } else {
            return false;
         }
      } else {
         // Each reload replaces the whole dataset, so in this mode the dataset holds only the rows
         // that match the last filter.
         LoadID(itemid);
         if (dataset.getRowCount() > 0) {
            // Copies the current row after the open, which is the first row in the ORDER BY
            // result.
            dataset.getDataRow(resultrow);
            unit1 = resultrow.getString("unit1");
            unit2 = resultrow.getString("unit2");
            unit3 = resultrow.getString("unit3");
            conv2 = resultrow.getBigDecimal("conv2");
            conv3 = resultrow.getBigDecimal("conv3");
            return true;
         } else {
            LoadBarcode(itemid);
            if (dataset.getRowCount() > 0) {
               dataset.getDataRow(resultrow);
               unit1 = resultrow.getString("unit1");
               unit2 = resultrow.getString("unit2");
               unit3 = resultrow.getString("unit3");
               conv2 = resultrow.getBigDecimal("conv2");
               conv3 = resultrow.getBigDecimal("conv3");
               return true;
            } else {
               return false;
            }
         }
      }
   }

   public int getRowCount() {
      // This reloads on the calling thread and counts rows once the reload has finished.
      Load(null);
      // With isCached false and no pending initial load, Load(null) returns without querying, so
      // this counts the rows of the last filtered load.
      return dataset.getRowCount();
   }

   public String getString(String fieldname) {
      return resultrow.getString(fieldname);
   }

   /**
    * jika tidak dapat lookup berarti return null.
    * @param itemid
    * @param fieldname
    * @return
    */
   public String getStringValue(String itemid, String fieldname) {
      if (lookup(itemid)) {
         return resultrow.getString(fieldname);
      }
      return null;
   }

   public BigDecimal getBigDecimal(String fieldname) {
      return resultrow.getBigDecimal(fieldname);
   }

   /**
    * jika tidak dapat lookup berarti return null.
    * @param itemid
    * @param fieldname
    * @return
    */
   public BigDecimal getBigDecimalValue(String itemid, String fieldname) {
      if (lookup(itemid)) {
         return resultrow.getBigDecimal(fieldname);
      }
      return null;
   }

   /**
    * Returns the stored barcode only when USE_BC is on and the item is found, and that barcode may
    * be blank. getBarCodeByItemID differs by falling back to the item ID when the barcode is
    * blank.
    */
   public String getBarcode(String itemid) {

      if (Reg.getInstance().getValueBoolean("USE_BC")) {
         if (lookup(itemid)) {
            return resultrow.getString("barcode");
         }
      }

      return itemid;
   }

   /**
    * mencoba mendapatkan itemid berdasarkan barcode. tapi juga bisa digunakan
    * untuk mendapatkan itemid sekaligus validasi item ada atau tidak
    * berdasarkan kode yang diinputkan. tidak perlu validasi item lagi kalau
    * dipakai ini.
    *
    * @param barcode
    * @return
    */
   public String getItemIDByBarCode(String barcode) {
      // With caching off, this reloads the rows whose itemid or barcode equals the code, so the
      // barcode search below has rows to search.
      doLoadBarcodeOrItem(barcode);
      DataRow readRow1 = new DataRow(dataset, "barcode");
      DataRow dataRow1 = new DataRow(dataset);
      readRow1.setString("barcode", barcode);
      if (dataset.lookup(readRow1, dataRow1, 32)) {
         String itemid = dataRow1.getString("itemid");
         // Confirms the barcode match through lookup, which also fills resultrow for later
         // getters.
         if (lookup(itemid)) {
            return itemid;
         }
      }
      /**
       * bila tidak dapat itemidnya, atau itemid tidak valid maka return
       * barcode
       */
      return barcode;
   }

   /**
    * mencoba mendapatkan barcode berdasarkan itemid. tapi juga bisa digunakan
    * untuk mendapatkan barcode sekaligus validasi item ada atau tidak
    * berdasarkan kode yang diinputkan. tidak perlu validasi item lagi kalau
    * dipakai ini.
    *
    * @param itemid
    * @return
    */
   public String getBarCodeByItemID(String itemid) {
      doLoadBarcodeOrItem(itemid);
      // Falls back to the item ID when USE_BC is off, when the item is unknown, or when its
      // barcode is blank.
      if (Reg.getInstance().getValueBoolean("USE_BC") && lookup(itemid)) {
         String barcode = resultrow.getString("barcode");
         if (barcode != null && barcode.length() > 0) {
            return barcode;
         }
      }
      return itemid;
   }

   public String getUnitX(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("unitx");
      }
      return null;
   }

   public BigDecimal getConvX(String itemid) {
      if (lookup(itemid)) {
         // Returns the conversion only when the item has a non-empty unitx.
         if (resultrow.getString("unitx").length() > 0) {
            return resultrow.getBigDecimal("convx");
         }
      }
      return null;
   }

   /**
    * Reads unitx of the given itemid. Example: -2.50 gives "-2.5
    * <unitx>", and zero gives "0 <unitx>".
    */
   public String getQtyXDesc(String itemid, BigDecimal qtyx) {
      StringBuffer buff = new StringBuffer();
      StringBuilder result = new StringBuilder();
      String minus = "";
      BigDecimal tmp = qtyx.abs();

      // When getUnitX returns null, for example for an unknown item, the result is an empty
      // string.
      String localUnitX = getUnitX(itemid);
      if (localUnitX != null) {
         if (qtyx.compareTo(BigDecimal.ZERO) < 0) {
            minus = "-";
         }
         if (tmp.compareTo(BigDecimal.ZERO) == 0) {
            buff.append("0 ").append(localUnitX);
         } else if (tmp.compareTo(BigDecimal.ZERO) != 0) {
            if (buff.length() > 0) {
               buff.append(", ");
            }
            buff.append(tmp.stripTrailingZeros().toPlainString()).append(" ").append(localUnitX);

         }
         result.append(minus).append(buff);
      }
      result.append("");
      return result.toString();
   }

   public String getModel(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("modelid");
      }
      return null;
   }

   public String getBrand(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("brandid");
      }
      return null;
   }

   public String getUnitDesc(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("unitdesc");
      }
      return null;
   }

   public String getItGrp(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("itgrpid");
      }
      return null;
   }

   public boolean getUsePID(String itemid) {
      if (lookup(itemid)) {
         return Boolean.valueOf(resultrow.getString("usePID"));
      }
      return false;
   }

   public String getItemDesc(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("itemdesc");
      }
      return null;
   }

   public String getItemDesc2(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("itemdesc2");
      }
      return null;
   }

   public String getUnit1(String itemid) {
      if (lookup(itemid)) {
         return resultrow.getString("unit1");
      }
      return null;
   }

   public String getUnit2(String itemid) {
      if (lookup(itemid)) {
         // A blank unit2 means the item has no second unit, so null is returned; getUnit3,
         // getConv2 and getConv3 follow the same rule.
         if (resultrow.getString("unit2").length() > 0) {
            return resultrow.getString("unit2");
         }
      }
      return null;
   }

   public String getUnit3(String itemid) {
      if (lookup(itemid)) {
         if (resultrow.getString("unit3").length() > 0) {
            return resultrow.getString("unit3");
         }
      }
      return null;
   }

   public BigDecimal getConv2(String itemid) {
      if (lookup(itemid)) {
         if (resultrow.getString("unit2").length() > 0) {
            return resultrow.getBigDecimal("conv2");
         }
      }
      return null;
   }

   public BigDecimal getConv3(String itemid) {
      if (lookup(itemid)) {
         if (resultrow.getString("unit3").length() > 0) {
            return resultrow.getBigDecimal("conv3");
         }
      }
      return null;
   }

   /**
    * Returns the named unit column, or unit1 when that column is null or empty.
    */
   private String getUnit(String itemid, String unittype) {
      if (lookup(itemid)) {
         if (resultrow.getString(unittype) != null && resultrow.getString(unittype).length() > 0) {
            return resultrow.getString(unittype);
         } else {
            return resultrow.getString("unit1");
         }
      }
      return null;
   }

   /**
    * Boolean columns are read as text and parsed with Boolean.valueOf, which gives true only for
    * "true" in any letter case; an unknown item gives false.
    */
   public boolean getBooleanField(String itemid, String columnname) {
      if (lookup(itemid)) {
         return Boolean.valueOf(resultrow.getString(columnname));
      } else {
         return false;
      }
   }

   public boolean isSale(String itemid) {
      return getBooleanField(itemid, "issale");
   }

   public boolean usePID(String itemid) {
      return getBooleanField(itemid, "usepid");
   }

   public boolean isActive(String itemid) {
      return getBooleanField(itemid, "active");
   }

   /**
    * True for items in the WOODPURC or WOODSTOCK group, compared ignoring case.
    */
   public boolean isWoodGroup(String itemid) {
      if (lookup(itemid)) {
         if (resultrow.getString("itgrpid").equalsIgnoreCase("WOODPURC")
                 || resultrow.getString("itgrpid").equalsIgnoreCase("WOODSTOCK")) {
            return true;
         }
      }
      return false;
   }

   private String isZero(int val) {
      if (val == 0) {
         return "0";
      } else {
         return String.valueOf(val);
      }

   }

   public boolean isItemValid(String itemid) {
      return lookup(itemid);
   }

   /**
    * With '+', cycles the unit from unit1 to unit2 to unit3 and back to unit1, skipping empty
    * units; '-' goes the other way. For example, with units PCS and BOX and no unit3, '+' on BOX
    * gives PCS. An unknown item, an unmatched unit or any other key returns unit unchanged.
    */
   public String UnitScroll(String itemid, String unit, char key) {
      String newunit = null;

      if (lookup(itemid)) {
         if (key == '+') {
            if (unit.equalsIgnoreCase(unit1)) {
               if (unit2 != null && unit2.length() > 0) {
                  newunit = unit2;
               } else {
                  newunit = unit1;
               }
            } else if (unit2 != null && unit.equalsIgnoreCase(unit2)) {
               if (unit3 != null && unit3.length() > 0) {
                  newunit = unit3;
               } else {
                  newunit = unit1;
               }
            } else if (unit3 != null && unit.equalsIgnoreCase(unit3)) {
               if (unit1 != null && unit1.length() > 0) {
                  newunit = unit1;
               } else {
                  if (unit2 != null) {
                     newunit = unit2;
                  } else if (unit3 != null) {
                     newunit = unit3;
                  }
               }
            }
         } else if (key == '-') {
            if (unit.equalsIgnoreCase(unit1)) {

               if (unit3 != null && unit3.length() > 0) {
                  newunit = unit3;
               } else if (unit2 != null && unit2.length() > 0) {
                  newunit = unit2;
               } else {
                  newunit = unit1;
               }
            } else if (unit2 != null && unit.equalsIgnoreCase(unit2)) {
               if (unit1 != null && unit1.length() > 0) {
                  newunit = unit1;
               } else {
                  newunit = unit2;
               }
            } else if (unit3 != null && unit.equalsIgnoreCase(unit3)) {
               if (unit2 != null && unit2.length() > 0) {
                  newunit = unit2;
               } else {
                  newunit = unit1;
               }
            }
         }

      }
      if (newunit == null) {
         newunit = unit;
      }
      return newunit;
   }

   /**
    * Breaks a unit1 quantity into the largest units first, using whole divisions rounded down. For
    * example, with conv3 24 and conv2 6 for CTN/BOX/PCS, -31 gives 1 CTN with 7 left, then 1 BOX
    * with 1 left, then "-1 CTN, 1 BOX, 1 PCS". Zero gives "0 <unit1>", and an unknown item gives
    * null.
    */
   public String getQtyDesc(String itemid, BigDecimal qty1) {
      StringBuilder buff = new StringBuilder();
      String minus = "";
      BigDecimal tmp = qty1.abs();
      if (qty1.compareTo(BigDecimal.ZERO) < 0) {
         minus = "-";
      }
      if (!lookup(itemid)) {
         return null;
      }
      if (tmp.compareTo(BigDecimal.ZERO) == 0) {
         buff.append("0 ").append(unit1);
      } else {
         if (unit3 != null && !unit3.
                 equalsIgnoreCase("")) {
            if (tmp.compareTo(conv3) >= 0) {
               BigDecimal hasilbagi = tmp.divide(conv3, 0, java.math.RoundingMode.DOWN);
               // Keeps only the remainder for the smaller units.
               tmp = tmp.subtract(hasilbagi.multiply(conv3));
               buff.append(hasilbagi.toPlainString()).append(" ").append(unit3);
            }
         }
         if (unit2 != null && !unit2.
                 equalsIgnoreCase("")) {
            if (tmp.compareTo(conv2) >= 0) {
               BigDecimal hasilbagi = tmp.divide(conv2, 0, java.math.RoundingMode.DOWN);
               tmp = tmp.subtract(hasilbagi.multiply(conv2));
               if (buff.length() > 0) {
                  buff.append(", ");
               }
               buff.append(hasilbagi.toPlainString()).append(" ").append(unit2);
            }
         }

         if (tmp.compareTo(BigDecimal.ZERO) != 0) {
            if (buff.length() > 0) {
               buff.append(", ");
            }
            // stripTrailingZeros drops the extra scale, so 1.50 is shown as 1.5.
            buff.append(tmp.stripTrailingZeros().toPlainString()).append(" ").append(unit1);
         }
      }

      return minus + buff.toString();
   }

   /**
    * Does the same split as getQtyDesc but returns numbers, and each part carries the sign of the
    * input, so -31 with the factors above gives qty3 -1, qty2 -1 and qty1 -1. An unknown item
    * returns null.
    */
   public QtyExplode getQtyExplode(String itemid, BigDecimal qty1) {
      QtyExplode qtyexplode = new QtyExplode();

      BigDecimal tmp = qty1.abs();
      if (qty1.compareTo(BigDecimal.ZERO) < 0) {
         qtyexplode.minus = true;
      }
      if (!lookup(itemid)) {
         return null;
      }
      if (tmp.compareTo(BigDecimal.ZERO) == 0) {
         qtyexplode.reset();
      } else {
         if (unit3 != null && !unit3.equalsIgnoreCase("")) {
            if (tmp.compareTo(conv3) >= 0) {
               BigDecimal hasilbagi = tmp.divide(conv3, 0, java.math.RoundingMode.DOWN);
               tmp = tmp.subtract(hasilbagi.multiply(conv3));
               qtyexplode.qty3 = hasilbagi;
               if (qtyexplode.minus) {
                  qtyexplode.qty3 = qtyexplode.qty3.negate();
               }
            }
         }
         if (unit2 != null && !unit2.equalsIgnoreCase("")) {
            if (tmp.compareTo(conv2) >= 0) {
               BigDecimal hasilbagi = tmp.divide(conv2, 0, java.math.RoundingMode.DOWN);
               tmp = tmp.subtract(hasilbagi.multiply(conv2));
               qtyexplode.qty2 = hasilbagi;
               if (qtyexplode.minus) {
                  qtyexplode.qty2 = qtyexplode.qty2.negate();
               }
            }
         }
         if (tmp.compareTo(BigDecimal.ZERO) != 0) {
            qtyexplode.qty1 = tmp.stripTrailingZeros();
            if (qtyexplode.minus) {
               qtyexplode.qty1 = qtyexplode.qty1.negate();
            }
         }
      }
      return qtyexplode;
   }

   /**
    * function ini digunakan untuk menghitung nilai di qty1 berdasarkan unit
    * tertentu. tidak ada hubungannya dengan qtyz
    *
    * @param itemid
    * @param qtyZ
    * @param Unit
    * @return
    */
   public BigDecimal getQtyZToQty1(String itemid, BigDecimal qtyZ, String Unit) {
      // Converts a quantity in Unit into unit1 by multiplying by that unit's factor, so 2 BOX with
      // conv2 6 gives 12. The checks run unit1, unit2, unit3 in that order, so a later match wins,
      // and a unit that matches none gives zero.
      BigDecimal qty1 = new BigDecimal(0);
      if (!lookup(itemid)) {
         return null;
      }

      if (Unit.equalsIgnoreCase(unit1)) {
         qty1 = qtyZ;
      }
      if (unit2 != null && !unit2.
              equalsIgnoreCase("")) {
         if (Unit.equalsIgnoreCase(unit2)) {
            qty1 = qtyZ.multiply(conv2);
         }
      }
      if (unit3 != null && !unit3.
              equalsIgnoreCase("")) {
         if (Unit.equalsIgnoreCase(unit3)) {
            qty1 = qtyZ.multiply(conv3);
         }
      }
      return qty1;
   }

   /**
    * function ini digunakan untuk convert balik ke unit menggunakan. asumsinya
    * konsep convert ke qty1 sudah benar.
    *
    * @param itemid
    * @param qtyZ
    * @param Unit
    * @return
    */
   public BigDecimal getQty1ToQtyZ(String itemid, BigDecimal qtyZ, String Unit) {
      // Reverse of getQtyZToQty1: divides a unit1 quantity by the factor of Unit, and a unit that
      // matches none gives zero.
      BigDecimal qty1 = new BigDecimal(0);
      // Division is limited to 20 significant digits with HALF_UP because a factor like 6 gives a
      // non-terminating result: 10 PCS to BOX comes out as 1.6666666666666666667.
      MathContext mc = new MathContext(20, RoundingMode.HALF_UP);
      if (!lookup(itemid)) {
         return null;
      }

      if (Unit.equalsIgnoreCase(unit1)) {
         qty1 = qtyZ;
      }
      if (unit2 != null && !unit2.
              equalsIgnoreCase("")) {
         if (Unit.equalsIgnoreCase(unit2)) {
            qty1 = qtyZ.divide(conv2, mc);
         }
      }
      if (unit3 != null && !unit3.
              equalsIgnoreCase("")) {
         if (Unit.equalsIgnoreCase(unit3)) {
            qty1 = qtyZ.divide(conv3, mc);
         }
      }
      return qty1;
   }

   /**
    * Picks unit3 only when the split has a positive qty3 with zero qty2 and zero qty1, and picks
    * unit2 under the same rule; anything else keeps the input in unit1. Negative parts fail the
    * greater-than-zero checks, so a negative quantity stays in unit1.
    */
   public QtyUnit getQtyUnit(String itemid, BigDecimal qty1) {
      QtyExplode qtyex = getQtyExplode(itemid, qty1);
      if (qtyex == null) {
         return null;
      }

      if ((qtyex.qty3.compareTo(BigDecimal.ZERO) > 0)
              && (qtyex.qty2.compareTo(BigDecimal.ZERO) == 0)
              && (qtyex.qty1.compareTo(BigDecimal.ZERO) == 0)) {
         return new QtyUnit(qtyex.qty3, getUnit3(itemid));
      } else if ((qtyex.qty3.compareTo(BigDecimal.ZERO) == 0)
              && (qtyex.qty2.compareTo(BigDecimal.ZERO) > 0)
              && (qtyex.qty1.compareTo(BigDecimal.ZERO) == 0)) {
         return new QtyUnit(qtyex.qty2, getUnit2(itemid));
      } else {
         return new QtyUnit(qty1, getUnit1(itemid));
      }
   }

   /**
    * Returns the unit one step below: unit3 gives unit2, unit2 gives unit1, unit1 stays unit1, and
    * anything else gives null. Matching here is case-sensitive, unlike UnitScroll, and the three
    * getters each run lookup.
    */
   public String getUnitUnder(String itemid, String unit) {
      String localUnit1 = getUnit1(itemid);
      String localUnit2 = getUnit2(itemid);
      String localUnit3 = getUnit3(itemid);

      if (unit.equals(localUnit1)) {
         return localUnit1;
      } else if (unit.equals(localUnit2)) {
         return localUnit1;
      } else if (unit.equals(localUnit3)) {
         return localUnit2;
      } else {
         return null;
      }
   }

   /**
    * Reloads only when caching is off; in cached mode the full dataset is already loaded.
    */
   private void doLoadBarcodeOrItem(String kode) {
      if (!isCached) {
         String findKode = BHelp.QuoteSingle(kode);
         Load(String.format("(i.itemid=%s OR barcode=%s)", findKode, findKode));
      }
   }

   /**
    * Removes the item's row from the loaded dataset and replaces resultrow so the last-result
    * shortcut cannot return that row. Failures are logged, not thrown.
    */
   public void deleteRow(String itemId) {
      try {
         DataRow lookupRow = new DataRow(dataset, "itemid");
         lookupRow.setString("itemid", itemId);
         if (dataset.locate(lookupRow, 32)) {
            dataset.deleteRow();
            resultrow = new DataRow(dataset);
         }
      } catch (Exception ex) {
         LOGGER.error("Error Delete Item Cache", ex);
      }
   }

   @Override
   public void doUpdate() {
      // Drops only the shared reference: callers holding the old instance keep its data, and the
      // next getInstance builds and loads a new one.
      singleton = null;
   }

   public void loadingProcess() {
      Load(null);
   }

   @Override
   public void run() {
      // Thread body started by Load(), which performs an unfiltered load.
      loadingProcess();
   }
}
