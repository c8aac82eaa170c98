/*
 * Serializable holder for one POS line's id, sale number, customer id and customer name, stored as
 * the object value in each POSLine row. The no-argument constructor leaves every field null, and
 * POSLine.enqueue overwrites lineId with the id it settles on.
 */
package com.galdenix.bee.ui.listimpl;

import java.io.Serializable;

public class POSLineData implements Serializable {

    private String lineId;
    private String saleNo;
    private String custId;
    private String custName;

    public POSLineData() {
        this(null, null, null, null);
    }

    public POSLineData(String lineId, String saleNo, String custId, String custName) {
        this.lineId = lineId;
        this.saleNo = saleNo;
        this.custId = custId;
        this.custName = custName;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
