/*
 * Builds a fixed table of four image layout choices, DEFAULT, CENTER, STRETCH and SCALE, each with
 * a label from the BL resource messages, and serves one cached copy through getInstance. The rows
 * are written in the constructor right after the dataset opens, and getInstance never calls Load,
 * so the content comes only from that code. doUpdate clears the cache so the next getInstance
 * builds a new table.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Class pembuatan Image Layout</p>
 *
 */
public class ImageLayout extends BTable implements InstanceObserver, 
        ResourceGetter{
    
    private static final Logger logger = LoggerFactory.getLogger(ImageLayout.class);
    public ImageLayout(){
        super(BDM.getDefault(), "layout","layoutid","");
        initBTable();
    }
    
    private void initBTable(){
        Column[] cols = {
          new Column("layoutid", getResourcesBL("col.layoutid"),
                  Variant.STRING),
          new Column("layoutdesc",getResourcesBL("col.layoutdesc"),
                  Variant.STRING)  
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        // baris pilihan layout
        DataRow row = new DataRow(dataset);
        row.setString(0, "DEFAULT");
        row.setString(1, getResourcesBL("row.default"));
        dataset.addRow(row);
        row.setString(0, "CENTER");
        row.setString(1, getResourcesBL("row.center"));
        dataset.addRow(row);
        row.setString(0, "STRETCH");
        row.setString(1, getResourcesBL("row.stretch"));
        dataset.addRow(row);
        row.setString(0, "SCALE");
        row.setString(1, getResourcesBL("row.scale"));
        dataset.addRow(row);
    }
    private static ImageLayout layout = null;
    /**
     * Method pembuatan singleton class Image Layout
     * @return Get Instance
     */
    public static synchronized ImageLayout getInstance(){
        if(layout == null){
            // The object comes from BTableProvider rather than from new, and it is registered as
            // an observer so doUpdate can reset the cache.
            layout = BTableProvider.createTable(ImageLayout.class);
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(layout);
        }
        return layout;
    }

    @Override
    public void doUpdate() {
        layout = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // The lookup is keyed on this.getClass(), so a subclass returned by the provider reads
        // messages under its own class.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    /**
     * Although declared last, this field is set before the constructor body runs, so initBTable
     * can already use getResourcesBL.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
}
