package com.galdenix.hospitality.bl.data;

/**
 * The bill open on a host.
 */
public class BillInfo {
    private String billNumber;
    private String bpId;
    private String upBillNo;

    public BillInfo(String billNumber, String bpId) {
        this.billNumber = billNumber;
        this.bpId = bpId;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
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
}
