/*
 * Keeps the item master table: it builds its columns, fills defaults for new rows, validates and
 * saves items, and answers per-item questions such as descriptions, units and quantity breakdowns.
 * Each edit passes through validate, which grants a change, and then through changed, which uses
 * that grant once. changed rebuilds the unit description, resets account columns from the item
 * type and flags, and fires property changes. calcFields fills the quantity descriptions and
 * last-purchase values for each row, and points getQtyDesc at that row through qtyDescRow while it
 * runs. Most ItemServices getters first call lookup, which copies the matching row into resultrow
 * and caches its units and conversions for getQtyExplode. Deleting a unit runs
 * validateUnitDeletion, moves the purchase and sale units off the deleted unit, saves, and then
 * runs spUnitDelete.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.procedure.fLastPurc;
import com.galdenix.bee.bl.procedure.spItemUnit_Change;
import com.galdenix.bee.bl.procedure.spUnitDelete;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Registers itself as the column and calc listener of the dataset it owns, so the item-type, flag
 * and unit rules below run on every edit of that dataset.
 */
public class Item extends BTable implements ColumnChangeListener,
        CalcFieldsListener, ItemServices, ResourceGetter {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(Item.class);

    /**
     * Search key holding only the itemid column; lookup writes the wanted id into it before each
     * search.
     */
    private DataRow lookuprow;
    /**
     * Copy of the last row found by lookup; isMatchLastResult compares its itemid to skip repeat
     * searches, and the ItemServices getters read their answers from it.
     */
    private DataRow resultrow;
    /**
     * These five fields hold the units and conversions of the last row lookup found, so
     * getQtyExplode can split quantities without reading resultrow again.
     */
    private String unit1;
    private String unit2;
    private String unit3;
    private BigDecimal conv2;
    private BigDecimal conv3;
    /**
     * Item type before the pending itemtype edit, captured in validate and sent as the old value
     * of the itemtype property change.
     */
    private String oldItemType = null;
    /**
     * Set by validate and consumed by changed, so each column edit gets at most one run of the
     * side effects.
     */
    private boolean changeGranted = false;
    // Row being calculated in calcFields, whose units getQtyDesc reads while it is set.
    private ReadRow qtyDescRow;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Groups thousands and keeps up to four decimals, so 12 prints as 12 and 1234.5 as 1,234.5 in
     * unitdesc.
     */
    private final DecimalFormat formatter = new DecimalFormat("#,##0.####");

    /**
     * Binds to table item with key itemid on the default data module and builds and opens the
     * dataset at once, so a new Item is ready for lookups.
     */
    public Item() {
        super(BDM.getDefault(), "item", "itemid");
        initBTable();
    }

    private void initBTable() {
        // Column order and types here define the dataset; the seven columns marked calculated
        // below are the ones calcFields fills.
        Column[] cols = {
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("itemdesc2", getResourcesBL("col.itemdesc2"), Variant.STRING),
            new Column("itemtype", getResourcesBL("col.itemtype"), Variant.STRING),
            new Column("itgrpid", getResourcesBL("col.itgrpid"), Variant.STRING),
            new Column("itgrp2id", getResourcesBL("col.itgrp2id"), Variant.STRING),
            new Column("itgrp3id", getResourcesBL("col.itgrp3id"), Variant.STRING),
            new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING),
            new Column("modelid", getResourcesBL("col.modelid"), Variant.STRING),
            new Column("brandid", getResourcesBL("col.brandid"), Variant.STRING),
            new Column("barcode", getResourcesBL("col.barcode"), Variant.STRING),
            new Column("barcode2", getResourcesBL("col.barcode2"), Variant.STRING),
            new Column("usepid", getResourcesBL("col.usepid"), Variant.BOOLEAN),
            new Column("useqtyx", getResourcesBL("col.useqtyx"), Variant.BOOLEAN),
            new Column("useed", getResourcesBL("col.useed"), Variant.BOOLEAN),
            new Column("ispurc", getResourcesBL("col.ispurc"), Variant.BOOLEAN),
            new Column("isstock", getResourcesBL("col.isstock"), Variant.BOOLEAN),
            new Column("ismfg", getResourcesBL("col.ismfg"), Variant.BOOLEAN),
            new Column("issale", getResourcesBL("col.issale"), Variant.BOOLEAN),
            new Column("isasm", getResourcesBL("col.isasm"), Variant.BOOLEAN),
            new Column("ispidunique", getResourcesBL("col.ispidunique"), Variant.BOOLEAN),
            new Column("partno", getResourcesBL("col.partno"), Variant.STRING),
            new Column("intchg", getResourcesBL("col.intchg"), Variant.STRING),
            new Column("size", getResourcesBL("col.size"), Variant.STRING),
            new Column("color", getResourcesBL("col.color"), Variant.STRING),
            new Column("grade", getResourcesBL("col.grade"), Variant.STRING),
            new Column("unit1", getResourcesBL("col.unit1"), Variant.STRING),
            new Column("unitx", getResourcesBL("col.unitx"), Variant.STRING),
            new Column("convx", getResourcesBL("col.convx"), Variant.BIGDECIMAL),
            new Column("unit2", getResourcesBL("col.unit2"), Variant.STRING),
            new Column("conv2", getResourcesBL("col.conv2"), Variant.BIGDECIMAL),
            new Column("unit3", getResourcesBL("col.unit3"), Variant.STRING),
            new Column("conv3", getResourcesBL("col.conv3"), Variant.BIGDECIMAL),
            new Column("unitdesc", getResourcesBL("col.unitdesc"), Variant.STRING),
            new Column("purcunit", getResourcesBL("col.purcunit"), Variant.STRING),
            new Column("stockunit", getResourcesBL("col.stockunit"), Variant.STRING),
            new Column("saleunit", getResourcesBL("col.saleunit"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("costmtd", getResourcesBL("col.costmtd"), Variant.STRING),
            new Column("vitemid", getResourcesBL("col.vitemid"), Variant.STRING),
            new Column("purcqtymin", getResourcesBL("col.purcqtymin"), Variant.BIGDECIMAL),
            new Column("leadtime", getResourcesBL("col.leadtime"), Variant.SHORT),
            new Column("qtymin", getResourcesBL("col.qtymin"), Variant.BIGDECIMAL),
            new Column("qtymax", getResourcesBL("col.qtymax"), Variant.BIGDECIMAL),
            new Column("qtyreorder", getResourcesBL("col.qtyreorder"), Variant.BIGDECIMAL),
            new Column("accinv", getResourcesBL("col.accinv"), Variant.STRING),
            new Column("acccost", getResourcesBL("col.acccost"), Variant.STRING),
            new Column("accsale", getResourcesBL("col.accsale"), Variant.STRING),
            new Column("accpret", getResourcesBL("col.accpret"), Variant.STRING),
            new Column("accsret", getResourcesBL("col.accsret"), Variant.STRING),
            new Column("accitemdisc", getResourcesBL("col.accitemdisc"), Variant.STRING),
            new Column("accprcv", getResourcesBL("col.accprcv"), Variant.STRING),
            new Column("accexp", getResourcesBL("col.accexp"), Variant.STRING),
            new Column("purctaxid", getResourcesBL("col.purctaxid"), Variant.STRING),
            new Column("saletaxid", getResourcesBL("col.saletaxid"), Variant.STRING),
            new Column("itemnote", getResourcesBL("col.itemnote"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("createdby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("createddate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updatedby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("updateddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("qtymindesc", getResourcesBL("col.qtymindesc"), Variant.STRING),
            new Column("qtymaxdesc", getResourcesBL("col.qtymaxdesc"), Variant.STRING),
            new Column("qtyreorderdesc", getResourcesBL("col.qtyreorderdesc"), Variant.STRING),
            new Column("lastpurcdate", getResourcesBL("col.lastpurcdate"), Variant.DATE),
            new Column("lastpurcprice", getResourcesBL("col.lastpurcprice"), Variant.BIGDECIMAL),
            new Column("lastpurcunit", getResourcesBL("col.lastpurcunit"), Variant.STRING),
            new Column("lastpurcdiscexp", getResourcesBL("col.lastpurcdiscexp"), Variant.STRING),
            new Column("sousepid", getResourcesBL("col.sousepid"), Variant.BOOLEAN),
            new Column("pousepid", getResourcesBL("col.pousepid"), Variant.BOOLEAN)};

        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);

        // Indexes the columns by name so the seven columns written by calcFields can be marked as
        // calculated.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("qtymindesc"));
        JBSQL.setCalc((Column) hm.get("qtymaxdesc"));
        JBSQL.setCalc((Column) hm.get("qtyreorderdesc"));
        JBSQL.setCalc((Column) hm.get("lastpurcdate"));
        JBSQL.setCalc((Column) hm.get("lastpurcprice"));
        JBSQL.setCalc((Column) hm.get("lastpurcunit"));
        JBSQL.setCalc((Column) hm.get("lastpurcdiscexp"));

        setOrderBy("itemid");

        // dataset exists only after createDataSet, so the listeners are attached after it.
        createDataSet(cols);
        // A failure to attach is only logged; the table still opens, but validate, changed and
        // calcFields are then not wired to it.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }

        dataset.open();
        // Built after open on the opened dataset; lookup needs both rows, the key row with itemid
        // only and the result row with every column.
        lookuprow = new DataRow(dataset, "itemid");
        resultrow = new DataRow(dataset);
    }

    /**
     * Marks the table as new and appends a blank row only when the dataset has no rows; otherwise
     * the defaults overwrite the current row.
     */
    public void NewAuto() {
        super.setIsNew(true);
        if (getDataSet().getRowCount() == 0) {
            DataRow row = new DataRow(getDataSet());
            getDataSet().addRow(row);
        }
        New_SetDefaultValues();
    }

    /**
     * Starts a new row through BTable.New, then applies the same defaults as NewAuto.
     */
    public void NewImport() {
        super.New();
        New_SetDefaultValues();
    }

    /**
     * These writes reach the dataset listeners like any edit, so unless bypass is set, the unit1
     * write also rebuilds unitdesc and fires a unit1 property change.
     */
    private void New_SetDefaultValues() {
        Reg reg = Reg.getInstance();
        Defa defa = Defa.getInstance();

        // The literal AUTO passes the non-empty and no-space checks on itemid in Validasi_Data.
        getDataSet().setString("itemid", "AUTO");
        getDataSet().setString("itemtype", "GOOD");
        getDataSet().setString("purctaxid", reg.getValueString("TAX_DEFAULT"));
        getDataSet().setString("saletaxid", reg.getValueString("TAX_DEFAULT"));
        getDataSet().setString("accinv", defa.getValue("ACCINV"));
        getDataSet().setString("acccost", defa.getValue("ACCCOST"));
        getDataSet().setString("accsale", defa.getValue("ACCSALE"));
        // The purchase-return and item-discount accounts start empty instead of taking a Defa
        // default.
        getDataSet().setString("accpret", null);
        getDataSet().setString("accsret", defa.getValue("ACCSRET"));
        getDataSet().setString("accprcv", defa.getValue("ACCPRCV"));
        getDataSet().setString("accitemdisc", null);

        // unit1 falls back to PCS when UNIT1_DEFAULT is not registered and is upper-cased; the
        // purchase, stock and sale units then start equal to it.
        getDataSet().setString("unit1", Reg.getInstance().getValueString("UNIT1_DEFAULT", "PCS").toUpperCase());
        getDataSet().setString("purcunit", getDataSet().getString("unit1"));
        getDataSet().setString("stockunit", getDataSet().getString("unit1"));
        getDataSet().setString("saleunit", getDataSet().getString("unit1"));

        getDataSet().setString("crcid", "IDR");

        getDataSet().setString("createdby", BAuthMgr.getDefault().getUserID());
        getDataSet().setString("updatedby", BAuthMgr.getDefault().getUserID());
        getDataSet().setTimestamp("createddate", BHelp.getCurrentDateTime());
        getDataSet().setTimestamp("updateddate", BHelp.getCurrentDateTime());

        getDataSet().setBoolean("active", true);
    }

    /**
     * Runs the checks in a fixed order, Validasi_Data, validateData, then validateUnit, and the
     * first failure ends the save with its message. The update stamps are written only after every
     * check passes, so a rejected save leaves them as they were.
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            Validasi_Data();

            validateData();

            // Verikasi Unit
            validateUnit();

            // checkLimit returns true, so reaching this point means the row goes to
            // BTable.saveChanges.
            if (checkLimit()) {
                getDataSet().setString("updatedby", BAuthMgr.getDefault().getUserID());
                getDataSet().setTimestamp("updateddate", BHelp.getCurrentDateTime());

                super.saveChanges();
            }

        } catch (Exception ex) {
            // Every failure, validation messages included, is rethrown as a new Exception. A
            // detail text holding pk_ after its first character becomes the ex.pk message, and one
            // holding ak_ becomes ex.akbarcode; any other keeps its detail text. pk_ is tested
            // first, so a text holding both gets ex.pk.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else if (BHelp.getExceptionDetail(ex).indexOf("ak_") > 0) {
                throw new Exception(getResourcesBL("ex.akbarcode"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }

    }

    private boolean checkLimit() throws Exception {
        return true;
    }

    /**
     * A null or empty ID is ignored and nothing loads. After a load both lookup rows are rebuilt
     * on the dataset, which drops the row cached by the previous lookup; the five unit fields keep
     * their values until the next successful lookup.
     */
    @Override
    public void LoadID(String ID) {
        if (ID != null && ID.length() > 0) {
            super.LoadID(ID);
            lookuprow = new DataRow(dataset, "itemid");
            resultrow = new DataRow(dataset);
        }
    }

    /**
     * Builds unit1, then unit2/conv2 and unit3/conv3 for each of those units that is non-empty,
     * joined by commas. With PCS, BOX/12 and CTN/144 it stores PCS,BOX/12,CTN/144. The two blocks
     * are independent, so a unit3 without a unit2 still follows unit1.
     */
    public void updateUnitDesc() {
        StringBuilder unitdesc = new StringBuilder(getDataSet().getString("unit1"));

        if (!getDataSet().isNull("unit2") && getDataSet().getString("unit2").length() > 0) {
            unitdesc.append(",");
            unitdesc.append(getDataSet().getString("unit2"));
            unitdesc.append("/");
            unitdesc.append(formatter.format(getDataSet().getBigDecimal("conv2")));
        }

        if (!getDataSet().isNull("unit3") && getDataSet().getString("unit3").length() > 0) {
            unitdesc.append(",");
            unitdesc.append(getDataSet().getString("unit3"));
            unitdesc.append("/");
            unitdesc.append(formatter.format(getDataSet().getBigDecimal("conv3")));
        }

        getDataSet().setString("unitdesc", unitdesc.toString());

    }

    /**
     * First refuses a unit3 with a conversion while unit2 is empty, then checks that each flag has
     * the accounts it needs. Tests run in order and the first missing value throws, so a stocked
     * item with neither accinv nor acccost reports ex.accinv.
     */
    public void validateData() throws Exception {
        if (getDataSet().isNull("unit2") || getDataSet().getString("unit2").length() == 0) { // no unit2 , unit3 not empty
            if (!getDataSet().isNull("unit3")
                    && !getDataSet().isNull("conv3")) {
                if (getDataSet().getString("unit3").length() > 0) {
                    // error
                    // unit2 must not be empty
                    throw new Exception(getResourcesBL("ex.unit2"));
                }
            }
        }
        // A stocked item needs inventory, cost, sale and sales-return accounts.
        if (getDataSet().getBoolean("isstock")) {
            if (getDataSet().isNull("accinv")) {
                throw new Exception(getResourcesBL("ex.accinv"));
            } else if (getDataSet().isNull("acccost")) {
                throw new Exception(getResourcesBL("ex.acccost"));
            } else if (getDataSet().isNull("accsale")) {
                throw new Exception(getResourcesBL("ex.accsale"));
            } else if (getDataSet().isNull("accsret")) {
                throw new Exception(getResourcesBL("ex.accsret"));
            }

        }
        // A sold or purchased item needs inventory, sale and sales-return accounts, but no cost
        // account.
        if (getDataSet().getBoolean("issale") || getDataSet().getBoolean("ispurc")) {
            if (getDataSet().isNull("accinv")) {
                throw new Exception(getResourcesBL("ex.accinv"));
            } else if (getDataSet().isNull("accsale")) {
                throw new Exception(getResourcesBL("ex.accsale"));
            } else if (getDataSet().isNull("accsret")) {
                throw new Exception(getResourcesBL("ex.accsret"));
            }

        }
    }

    /**
     * One else-if chain, so only the first failing rule is reported, and the account rules at the
     * end run only when every field rule passes. A set unit needs a non-zero conversion, a
     * positive conversion needs its unit, and conv3 must exceed conv2: conv2 12 with conv3 144
     * passes, while conv3 12 fails.
     */
    private void Validasi_Data() throws Exception {

        if (getDataSet().isNull("itemdesc") || getDataSet().getString("itemdesc").length() <= 0) {
            throw new Exception(getResourcesBL("ex.itemdesc"));
        } else if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            throw new Exception(getResourcesBL("ex.itemid"));
        } else if (getDataSet().isNull("itemtype") || getDataSet().getString("itemtype").length() <= 0) {
            throw new Exception(getResourcesBL("ex.itemtype"));
        } else if (getDataSet().isNull("unit1") || getDataSet().getString("unit1").length() <= 0) {
            throw new Exception(getResourcesBL("ex.unit1"));
        } else if (!getDataSet().isNull("unit2") && getDataSet().getString("unit2").length() > 0 && (getDataSet().isNull("conv2") || getDataSet().getBigDecimal("conv2").compareTo(BigDecimal.ZERO) == 0)) {
            throw new Exception(getResourcesBL("ex.conv2"));
        } else if (!getDataSet().isNull("conv2") && getDataSet().getBigDecimal("conv2").compareTo(BigDecimal.ZERO) == 1 && (getDataSet().isNull("unit2") || getDataSet().getString("unit2").equalsIgnoreCase(""))) {
            throw new Exception(getResourcesBL("ex.unit2"));
        } else if (!getDataSet().isNull("unit3") && getDataSet().getString("unit3").length() > 0
                && (getDataSet().isNull("conv3") || getDataSet().getBigDecimal("conv3").compareTo(BigDecimal.ZERO) == 0)) {
            throw new Exception(getResourcesBL("ex.conv3"));
        } else if (!getDataSet().isNull("conv3") && getDataSet().getBigDecimal("conv3").compareTo(BigDecimal.ZERO) == 1 && (getDataSet().isNull("unit3") || getDataSet().getString("unit3").equalsIgnoreCase(""))) {
            throw new Exception(getResourcesBL("ex.unit3"));

        } else if (!getDataSet().isNull("conv3") && getDataSet().getBigDecimal("conv3").compareTo(BigDecimal.ZERO) == 1 && !getDataSet().isNull("conv2") && getDataSet().getBigDecimal("conv2").compareTo(BigDecimal.ZERO) == 1
                && getDataSet().getBigDecimal("conv3").compareTo(getDataSet().getBigDecimal("conv2")) <= 0) {
            throw new Exception(getResourcesBL("ex.conv3conv2"));

        } else if (getDataSet().getBoolean("useqtyx") && (getDataSet().isNull("unitx")
                || (!getDataSet().isNull("unitx") && getDataSet().getString("unitx").length() <= 0))) {
            throw new Exception(getResourcesBL("ex.unitx"));
        } else if (getDataSet().getBoolean("useqtyx") && (getDataSet().isNull("convx")
                || (!getDataSet().isNull("convx") && getDataSet().getBigDecimal("convx").compareTo(BigDecimal.ZERO) == 0))) {
            throw new Exception(getResourcesBL("ex.convx"));
        } else if (getDataSet().getString("itemid").indexOf(' ') >= 0) {
            throw new Exception(getResourcesBL("ex.itemidspasi"));
        } else {
            if (Modul.getInstance().isInstalled("ACC")) { // jika modul ACC terinstall
                // Ties accinv to isstock: a stocked item's accinv must have account type2 130, and
                // a non-stocked item's must not. The whole block, including the null accinv check,
                // is skipped when isstock is null.
                if (!getDataSet().isNull("isstock")) {

                    if (getDataSet().getString("accinv") == null) {
                        throw new Exception(getResourcesBL("ex.accinv.null"));
                    } else if (!getDataSet().getBoolean("isstock")
                            && "130".equalsIgnoreCase(AccList.getInstance().getAccType2(getDataSet().getString("accinv")))) {
                        throw new Exception(getResourcesBL("ex.accinv"));
                    } else if (getDataSet().getBoolean("isstock")
                            && !"130".equalsIgnoreCase(AccList.getInstance().getAccType2(getDataSet().getString("accinv")))) {
                        throw new Exception(getResourcesBL("ex.isstockaccinv"));
                    }
                }

                // accsale and accsret are required here; acccost may stay empty only for the item
                // ids 0 and -1.
                if (getDataSet().isNull("accsale")) {
                    throw new Exception(getResourcesBL("ex.accsale.null"));
                } else if (getDataSet().isNull("accsret")) {
                    throw new Exception(getResourcesBL("ex.accsret.null"));

                } else if (getDataSet().isNull("acccost") && !getDataSet().getString("itemid").equalsIgnoreCase("0")
                        && !getDataSet().getString("itemid").equalsIgnoreCase("-1")) {
                    throw new Exception(getResourcesBL("ex.acccost.null"));
                }
            }

        }
    }

    /**
     * Both branches give the decimal text of val, so 0 yields 0 and 7 yields 7.
     */
    private String isZero(int val) {
        if (val == 0) {
            return "0";
        } else {
            return String.valueOf(val);
        }
    }

    /**
     * Called by the dataset after a column value changes, and dispatches on the column name
     * ignoring case. Unit and conversion edits rebuild unitdesc, flag edits reset account columns,
     * and several branches fire property changes with the new value.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                        Variant variant) {
        // Side effects only run once validate has granted a change, and each grant is used once.
        if (!changeGranted) {
            return;
        }
        // Cleared before the branches run because they write other columns. Each such write goes
        // through validate again and gets its own grant, so cascades such as itemtype to isstock
        // to accinv still happen.
        changeGranted = false;

        String columnName = column.getColumnName();
        if ("unit1".equalsIgnoreCase(columnName)) {
            updateUnitDesc();
            firePropertyChange("unit1", null, variant.getString());
        } else if ("unit2".equalsIgnoreCase(columnName)) {
            updateUnitDesc();
            firePropertyChange("unit2", null, variant.getString());
        } else if ("unit3".equalsIgnoreCase(columnName)) {
            updateUnitDesc();
            firePropertyChange("unit3", null, variant.getString());
        } else if ("conv2".equalsIgnoreCase(columnName)) {
            updateUnitDesc();
        } else if ("conv3".equalsIgnoreCase(columnName)) {
            updateUnitDesc();
        } else if ("itemtype".equalsIgnoreCase(columnName)) {
            // updateFlag reads the item type already stored in the row; oldItemType from validate
            // supplies the old value sent to listeners.
            updateFlag(getDataSet().getString("itemtype"), variant);
            firePropertyChange("itemtype", oldItemType, variant.getString());
        } else if ("isstock".equalsIgnoreCase(columnName)) {
            // update acccost dan accinv
            updateAccInv(variant.getBoolean());
            // The old value is given as the opposite of the new one, since a boolean change can
            // only flip it.
            firePropertyChange("isstock", !variant.getBoolean(), variant.getBoolean());
        } else if ("issale".equalsIgnoreCase(columnName)) {
            // update accsale, accsret dan acccost
            updateAccSale(variant.getBoolean());
        } else if ("ispurc".equalsIgnoreCase(columnName)) {
            // update accinv, acccost dan accpret
            updateAccPurc(variant.getBoolean());
        } else if ("barcode".equalsIgnoreCase(columnName)) {
            // Empty barcode text becomes null. The nested change caused by this write stops at the
            // isNull test, so it does not loop.
            if (!dataSet.isNull("barcode") && variant.getString().length() <= 0) {
                dataSet.setString("barcode", null);
            }
        } else if ("barcode2".equalsIgnoreCase(columnName)) {
            // Same rule for barcode2.
            if (!dataSet.isNull("barcode2") && variant.getString().length() <= 0) {
                dataSet.setString("barcode2", null);
            }
        } else if ("usepid".equalsIgnoreCase(columnName)) {
            // Turning usepid off also clears ispidunique, pousepid and sousepid. The ispidunique
            // write re-enters this method, but false there sets nothing, so the two rules do not
            // loop.
            firePropertyChange("usepid", !dataSet.getBoolean("usepid"), dataSet.getBoolean("usepid"));
            if (!dataSet.getBoolean("usepid")) {
                dataSet.setBoolean("ispidunique", false);
                dataSet.setBoolean("pousepid", false);
                dataSet.setBoolean("sousepid", false);
                firePropertyChange("ispidunique", null, false);
            }
        } else if (column.getColumnName().equalsIgnoreCase("ispidunique")) {
            firePropertyChange("ispidunique", !dataSet.getBoolean("ispidunique"), dataSet.getBoolean("ispidunique"));
            // A unique pid implies usepid, so it is switched on; the nested usepid change sees
            // true and clears nothing.
            if (dataSet.getBoolean("ispidunique")) {
                dataSet.setBoolean("usepid", true);
                firePropertyChange("usepid", false, true);
            }
        } else if (column.getColumnName().equalsIgnoreCase("itgrpid")
                && !dataSet.isNull("itgrpid")
                && dataSet.getString("itgrpid").length() == 0) {
            dataSet.setAssignedNull("itgrpid");
        }
    }

    /**
     * Called before a column changes. While bypass is set it grants nothing, so the matching
     * changed call skips its side effects. For itemtype it grants only when the new value differs
     * from the current one, so GOOD to GOOD leaves flags and accounts alone. Any other column is
     * granted whatever its value.
     */
    public void validate(DataSet ds, com.borland.dx.dataset.Column column,
                         Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();

        if ("itemtype".equals(columnName)) {
            oldItemType = ds.getString(columnName);
            changeGranted = !oldItemType.equals(variant.getString());
        } else {
            changeGranted = true;
        }

    }

    /**
     * Maps the item type to the five flags, then resets accounts from Defa in layers where later
     * writes win. A type not named here, such as GOOD, keeps the defaults: purchased, stocked and
     * sold. Trace for SERV: not stocked sets accinv to ACCSRV, purchased then sets ACCINV, and the
     * final rule puts ACCSRV back.
     */
    private void updateFlag(String itemtype, Variant variant) {

        boolean isPurc = true;
        boolean isStock = true;
        boolean isSale = true;
        boolean isMfg = false;
        boolean isAsm = false;

        if ("WIP".equalsIgnoreCase(itemtype)) {
            isPurc = false;
            isStock = true;
            isSale = false;
            isMfg = true;
            isAsm = false;
        } else if ("PACK".equalsIgnoreCase(itemtype)
                || "MENU".equalsIgnoreCase(itemtype)) {
            isPurc = false;
            isStock = false;
            isSale = true;
            isMfg = false;
            isAsm = true;
        } else if ("PART".equalsIgnoreCase(itemtype)) {
            isPurc = true;
            isStock = true;
            isSale = false;
            isMfg = false;
            isAsm = false;
        } else if ("MFG".equalsIgnoreCase(itemtype)) {
            isPurc = false;
            isStock = true;
            isSale = true;
            isMfg = true;
            isAsm = false;
        } else if ("RAW".equalsIgnoreCase(itemtype)) {
            isPurc = true;
            isStock = true;
            isSale = false;
            isMfg = false;
            isAsm = false;
        } else if ("SERV".equalsIgnoreCase(itemtype)
                || "LABOR".equalsIgnoreCase(itemtype)) {
            isPurc = true;
            isStock = false;
            isSale = true;
            isMfg = false;
            isAsm = false;
        }

        // Each flag write may itself run the isstock, issale or ispurc branch of changed. The
        // account writes below come after those writes, so they decide accinv, acccost, accsale
        // and accsret; accpret keeps whatever updateAccPurc wrote.
        getDataSet().setBoolean("ispurc", isPurc);
        getDataSet().setBoolean("isstock", isStock);
        getDataSet().setBoolean("issale", isSale);

        getDataSet().setBoolean("ismfg", isMfg);
        getDataSet().setBoolean("isasm", isAsm);

        if (isStock) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
            getDataSet().setString("accsale", Defa.getInstance().getValue("ACCSALE"));
            getDataSet().setString("accsret", Defa.getInstance().getValue("ACCSRET"));
        }
        if (isStock == false) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCSRV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        }
        if (isSale) {
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
            getDataSet().setString("accsale", Defa.getInstance().getValue("ACCSALE"));
            getDataSet().setString("accsret", Defa.getInstance().getValue("ACCSRET"));
        }
        if (isPurc) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        }

        // These two tests match the new value exactly, while the flag mapping above ignores case.
        if ("WIP".equals(variant.getString())) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("WIPINVENTORY"));
        }

        if ("RAW".equals(variant.getString())) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCRAW"));
        }

        // A non-stocked item that is bought or sold ends with the ACCSRV inventory account,
        // replacing the purchase default written above.
        if ((isStock == false && isPurc == true)
                || (isStock == false && isSale == true)) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCSRV"));
        }

    }

    /**
     * Runs for each row whose calculated columns are needed; isPostRow is not consulted.
     * Last-purchase values come from fLastPurc by item id, in the currency id from Cmp.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPostRow) {
        String crcid = Cmp.getInstance().getCrcID();
        fLastPurc lastPurc = fLastPurc.getInstance();
        // getQtyDesc ignores its itemid and reads units through qtyDescRow. The finally clears it
        // even when a call throws, so later direct calls fall back to the current row.
        qtyDescRow = readRow;
        try {
            dataRow.setString("qtymindesc", getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymin")));
            dataRow.setString("qtymaxdesc", getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymax")));
            dataRow.setString("qtyreorderdesc", getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyreorder")));
        } finally {
            qtyDescRow = null;
        }
        dataRow.setDate("lastpurcdate", lastPurc.getLPDate(readRow.getString("itemid"), crcid));
        dataRow.setBigDecimal("lastpurcprice", lastPurc.getLPListPrice(readRow.getString("itemid"), crcid));
        dataRow.setString("lastpurcunit", lastPurc.getLPUnit(readRow.getString("itemid"), crcid));
        dataRow.setString("lastpurcdiscexp", lastPurc.getLPDiscExp(readRow.getString("itemid"), crcid));

    }

    /**
     * Checks that the set units are distinct, then runs spItemUnit_Change for this item with the
     * old and new unit; the catch rethrows the exception unchanged.
     */
    public void unitChanged(String unitLama, String unitBaru) throws Exception {

        final spItemUnit_Change sp = new spItemUnit_Change();
        try {
            // Verikasi Unit
            validateUnit();

            sp.execute(getDataSet().getString("itemid"), unitLama, unitBaru);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Refuses only the deletion of unit2 while unit3 is set, since unit3 would then sit on an
     * empty unit2, which validateData also rejects. The comparison is case-sensitive, and deleting
     * unit1 or unit3 passes.
     */
    public void validateUnitDeletion(String unit) throws Exception {

        String localUnit2 = getDataSet().getString("unit2");
        String localUnit3 = getDataSet().getString("unit3");

        if (unit.equals(localUnit2)) {
            if (localUnit3 != null && localUnit3.length() > 0) {
                throw new Exception(getResourcesBL("validateunitdelete.deleteunit3beforeunit2"));
            }
        }

    }

    /**
     * Steps the purchase unit down one level when it is the unit being deleted. With PCS, BOX and
     * CTN and purcunit CTN, deleting CTN gives BOX; deleting BOX while purcunit is BOX gives PCS.
     * Otherwise the current purcunit is kept. Expects a non-null unit3, and a non-null unit2
     * whenever unit3 does not match.
     */
    public String getNewPurcUnit(String unit) {

        String localUnit1 = getDataSet().getString("unit1");
        String localUnit2 = getDataSet().getString("unit2");
        String localUnit3 = getDataSet().getString("unit3");
        if (localUnit3.equalsIgnoreCase(unit)) {
            if (getDataSet().getString("purcunit").equalsIgnoreCase(unit)) {
                return localUnit2;
            }
        } else if (localUnit2.equalsIgnoreCase(unit)) {
            if (getDataSet().getString("purcunit").equalsIgnoreCase(unit)) {
                return localUnit1;
            }
        }
        return getDataSet().getString("purcunit");
    }

    /**
     * Same stepping rule as getNewPurcUnit, applied to saleunit.
     */
    public String getNewSaleUnit(String unit) {

        String localUnit1 = getDataSet().getString("unit1");
        String localUnit2 = getDataSet().getString("unit2");
        String localUnit3 = getDataSet().getString("unit3");
        if (localUnit3.equalsIgnoreCase(unit)) {
            if (getDataSet().getString("saleunit").equalsIgnoreCase(unit)) {
                return localUnit2;
            }
        } else if (localUnit2.equalsIgnoreCase(unit)) {
            if (getDataSet().getString("saleunit").equalsIgnoreCase(unit)) {
                return localUnit1;
            }
        }
        return getDataSet().getString("saleunit");
    }

    /**
     * Moves purcunit and saleunit off the given unit and saves through saveChanges, so the full
     * validation runs; stockunit is not touched.
     */
    public void changeUnit(String unit) throws Exception {
        getDataSet().setString("purcunit", getNewPurcUnit(unit));
        getDataSet().setString("saleunit", getNewSaleUnit(unit));
        saveChanges();
    }

    /**
     * The order matters. The deletion is checked first, the row is then saved with its units moved
     * off the old one, and only then does spUnitDelete run for the item. A failure at any step
     * stops the steps after it.
     */
    public void unitDelete(String unitLama) throws Exception {

        final spUnitDelete sp = new spUnitDelete();
        try {
            validateUnitDeletion(unitLama);

            changeUnit(unitLama);

            sp.execute(getDataSet().getString("itemid"), unitLama);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns null when lookup finds no row for itemid; the other lookup getters below follow the
     * same rule.
     */
    @Override
    public String getItemDesc(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("itemdesc");
        }
        return null;
    }

    @Override
    public String getItemDesc2(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("itemdesc2");
        }
        return null;
    }

    @Override
    public String getUnit1(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("unit1");
        }
        return null;
    }

    /**
     * An empty unit2 is reported as null, as is an unknown item.
     */
    @Override
    public String getUnit2(String itemid) {
        if (lookup(itemid) && resultrow.getString("unit2").length() > 0) {
            return resultrow.getString("unit2");
        }
        return null;
    }

    @Override
    public String getUnit3(String itemid) {
        if (lookup(itemid) && resultrow.getString("unit3").length() > 0) {
            return resultrow.getString("unit3");
        }
        return null;
    }

    /**
     * The conversion is returned only when unit2 is set, so a conv2 stored without unit2 is not
     * returned.
     */
    @Override
    public BigDecimal getConv2(String itemid) {
        if (lookup(itemid) && resultrow.getString("unit2").length() > 0) {
            return resultrow.getBigDecimal("conv2");
        }
        return null;
    }

    @Override
    public BigDecimal getConv3(String itemid) {
        if (lookup(itemid) && resultrow.getString("unit3").length() > 0) {
            return resultrow.getBigDecimal("conv3");
        }
        return null;
    }

    /**
     * Mencari besaran qty dari dasar satuan 1.
     *
     * @param qty1 BigDecimal
     * @return QtyExplode, null jika itemid tidak ditemukan
     */
    @Override
    public QtyExplode getQtyExplode(String itemid, BigDecimal qty1) {
        // Splits qty1, counted in unit1, into whole unit3 and unit2 counts with the rest in unit1,
        // using the unit fields cached by lookup. With conv2 12 and conv3 144, 350 gives qty3 2,
        // qty2 5 and qty1 2, and -350 gives the same parts negated. Zero gives a reset result.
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
            // cek unit 3
            if (unit3 != null && !unit3.equalsIgnoreCase("")) {
                // A remainder of at least conv3 is split into unit3.
                if (tmp.compareTo(conv3) >= 0) {
                    // Rounding down keeps only whole unit3s, and the rest carries on to unit2.
                    // There is no zero guard here; Validasi_Data requires a non-zero conv3
                    // whenever unit3 is set.
                    BigDecimal hasilbagi = tmp.divide(conv3, 0,
                            RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv3));
                    qtyexplode.qty3 = hasilbagi;
                    if (qtyexplode.minus) {
                        qtyexplode.qty3 = qtyexplode.qty3.negate();
                    }
                }
            }

            // cek unit 2
            if (unit2 != null && !unit2.equalsIgnoreCase("")) {
                if (tmp.compareTo(conv2) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(conv2, 0,
                            RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv2));
                    qtyexplode.qty2 = hasilbagi;
                    if (qtyexplode.minus) {
                        qtyexplode.qty2 = qtyexplode.qty2.negate();
                    }
                }
            }

            // unit 1
            if (tmp.compareTo(BigDecimal.ZERO) != 0) {
                // stripTrailingZeros turns a remainder of 2.00 into 2. Parts that get no share are
                // left as QtyExplode constructs them.
                qtyexplode.qty1 = tmp.stripTrailingZeros();
                if (qtyexplode.minus) {
                    qtyexplode.qty1 = qtyexplode.qty1.negate();
                }
            }

        }
        return qtyexplode;
    }

    /**
     * Menampilkan besaran qty dengan format display dalam string.Untuk Unit
     * pertama, tambahkan unit tanpa koma
     *
     * @param qty1 BigDecimal
     * @return String
     */
    @Override
    public String getQtyDesc(String itemid, BigDecimal qty1) {
        // Formats a quantity in unit1 as a list from the largest unit down. Units and conversions
        // come from the row being calculated in calcFields, otherwise from the current row of this
        // table, not from a lookup. With PCS, BOX/12 and
        // CTN/144, -350 gives "-2 CTN, 5 BOX, 2 PCS", and 0 gives "0 PCS". The sign is put once in
        // front of the whole text.
        StringBuilder buff = new StringBuilder();
        String minus = "";

        BigDecimal tmp = qty1.abs();

        ReadRow row = qtyDescRow != null ? qtyDescRow : getDataSet();
        String L_Unit1 = row.getString("unit1");
        String L_Unit2 = row.getString("unit2");
        String L_Unit3 = row.getString("unit3");
        BigDecimal L_conv2 = row.getBigDecimal("conv2");
        BigDecimal L_conv3 = row.getBigDecimal("conv3");

        if (qty1.compareTo(BigDecimal.ZERO) < 0) {
            minus = "-";
        }

        if (tmp.compareTo(BigDecimal.ZERO) == 0) {
            buff.append("0").append(" ").append(L_Unit1);
        } else {
            // cek unit 3
            if (L_Unit3 != null && !L_Unit3.equalsIgnoreCase("") && tmp.compareTo(L_conv3) >= 0 && L_conv3.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal hasilbagi = tmp.divide(L_conv3, 0, RoundingMode.DOWN);
                tmp = tmp.subtract(hasilbagi.multiply(L_conv3));
                buff.append(hasilbagi.toPlainString()).append(" ").append(L_Unit3);
            }

            // cek unit 2
            if (L_Unit2 != null && !L_Unit2.equalsIgnoreCase("") && tmp.compareTo(L_conv2) >= 0 && L_conv2.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal hasilbagi = tmp.divide(L_conv2, 0, RoundingMode.DOWN);
                tmp = tmp.subtract(hasilbagi.multiply(L_conv2));
                // The separator goes only between parts, so 144 gives 1 CTN with no trailing
                // comma.
                if (buff.length() > 0) {
                    buff.append(", ");
                }
                buff.append(hasilbagi.toPlainString()).append(" ").append(L_Unit2);
            }

            // unit 1
            if (tmp.compareTo(BigDecimal.ZERO) != 0) {
                if (buff.length() > 0) {
                    buff.append(", ");
                }
                // toPlainString avoids exponent form, so a stripped 100 prints as 100 rather than
                // 1E+2, and 2.50 prints as 2.5.
                buff.append(tmp.stripTrailingZeros().toPlainString()).append(" ").append(L_Unit1);
            }
        }

        return minus + buff.toString();
    }

    @Override
    public String getUnitX(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("unitx");
        }
        return null;
    }

    @Override
    public BigDecimal getConvX(String itemid) {
        if (lookup(itemid) && resultrow.getString("unitx").length() > 0) {
            return resultrow.getBigDecimal("convx");
        }
        return null;
    }

    /**
     * Formats qtyx in the extra unit, read through getString rather than through lookup, so itemid
     * is not used. With unitx KG, -2.50 gives -2.5 KG and zero gives 0 KG; a null unitx gives an
     * empty string.
     */
    @Override
    public String getQtyXDesc(String itemid, BigDecimal qtyx) {
        StringBuffer buff = new StringBuffer();
        StringBuilder result = new StringBuilder();

        String minus = "";
        BigDecimal tmp = qtyx.abs();
        String unitx = getString("unitx");

        if (unitx != null) {
            if (qtyx.compareTo(BigDecimal.ZERO) < 0) {
                minus = "-";
            }

            if (tmp.compareTo(BigDecimal.ZERO) == 0) {
                buff.append("0").append(" ").append(unitx);
            } else if (tmp.compareTo(BigDecimal.ZERO) != 0) {
                if (buff.length() > 0) {
                    buff.append(", ");
                }
                buff.append(tmp.stripTrailingZeros().toPlainString()).append(" ").append(unitx);
            }

            result.append(minus).append(buff);
        }

        result.append("");

        return result.toString();
    }

    /**
     * Rejects equal names among the set units, comparing case-sensitively, so PCS and pcs count as
     * different. An empty unit2 or unit3 is not compared.
     */
    public void validateUnit() throws Exception {

        String localUnit1 = getDataSet().getString("unit1");
        String localUnit2 = getDataSet().getString("unit2");
        String localUnit3 = getDataSet().getString("unit3");
        if (localUnit3 != null && localUnit3.length() > 0) {
            if (localUnit3.equals(localUnit2)) {
                throw new Exception(getResourcesBL("validateunit.sameunit3withunit2"));
            } else if (localUnit3.equals(localUnit1)) {
                throw new Exception(getResourcesBL("validateunit.sameunit3withunit1"));
            }
        }
        if (localUnit2 != null && localUnit2.length() > 0) {
            if (localUnit2.equals(localUnit1)) {
                throw new Exception(getResourcesBL("validateunit.sameunit2withunit1"));
            } else if (localUnit2.equals(localUnit3)) {
                throw new Exception(getResourcesBL("validateunit.sameunit2withunit3"));
            }
        }

    }

    /**
     * Turns empty group ids into null for all three group columns; null ids are left as they are.
     */
    public void verifyItGrp() {
        if (dataset.getString("itgrpid") != null
                && dataset.getString("itgrpid").length() <= 0) {
            dataset.setString("itgrpid", null);
        }
        if (dataset.getString("itgrp2id") != null
                && dataset.getString("itgrp2id").length() <= 0) {
            dataset.setString("itgrp2id", null);
        }
        if (dataset.getString("itgrp3id") != null
                && dataset.getString("itgrp3id").length() <= 0) {
            dataset.setString("itgrp3id", null);
        }
    }

    /**
     * True when unit2 or unit3 holds text; unit1 alone counts as a single unit.
     */
    public boolean isMultiUnit() {
        return (getDataSet().getString("unit2") != null && !getDataSet().getString("unit2").isEmpty())
                || (getDataSet().getString("unit3") != null && !getDataSet().getString("unit3").isEmpty());
    }

    /**
     * untuk mencegah lookup terlalu sering. true: result sama dengan kunci
     * terakhir false: ambil dari database
     *
     * @param itemid String
     * @return boolean
     */
    private boolean isMatchLastResult(String itemid) {
        // The comparison ignores case, so ITEM1 after a lookup of item1 is answered from the
        // cached row.
        if (resultrow != null && itemid != null
                && resultrow.getString("itemid").equalsIgnoreCase(itemid)) {
            return true;
        }
        return false;
    }

    /**
     * cek apakah itemid ada di database dan mengambil data - data unit untuk
     * dipakai pada function - function lain di ItemServices. untuk mencegah
     * lookup terlalu sering, dipasang isMatchLastResult. dipanggil dari
     * function lain di database ItemServices.
     *
     * @param itemid String
     * @return true jika ditemukan, false jika tidak ditemukan.
     * @effect store value unit1,unit2,unit3,dan konversinya untuk dipakai di
     * method lain
     */
    public boolean lookup(String itemid) {

        // On a hit, resultrow and the five unit fields are refreshed together. On a miss, false is
        // returned and the unit fields keep the previous item's values.
        if (isMatchLastResult(itemid)) {
            return true;
        }

        lookuprow.setString("itemid", itemid);
        // Searches the rows held in dataset for the first itemid match with Locate.FIRST, without
        // the case-insensitive option the cache check above uses.
        if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
            unit1 = resultrow.getString("unit1");
            unit2 = resultrow.getString("unit2");
            unit3 = resultrow.getString("unit3");
            conv2 = resultrow.getBigDecimal("conv2");
            conv3 = resultrow.getBigDecimal("conv3");
            return true;
        }
        return false;
    }

    /**
     * Only accinv depends on the flag: ACCSRV when not stocked, ACCINV when stocked. acccost is
     * reset to ACCCOST either way.
     */
    private void updateAccInv(boolean b) {
        if (!b) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCSRV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));

        } else {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));

        }
    }

    /**
     * Turning issale on resets the sale, sales-return and cost accounts; turning it off changes
     * nothing.
     */
    private void updateAccSale(boolean b) {
        if (b) {
            getDataSet().setString("accsale", Defa.getInstance().getValue("ACCSALE"));
            getDataSet().setString("accsret", Defa.getInstance().getValue("ACCSRET"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        }
    }

    /**
     * Turning ispurc on resets the inventory, cost and purchase-return accounts; turning it off
     * changes nothing.
     */
    private void updateAccPurc(boolean b) {
        if (b) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
            getDataSet().setString("accpret", Defa.getInstance().getValue("ACCPRET"));
        }
    }

    /**
     * The three resource getters read messages for this class from the UI, business and library
     * message sets of the shared LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(Item.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(Item.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(Item.class, key);
    }

}
