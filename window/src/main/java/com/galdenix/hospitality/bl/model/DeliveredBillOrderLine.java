package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

/**
 * Lines of a bill's orders that have been delivered, from the deliveries made on the bill.
 */
public class DeliveredBillOrderLine {

    private static final String SQL = "SELECT d.delino, d.delidno, d.itemid, d.itemdesc, d.qty, d.unit "
            + "FROM billdeli bd JOIN delid d ON d.delino = bd.delino "
            + "WHERE bd.billno = ? ORDER BY d.delino, d.delidno";
    private final QueryDataSet dataSet = new QueryDataSet();

    public DataSet getDataSet() {
        return dataSet;
    }

    /** Loads the delivered lines of the given bill. */
    public void doLoad(String billNo) {
        ParameterRow params = new ParameterRow();
        params.addColumn("billno", Variant.STRING);
        params.setString("billno", billNo);
        dataSet.close();
        dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL, params));
        dataSet.open();
    }
}
