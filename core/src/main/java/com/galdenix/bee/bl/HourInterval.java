package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * <p>Class yang berisi Jam</p>
 *
 */
public class HourInterval extends BSimpleData {
    /**
     * Holds in-memory rows only, with no load from storage, so the content is always the 24 fixed
     * hours.
     */
    private static HourInterval interval = null;
    
    /**
     * <p>Method yang melakukan set jam untuk tabel hour interval
     * Params Nama Table, Primary Key<br>
     * dipanggil pada saat object dibentuk</p>
     */
    public HourInterval(){
        super("hourinterval","hourintervalid");
        initBTable();
    }
    
    /**
     * <p>
     * Membuat kolom dataset dan mengisi baris jam 00 - 23</p>
     */
    private void initBTable() {
        Column[] cols = {
            new Column("hourintervalid", "hourintervaid", 
                    Variant.STRING),
            new Column("hourintervalname", "hourintervaname", 
                    Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        
        // looping jam
        DataRow row = new DataRow(dataset);
        // Builds the 24 rows 00 to 23; values under 10 are zero-padded so that both id and name
        // are always two characters, e.g. 7 becomes "07".
        for (int i=0; i<24; i++){
            String val = String.valueOf(i); 
            if (i < 10){
                val = "0" + i;
            }
            // Columns are set by index, so this depends on hourintervalid being column 0 and
            // hourintervalname being column 1.
            row.setString(0, val);
            row.setString(1, val);
            dataset.addRow(row);
        }
    }
    /**
     * Method pembuatan singleton class hour interval
     * @return Get Instance
     */
    public static synchronized HourInterval getInstance(){
        if (interval == null){
            interval = new HourInterval();
        }
        return interval;
    }

    /**
     * This class does not register with an observer list in getInstance, so nothing shown here
     * calls this method.
     */
    public void doUpdate() {
        interval = null;
    }
}
