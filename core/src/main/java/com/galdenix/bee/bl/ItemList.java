/*
 * Keeps item master rows from the item table in a Borland DataExpress QueryDataSet and answers
 * per-item questions from it: units, conversion factors, tax ids, flags and barcodes. A single
 * shared instance comes from getInstance. In cached mode (registry key CACHEDLIST, default true)
 * that instance loads every item on a background thread, and getInstance spins until the thread
 * ends; otherwise each lookup reloads the dataset with just the requested item. Getters go through
 * lookup, which fills resultrow and copies the unit and conversion values into fields that the
 * quantity formatting and conversion methods read afterwards. Quantities are held in unit1, and
 * conv2 and conv3 are used as unit1 counts per unit2 and per unit3.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.slf4j.LoggerFactory;

/**
 * Getters share resultrow and the copied unit fields, so the values a caller reads belong to
 * whichever item was looked up last.
 */
public class ItemList implements ItemServices,InstanceObserver,BThread {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(ItemList.class);
    /**
     * Built lazily by getInstance and set back to null by doUpdate, so the next getInstance call
     * builds and loads a new list.
     */
    private static ItemList singleton = null;
    /**
     * Search row holding only the itemid column; lookup writes the wanted id into it before
     * searching the dataset.
     */
    DataRow lookuprow;
    /**
     * Receives the row found by lookup and also serves as the last-result cache checked by
     * isMatchLastResult. It is null until the first load finishes.
     */
    DataRow resultrow;
    /**
     * unit1 to conv3 and unitx are copied from resultrow on every successful lookup. UnitScroll
     * and the quantity split and conversion methods read these fields, not the dataset.
     */
    private String unit1;
    private String unit2;
    private String unit3;
    private String unitx;
    private BigDecimal conv2;
    private BigDecimal conv3;
    private QueryDataSet dataset = new QueryDataSet();
    /**
     * Read once when the class initialises, so changing the registry value later has no effect
     * until the class is loaded again.
     */
    private static boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Set only when getInstance starts the initial cached load, and cleared at the end of every
     * completed Load(filter), so it lets one Load(null) through.
     */
    boolean isLoadedOnInstance = false;

    /**
     * The shared instance if one was built already, else null; unlike getInstance it builds none.
     */
    public static synchronized ItemList getSingleton() {
        return singleton;
    }

