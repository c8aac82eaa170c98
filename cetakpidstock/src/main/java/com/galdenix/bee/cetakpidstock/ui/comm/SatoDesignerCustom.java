package com.galdenix.bee.cetakpidstock.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.ui.comm.SatoDesigner;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;

/**
 * SATO label designer for the PID stock list: each row's PID is printed as the barcode, with the
 * item name, quantity of labels and list price of that row.
 */
public class SatoDesignerCustom extends SatoDesigner {

    public SatoDesignerCustom(Barcode barcode) {
        super(barcode);
    }

    /** Takes the labels from the rows of dsv (columns pid, itemid, itemdesc, qty, crcid, listprice). */
    public void setBarcodeItem(DataSetView dsv) {
        BarcodeItem items = new BarcodeItem() {
            @Override
            public void calcFields(ReadRow readRow, DataRow dataRow, boolean refresh) {
                super.calcFields(readRow, dataRow, refresh);
                // the label's barcode is the row's PID (kept in barcode2), not the item's barcode
                dataRow.setString("barcode", readRow.getString("barcode2"));
            }
        };
        DataSet ds = items.getDataSet();
        int bookmark = dsv.getRow();
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                DataRow row = new DataRow(ds);
                row.setString("itemid", dsv.getString("itemid"));
                row.setString("itemdesc", dsv.getString("itemdesc"));
                row.setString("barcode2", dsv.getString("pid"));
                row.setString("crcid", dsv.getString("crcid"));
                row.setBigDecimal("qty", dsv.getBigDecimal("qty"));
                row.setBigDecimal("listprice", dsv.getBigDecimal("listprice"));
                row.setBoolean("showprice", true);
                ds.addRow(row);
            }
        } finally {
            dsv.goToRow(bookmark);
        }
        setBarcodeItem(items);
    }
}
