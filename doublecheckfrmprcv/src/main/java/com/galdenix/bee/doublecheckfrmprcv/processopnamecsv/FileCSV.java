/*
 * Holds shared state in one lazily created instance: a file name, two DataSetViews, a DataSet,
 * three int values named itemid, qty and unit, and warehouse and vendor ids. Apart from
 * getInstance, every member is a plain getter or setter. Callers pass values between each other by
 * setting them on the instance and reading them back elsewhere.
 */
package com.galdenix.bee.doublecheckfrmprcv.processopnamecsv;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

public class FileCSV {
    private static  FileCSV singleton = null;
    private String fileName;
    private DataSetView dsv;
    private DataSetView dsv2;
    private DataSet dsCC;
    /**
     * The three int fields start at 0 until a caller sets them.
     */
    private int itemid = 0;
    private int qty = 0;
    private int unit = 0;
    private String whId;
    private String vendorId;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getWhId() {
        return whId;
    }

    public void setWhId(String whId) {
        this.whId = whId;
    }

    public DataSet getDsCC() {
        return dsCC;
    }

    public void setDsCC(DataSet dsCC) {
        this.dsCC = dsCC;
    }

    public DataSetView getDsv2() {
        return dsv2;
    }

    public void setDsv2(DataSetView dsv2) {
        this.dsv2 = dsv2;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public DataSetView getDsv() {
        return dsv;
    }

    public void setDsv(DataSetView dsv) {
        this.dsv = dsv;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    /**
     * Synchronized so that two threads calling at the same time still get one instance; once
     * created, the instance is kept for the life of the class.
     */
    public static synchronized FileCSV getInstance(){
        if(singleton == null){
            singleton = new FileCSV();
        }
        return singleton;
    }
}
