package com.galdenix.bee.doublecheckfrmprcv.processopnamecsv;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

/**
 * Process-wide state of the CSV check for purchases: the file, the chosen PO view, the column
 * positions of item, quantity and unit, and the results the confirm panel leaves for the form.
 */
public class FileCSVPurc {

    private static FileCSVPurc singleton = null;
    private String fileName;
    private DataSetView dsv;
    private DataSet dsCC;
    private int itemid = 0;
    private int qty = 1;
    private int unit = 2;
    private String whId;

    public static synchronized FileCSVPurc getInstance() {
        if (singleton == null) {
            singleton = new FileCSVPurc();
        }
        return singleton;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public DataSetView getDsv() {
        return dsv;
    }

    public void setDsv(DataSetView dsv) {
        this.dsv = dsv;
    }

    public DataSet getDsCC() {
        return dsCC;
    }

    public void setDsCC(DataSet dsCC) {
        this.dsCC = dsCC;
    }

    public int getItemid() {
        return itemid;
    }

    public int getQty() {
        return qty;
    }

    public int getUnit() {
        return unit;
    }

    public void setWhId(String whId) {
        this.whId = whId;
    }
}
