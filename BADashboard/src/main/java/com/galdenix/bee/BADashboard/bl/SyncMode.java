/*
 * Provides a fixed two-row lookup table of sync modes held in memory. The constructor binds it to
 * the default BDM under the name SyncMode, builds the id and desc columns, opens the dataset and
 * adds rows M01 and M02. The three resource getters resolve localized UI, BL and library messages
 * through the shared LocaleInstance.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.bl.CaraByr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncMode extends BTable implements ResourceGetter {
    
    private static final Logger logger = LoggerFactory.getLogger(CaraByr.class);
    private final LocaleInstance l;
    
    public SyncMode() {
        super(BDM.getDefault(), "SyncMode", "SyncMode");
        l = LocaleInstance.getInstance();
        initBTable();
    }
    
    private void initBTable(){
        Column[] cols = {
          new Column("id", "id", Variant.STRING),
          new Column("desc", "desc", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        
        // The same DataRow is filled and added twice. Values are set by column position, so index
        // 0 is id and index 1 is desc only while the cols array keeps that order.
        DataRow row = new DataRow(dataset);
        row.setString(0, "M01");
        row.setString(1, "Jam");
        dataset.addRow(row);
        
        row.setString(0, "M02");
        row.setString(1, "Waktu Tertentu");
        dataset.addRow(row);
    }
    
    @Override
    public String getResourcesUI(String key){
        // getClass() is the runtime class, so a subclass looks its keys up under its own class
        // rather than SyncMode.
        return l.getMessageUI(getClass(), key);
    }
            
    @Override
    public String getResourcesBL(String key){
        return l.getMessageBL(getClass(), key);
    }
    
    @Override
    public String getResourcesLib(String key){
        return l.getMessageLib(getClass(), key);
    }
    
}
