/*
 * Keeps item master rows in the "item" table and the fields derived from them. The constructor
 * defines the columns, marks seven of them as calculated, opens the dataset and registers this
 * object for column changes and calculated fields. Column edits flow through changed(), which
 * rebuilds the unit description, sets type flags and default accounts, and keeps the serial-number
 * flags consistent. saveChanges runs three validation passes before the base save. lookup caches
 * the last matched row in resultrow and the unit fields, and the ItemServices getters and
 * getQtyExplode read that cache. getQtyDesc and getQtyExplode split a unit1 quantity into unit3,
 * unit2 and unit1 parts.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/*
 * Units checking.
 * conv3 must higher than conv2
 */

public class Item extends BTable implements ColumnChangeListener, CalcFieldsListener ,ItemServices, ResourceGetter{

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Item.class);
    private final static String[] EDITTED = {"unit1,unit2,conv2,unit3,conv3"};
//buat ngelookup item unit
    DataRow lookuprow;
    /**
     * lookuprow carries only the itemid searched for, and resultrow receives the matched row.
     * resultrow also acts as a one-entry cache that isMatchLastResult checks before any new
     * search.
     */
    DataRow resultrow;
    /**
     * Copied from resultrow only when lookup finds a new match; getQtyExplode reads these fields
     * rather than resultrow, so they describe the last item matched.
     */
    private String unit1, unit2, unit3;
    private BigDecimal conv2, conv3;
    // Row being calculated in calcFields, whose units getQtyDesc reads while it is set.
    private ReadRow qtyDescRow;
    /**
     * Shared locale instance used by the three getResources methods to resolve message keys for
     * this class.
     */
    LocaleInstance locale = LocaleInstance.getInstance();

    /**
     * Binds this table object to the "item" table with "itemid" as its key, then builds, opens and
     * wires the dataset in that order.
     */
    public Item() {
        super(DM.getDM(), "item", "itemid");
        Column[] cols = new Column[]{ //harus diisi secara lengkap
            new Column("itemid", getResourcesBL("col.itemid"), 16), //0
            new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
            new Column("itemtype", getResourcesBL("col.itemtype"), 16),
            new Column("itgrpid", getResourcesBL("col.itgrpid"), 16),
            new Column("itgrp2id", getResourcesBL("col.itgrp2id"), 16),
            new Column("itgrp3id", getResourcesBL("col.itgrp3id"), 16),
            new Column("vendorid", getResourcesBL("col.vendorid"), 16),
            new Column("modelid", getResourcesBL("col.modelid"), 16),
            new Column("brandid", getResourcesBL("col.brandid"), 16),
            new Column("barcode", getResourcesBL("col.barcode"), 16),
            new Column("usepid", getResourcesBL("col.usepid"), 11),
            new Column("useqtyx", getResourcesBL("col.useqtyx"), 11),
            new Column("useed", getResourcesBL("col.useed"), 11),
            new Column("ispurc", getResourcesBL("col.ispurc"), 11),
            new Column("isstock", getResourcesBL("col.isstock"), 11),
            new Column("ismfg", getResourcesBL("col.ismfg"), 11),
            new Column("issale", getResourcesBL("col.issale"), 11),
            new Column("isasm", getResourcesBL("col.isasm"), 11),
            new Column("ispidunique", getResourcesBL("col.ispidunique"), 11),
            new Column("partno", getResourcesBL("col.partno"), 16),
            new Column("intchg", getResourcesBL("col.intchg"), 16),
            new Column("size", getResourcesBL("col.size"), 16),
            new Column("color", getResourcesBL("col.color"), 16),
            new Column("grade", getResourcesBL("col.grade"), 16),
            new Column("unit1", getResourcesBL("col.unit1"), 16),
            new Column("unitx", getResourcesBL("col.unitx"), 16),
            new Column("convx", getResourcesBL("col.convx"), 10),
            new Column("unit2", getResourcesBL("col.unit2"), 16),
            new Column("conv2", getResourcesBL("col.conv2"), 10),
            new Column("unit3", getResourcesBL("col.unit3"), 16),
            new Column("conv3", getResourcesBL("col.conv3"), 10),
            new Column("unitdesc", getResourcesBL("col.unitdesc"), 16),
            new Column("purcunit", getResourcesBL("col.purcunit"), 16),
            new Column("stockunit", getResourcesBL("col.stockunit"), 16),
            new Column("saleunit", getResourcesBL("col.saleunit"), 16),
            new Column("crcid", getResourcesBL("col.crcid"), 16),
            new Column("costmtd", getResourcesBL("col.costmtd"), 16),
            new Column("vitemid", getResourcesBL("col.vitemid"), 16),
            new Column("purcqtymin", getResourcesBL("col.purcqtymin"), 10),
            new Column("leadtime", getResourcesBL("col.leadtime"), 3),
            new Column("qtymin", getResourcesBL("col.qtymin"), 10),
            new Column("qtymax", getResourcesBL("col.qtymax"), 10),
            new Column("qtyreorder", getResourcesBL("col.qtyreorder"), 10),
            new Column("accinv", getResourcesBL("col.accinv"), 16),
            new Column("acccost", getResourcesBL("col.acccost"), 16),
            new Column("accsale", getResourcesBL("col.accsale"), 16),
            new Column("accpret", getResourcesBL("col.accpret"), 16),
            new Column("accsret", getResourcesBL("col.accsret"), 16),
            new Column("accitemdisc", getResourcesBL("col.accitemdisc"), 16),
            new Column("accprcv", getResourcesBL("col.accprcv"), 16),
            new Column("accexp", getResourcesBL("col.accexp"), 16),
            new Column("purctaxid", getResourcesBL("col.purctaxid"), 16),
            new Column("saletaxid", getResourcesBL("col.saletaxid"), 16),
            new Column("itemnote", getResourcesBL("col.itemnote"), 16),
            new Column("active", getResourcesBL("col.active"), 11),
            new Column("_xt", getResourcesBL("col._xt"), 11),
            new Column("qtymindesc", getResourcesBL("col.qtymindesc"), 16),
            new Column("qtymaxdesc", getResourcesBL("col.qtymaxdesc"), 16),
            new Column("qtyreorderdesc", getResourcesBL("col.qtyreorderdesc"), 16),
            new Column("lastpurcdate", getResourcesBL("col.lastpurcdate"), 13),
            new Column("lastpurcprice", getResourcesBL("col.lastpurcprice"), 10),
            new Column("lastpurcunit", getResourcesBL("col.lastpurcunit"), 16),
            new Column("lastpurcdiscexp", getResourcesBL("col.lastpurcdiscexp"), 16),
            new Column("sousepid", getResourcesBL("col.sousepid"), 11),
            new Column("pousepid", getResourcesBL("col.pousepid"), 11)
        };
        // The columns are indexed by name so that the calculated ones can be flagged before the
        // dataset is created from the same array.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // These seven columns are filled per row by calcFields, not read from the table;
        // calcFields sets exactly these seven.
        JBSQL.setCalc((Column) hm.get("qtymindesc"));
        JBSQL.setCalc((Column) hm.get("qtymaxdesc"));
        JBSQL.setCalc((Column) hm.get("qtyreorderdesc"));
        JBSQL.setCalc((Column) hm.get("lastpurcdate"));
        JBSQL.setCalc((Column) hm.get("lastpurcprice"));
        JBSQL.setCalc((Column) hm.get("lastpurcunit"));
        JBSQL.setCalc((Column) hm.get("lastpurcdiscexp"));
        setOrderBy("itemid");
        // The listeners below are attached to the dataset that createDataSet builds from cols.
        createDataSet(cols);
        try {
            // Registration makes calcFields run for each row and changed run on each column edit;
            // a failure is only logged, and the constructor still opens the dataset.
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }

        dataset.open();
        //buat ngelookup item unit
        lookuprow = new DataRow(dataset, "itemid");
        // Rebuilt after open so both rows match the opened dataset; lookuprow is limited to the
        // itemid column so lookup matches on that column alone.
        resultrow = new DataRow(dataset);
    }

    /**
     * Marks the object as new; a blank row is added only when the dataset is empty, otherwise the
     * defaults are written into whichever row is current.
     */
    public void NewAuto() {
        super.setIsNew(true);
        //itemid auto
        if (getDataSet().getRowCount() == 0) {
            com.borland.dx.dataset.DataRow row = new com.borland.dx.dataset.DataRow(
                    getDataSet());
            getDataSet().addRow(row);
        }
        New_SetDefaultValues();
    }

    /**
     * Uses the base New and then applies the same defaults as NewAuto.
     */
    public void NewImport() {
        super.New();
        New_SetDefaultValues();
    }

    /**
     * Writes the starting values for a new item: type GOOD, both tax ids from the TAX_DEFAULT
     * registry value, seven accounts from Defa, base unit PCS and currency IDR.
     */
    private void New_SetDefaultValues() {
        getDataSet().setString("itemid", "AUTO");
        getDataSet().setString("itemtype", "GOOD");

        getDataSet().setString("purctaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
        getDataSet().setString("saletaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));

        getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
        getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        getDataSet().setString("accsale", Defa.getInstance().getValue("ACCSALE"));
        getDataSet().setString("accpret", Defa.getInstance().getValue("ACCPRET"));
        getDataSet().setString("accsret", Defa.getInstance().getValue("ACCSRET"));
        getDataSet().setString("accprcv", Defa.getInstance().getValue("ACCPRCV"));
        getDataSet().setString("accitemdisc", Defa.getInstance().getValue("ACCDISC"));

        getDataSet().setString("unit1", "PCS");
        // Each of the three unit columns is read back from unit1 after it is set, so purchase,
        // stock and sale units all start as PCS.
        getDataSet().setString("purcunit", getDataSet().getString("unit1"));
        getDataSet().setString("stockunit", getDataSet().getString("unit1"));
        getDataSet().setString("saleunit", getDataSet().getString("unit1"));
        getDataSet().setString("crcid", "IDR");
        getDataSet().setBoolean("active", true);
    }

    /**
     * The checks run in order Validasi_Data, validateData, validateUnit, then checkLimit, and the
     * first exception stops the save.
     */
    @Override
    public void saveChanges() throws Exception {

        try {
            //pengecekan sebelum save
            Validasi_Data();
            validateData();
            validateUnit();
            if (checkLimit()) {
                super.saveChanges();
            }

        } catch (Exception ex) {
            // Every failure, validation messages included, is rethrown as a new Exception built
            // from BHelp's detail text. A detail containing "pk_" becomes the duplicate-key
            // message and one containing "ak_" becomes the barcode message; indexOf > 0 means a
            // marker at position 0 is not matched.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0)
            {
                throw new Exception(getResourcesBL("ex.pk"));
            }
            if (BHelp.getExceptionDetail(ex).indexOf("ak_") > 0) {
                throw new Exception(getResourcesBL("ex.akbarcode"));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Always returns true, so it never blocks a save in the code shown.
     */
    private boolean checkLimit() throws Exception {
        return true;
    }

    /**
     * An empty or null id loads nothing. After a load, both lookup rows are recreated, so the
     * cached resultrow no longer matches an item found before the reload.
     */
    @Override
    public void LoadID(String itemid) {
        if (itemid != null && itemid.length() > 0) {
            super.LoadID(itemid);
            lookuprow = new DataRow(dataset, "itemid");
            resultrow = new DataRow(dataset);
        }
    }

    /**
     * Builds a text such as "PCS,BOX/12,CTN/144" from unit1, unit2/conv2 and unit3/conv3. Each
     * pair is added only when its unit is non-empty, and unit3 is added even when unit2 is blank.
     */
    public void updateUnitDesc() { //dipanggil pada saat changed
        StringBuffer unitdesc = new StringBuffer(getDataSet().getString("unit1"));
        if (!getDataSet().isNull("unit2") && getDataSet().getString("unit2").length() > 0) {
            unitdesc.append(",");
            unitdesc.append(getDataSet().getString("unit2"));
            unitdesc.append("/");
            // fractional conversions are shown as is, whole ones without decimals
            BigDecimal temp = getDataSet().getBigDecimal("conv2").setScale(0, BigDecimal.ROUND_DOWN);
            // Example: conv2 12.00 truncates to 12, the difference is zero, and "12" is shown;
            // conv2 12.50 leaves 0.50, so "12.50" is shown with its scale.
            if (getDataSet().getBigDecimal("conv2").subtract(temp).compareTo(BigDecimal.ZERO) != 0) {
                unitdesc.append(String.valueOf(getDataSet().getBigDecimal("conv2")));
            } else {
                unitdesc.append(String.valueOf(temp));
            }
        }
        if (!getDataSet().isNull("unit3") && getDataSet().getString("unit3").length() > 0) {
            unitdesc.append(",");
            unitdesc.append(getDataSet().getString("unit3"));
            unitdesc.append("/");
            // Same formatting as conv2, applied to conv3.
            BigDecimal temp = getDataSet().getBigDecimal("conv3").setScale(0, BigDecimal.ROUND_DOWN);
            if (getDataSet().getBigDecimal("conv3").subtract(temp).compareTo(BigDecimal.ZERO) != 0) {
                unitdesc.append(String.valueOf(getDataSet().getBigDecimal("conv3")));
            } else {
                unitdesc.append(String.valueOf(temp));
            }
        }
        getDataSet().setString("unitdesc", unitdesc.toString());
    }

    /**
     * Checks that unit3 is not set while unit2 is blank, then checks the accounts that the item's
     * flags need, throwing on the first one missing. Stock items need inventory, cost, sale and
     * sales-return accounts; sale or purchase items need inventory, sale, sales-return and
     * purchase-return accounts.
     */
    public void validateData() throws Exception {
        //Cek Unit
        if ((getDataSet().isNull("unit2") || getDataSet().getString("unit2").length() == 0)
                && !getDataSet().isNull("unit3")
                && !getDataSet().isNull("conv3") && getDataSet().getString("unit3").length() > 0) {
            throw new Exception(getResourcesBL("ex.unit2"));
        }
        //Cek Account
        if (getDataSet().getBoolean("isstock")) {
            if (getDataSet().isNull("accinv")) {
                throw new Exception(getResourcesBL("ex.accinv"));
            }
            if (getDataSet().isNull("acccost")) {
                throw new Exception(getResourcesBL("ex.acccost"));
            }
            if (getDataSet().isNull("accsale")) {
                throw new Exception(getResourcesBL("ex.accsale"));
            }
 if (getDataSet().isNull("accsret")) {
                throw new Exception(getResourcesBL("ex.accsret"));
            }
        }
        // This block requires accsale for a purchase-only item as well, because one condition
        // covers both flags.
        if (getDataSet().getBoolean("issale") || getDataSet().getBoolean("ispurc")) {
            if (getDataSet().isNull("accinv")) {
                throw new Exception(getResourcesBL("ex.accinv"));
            }
            if (getDataSet().isNull("accsale")) {
                throw new Exception(getResourcesBL("ex.accsale"));
            }
            if (getDataSet().isNull("accsret")) {
                throw new Exception(getResourcesBL("ex.accsret"));
            }
            if (getDataSet().isNull("accpret")) {
                throw new Exception(getResourcesBL("ex.accpret"));
            }
        }
    }

    /**
     * Checks the required fields in the order itemdesc, itemid, itemtype, unit1, then the unit and
     * conversion pairs, the itemid format and, with the ACC module installed, the accounts. The
     * first failure throws a localized message.
     */
    private void Validasi_Data() throws Exception {
        if (getDataSet().isNull("itemdesc") || getDataSet().getString("itemdesc").length() <= 0) {
            throw new Exception(getResourcesBL("ex.itemdesc"));
        }
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            throw new Exception(getResourcesBL("ex.itemid"));
        }
        if (getDataSet().isNull("itemtype") || getDataSet().getString("itemtype").length() <= 0) {
            throw new Exception(getResourcesBL("ex.itemtype"));
        }
        if (getDataSet().isNull("unit1") || getDataSet().getString("unit1").length() <= 0) {
            throw new Exception(getResourcesBL("ex.unit1"));
        }


        if (!getDataSet().isNull("unit2") && getDataSet().getString("unit2").length() > 0) {
            // A non-empty unit2 is rejected only when conv2 is null or exactly zero; the reverse
            // check below applies only when conv2 is positive.
            if (getDataSet().isNull("conv2") || getDataSet().getBigDecimal("conv2").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("ex.conv2"));
            }
        }
        if (!getDataSet().isNull("conv2") && getDataSet().getBigDecimal("conv2").compareTo(BigDecimal.ZERO) == 1) {
            if (getDataSet().isNull("unit2") || getDataSet().getString("unit2").equalsIgnoreCase("")) {
                throw new Exception(getResourcesBL("ex.unit2"));
            }
        }
        if (!getDataSet().isNull("unit3") && getDataSet().getString("unit3").length() > 0) {
            if (getDataSet().isNull("conv3") || getDataSet().getBigDecimal("conv3").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("ex.conv3"));
            }
        }
        if (!getDataSet().isNull("conv3") && getDataSet().getBigDecimal("conv3").compareTo(BigDecimal.ZERO) == 1) {
            if (getDataSet().isNull("unit3") || getDataSet().getString("unit3").equalsIgnoreCase("")) {
                throw new Exception(getResourcesBL("ex.unit3"));
            }
        }
        // When both conversions are positive, conv3 must exceed conv2. For example, conv2 12 with
        // conv3 12 is rejected, and conv2 12 with conv3 144 passes.
        if (!getDataSet().isNull("conv3") && getDataSet().getBigDecimal("conv3").compareTo(BigDecimal.ZERO) == 1
                && !getDataSet().isNull("conv2")
                && getDataSet().getBigDecimal("conv2").compareTo(BigDecimal.ZERO) == 1) {
            if (getDataSet().getBigDecimal("conv3").compareTo(getDataSet().getBigDecimal("conv2")) <= 0) {
                throw new Exception(getResourcesBL("ex.conv3conv2"));
            }
        }

        // Any space in the id is rejected, including a leading or trailing one.
        if (getDataSet().getString("itemid").indexOf(' ') >= 0) {
            throw new Exception(getResourcesBL("ex.itemidspasi"));
        }

        if (Modul.getInstance().isInstalled("ACC")) {

            // The stock flag must agree with the account type AccList reports for accinv. A
            // non-stock item may not use a type "130" account, and a stock item must use one.
            if (!getDataSet().isNull("isstock")) {
                if (getDataSet().getString("accinv") == null) {
                    throw new Exception(getResourcesBL("ex.accinv.null"));
                }

                if (!getDataSet().getBoolean("isstock")
                        && AccList.getInstance().getAccType2(getDataSet().getString("accinv")).equalsIgnoreCase("130")) {
                    throw new Exception(getResourcesBL("ex.accinv"));
                }

                if (getDataSet().getBoolean("isstock")
                        && !AccList.getInstance().getAccType2(getDataSet().getString("accinv")).equalsIgnoreCase("130")) {
                    throw new Exception(getResourcesBL("ex.isstockaccinv"));
                }
            }

            // These four accounts are required whenever the ACC module is installed, whatever the
            // item's flags.
            if (getDataSet().isNull("accsale")) {
                throw new Exception(getResourcesBL("ex.accsale.null"));
            }

            if (getDataSet().isNull("accsret")) {
                throw new Exception(getResourcesBL("ex.accsret.null"));
            }

            if (getDataSet().isNull("acccost")) {
                throw new Exception(getResourcesBL("ex.acccost.null"));
            }

            if (getDataSet().isNull("accpret")) {
                throw new Exception(getResourcesBL("ex.accpret.null"));
            }

        }
    }

    private String isZero(int val) {
        if (val == 0) {
            return "0";
        } else {
            return String.valueOf(val);
        }
    }

    /**
     * Reacts to one edited column at a time. Unit columns rebuild unitdesc, itemtype resets the
     * flags, the three flags set default accounts, and the serial-number flags keep ispidunique
     * implying usepid.
     */
    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While bypass is set, none of the derived updates or property events below happen.
        if (bypass) {
            return;
        }
        if (column.getColumnName().equalsIgnoreCase("unit1")) {
            updateUnitDesc();
            // The unit events carry null as the old value and pass only the new unit text.
            firePropertyChange("unit1", null, dataSet.getString("unit1"));
        } else if (column.getColumnName().equalsIgnoreCase("unit2")) {
            updateUnitDesc();
            firePropertyChange("unit2", null, dataSet.getString("unit2"));
        } else if (column.getColumnName().equalsIgnoreCase("unit3")) {
            updateUnitDesc();
            firePropertyChange("unit3", null, dataSet.getString("unit3"));
        } else if (column.getColumnName().equalsIgnoreCase("conv2")) {
            updateUnitDesc();
        } else if (column.getColumnName().equalsIgnoreCase("conv3")) {
            updateUnitDesc();
        } else if (column.getColumnName().equalsIgnoreCase("itemtype")) {
            updateFlag(getDataSet().getString("itemtype"));
        } else if (column.getColumnName().equalsIgnoreCase("isstock")) {
            updateAccInv(getDataSet().getBoolean("isstock"));
            // The old value is given as the negation of the new one, on the basis that a boolean
            // edit always flips the value.
            firePropertyChange("isstock", !dataSet.getBoolean("isstock"), dataSet.getBoolean("isstock"));
        } else if (column.getColumnName().equalsIgnoreCase("issale")) {
            updateAccSale(getDataSet().getBoolean("issale"));
        } else if (column.getColumnName().equalsIgnoreCase("ispurc")) {
            updateAccPurc(getDataSet().getBoolean("ispurc"));
        } else if (column.getColumnName().equalsIgnoreCase("barcode")) {
            // A blank barcode is turned into null so that empty barcodes are stored as null rather
            // than as empty strings.
            if (dataSet.isNull("barcode") == false && dataSet.getString("barcode").length() <= 0) {
                dataSet.setString("barcode", null);
            }
        } else if (column.getColumnName().equalsIgnoreCase("usepid")) {
            firePropertyChange("usepid", !dataSet.getBoolean("usepid"), dataSet.getBoolean("usepid"));
            // Turning usepid off clears ispidunique, pousepid and sousepid, so none of them stays
            // on without usepid.
            if (dataSet.getBoolean("usepid") == false) {
                dataSet.setBoolean("ispidunique", false);
                dataSet.setBoolean("pousepid", false);
                dataSet.setBoolean("sousepid", false);
                firePropertyChange("ispidunique", null, false);
            }
        } else if (column.getColumnName().equalsIgnoreCase("ispidunique")) {
            firePropertyChange("ispidunique", !dataSet.getBoolean("ispidunique"), dataSet.getBoolean("ispidunique"));
            // Turning ispidunique on forces usepid on, which keeps the rule enforced from the
            // usepid side above.
            if (dataSet.getBoolean("ispidunique")) {
                dataSet.setBoolean("usepid", true);
                firePropertyChange("usepid", false, true);
            }

        } else if (column.getColumnName().equalsIgnoreCase("itgrpid")) {
            // Only itgrpid is normalized here; verifyItGrp does the same for all three group
            // columns.
            if (dataSet.isNull("itgrpid") == false && dataSet.getString("itgrpid").length() == 0) {
                dataSet.setAssignedNull("itgrpid");
            }
        }
    }

    /**
     * Accepts every column change without any check; all validation happens in saveChanges.
     */
    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
            throws Exception, DataSetException {
    }

    /**
     * Sets the five flags from the item type. For example, SERV is purchasable and sellable but
     * not stocked, and PACK is sellable and assembled but neither stocked nor purchased.
     */
    private void updateFlag(String itemtype) {
        boolean isPurc, isStock, isSale, isMfg, isAsm;
        if (itemtype.equalsIgnoreCase("WIP")) {
            isPurc = false;
            isStock = true;
            isSale = false;
            isMfg = true;
            isAsm = false;
        } else if (itemtype.equalsIgnoreCase("PACK")) {
            isPurc = false;
            isStock = false;
            isSale = true;
            isMfg = false;
            isAsm = true;
        } else if (itemtype.equalsIgnoreCase("PART")) {
            isPurc = true;
            isStock = true;
            isSale = false;
            isMfg = false;
            isAsm = false;
        } else if (itemtype.equalsIgnoreCase("MFG")) {
            isPurc = false;
            isStock = true;
            isSale = true;
            isMfg = true;
            isAsm = false;
        } else if (itemtype.equalsIgnoreCase("RAW")) {
            isPurc = true;
            isStock = true;
            isSale = false;
            isMfg = false;
            isAsm = false;
        } else if (itemtype.equalsIgnoreCase("SERV")) {
            isPurc = true;
            isStock = false;
            isSale = true;
            isMfg = false;
            isAsm = false;
        } else {// GOOD and any other type
            isPurc = true;
            isStock = true;
            isSale = true;
            isMfg = false;
            isAsm = false;
        }
        getDataSet().setBoolean("ispurc", isPurc);
        getDataSet().setBoolean("isstock", isStock);
        getDataSet().setBoolean("issale", isSale);
        getDataSet().setBoolean("ismfg", isMfg);
        getDataSet().setBoolean("isasm", isAsm);
    }

    /**
     * Fills the seven calculated columns for one row. The company currency is fetched once and
     * used for all four last-purchase lookups by itemid.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
        String crcid = Cmp.getInstance().getCrcID();
        // qtyDescRow is set only for the three getQtyDesc calls and cleared in finally, even when
        // one throws, so getQtyDesc calls made outside calcFields read the current row again.
        qtyDescRow = readRow;
        try {
            dataRow.setString("qtymindesc", getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymin")));
            dataRow.setString("qtymaxdesc", getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymax")));
            dataRow.setString("qtyreorderdesc", getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyreorder")));
        } finally {
            qtyDescRow = null;
        }
        dataRow.setDate("lastpurcdate", fLastPurc.getInstance().getLPDate(readRow.getString("itemid"), crcid));
        dataRow.setBigDecimal("lastpurcprice", fLastPurc.getInstance().getLPListPrice(readRow.getString("itemid"), crcid));
        dataRow.setString("lastpurcunit", fLastPurc.getInstance().getLPUnit(readRow.getString("itemid"), crcid));
        dataRow.setString("lastpurcdiscexp", fLastPurc.getInstance().getLPDiscExp(readRow.getString("itemid"), crcid));

    }

    /**
     * Checks that the current row's units are distinct before the stored procedure renames
     * unitLama to unitBaru for this item's id.
     */
    @Override
    public void unitChanged(String unitLama, String unitBaru) throws Exception {
        spItemUnit_Change sp = new spItemUnit_Change();
        try {
            validateUnit();
            sp.execute(getDataSet().getString("itemid"), unitLama, unitBaru);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Deleting unit2 is refused while unit3 is still set. Deleting unit3, deleting unit1, or
     * deleting unit2 with no unit3 passes; the comparison is case-sensitive.
     */
    public void validateUnitDeletion(String unit) throws Exception {
        String unit2 = getDataSet().getString("unit2");
        String unit3 = getDataSet().getString("unit3");
        if (unit.equals(unit2)) {
            if (unit3 != null && unit3.length() > 0) {
                throw new Exception(getResourcesBL("validateunitdelete.deleteunit3beforeunit2"));
            }
        }
    }

    /**
     * The deletion rule is checked first, so the stored procedure runs only when
     * validateUnitDeletion does not throw.
     */
    public void unitDelete(String unitLama) throws Exception {
        spUnitDelete sp = new spUnitDelete();
        try {
            validateUnitDeletion(unitLama);
            sp.execute(getDataSet().getString("itemid"), unitLama);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns null when no row matches itemid; the same applies to the other getters below.
     */
    @Override
    public String getItemDesc(String itemid) {
        if (lookup(itemid)) {
            return resultrow.getString("itemdesc");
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

    @Override
    public String getUnit2(String itemid) {
        // An empty unit2 is reported as null, the same as a missing item.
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

    @Override
    public BigDecimal getConv2(String itemid) {
        // conv2 is returned only when unit2 is non-empty, so a conversion without a unit is
        // reported as null.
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
     * Splits a quantity in unit1 into whole unit3, whole unit2 and a unit1 remainder, using the
     * unit fields lookup stored. The sign is recorded before the lookup, and null is returned when
     * the item is not found.
     */
    @Override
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
                // Uses >= as getQtyDesc does, so a quantity exactly equal to conv3 counts as one
                // unit3.
                if (tmp.compareTo(conv3) >= 0) {
                    // Example with conv2 12 and conv3 144: qty1 -300 gives tmp 300, so qty3 is 2
                    // and 12 remains. That 12 yields qty2 1 with nothing left, and both parts are
                    // negated to -2 and -1.
                    BigDecimal hasilbagi = tmp.divide(conv3, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv3));
                    qtyexplode.qty3 = hasilbagi;

                    if (qtyexplode.minus) {
                        qtyexplode.qty3 = qtyexplode.qty3.negate();
                    }
                }
            }
            if (unit2 != null && !unit2.equalsIgnoreCase("")) {
                // Example: 13.5 with conv2 12 and no unit3 gives qty2 1 and leaves 1.5 for qty1.
                if (tmp.compareTo(conv2) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(conv2, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(conv2));
                    qtyexplode.qty2 = hasilbagi;

                    if (qtyexplode.minus) {
                        qtyexplode.qty2 = qtyexplode.qty2.negate();
                    }
                }
            }
            // Any non-zero leftover, fractions below one unit1 included, goes into qty1.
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
     * Rejects any two equal non-empty units among unit1, unit2 and unit3; the comparison is
     * case-sensitive, so "PCS" and "pcs" are accepted together.
     */
    public void validateUnit() throws Exception {
        String unit1 = getDataSet().getString("unit1");
        String unit2 = getDataSet().getString("unit2");
        String unit3 = getDataSet().getString("unit3");

        //Same Unit checker disini
        if (unit3 != null && unit3.length() > 0) {
            if (unit3.equals(unit2)) {
                throw new Exception(getResourcesBL("validateunit.sameunit3withunit2"));
            }
            if (unit3.equals(unit1)) {
                throw new Exception(getResourcesBL("validateunit.sameunit3withunit1"));
            }
        }
        if (unit2 != null && unit2.length() > 0) {
            if (unit2.equals(unit1)) {
                throw new Exception(getResourcesBL("validateunit.sameunit2withunit1"));
            }
            if (unit2.equals(unit3)) {
                throw new Exception(getResourcesBL("validateunit.sameunit2withunit3"));
            }
        }
    }

    /**
     * Turns empty-string group ids into null for all three group columns of the current row and
     * leaves non-empty or null ids alone.
     */
    public void verifyItGrp() {
        if (dataset.getString("itgrpid") != null) {
            if (dataset.getString("itgrpid").length() <= 0) {
                dataset.setString("itgrpid", null);
            }
        }
        if (dataset.getString("itgrp2id") != null) {
            if (dataset.getString("itgrp2id").length() <= 0) {
                dataset.setString("itgrp2id", null);
            }
        }
        if (dataset.getString("itgrp3id") != null) {
            if (dataset.getString("itgrp3id").length() <= 0) {
                dataset.setString("itgrp3id", null);
            }
        }
    }

    /**
     * A null itemid never matches, and the match ignores case, so "abc" can reuse a cached "ABC"
     * row.
     */
    private boolean isMatchLastResult(String itemid) {
        if (resultrow != null && itemid != null) {
            if (resultrow.getString("itemid").equalsIgnoreCase(itemid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at once when the cached row already has this itemid and keeps the unit fields
     * from that earlier match. Otherwise it searches the dataset through lookuprow, and on a match
     * copies the five unit values into the fields.
     */
    public boolean lookup(String itemid) {
        if (isMatchLastResult(itemid)) {
            return true;
        }
        lookuprow.setString("itemid", itemid);
        if (dataset.lookup(lookuprow, resultrow, 32)) {
            unit1 = resultrow.getString("unit1");
            unit2 = resultrow.getString("unit2");
            unit3 = resultrow.getString("unit3");
            conv2 = resultrow.getBigDecimal("conv2");
            conv3 = resultrow.getBigDecimal("conv3");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Formats a quantity in unit1 as text in the largest units first. With PCS, BOX 12 and CTN
     * 144: 300 gives "2 CTN, 1 BOX", 13.5 gives "1 BOX, 1.5 PCS", 0 gives "0 PCS" and -300 gives
     * "-2 CTN, 1 BOX".
     */
    public String getQtyDesc(String itemid, BigDecimal qty1) {
        StringBuffer buff = new StringBuffer();
        // The sign is written once in front of the whole text, and every part is computed from the
        // absolute value.
        String minus = "";
        BigDecimal tmp = qty1.abs();
        String L_Unit1, L_Unit2, L_Unit3;
        BigDecimal L_conv2, L_conv3;
        // Units are read from the row being calculated in calcFields, otherwise from the current
        // row of this table, not from itemid.
        if (qtyDescRow != null) {
            L_Unit1 = qtyDescRow.getString("unit1");
            L_Unit2 = qtyDescRow.getString("unit2");
            L_Unit3 = qtyDescRow.getString("unit3");
            L_conv2 = qtyDescRow.getBigDecimal("conv2");
            L_conv3 = qtyDescRow.getBigDecimal("conv3");
        } else {
            L_Unit1 = this.getString("unit1");
            L_Unit2 = this.getString("unit2");
            L_Unit3 = this.getString("unit3");
            L_conv2 = this.getBigDecimal("conv2");
            L_conv3 = this.getBigDecimal("conv3");
        }
        if (qty1.compareTo(BigDecimal.ZERO) < 0) {
            minus = "-";
        }
        if (tmp.compareTo(BigDecimal.ZERO) == 0) {
            buff.append("0 " + L_Unit1);
        } else {
            if (L_Unit3 != null && !L_Unit3.equalsIgnoreCase("")) {
                if (tmp.compareTo(L_conv3) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(L_conv3, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(L_conv3));
                    // The unit3 part is always first, so it needs no separator; the later parts
                    // add ", " only when text already exists.
                    buff.append(hasilbagi.toPlainString() + " " + L_Unit3);
                }
            }
            if (L_Unit2 != null && !L_Unit2.equalsIgnoreCase("")) {
                if (tmp.compareTo(L_conv2) >= 0) {
                    BigDecimal hasilbagi = tmp.divide(L_conv2, 0, RoundingMode.DOWN);
                    tmp = tmp.subtract(hasilbagi.multiply(L_conv2));
                    if (buff.length() > 0) {
                        buff.append(", ");
                    }
                    buff.append(hasilbagi.toPlainString() + " " + L_Unit2);
                }
            }
            if (tmp.compareTo(BigDecimal.ZERO) != 0) {
                if (buff.length() > 0) {
                    buff.append(", ");
                }
                // stripTrailingZeros with toPlainString shows 1.50 as "1.5" and avoids exponent
                // notation for whole values.
                buff.append(tmp.stripTrailingZeros().toPlainString() + " " + L_Unit1);
            }
        }
        return minus + buff.toString();
    }

    /**
     * A non-stock item gets the ACCSRV default as its inventory account; the cost account is set
     * to ACCCOST in both cases.
     */
    private void updateAccInv(boolean isStock) {
        if (isStock == false) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCSRV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        } else {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        }
    }

    /**
     * Only switching sale on writes accounts; switching it off leaves the current accounts in
     * place.
     */
    private void updateAccSale(boolean isSale) {
        if (isSale == true) {
            getDataSet().setString("accsale", Defa.getInstance().getValue("ACCSALE"));
            getDataSet().setString("accsret", Defa.getInstance().getValue("ACCSRET"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
        }
    }

    /**
     * As with sale, only switching purchase on writes the inventory, cost and purchase-return
     * defaults.
     */
    private void updateAccPurc(boolean isPurc) {
        if (isPurc == true) {
            getDataSet().setString("accinv", Defa.getInstance().getValue("ACCINV"));
            getDataSet().setString("acccost", Defa.getInstance().getValue("ACCCOST"));
            getDataSet().setString("accpret", Defa.getInstance().getValue("ACCPRET"));
        }
    }

    public String getResourcesUI(String str) {
        return locale.getMessageUI(this.getClass(), str);
    }

    /**
     * Every validation and exception message in this class is resolved through this method, with
     * the key looked up for this class.
     */
    public String getResourcesBL(String str) {
        return locale.getMessageBL(this.getClass(), str);
    }

    public String getResourcesLib(String str) {
        return locale.getMessageLib(this.getClass(), str);
    }
}
