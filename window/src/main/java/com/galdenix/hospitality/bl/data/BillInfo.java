/*
 * Holds the number, business partner id and joined-up bill number of the bill open on a host. Each
 * detail getter calls load, which queries only while nothing is loaded; setBillNumber clears that
 * mark, so the next getter reads the new bill.
 */
package com.galdenix.hospitality.bl.data;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

import java.sql.Date;
import java.sql.Time;

/**
 * The bill open on a host. Date, arrival, customer, guests and server are read from the database
 * the first time one of them is asked for.
 */
public class BillInfo {

    /**
     * The left joins keep the bill's row when it has no customer or server, leaving those names
     * null. The cast to TIME gives getTime only the time of day.
     */
    private static final String SQL = "SELECT b.billdate, CAST(b.arrivetime AS TIME) AS arrivetime, "
            + "bp.bpname, b.pax, s.srepname FROM bill b LEFT JOIN bp ON bp.bpid = b.bpid "
            + "LEFT JOIN srep s ON s.srepid = b.srepid WHERE b.billno = ?";
    private String billNumber;
    private String bpId;
    private String upBillNo;
    private boolean loaded;
    private Date billDate;
    private Time arriveTime;
    private String customerName;
    private Integer pax;
    private String serverName;

    public BillInfo(String billNumber, String bpId) {
        this.billNumber = billNumber;
        this.bpId = bpId;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
        loaded = false;
    }

    public String getBpId() {
        return bpId;
    }

    public void setBpId(String bpId) {
        this.bpId = bpId;
    }

    /** Number of the bill this bill is joined to, or null. */
    public String getUpBillNo() {
        return upBillNo;
    }

    public void setUpBillNo(String upBillNo) {
        this.upBillNo = upBillNo;
    }

    private void load() {
        // With no bill number nothing is queried, and the getters return the fields as they stand,
        // null before any load.
        if (loaded || billNumber == null) {
            return;
        }
        ParameterRow params = new ParameterRow();
        params.addColumn("billno", Variant.STRING);
        params.setString("billno", billNumber);
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL, params));
        try {
            qds.open();
            // Values come from the row the dataset is on after opening, its first.
            if (qds.getRowCount() > 0) {
                billDate = qds.getDate("billdate");
                arriveTime = qds.getTime("arrivetime");
                customerName = qds.getString("bpname");
                // A bill whose pax is null reads as 0, while a number with no bill row leaves pax
                // null, so callers can tell the two apart.
                pax = qds.isNull("pax") ? 0 : qds.getInt("pax");
                serverName = qds.getString("srepname");
            } else {
                billDate = null;
                arriveTime = null;
                customerName = null;
                pax = null;
                serverName = null;
            }
            // Set only once open succeeds; if open throws, the next getter queries again.
            loaded = true;
        } finally {
            qds.close();
        }
    }

    public Date getBillDate() {
        load();
        return billDate;
    }

    public Time getArriveTime() {
        load();
        return arriveTime;
    }

    public String getCustomerName() {
        load();
        return customerName;
    }

    public Integer getPax() {
        load();
        return pax;
    }

    public String getServerName() {
        load();
        return serverName;
    }
}