    /**
     * Both this method and getSingleton lock the class, so while this method waits for a load,
     * getSingleton callers block too.
     */
    public synchronized static ItemList getInstance() {
        if (singleton == null) {
            singleton = new ItemList();
            // The load runs on instanceThread. The flag is set after start() returns, which is
            // harmless here because isCached alone already lets Load(null) run.
            if (isCached) {
                singleton.Load();
                singleton.isLoadedOnInstance = true;
            }
            // Registers the instance so InstanceMgr can notify it; doUpdate is the method that
            // drops the singleton.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // Busy-waits on every call, not just the first, so a reload started later through Load()
        // also blocks callers until the dataset is fully open.
        if (singleton.instanceThread != null){
            while (singleton.instanceThread.isAlive()) {}
        }
        return singleton;
    }

    public DataSet getDataSet() {
        return dataset;
    }
    
    /**
     * Starts the reload asynchronously and returns at once; run calls loadingProcess, which calls
     * Load(null). Callers that need the data must wait on instanceThread, as getInstance does.
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
        
    }

    public void LoadID(String itemid) {
        // Single quotes are doubled before the id is placed inside the quoted filter, e.g. AB'1
        // becomes ItemID='AB''1'. A null id becomes the text null inside the quotes.
        Load(String.format("ItemID='%s'", itemid == null ? null : itemid.replace("'", "''")));
    }

    public void Load(String filter) {
        // A null or empty filter reloads only in cached mode or during the instance load. In
        // non-cached mode Load(null) therefore leaves the dataset as the last filtered query left
        // it.
        if (filter != null && filter.length() != 0 || isCached || isLoadedOnInstance) {
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT itemid, itemdesc, barcode, itemtype,");
            sql.append("itgrpid, brandid, modelid , grade, active,");
            sql.append("unit1, unit2, conv2, unit3, conv3, unitx, convx, itemdesc2, purcunit, ");
            sql.append("saleunit, stockunit, purctaxid, usepid,useqtyx,");
            sql.append("saletaxid,unitdesc,qtymin,qtymax,qtyreorder,");
            sql.append("ispurc,isstock,ismfg,isasm,issale,ispidunique,sousepid,pousepid ");
            sql.append("from item ");

            // The filter text is appended as is, so callers must supply complete, already escaped
            // SQL conditions.
            if (filter != null && filter.length() > 0) {
                sql.append(" WHERE " + filter);
            }
            sql.append(" ORDER BY itemid, barcode");

            // The dataset is closed before the query is replaced, so a new SQL statement can be
            // set and opened on the same dataset object that callers hold through getDataSet.
            dataset.close();
            dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                    sql.toString()));
            dataset.open();

            // Only display settings change here. The lookup methods still read every selected
            // column through resultrow.
            getDataSet().getColumn("active").setVisible(0);
            getDataSet().getColumn("grade").setVisible(0);
            getDataSet().getColumn("modelid").setVisible(0);
            getDataSet().getColumn("brandid").setVisible(0);
            getDataSet().getColumn("unit1").setVisible(0);
            getDataSet().getColumn("unit2").setVisible(0);
            getDataSet().getColumn("conv2").setVisible(0);
            getDataSet().getColumn("unit3").setVisible(0);
            getDataSet().getColumn("conv3").setVisible(0);
            getDataSet().getColumn("purcunit").setVisible(0);
            getDataSet().getColumn("saleunit").setVisible(0);
            getDataSet().getColumn("stockunit").setVisible(0);
            getDataSet().getColumn("purctaxid").setVisible(0);
            getDataSet().getColumn("usepid").setVisible(0);
            getDataSet().getColumn("useqtyx").setVisible(0);
            getDataSet().getColumn("saletaxid").setVisible(0);
            getDataSet().getColumn("unitdesc").setVisible(0);
            getDataSet().getColumn("barcode").setVisible(0);
            getDataSet().getColumn("qtymin").setVisible(0);
            getDataSet().getColumn("qtymax").setVisible(0);
            getDataSet().getColumn("qtyreorder").setVisible(0);
            getDataSet().getColumn("sousepid").setVisible(0);
            getDataSet().getColumn("pousepid").setVisible(0);
            // Both rows are rebuilt after each open so they match the newly opened columns. The
            // fresh resultrow also stops isMatchLastResult from returning an item from before the
            // reload.
            lookuprow = new DataRow(dataset, "itemid");
            resultrow = new DataRow(dataset);
            isLoadedOnInstance = false;
        }
    }

    /**
     * Compares ids ignoring case, so "abc" reuses a cached row for "ABC". A null or empty id never
     * matches (the result row of a new list reads its unset itemid as "").
     */
    private boolean isMatchLastResult(String itemid) {
        if (resultrow != null) {
            if (itemid != null && itemid.length() > 0) {
                if (resultrow.getString("itemid").equalsIgnoreCase(itemid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true and refreshes the unit fields when the item is found. The match against the
     * last result is tried first and costs no dataset search or query.
     */
    public boolean lookup(String itemid) {
        if (isMatchLastResult(itemid)) {
            unit1 = resultrow.getString("unit1");
            unit2 = resultrow.getString("unit2");
            unit3 = resultrow.getString("unit3");
            conv2 = resultrow.getBigDecimal("conv2");
            conv3 = resultrow.getBigDecimal("conv3");
            unitx = resultrow.getString("unitx");
            return true;
        } else {
            // Cached mode searches the in-memory rows for the first row with this itemid. A miss
            // returns false without touching the unit fields.
            if (isCached) {
                lookuprow.setString("itemid", itemid);
                // When no row is found, resultrow keeps its previous contents.
                if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
                    unit1 = resultrow.getString("unit1");
                    unit2 = resultrow.getString("unit2");
                    unit3 = resultrow.getString("unit3");
                    conv2 = resultrow.getBigDecimal("conv2");
                    conv3 = resultrow.getBigDecimal("conv3");
                    unitx = resultrow.getString("unitx");
                    return true;
                } else {
                    return false;
                }
            } else {
                // Non-cached mode queries the database for just this id and copies the current
                // row, which is the first row of the reopened dataset, into resultrow.
                LoadID(itemid);
                if (dataset.getRowCount() > 0) {
                    dataset.getDataRow(resultrow);
                    unit1 = resultrow.getString("unit1");
                    unit2 = resultrow.getString("unit2");
                    unit3 = resultrow.getString("unit3");
                    conv2 = resultrow.getBigDecimal("conv2");
                    conv3 = resultrow.getBigDecimal("conv3");
                    unitx = resultrow.getString("unitx");
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * This reloads on the calling thread and counts rows once the reload has finished.
     */
    public int getRowCount() {
        // In non-cached mode Load(null) is skipped, so the count is that of the last filtered
        // query, often a single item.
        Load(null);
        return dataset.getRowCount();
    }

    /**
     * Reads from whatever row the last lookup left, with no lookup of its own.
     */
    public String getString(String fieldname) {
        return resultrow.getString(fieldname);
    }

    /**
     * jika tidak dapat lookup berarti return null.
     */
    public String getStringValue(String itemid, String fieldname) {
        // Returns the field only after a successful lookup, so an unknown id yields null, not the
        // previous item's value.
        if (lookup(itemid)) {
            return resultrow.getString(fieldname);
        }
        return null;
    }

    public BigDecimal getBigDecimal(String fieldname) {
        return resultrow.getBigDecimal(fieldname);
    }

    public BigDecimal getQtyMin(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBigDecimal("qtymin");
        } else {
            return null;
        }
    }

    public String getBarcode(String itemid) {
        // With the USE_BC registry flag off, or for an unknown id, the id itself is returned. A
        // known item with an empty barcode returns that empty barcode.
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            if (lookup(itemid)) {
                return resultrow.getString("barcode");
            } else {
                return itemid;
            }
        } else {
            return itemid;
        }
    }

    public BigDecimal getQtyMax(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBigDecimal("qtymax");
        } else {
            return null;
        }
    }

    public BigDecimal getQtyReorder(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBigDecimal("qtyreorder");
        } else {
            return null;
        }
    }

    public String getItemIDByBarCode(String barcode) {
        // In non-cached mode this first loads rows whose itemid or barcode equals the code. The
        // barcode search uses its own rows, so lookuprow and resultrow are untouched until lookup
        // runs.
        doLoadBarcodeOrItem(barcode);
        DataRow readRow1 = new DataRow(dataset, "barcode");
        DataRow dataRow1 = new DataRow(dataset);
        readRow1.setString("barcode", barcode);
        String itemid = null;
        if (dataset.lookup(readRow1, dataRow1, Locate.FIRST)) {
            itemid = dataRow1.getString("itemid");
            // This lookup refreshes resultrow and the unit fields for the found item. In
            // non-cached mode it also reloads the dataset with that item alone.
            if (this.lookup(itemid)) {
                return itemid;
            } else {
                return barcode;
            }
        } else {
            return barcode;
        }
    }

    public String getBarCodeByItemID(String itemid) {
        // Unlike getBarcode, an empty barcode falls back to the itemid, so the result is never
        // empty for a known item with USE_BC on.
        doLoadBarcodeOrItem(itemid);
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            if (lookup(itemid)) {
                String barcode = resultrow.getString("barcode");
                if (barcode != null && barcode.length() > 0) {
                    return barcode;
                } else {
                    return itemid;
                }
            } else {
                return itemid;
            }
        } else {
            return itemid;
        }
    }

    public BigDecimal getLCDiscAmt(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBigDecimal("lcdiscamt");
        } else {
            return null;
        }
    }

    public String getUnitx(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("unitx");
        } else {
            return null;
        }
    }

    public String getUnitX(String itemid) {
        return getUnitx(itemid);
    }

    public BigDecimal getConvX(String itemid) {
        // A conversion is returned only when the item has a non-empty unitx; otherwise the result
        // is null even if convx holds a value.
        if (lookup(itemid) && resultrow.getString("unitx") != null
                && resultrow.getString("unitx").length() > 0) {
            return resultrow.getBigDecimal("convx");
        }
        return null;
    }

    public String getItemDesc2(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("itemdesc2");
        }
        return null;
    }

    public String getGrade(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("grade");
        } else {
            return null;
        }
    }

