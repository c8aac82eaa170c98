/*
 * Holds an in-memory list of slider images, with number, id, description and path, plus a separate
 * DataSetView that serves as a snapshot. cloneData copies the current rows into the snapshot and
 * loadDsImageSlider copies them back, so a caller can snapshot before editing and restore
 * afterwards. Both copies number "no" again from 1. The object listens to its own dataset and
 * renumbers after each row deletion. getInstance caches one instance, and because doUpdate is
 * empty that instance survives notifications.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Class yang melakukan pembuatan Image Slider</p>
 *
 */
public class ImageSlider extends BSimpleData implements InstanceObserver,
        ResourceGetter, DataChangeListener{
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ImageSlider.class);
    private static ImageSlider singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    
    /**
     * <p>
     * Constructor untuk menginisialisasi initBTable()</p>
     * <p>
     */
    public ImageSlider(){
        super("imageslider", "id");
        initBTable();
        initTableCloneData();
    }
    
    /**
     * <p>
     * Metode pembuatan kolom dataset</p>
     * <p>
     */
    private void initBTable(){
        Column[] cols = {
                new Column("no", "no", Variant.SHORT),
                new Column("id", "id", Variant.STRING),
                new Column("imagedesc", "imagedesc", Variant.STRING),
                new Column("pathimage", "pathimage", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // The listener is attached before the dataset opens, so every later deletion reaches
        // dataChanged.
        dataset.addDataChangeListener(this);
        dataset.open();
    }
    
    /**
     * <p>
     * DSV cloning untuk menyimpan data</p>
     */
    private DataSetView dsvImageSliderOld;

    /**
     * The snapshot gets the same four column names and types as the main columns, so values copied
     * by name match. It has none of the columns added by addAdditionalColumn.
     */
    private void initTableCloneData(){
        dsvImageSliderOld = new DataSetView();
        StorageDataSet sdImageSliderOld = new StorageDataSet();
        sdImageSliderOld.addColumn("no", Variant.SHORT);
        sdImageSliderOld.addColumn("id", Variant.STRING);
        sdImageSliderOld.addColumn("imagedesc", Variant.STRING);
        sdImageSliderOld.addColumn("pathimage", Variant.STRING);
        if(dsvImageSliderOld.isOpen()){
            dsvImageSliderOld.close();
        }
        dsvImageSliderOld.setStorageDataSet(sdImageSliderOld);
        dsvImageSliderOld.open();
    }
    
    /**
     * <p>
     * Untuk Cloning data ke DSV</p>
     */
    public void cloneData(){
        // The snapshot is cleared first, so a repeated call replaces it instead of appending to
        // it.
        dsvImageSliderOld.deleteAllRows();
        String id;
        String desc;
        String pathimage;
        DataRow dataRow = new DataRow(dsvImageSliderOld);
        // This loop moves the main dataset's cursor, which ends on the last row.
        for(int i=0; i<dataset.getRowCount(); i++){
            dataset.goToRow(i);
            id = dataset.getString("id");
            desc = dataset.getString("imagedesc");
            pathimage = dataset.getString("pathimage");
            // "no" comes from the row's position, not from the stored value; rows at positions 0,
            // 1 and 2 become 1, 2 and 3.
            dataRow.setShort("no", (short)(i+1));
            dataRow.setString("id", id);
            dataRow.setString("imagedesc", desc);
            dataRow.setString("pathimage", pathimage);
            dsvImageSliderOld.addRow(dataRow);
        }
    }
    
    /**
     * <p>
     * Mengisi kembali dataset Image Slider dari data clone di DSV</p>
     */
    public void loadDsImageSlider(){
        // The current rows are discarded before the restore. Only id, imagedesc and pathimage are
        // copied back, so additional columns on the restored rows are left unset.
        dataset.deleteAllRows();
        String id;
        String desc;
        String pathimage;
        DataRow dataRow = new DataRow(dataset);
        for(int i=0; i<dsvImageSliderOld.getRowCount(); i++){
            dsvImageSliderOld.goToRow(i);
            id = dsvImageSliderOld.getString("id");
            desc = dsvImageSliderOld.getString("imagedesc");
            pathimage = dsvImageSliderOld.getString("pathimage");
            dataRow.setShort("no", (short)(i+1));
            dataRow.setString("id", id);
            dataRow.setString("imagedesc", desc);
            dataRow.setString("pathimage", pathimage);
            dataset.addRow(dataRow);
        }
    }
    
    /**
     * Method pembuatan singleton class ImageSlider
     * @return Get Instance
     */
    public static synchronized ImageSlider getInstance(){
        if(singleton == null){
            singleton = new ImageSlider();
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    /**
     * This is empty, unlike the other cached tables, so a notification does not drop the cache and
     * the same rows persist.
     */
    @Override
    public void doUpdate() {
        
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(ImageSlider.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(ImageSlider.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(ImageSlider.class, key);
    }

    /**
     * It does nothing, so posting a row is never rejected here.
     */
    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
        
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // A row deletion triggers renumbering, so the "no" column stays sequential, 1..n.
        if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
            renumberID();
        }
    }

    /**
     * <p>
     * Mengurutkan ulang nomor pada kolom no</p>
     * <p>
     * 
     */
    private void renumberID() {
        // The loop walks every row and rewrites "no" from its position, leaving the cursor on the
        // last row; after the middle row of 1, 2, 3 is deleted, the remaining rows read 1, 2.
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            this.getDataSet().goToRow(i);
            this.getDataSet().setShort("no", (short) (i + 1));
        }

    }

}
