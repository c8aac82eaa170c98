/*
 * Supplies a shared two-row lookup data set whose isFaktur values are the strings "is null" and
 * "is not null", each with a description for display. getInstance builds the data set on first use
 * and registers it with InstanceMgr. doUpdate drops the shared reference, so the next getInstance
 * builds and registers a fresh copy.
 */
package com.galdenix.bee.plugin.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsFaktur2 extends BSimpleData implements InstanceObserver {

    private final static Logger logger = LoggerFactory.getLogger(IsFaktur2.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static IsFaktur2 isFaktur = null;

    public IsFaktur2() {
        super("isfaktur", "isfaktur");
        initTable();
    }

    public static synchronized IsFaktur2 getInstance() {
        if (isFaktur == null) {
            isFaktur = new IsFaktur2();
            InstanceMgr.getInstance().addObserver(isFaktur);
        }
        return isFaktur;
    }

    @Override
    public void doUpdate() {
        isFaktur = null;
    }

    private void initTable() {

        Column[] cols = {
            new Column("isFaktur", "isfaktur", Variant.STRING),
            new Column("isFakturDesc", "isfakturdesc", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        dataset.open();
        // One DataRow is reused: addRow adds a row with its current values, so the row is refilled
        // before the second add.
        DataRow row = new DataRow(dataset);
        row.setString(0, "is null" );
        row.setString(1, "Belum Update" );
        dataset.addRow(row);
        row.setString(0, "is not null" );
        row.setString(1, "Sudah Update" );
        dataset.addRow(row);
    }
}