    public String getModel(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("modelid");
        } else {
            return null;
        }
    }

    public String getBrand(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("brandid");
        } else {
            return null;
        }
    }

    public String getUnitDesc(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("unitdesc");
        } else {
            return null;
        }
    }

    public String getVendorid(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("vendorid");
        } else {
            return null;
        }
    }

    public boolean checkQtyX(String itemid, BigDecimal qtyX) {
        if (getUseQtyX(itemid)) {
            // BigDecimal.compareTo returns 1 only for greater, so for a useqtyx item zero and
            // negative quantities fail. Items without useqtyx accept any value, including unknown
            // ids.
            if (qtyX.compareTo(BigDecimal.valueOf(0)) != 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public boolean getUsePID(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBoolean("usePID");
        } else {
            return false;
        }
    }
    
    public boolean getPOUsePID(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBoolean("POusePID");
        } else {
            return false;
        }
    }
    
    public boolean getSOUsePID(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBoolean("SOusePID");
        } else {
            return false;
        }
    }

    public boolean getUseQtyX(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getBoolean("useqtyx");
        } else {
            return false;
        }
    }

    public String getSaleTaxID(String itemid) {
        if (lookup(itemid)) {
            // An empty tax id is reported as null, so callers only need one check for "no tax".
            return resultrow.getString("saletaxid").length() > 0 ? resultrow.getString("saletaxid") : null;
        } else {
            return null;
        }
    }

    public String getPurcTaxID(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("purctaxid").length() > 0 ? resultrow.getString("purctaxid") : null;
        } else {
            return null;
        }
    }

    public String getItemDesc(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("itemdesc");
        } else {
            return null;
        }
    }

    public String getUnit1(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("unit1");
        } else {
            return null;
        }
    }

    public String getUnit2(String itemid) {
        // unit2 and conv2 count only when unit2 is non-empty; an empty unit2 gives null for both,
        // whatever conv2 holds.
        if (lookup(itemid) && resultrow.getString("unit2").length() > 0) {
            return resultrow.getString("unit2");
        } else {
            return null;
        }
    }

    public String getUnit3(String itemid) {
        if (lookup(itemid) && resultrow.getString("unit3").length() > 0) {
            return resultrow.getString("unit3");
        } else {
            return null;
        }
    }

    public BigDecimal getConv2(String itemid) {
        // Gated on unit2, not on conv2, so a blank unit2 hides the factor.
        if (lookup(itemid) && resultrow.getString("unit2").length() > 0) {
            return resultrow.getBigDecimal("conv2");
        } else {
            return null;
        }
    }

    public BigDecimal getConv3(String itemid) {
        // Same rule for the third unit: conv3 is returned only when unit3 is non-empty.
        if (lookup(itemid) && resultrow.getString("unit3").length() > 0) {
            return resultrow.getBigDecimal("conv3");
        } else {
            return null;
        }
    }

    /**
     * Stock, purchase and sale units fall back to unit1 when their column is null or empty. An
     * unknown item gives null.
     */
    private String getUnit(String itemid, String unittype) {
        if (lookup(itemid)) {
            if (resultrow.getString(unittype) != null && resultrow.getString(unittype).length() > 0) {
                return resultrow.getString(unittype);
            } else {
                return resultrow.getString("unit1");
            }
        } else {
            return null;
        }
    }

    public String getStockUnit(String itemid) {
        return getUnit(itemid, "stockunit");
    }

    public String getPurcUnit(String itemid) {
        return getUnit(itemid, "purcunit");
    }

    public String getSaleUnit(String itemid) {
        return getUnit(itemid, "saleunit");
    }

    public boolean getBooleanField(String itemid, String columnname) {
        if (lookup(itemid)) {
            return resultrow.getBoolean(columnname);
        } else {
            return false;
        }
    }

    public boolean isActive(String itemid) {
        return getBooleanField(itemid, "active");
    }

    /**
     * Reads unitx of the given itemid. Example: -2.50 gives "-2.5
     * <unitx>", and zero gives "0 <unitx>".
     */
    public String getQtyXDesc(String itemid, BigDecimal qtyx) {
        StringBuilder result = new StringBuilder();
        BigDecimal tmp = qtyx.abs();
        String localUnitX = getUnitx(itemid);
        if (localUnitX != null) {
            if (qtyx.compareTo(BigDecimal.ZERO) < 0) {
                result.append("-");
            }
            result.append(tmp.compareTo(BigDecimal.ZERO) == 0 ? "0" : tmp.stripTrailingZeros().toPlainString())
                    .append(" ").append(localUnitX);
        }
        return result.toString();
    }

    /**
     * Removes the row from the loaded dataset only. A fresh resultrow keeps isMatchLastResult from
     * still reporting the deleted item. Failures are logged and not rethrown.
     */
    public void deleteRow(String itemId) {
        try {
            DataRow lookupRow = new DataRow(dataset, "itemid");
            lookupRow.setString("itemid", itemId);
            if (dataset.locate(lookupRow, Locate.FIRST)) {
                dataset.deleteRow();
                // The new row has an empty itemid, which no id can match, so the next lookup
                // searches again.
                resultrow = new DataRow(dataset);
            }
        } catch (Exception ex) {
            logger.error("Error Delete Item Cache", ex);
        }
    }

    public String getItGrp(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("itgrpid");
        }
        return null;
    }

    public boolean isPurc(String itemid) {
        return getBooleanField(itemid, "ispurc");
    }

    public boolean isStock(String itemid) {
        return getBooleanField(itemid, "isstock");
    }

    public boolean isMfg(String itemid) {
        return getBooleanField(itemid, "ismfg");
    }

    public boolean isAsm(String itemid) {
        return getBooleanField(itemid, "isasm");
    }

    public boolean isSale(String itemid) {
        return getBooleanField(itemid, "issale");
    }

    public boolean useQtyX(String itemid) {
        return getBooleanField(itemid, "useqtyx");
    }

    public boolean usePID(String itemid) {
        return getBooleanField(itemid, "usepid");
    }

    public boolean isPIDUnique(String itemid) {
        return getBooleanField(itemid, "ispidunique");
    }

    public boolean useExpDate(String itemid) {
        return getBooleanField(itemid, "useed");
    }

    public boolean isWoodGroup(String itemid) {
        if (lookup(itemid)) {
            // The group id comparison ignores case, so woodpurc and WOODPURC both count.
            if (resultrow.getString("itgrpid").equalsIgnoreCase("WOODPURC")
                    || resultrow.getString("itgrpid").equalsIgnoreCase("WOODSTOCK")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isHaveLinkedItem(String itemid) {
        if (lookup(itemid)) {
            if (resultrow.getString("prcvitemid") == null || resultrow.getString("prcvitemid").length() <= 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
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
     * Steps through the item's units. With units PCS, BOX and CTN, '+' moves PCS to BOX, BOX to
     * CTN and CTN to PCS; '-' moves PCS to CTN, BOX to PCS and CTN to BOX. Matching ignores case.
     */
    public String UnitScroll(String itemid, String unit, char key) {
        String newunit = null;

        if (lookup(itemid)) {
            // Going up, a missing next unit wraps back to unit1; e.g. with only PCS and BOX, '+'
            // on BOX gives PCS.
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
                    } else if (unit2 != null) {
                        newunit = unit2;
                    } else if (unit3 != null) {
                        newunit = unit3;
                    }
                }
            } else if (key == '-') {
                if (unit.equalsIgnoreCase(unit1)) {
                    if (unit3 != null && unit3.length() > 0) {
                        newunit = unit3;
                    } else {
                        if (unit2 != null && unit2.length() > 0) {
                            newunit = unit2;
                        } else {
                            newunit = unit1;
                        }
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

        // An unknown item, a key other than '+' or '-', or a unit that matches none of the item's
        // units all return the unit unchanged.
        if (newunit == null) {
            newunit = unit;
        }
        return newunit;
    }

    /**
     * Splits the absolute quantity greedily: first whole unit3s, then whole unit2s from the rest,
     * then any unit1 remainder. With conv3 144 and conv2 12, 300 gives "2 CTN, 1 BOX" and -300
     * gives "-2 CTN, 1 BOX". Zero gives "0 PCS"; an unknown item gives null.
     */
    public String getQtyDesc(String itemid, BigDecimal qty1) {
        StringBuffer buff = new StringBuffer();
        String minus = "";
        BigDecimal tmp = qty1.abs();

        if (qty1.compareTo(BigDecimal.ZERO) < 0) {
            minus = "-";
        }

        if (lookup(itemid)) {
            if (tmp.compareTo(BigDecimal.ZERO) == 0) {
                buff.append("0 " + unit1);
            } else {
                // The division keeps scale 0 with RoundingMode.DOWN, so it counts whole larger
                // units only; 300 / 144 gives 2 and leaves 300 - 288 = 12.
                if (unit3 != null && !unit3.equalsIgnoreCase("")
                        && tmp.compareTo(conv3) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(conv3, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv3));
                    buff.append(hasilbagi.toPlainString() + " " + unit3);
                }

                // A blank unit3 skips the first step, so 300 with only conv2 12 becomes "25 BOX".
                if (unit2 != null && !unit2.equalsIgnoreCase("")
                        && tmp.compareTo(conv2) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(conv2, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv2));
                    if (buff.length() > 0) {
                        buff.append(", ");
                    }
                    buff.append(hasilbagi.toPlainString() + " " + unit2);
                }
                // A fractional remainder stays in unit1 with trailing zeros stripped; 13.50 with
                // conv2 12 gives "1 BOX, 1.5 PCS".
                if (tmp.compareTo(BigDecimal.ZERO) != 0) {
                    if (buff.length() > 0) {
                        buff.append(", ");
                    }
                    buff.append(tmp.stripTrailingZeros().toPlainString() + " " + unit1);
                }
            }
        } else {
            return null;
        }
        return minus + buff.toString();

    }

    /**
     * Shows the whole quantity in unitx with no splitting; -2.50 gives "-2.5 <unitx>" and zero
     * gives "0 <unitx>". An unknown item gives null.
     */
    public String getQtyDescX(String itemid, BigDecimal qty1) {
        StringBuffer buff = new StringBuffer();
        String minus = "";
        BigDecimal tmp = qty1.abs();

        if (qty1.compareTo(BigDecimal.ZERO) < 0) {
            minus = "-";
        }

        if (lookup(itemid)) {
            if (tmp.compareTo(BigDecimal.ZERO) == 0) {
                buff.append("0 " + unitx);
            } else {                
                if (!(tmp.compareTo(BigDecimal.ZERO) == 0)) {                    
                    buff.append(tmp.stripTrailingZeros().toPlainString() + " " + unitx);
                }
            }
        } else {
            return null;
        }
        return minus + buff.toString();

    }

    /**
     * Uses the same greedy split as getQtyDesc but returns the parts as numbers, each negated for
     * negative input; -300 with conv3 144 and conv2 12 sets qty3 -2 and qty2 -1. An unknown item
     * gives null.
     */
    public QtyExplode getQtyExplode(String itemid, BigDecimal qty1) {
        QtyExplode qtyexplode = new QtyExplode();
        BigDecimal tmp = qty1.abs();

        if (qty1.compareTo(BigDecimal.ZERO) < 0) {
            qtyexplode.minus = true;
        }

        if (lookup(itemid)) {
            if (tmp.compareTo(BigDecimal.ZERO) == 0) {
                // For zero the parts come from QtyExplode.reset, after minus may already have been
                // set.
                qtyexplode.reset();
            } else {
                if (unit3 != null && !unit3.equalsIgnoreCase("")
                        && tmp.compareTo(conv3) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(conv3, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv3));
                    qtyexplode.qty3 = hasilbagi;
                    if (qtyexplode.minus) {
                        qtyexplode.qty3 = qtyexplode.qty3.negate();
                    }
                }

                if (unit2 != null && !unit2.equalsIgnoreCase("")
                        && tmp.compareTo(conv2) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(conv2, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv2));
                    qtyexplode.qty2 = hasilbagi;
                    if (qtyexplode.minus) {
                        qtyexplode.qty2 = qtyexplode.qty2.negate();
                    }
                }
                if (tmp.compareTo(BigDecimal.ZERO) != 0) {
                    // Only a non-zero remainder is written to qty1, and trailing zeros are
                    // stripped, as in getQtyDesc.
                    qtyexplode.qty1 = tmp.stripTrailingZeros();
                    if (qtyexplode.minus) {
                        qtyexplode.qty1 = qtyexplode.qty1.negate();
                    }
                }
            }
        } else {
            return null;
        }
        return qtyexplode;
    }

    /**
     * fungsi ini digunakan untuk merubah qtyindex ke qty1
     * @param itemid
     * @param qtyZ jumlah barang dalam satuan Unit
     * @param Unit satuan dari qtyZ
     */
    public BigDecimal getQtyZToQty1(String itemid, BigDecimal qtyZ, String Unit) {
        // Converts a quantity in the named unit to unit1 by multiplying with that unit's factor; 2
        // BOX with conv2 12 gives 24. A unit matching none of the item's units gives 0; an unknown
        // item gives null.
        BigDecimal qty1 = new BigDecimal(0);
        if (lookup(itemid)) {
            if (Unit.equalsIgnoreCase(unit1)) {
                qty1 = qtyZ;
            }

            if (unit2 != null && !unit2.equalsIgnoreCase("")
                    && Unit.equalsIgnoreCase(unit2)) {
                qty1 = qtyZ.multiply(conv2);
            }

            // The unit3 check runs last, so if two of the item's unit names are equal, the later
            // factor wins.
            if (unit3 != null && !unit3.equalsIgnoreCase("")
                    && Unit.equalsIgnoreCase(unit3)) {
                qty1 = qtyZ.multiply(conv3);
            }
        }else{
            return null;
        }
        return qty1;
    }

    /**
     * fungsi ini untuk merubah dari qty1 ke qtyindex
     * @param itemid
     * @param qtyZ
     * @param Unit
     */
    public BigDecimal getQty1ToQtyZ(String itemid, BigDecimal qtyZ, String Unit) {
        BigDecimal qty1 = new BigDecimal(0);
        // Division keeps 20 significant digits, rounding half up; 30 PCS as BOX with conv2 12
        // gives 2.5, and 10 with a factor of 3 gives 3.3333333333333333333.
        MathContext mc = new MathContext(20, RoundingMode.HALF_UP);
        if (lookup(itemid)) {
            if (Unit.equalsIgnoreCase(unit1)) {
                qty1 = qtyZ;
            }

            if (unit2 != null && !unit2.equalsIgnoreCase("")
                    && Unit.equalsIgnoreCase(unit2)) {                
                qty1 = qtyZ.divide(conv2, mc);
            }

            if (unit3 != null && !unit3.equalsIgnoreCase("")
                    && Unit.equalsIgnoreCase(unit3)) {                
                qty1 = qtyZ.divide(conv3, mc);
            }
        }else{
            return null;
        }
        return qty1;
    }

    /**
     * Reports the quantity in one larger unit only when it converts exactly into whole unit3s or
     * whole unit2s. 300 with conv3 144 and conv2 12 has parts in two units, so it comes back as
     * 300 in unit1.
     */
    public QtyUnit getQtyUnit(String itemid, BigDecimal qty1) {

        QtyExplode qtyex = getQtyExplode(itemid, qty1);
        if (qtyex == null) {
            return null;
        }

        // The greater-than-zero test makes negative quantities fall back to unit1, since their
        // exploded parts are negated.
        if (qtyex.qty3.compareTo(BigDecimal.ZERO) > 0
                && qtyex.qty2.compareTo(BigDecimal.ZERO) == 0
                && qtyex.qty1.compareTo(BigDecimal.ZERO) == 0) {
            return new QtyUnit(qtyex.qty3, getUnit3(itemid));
        }

        if (qtyex.qty3.compareTo(BigDecimal.ZERO) == 0
                && qtyex.qty2.compareTo(BigDecimal.ZERO) > 0
                && qtyex.qty1.compareTo(BigDecimal.ZERO) == 0) {
            return new QtyUnit(qtyex.qty2, getUnit2(itemid));
        }
        // The fallback keeps the caller's original, signed qty1, not the remainder from the split.
        return new QtyUnit(qty1, getUnit1(itemid));

    }

    /**
     * Returns the unit one step below the given one: unit3 maps to unit2, and unit1 or unit2 map
     * to unit1. Unlike UnitScroll the comparison is case-sensitive. Each getUnit call runs its own
     * lookup, which hits the last-result path after the first.
     */
    public String getUnitUnder(String itemid, String unit) {
        String unit1, unit2, unit3;
        unit1 = getUnit1(itemid);
        unit2 = getUnit2(itemid);
        unit3 = getUnit3(itemid);

        // An unknown item makes all three names null, so no comparison matches and the result is
        // null.
        if (unit.equals(unit1) || unit.equals(unit2)) {
            return unit1;
        } else {
            if (unit.equals(unit3)) {
                return unit2;
            } else {
                return null;
            }
        }
    }

    /**
     * Only non-cached mode needs this, since cached mode already holds every row. The code is
     * passed through BHelp.QuoteSingle and used for both the itemid and the barcode match.
     */
    private void doLoadBarcodeOrItem(String kode) {
        if (!isCached) {
            String findKode = BHelp.QuoteSingle(kode);
            Load(String.format("(itemid=%s OR barcode=%s)", findKode, findKode));
        }
    }

    /**
     * The current instance stays usable by callers that hold it, but the next getInstance builds,
     * loads and registers a new list.
     */
    public void doUpdate() {
        singleton = null;
    }

    public void loadingProcess() {
        Load(null);
    }
    /**
     * Set by each Load() call; getInstance waits on it while it is alive.
     */
    Thread instanceThread;

     /**
      * Runs on instanceThread started by Load(), so the full reload happens off the calling
      * thread.
      */
     @Override
    public void run() {
       loadingProcess();
    }
}
