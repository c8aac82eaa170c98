/*
 * Holds a fixed, in-memory list of guarantee types whose code and description are the same text:
 * KTP, BPKP, SIM and Other. getInstance builds one shared instance lazily through BTableProvider
 * and registers it with InstanceMgr as an observer. doUpdate drops that instance, so the next
 * getInstance call builds a fresh list.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class GuaranteeTypeList extends BTable implements InstanceObserver {

    private static GuaranteeTypeList guarantee;

    public GuaranteeTypeList() {
        super(BDM.getDefault(), "guarantee", "guarantee");
        Column cols[] = new Column[]{
            new Column("guaranteetype", "guaranteetype", Variant.STRING),
            new Column("guaranteetypedesc", "guaranteetypedesc", Variant.STRING),};
        this.setOrderBy("guaranteetype");
        createDataSet(cols);
        // Rows go straight into the opened dataset and are not loaded from the database.
        dataset.open();
        // A single DataRow is filled and added four times, with its two string columns set by
        // index before each addRow.
        DataRow row = new DataRow(dataset);
        row.setString(0, "KTP");
        row.setString(1, "KTP");
        dataset.addRow(row);

        row.setString(0, "BPKP");
        row.setString(1, "BPKP");
        dataset.addRow(row);

        row.setString(0, "SIM");
        row.setString(1, "SIM");
        dataset.addRow(row);

        row.setString(0, "Other");
        row.setString(1, "Other");
        dataset.addRow(row);

    }

    public static synchronized GuaranteeTypeList getInstance() {
        if (guarantee == null) {
            guarantee = BTableProvider.createTable(GuaranteeTypeList.class);
            InstanceMgr.getInstance().addObserver(guarantee);
        }
        return guarantee;
    }

    @Override
    public void doUpdate() {
        // Only the cached reference is cleared, so code that still holds the old instance keeps
        // using it.
        guarantee = null;
    }
}
