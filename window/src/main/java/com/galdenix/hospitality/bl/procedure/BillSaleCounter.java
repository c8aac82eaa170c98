package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

/**
 * Counts the sales (invoices) of a bill that are not paid yet.
 */
public class BillSaleCounter {

    private static final String SQL = "SELECT COUNT(*) FROM billsale bs JOIN sale s ON s.saleno = bs.saleno "
            + "WHERE bs.billno = ? AND bs.saleno <> ? AND COALESCE(s.paystatus, 'N') <> 'F'";

    /** Number of the bill's unpaid sales other than the given one. */
    public static int getBillSaleUnpaidCountExcept(String billno, String saleno) {
        ParameterRow params = new ParameterRow();
        params.addColumn("billno", Variant.STRING);
        params.addColumn("saleno", Variant.STRING);
        params.setString("billno", billno);
        params.setString("saleno", saleno);
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL, params));
        try {
            qds.open();
            return qds.getRowCount() > 0 ? (int) qds.getLong(0) : 0;
        } finally {
            qds.close();
        }
    }
}
