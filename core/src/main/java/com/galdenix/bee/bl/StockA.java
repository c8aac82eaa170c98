/*
 * Defines the table for the stocka records. Each record is keyed by stockano and has columns for
 * date, type, business partner, warehouse, reference, notes, audit fields and lock and draft
 * flags. The constructor builds the column list, with labels taken from the locale resources, and
 * then opens the dataset. The public string constants give callers the column names without typing
 * them out.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * StockA
 *
 */
public class StockA extends BTable implements ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(StockA.class);

    /**
     * These constants repeat column names from the constructor. Renaming a column there requires
     * changing the matching constant, or callers will address a column that does not exist.
     */
    public static final String STOCKANO = "stockano";
    public static final String STOCKADATE = "stockadate";
    public static final String STOCKATYPE = "stockatype";
    public static final String REFTYPE = "reftype";
    public static final String REFNO = "refno";
    public static final String BPID = "bpid";
    public static final String STOCKANOTE = "stockanote";
    public static final String ISAUTOGEN = "isautogen";
    /**
     * The resource getters read this field. It is set once the superclass constructor returns,
     * which is before the constructor body builds the column labels.
     */
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    /**
     * Not a singleton, and it loads nothing: the dataset opens empty with stockano as the key and
     * holds rows only after a load.
     */
    public StockA() {
        super(DM.getDM(), "stocka", "stockano");
        // Every label except the one for whid is looked up through getResourcesBL, which passes
        // this.getClass(). The whid label is requested with a null class instead, so it does not
        // come from a lookup keyed to StockA.
        Column[] cols = new Column[]{
            new Column("stockano", getResourcesBL("col.stockano"), Variant.STRING),
            new Column("stockadate", getResourcesBL("col.stockadate"), Variant.DATE),
            new Column("stockatype", getResourcesBL("col.stockatype"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("whid", localeInstance.getMessageBL(null, "col.whid"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("inout", getResourcesBL("col.inout"), Variant.STRING),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("stockanote", getResourcesBL("col.stockanote"), Variant.STRING),
            new Column("stockastatus", getResourcesBL("col.stockastatus"), Variant.STRING),
            new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN)
        };
        // The column definitions go to createDataSet before open is called, because open runs on
        // the dataset field that is used only after the columns are set.
        createDataSet(cols);
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    /**
     * Each resource getter passes this.getClass() rather than StockA.class. A subclass therefore
     * resolves keys against its own class.
     */
    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
