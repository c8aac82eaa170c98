/*
 * Provides a fixed lookup table of the three report reset modes (page, report and none), each id
 * paired with a localized description. The constructor builds the rows, getInstance shares one
 * lazily created instance, and getResetDesc maps an id to its description.
 */
package com.galdenix.lib.report;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;

public class BRptReset extends BSimpleData implements ResourceGetter {

    private static BRptReset me = null;
    /**
     * Reset ids stored in resetid; BRptSumField appends RESET_PAGE and RESET_REPORT to field keys,
     * so these values also form its map keys.
     */
    public static String RESET_PAGE = "0";
    public static String RESET_REPORT = "1";
    public static String RESET_NONE = "2";
    private LocaleInstance l = LocaleInstance.getInstance();

    public BRptReset() {
        super("reset", "reset");
        initBTable();
    }

    public static BRptReset getInstance() {
        if (me == null) {

            me = new BRptReset();
        }
        return me;
    }

    /**
     * Finds the row with this resetid, e.g. "1" gives the text of row.report.
     */
    public String getResetDesc(String resetid) {
        return find("resetid", resetid, "resetdesc");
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
        Column[] cols = {
            new Column("resetid", getResourcesLib("col.resetid"), 16),
            new Column("resetdesc", getResourcesLib("col.resetdesc"), 16),};
        this.createDataSet(cols);


        dataset.open();
        // One DataRow is refilled with both fields before each addRow.
        DataRow row = new DataRow(dataset);

        row.setString(0, RESET_PAGE);
        row.setString(1, this.getResourcesLib("row.page"));
        dataset.addRow(row);

        row.setString(0, RESET_REPORT);
        row.setString(1, this.getResourcesLib("row.report"));
        dataset.addRow(row);

        row.setString(0, RESET_NONE);
        row.setString(1, this.getResourcesLib("row.none"));
        dataset.addRow(row);

    }
}
