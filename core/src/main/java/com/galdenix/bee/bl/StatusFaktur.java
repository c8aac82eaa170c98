/*
 * Lookup list of three fixed status codes whose column captions come from resources, available
 * through a lazily created shared instance. The constructor fetches the locale, then builds and
 * opens the dataset and fills it with rows coded A, B and S. Only getResourcesBL resolves text,
 * through the locale with this class and the key; the UI and Lib variants return null.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusFaktur extends BSimpleData implements ResourceGetter{
    
    private static final Logger logger = LoggerFactory.getLogger(StatusFaktur.class);
    private static StatusFaktur singleton = null;
    private final LocaleInstance locale;
    
    public StatusFaktur() {
        super("statusfaktur", "statusfakturid");
        // locale must be set before initBTable, because the column captions come from
        // getResourcesBL, which reads it.
        locale = LocaleInstance.getInstance();
        initBTable();
    }
    
    /**
     * Synchronized so that concurrent first calls create only one shared instance; the public
     * constructor can still make others.
     */
    public static synchronized StatusFaktur getInstance() {
        if (singleton == null) {
            singleton = new StatusFaktur();
        }
        return singleton;
    }
    
    @Override
    public String getResourcesUI(String key){
        return null;
    }
    
    @Override
    public String getResourcesBL(String key){
        return locale.getMessageBL(this.getClass(),key);
    }
    
    @Override
    public String getResourcesLib(String key){
        return null;
    }
    
    private void initBTable(){
        Column[] cols = { 
            new Column("statusfakturid", getResourcesBL("col.statusfakturid"), Variant.STRING), 
            new Column("statusfakturdesc", getResourcesBL("col.statusfakturdesc"), Variant.STRING) };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        
        // One DataRow is reused for all three entries; addRow copies its current values, so
        // overwriting them afterwards leaves earlier rows unchanged.
        DataRow row= new DataRow(dataset);
        
        // Values are written by position, so they rely on the id and description staying the first
        // two columns after addAdditionalColumn.
        row.setString(0, "A");
        row.setString(1, "Semua");
        dataset.addRow(row);
        
        row.setString(0, "B");
        row.setString(1, "Belum Isi Nomor Faktur Pajak");
        dataset.addRow(row);
        
        row.setString(0, "S");
        row.setString(1, "Sudah Isi Nomor Faktur Pajak");
        dataset.addRow(row);
    }
}
