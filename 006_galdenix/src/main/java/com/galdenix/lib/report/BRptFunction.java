/*
 * Provides a fixed lookup table of report function codes: seven rows, each pairing a one-character
 * id from "0" to "6" with a description. The constructor builds all rows once, getInstance shares
 * one lazily created instance, and getFunctionDesc maps an id to its description through the
 * inherited find.
 */
package com.galdenix.lib.report;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;

public class BRptFunction extends BSimpleData implements ResourceGetter {

    /**
     * These are the funcid values stored in the table; being strings, they must be compared with
     * equals, not as numbers.
     */
    public static final String SUM = "0";
    public static final String COUNT = "1";
    public static final String TERBILANG = "2";
    public static final String DISTINCT_COUNT = "3";
    public static final String NONE = "4";
    public static final String CLASS = "5";
    public static final String GROOVY = "6";
    private static String pattern = "";
    /**
     * Shared instance set on the first getInstance call; its descriptions stay those resolved at
     * that time.
     */
    private static BRptFunction me = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    public BRptFunction() {
        super("function", "function");
        // Filling the table in the constructor means getFunctionDesc works as soon as the object
        // exists.
        initBTable();
    }

    public static BRptFunction getInstance() {
        if (me == null) {

            me = new BRptFunction();
        }
        return me;
    }

    /**
     * Looks up the row whose funcid matches, e.g. COUNT ("1") gives the text of row.count.
     */
    public String getFunctionDesc(String funcid) {
        return find("funcid", funcid, "funcdesc");
    }

    public boolean isValidExpression(String exp) {
        return true;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initBTable() {
        // Two columns, funcid and funcdesc, with captions from the Lib resources; the dataset is
        // created from them before it is opened below.
        Column[] cols = {
            new Column("funcid", getResourcesLib("col.funcid"), 16),
            new Column("funcdesc", getResourcesLib("col.funcdesc"), 16),};
        this.createDataSet(cols);


        dataset.open();
        // One DataRow serves every row; each block sets both fields before addRow, so no value
        // carries over from the row before.
        DataRow row = new DataRow(dataset);

        row.setString(0, SUM);
        row.setString(1, this.getResourcesLib("row.sum"));
        dataset.addRow(row);

        row.setString(0, COUNT);
        row.setString(1, this.getResourcesLib("row.count"));
        dataset.addRow(row);

        row.setString(0, TERBILANG);
        row.setString(1, this.getResourcesLib("row.terbilang"));
        dataset.addRow(row);

        row.setString(0, DISTINCT_COUNT);
        row.setString(1, this.getResourcesLib("row.distinct"));
        dataset.addRow(row);

        row.setString(0, NONE);
        row.setString(1, this.getResourcesLib("row.none"));
        dataset.addRow(row);

        row.setString(0, CLASS);
        row.setString(1, this.getResourcesLib("row.class"));
        dataset.addRow(row);

        row.setString(0, GROOVY);
        // This caption is a literal, not a resource key, so it is the same in every locale.
        row.setString(1, "GROOVY");
        dataset.addRow(row);

    }
}
