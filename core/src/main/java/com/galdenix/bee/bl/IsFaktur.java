package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * Fixed two-row list for filtering documents on their tax invoice number: the key is the SQL
 * condition text ("is null" or "is not null") that the browse filters append to the column.
 */
public class IsFaktur extends BSimpleData implements InstanceObserver {

    private static IsFaktur isFaktur = null;

    public IsFaktur() {
        super("isfaktur", "isfaktur");
        initTable();
    }

    public static synchronized IsFaktur getInstance() {
        if (isFaktur == null) {
            isFaktur = new IsFaktur();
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
            new Column("isfaktur", "isfaktur", Variant.STRING),
            new Column("isfakturdesc", "isfakturdesc", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);
        row.setString(0, "is null");
        row.setString(1, "Belum Ada Faktur Pajak");
        dataset.addRow(row);
        row.setString(0, "is not null");
        row.setString(1, "Sudah Ada Faktur Pajak");
        dataset.addRow(row);
    }
}
