/*
 * Holds one stock row as a plain mutable bean, with no checks or conversions. It has the itemid,
 * whid, itgrpid, merkid, modelid, stock and unit strings, a BigDecimal qty, a change Timestamp and
 * a void flag. Two pairs of accessors use names that differ from their fields. As a result,
 * bean-style property access sees brandid and unitdesc instead of merkid and unit.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class StockSyncData {

    private String itemid;
    private String whid;
    private String itgrpid;
    /**
     * Read and written only through getBrandid and setBrandid.
     */
    private String merkid;
    private String modelid;
    /**
     * A String kept apart from the numeric qty; nothing here links the two.
     */
    private String stock;
    private String unit;
    private BigDecimal qty;
    private Timestamp updated_at;
    private boolean isvoid;

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }
    
    
    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getWhid() {
        return whid;
    }

    public void setWhid(String whid) {
        this.whid = whid;
    }

    public String getItgrpid() {
        return itgrpid;
    }

    public void setItgrpid(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    public String getBrandid() {
        return merkid;
    }

    public void setBrandid(String brandid) {
        this.merkid = brandid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUnitdesc() {
        return unit;
    }

    public void setUnitdesc(String unitdesc) {
        this.unit = unitdesc;
    }

    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }

}
