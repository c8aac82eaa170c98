/*
 * Supplies the list of stock reference-type codes as an in-memory table named after stockref. The
 * constructor opens the dataset and appends 21 fixed codes instead of loading rows. Each instance
 * builds its own copy; there is no shared instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockRefTypeList extends BTable implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(StockRefTypeList.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public StockRefTypeList() {
        super(DM.getDM(),"stockref","reftype");
        Column col[] = new Column[]{
            new Column("reftype",getResourcesBL("col.reftype"), Variant.STRING)
        };
        setOrderBy("reftype");
        createDataSet(col);
        dataset.open();
        // One DataRow is reused for every code. Each addRow takes the value present at that
        // moment, so overwriting column 0 afterwards does not alter rows already added.
        DataRow dr = new DataRow(dataset);
        dr.setString(0, "PR");dataset.addRow(dr);
        dr.setString(0, "PO");dataset.addRow(dr);
        dr.setString(0, "PRCV");dataset.addRow(dr);
        dr.setString(0, "PURC");dataset.addRow(dr);        
        dr.setString(0, "MFG");dataset.addRow(dr);        
        dr.setString(0, "SQ");dataset.addRow(dr);
        dr.setString(0, "SO");dataset.addRow(dr);
        dr.setString(0, "DO");dataset.addRow(dr);
        dr.setString(0, "SALE");dataset.addRow(dr);
        dr.setString(0, "STTR");dataset.addRow(dr);
        dr.setString(0, "CSTR");dataset.addRow(dr);
        dr.setString(0, "CN");dataset.addRow(dr);
        dr.setString(0, "DN");dataset.addRow(dr);
        dr.setString(0, "PAY");dataset.addRow(dr);
        dr.setString(0, "RCV");dataset.addRow(dr);
        dr.setString(0, "SCNV");dataset.addRow(dr);                
        dr.setString(0, "GCLR");dataset.addRow(dr);
        dr.setString(0, "ADJ");dataset.addRow(dr);
        dr.setString(0, "IN");dataset.addRow(dr);
        dr.setString(0, "OUT");dataset.addRow(dr);
        dr.setString(0, "MISC");dataset.addRow(dr);
        
       
    }

 @Override 
 public String getResourcesUI(String key) { 
  // The getters resolve keys against this class through the shared LocaleInstance; the
  // constructor's column caption comes from getResourcesBL.
  return l.getMessageUI(this.getClass(),key); 
 }
 @Override
 public String getResourcesBL(String key) { 
  return l.getMessageBL(this.getClass(),key); 
 }
 public String getResourcesLib(String key) { 
  return l.getMessageLib(this.getClass(),key); 
 }
}
