/*
 * Keeps the number-sequence table: each noid row holds a transaction code, site, date pattern,
 * start, end and current counter, and a target length. getInstance loads the table once and
 * registers it with InstanceMgr so that doUpdate can drop it. getCurrentNo builds the next
 * document number from one row and writes the advanced counter back to the database. getData
 * returns a copy of a single row by noid.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.slf4j.LoggerFactory;

public class NCount extends BTable
        implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(NCount.class);
    /**
     * Cached shared instance. It is set only after Load succeeds, so a failed load is retried on
     * the next getInstance call.
     */
    private static NCount me = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    public NCount() {
        super(BDM.getDefault(), "ncount", "noid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("noid", getResourcesBL("col.noid"), Variant.STRING),
            new Column("transcode", getResourcesBL("col.transcode"), Variant.STRING),
            new Column("sitecode", getResourcesBL("col.sitecode"), Variant.STRING),
            new Column("periodecode", getResourcesBL("col.periodecode"), Variant.STRING),
            new Column("startno", getResourcesBL("col.startno"), Variant.INT),
            new Column("endno", getResourcesBL("col.endno"), Variant.INT),
            new Column("curno", getResourcesBL("col.curno"), Variant.INT),
            new Column("nolen", getResourcesBL("col.nolen"), Variant.SHORT)
        };
        cols = addAdditionalColumn(cols);
        setOrderBy("noid");
        createDataSet(cols);
        dataset.open();

    }

    public static synchronized NCount getInstance() {
        if (me == null) {
            NCount table = (NCount) BTableProvider.createTable(NCount.class);
            try {
                table.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                // The table is returned unloaded and is neither cached nor registered as an
                // observer.
                return table;
            }
            me = table;
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    } 
    
    public DataRow getData(String noid){
        // readRow is limited to the noid column and acts as the search key. dataRow receives every
        // column of the first matching row.
        DataRow readRow = new DataRow(dataset, "noid");
        DataRow dataRow = new DataRow(dataset);
        readRow.setString("noid", noid);
        if (dataset.lookup(readRow, dataRow, Locate.FIRST)){
            return dataRow;
         }
        // An unknown noid returns null rather than an empty row.
        return null;
    }

    public NCount getMe() {
        return me;
    }

    public void getNextNumber() {
    }

    public void Load() throws Exception {
        super.Load(null, orderBy);
    }

    /**
     * Builds transcode + formatted current date + (curno+1), left-padded with zeros to nolen. It
     * then stores curno+1 and saves, so each call uses up one number. Example: transcode "SO",
     * periodecode "yyMM", curno 41 and nolen 5 give "SO" + date + "00042". Any failure is only
     * logged, and an empty string is returned.
     */
    public synchronized String getCurrentNo(String noid){
        String no = "";
        try {
            // LoadID positions the dataset on the noid row, and every getString and getInt call
            // below reads from that row.
            LoadID(noid);
            // The periodecode value is used directly as a SimpleDateFormat pattern. An invalid
            // pattern throws and ends in the catch block, which returns an empty string.
            DateFormat dateFormat = new SimpleDateFormat(dataset.getString("periodecode"));
            no += getString("transcode");
            String curno = ""+(getInt("curno")+1);
            String bul = dateFormat.format(BHelp.getCurrentDate());
            //-- tambahkan nol diawal
            int curLength = curno.length();
            int length = getInt("nolen");
            // Example: curno "7" with nolen 4 gives selisih 3 and then "0007". If the number is
            // already longer than nolen, selisih is zero or negative and the number is kept
            // without truncation.
            int selisih = length - curLength;
            if (selisih > 0) {
                for (int i=0;i<selisih;i++){
                    curno = '0' +curno;
                }
            }
            no += bul+curno;
            // Reads curno again rather than reusing the value above. The method is synchronized,
            // so concurrent callers on this instance do not get the same number.
            dataset.setInt("curno", getInt("curno")+1);
            // The save comes after the number is built, so a failed save leaves the returned value
            // empty through the catch block.
            dataset.saveChanges();
            } catch (Exception ex) {
                logger.error("", ex);
                no = "";
            }
            return no;
    }

    public void doUpdate() {
        me = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
