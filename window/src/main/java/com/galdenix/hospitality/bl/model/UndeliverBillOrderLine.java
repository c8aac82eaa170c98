package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;

/**
 * Ordered lines of a bill that are not delivered yet, with the quantity left (qty_sisa) and the
 * order master values a delivery needs.
 */
public class UndeliverBillOrderLine {

    private static final String SQL = "SELECT d.sono, d.sodno, d.itemid, d.itemdesc, "
            + "d.qty - COALESCE(d.qtydelivered, 0) AS qty_sisa, d.qtydelivered, d.whid, d.unit, "
            + "s.custid, s.crcid, s.branchid, s.excrate, s.fisrate "
            + "FROM billso bs JOIN so s ON s.sono = bs.sono JOIN sod d ON d.sono = s.sono "
            + "WHERE bs.billno = ? AND NOT d.iscancel AND d.qty > COALESCE(d.qtydelivered, 0) ORDER BY d.sono, d.sodno";
    private static final String SQL_DELIVERED = "SELECT d.sono, d.sodno, d.qtydelivered "
            + "FROM billso bs JOIN so s ON s.sono = bs.sono JOIN sod d ON d.sono = s.sono "
            + "WHERE bs.billno = ? AND NOT d.iscancel";
    private final QueryDataSet dataSet = new QueryDataSet();

    public DataSet getDataSet() {
        return dataSet;
    }

    /** Loads the undelivered lines of the given bill. */
    public void doLoad(String billNo) {
        ParameterRow params = new ParameterRow();
        params.addColumn("billno", Variant.STRING);
        params.setString("billno", billNo);
        dataSet.close();
        dataSet.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL, params));
        dataSet.open();
    }

    /** Quantity already delivered of one order line of the given bill, zero when none. */
    public BigDecimal getQtyDelivered(String sono, short sodno, String billNo) {
        ParameterRow params = new ParameterRow();
        params.addColumn("billno", Variant.STRING);
        params.setString("billno", billNo);
        QueryDataSet lines = new QueryDataSet();
        lines.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL_DELIVERED, params));
        lines.open();
        try {
            DataRow search = new DataRow(lines, new String[]{"sono", "sodno"});
            search.setString("sono", sono);
            search.setShort("sodno", sodno);
            if (lines.locate(search, Locate.FIRST)) {
                BigDecimal qty = lines.getBigDecimal("qtydelivered");
                return qty != null ? qty : BigDecimal.ZERO;
            }
            return BigDecimal.ZERO;
        } finally {
            lines.close();
        }
    }

    /**
     * When ds already holds the line sono/sodno, adds qty to its quantity left and returns true;
     * otherwise returns false and the caller adds the line.
     */
    public boolean isEdit(String sono, short sodno, BigDecimal qty, DataSet ds) {
        DataRow search = new DataRow(ds, new String[]{"sono", "sodno"});
        search.setString("sono", sono);
        search.setShort("sodno", sodno);
        if (ds.locate(search, Locate.FIRST)) {
            BigDecimal left = ds.getBigDecimal("qty_sisa");
            ds.setBigDecimal("qty_sisa", (left != null ? left : BigDecimal.ZERO).add(qty));
            return true;
        }
        return false;
    }
}
