/*
 * Fills a transaction's detail dataset with item rows from one of two sources: the items whose
 * vendorid matches the master row's vendor, or the records of a CSV file parsed by
 * ProcessOpnameCSV. Both paths call trans.getDetail().New() for each row and number rows from 1
 * into the column named by transDNo. The warehouse comes from the local "WhId" setting, or from
 * the "WHPURC" registry value when that setting is null or blank. Description and unit come from
 * ItemList, and each row is posted at once.
 */
package com.galdenix.bee.doublecheckfrmprcv.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.ProcessOpnameCSV;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InputData {
    
    public static class Input {
        
        private String whid = LocalSetting.getInstance().getString("whid");
        private String whid2 = Reg.getInstance().getValueString("WHPURC");
        
        /**
         * Replaces the detail with one row per supplier item, each with quantity 1 and the item's
         * first unit; the vendor id is read from the master dataset's vendorid column.
         */
        public void inputBySup(BTrans trans, String transDNo){
            int index = 0;
            DataSetView dsv = loadItemBySupplier(trans.getDataSetMaster().getString("vendorid"));
            
            String defaultWh = LocalSetting.getInstance().getString("WhId");
            defaultWh = null != defaultWh && defaultWh.trim().length() > 0 ? 
                    defaultWh :  Reg.getInstance().getValueString("WHPURC");
            DataSet detail = trans.getDataSetDetail();
            
            // Existing detail rows are removed first, so calling this twice does not double the
            // rows.
            detail.deleteAllRows();
            for (int i = 0; i < dsv.getRowCount(); i++) {
                index = index + 1;
                trans.getDetail().New();
                dsv.goToRow(i);
                // index runs 1, 2, 3 and so on in step with i + 1, and is written as a short into
                // the line-number column the caller names.
                detail.setShort(transDNo, (short) index);
                detail.setString("whid",  defaultWh);
                detail.setString("itemid", dsv.getString("itemid"));
                detail.setString("itemdesc", ItemList.getInstance().getItemDesc(dsv.getString("itemid")));
                detail.setBigDecimal("qty", dsv.getBigDecimal("qty"));
                detail.setString("unit",ItemList.getInstance().getUnit1(dsv.getString("itemid")));
                detail.post();
            }
        }
        
        /**
         * Appends one detail row per parsed record and keeps any existing detail rows, yet
         * numbering still starts at 1. Field 0 holds an item id or barcode, field 1 a decimal
         * quantity, and field 2 an optional unit code.
         */
        public void inputByCSV(BTrans trans, String fileName, String transDNo){                
            int index = 0;
            ArrayList<String[]> isi = ProcessOpnameCSV.parseUsingOpenCSV(fileName);
            String defaultWh = LocalSetting.getInstance().getString("WhId");
            defaultWh = null != defaultWh && defaultWh.trim().length() > 0 ? 
                    defaultWh :  Reg.getInstance().getValueString("WHPURC");

            DataSet detail = trans.getDataSetDetail();
            for (int i = 0; i < isi.size(); i++) {
                index = index + 1;
                trans.getDetail().New();
                detail.setShort(transDNo, (short) index);
                // A non-empty lookup result means field 0 is an item id; otherwise the same field
                // is treated as a barcode and translated to an item id.
                if(!getItemid(isi.get(i)[0]).isEmpty()){
                    detail.setString("whid", defaultWh);
                    detail.setString("itemid", isi.get(i)[0]);
                    detail.setString("itemdesc", ItemList.getInstance().getItemDesc(isi.get(i)[0]));
                    // The quantity text must parse as a BigDecimal, for example "12.5"; text such
                    // as "abc" throws NumberFormatException and stops the import at that record.
                    detail.setBigDecimal("qty", new BigDecimal(isi.get(i)[1]));
                    // Whether a unit column exists is decided per record, so a record may omit the
                    // unit column.
                    if(isi.get(i).length > 2){
                        // Unit code "1", "2" or "3" picks getUnit1, getUnit2 or getUnit3; any
                        // other code leaves the unit column unset for that row.
                        if (isi.get(i)[2].equalsIgnoreCase("1")){
                            detail.setString("unit", ItemList.getInstance().getUnit1(isi.get(i)[0]));
                        }else if(isi.get(i)[2].equalsIgnoreCase("2")){
                            detail.setString("unit", ItemList.getInstance().getUnit2(isi.get(i)[0]));
                        }else if(isi.get(i)[2].equalsIgnoreCase("3")){
                            detail.setString("unit", ItemList.getInstance().getUnit3(isi.get(i)[0]));
                        }
                    }else{
                        detail.setString("unit", ItemList.getInstance().getUnit1(isi.get(i)[0]));
                    }
                }else{                    
                    detail.setString("whid", defaultWh);
                    // Each call to getItemidBarcode runs its own query, so one barcode record
                    // queries the item table three times.
                    detail.setString("itemid", getItemidBarcode(isi.get(i)[0]));
                    detail.setString("itemdesc", ItemList.getInstance().getItemDesc(getItemidBarcode(isi.get(i)[0])));
                    detail.setBigDecimal("qty", new BigDecimal(isi.get(i)[1]));
                    if(isi.get(i).length > 2){
                        if (isi.get(i)[2].equalsIgnoreCase("1")){
                            detail.setString("unit", ItemList.getInstance().getUnit1(getItemidBarcode(isi.get(i)[0])));
                        }else if(isi.get(i)[2].equalsIgnoreCase("2")){
                            detail.setString("unit", ItemList.getInstance().getUnit2(getItemidBarcode(isi.get(i)[0])));
                        }else if(isi.get(i)[2].equalsIgnoreCase("3")){
                        detail.setString("unit", ItemList.getInstance().getUnit3(getItemidBarcode(isi.get(i)[0])));
                        }
                    }else{
                        detail.setString("unit", ItemList.getInstance().getUnit1(getItemidBarcode(isi.get(i)[0])));
                    }
                }            
                detail.post();
            }
        }
        
        /**
         * Queries the vendor's item rows with a constant NUMERIC quantity of 1 and wraps the open
         * query in a DataSetView, which inputBySup walks row by row.
         */
        private DataSetView loadItemBySupplier(String vendorID){
            StringBuffer sql = new StringBuffer();
            DataSetView dsv = new DataSetView();
            QueryDataSet qds = new QueryDataSet();
            sql.append("SELECT vendorid, itemid, CAST(1 AS NUMERIC) AS qty FROM item WHERE vendorid = " + BHelp.QuoteSingle(vendorID));
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql.toString()));

            qds.open();

            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds);
            dsv.open();
            return  dsv;        
        }
        
        /**
         * Returns the itemid column of the first row whose itemid equals the argument, closing the
         * query before returning; inputByCSV uses it only to test whether field 0 is a known item
         * id.
         */
        private String getItemid(String itemid){
            QueryDataSet qds = new QueryDataSet();
            StringBuffer SQL = new StringBuffer();
            SQL.append("SELECT itemid FROM item WHERE itemid ="+BHelp.QuoteSingle(itemid));
            
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            SQL.toString()));

            qds.open();
            String result = qds.getString("itemid");
            qds.close();
            return result;
        }
        
        /**
         * Same lookup as getItemid but matched on the barcode column; when several items share a
         * barcode, the first returned row supplies the itemid.
         */
        private String getItemidBarcode(String barcode){
            QueryDataSet qds = new QueryDataSet();
            StringBuffer SQL = new StringBuffer();
            SQL.append("SELECT itemid FROM item WHERE barcode ="+BHelp.QuoteSingle(barcode));
            
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            SQL.toString()));

            qds.open();
            String result = qds.getString("itemid");
            qds.close();
            return result;
        }
    
    }
  
}
