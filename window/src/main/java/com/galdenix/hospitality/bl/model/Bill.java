/*
 * Defines the bill table as a BTable on the shared DM module with key billno. It builds its
 * fourteen columns itself and opens the empty dataset at once. A listener on srepid turns each
 * change of the server column into a property change event.
 */
package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import java.util.TooManyListenersException;

/**
 * Bills: the open account of a host, take away, delivery or reservation.
 */
public class Bill extends BTable {

    public Bill() {
        super(DM.getInstance(), "bill", "billno");
        // Captions are the labels users see; the Variant types fix how each value is stored, e.g.
        // hostid as a long, like the host id held in HostInfo.
        Column[] cols = {
            new Column("billno", "No. Bill", Variant.STRING),
            new Column("billtype", "Tipe", Variant.STRING),
            new Column("billdate", "Tanggal", Variant.DATE),
            new Column("arrivetime", "Datang", Variant.TIME),
            new Column("hostid", "Meja", Variant.LONG),
            new Column("pax", "Pax", Variant.INT),
            new Column("srepid", "Pelayan", Variant.STRING),
            new Column("bpid", "Pelanggan", Variant.STRING),
            new Column("bpname", "Nama", Variant.STRING),
            new Column("bpphone", "Telepon", Variant.STRING),
            new Column("shipto", "Alamat Kirim", Variant.STRING),
            new Column("billnote", "Catatan", Variant.STRING),
            new Column("billstatus", "Status", Variant.STRING),
            new Column("possesno", "Sesi Kasir", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
        try {
            // the check in dialog shows the name of the server set in srepid (property "srepid")
            dataset.getColumn("srepid").addColumnChangeListener(new ColumnChangeListener() {
                @Override
                public void changed(DataSet dataSet, Column column, Variant value) {
                    // Passes null as the old value, so listeners receive only the new server id
                    // taken from the value being set.
                    firePropertyChange("srepid", null, value.getString());
                }

                // Validation is left empty, so any srepid value is accepted.
                @Override
                public void validate(DataSet dataSet, Column column, Variant value) {
                }
            });
        } catch (TooManyListenersException ex) {
            // addColumnChangeListener throws TooManyListenersException when the column already has
            // a change listener; it is rethrown unchecked so construction fails rather than
            // running without the srepid event.
            throw new IllegalStateException(ex);
        }
    }
}
