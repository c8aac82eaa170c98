/*
 * Keeps the ncount table, one row per noid holding a transaction code, site code, date pattern,
 * number range, current counter and counter length, and turns a row into the next document number.
 * getInstance builds and loads one shared table and registers it with InstanceMgr. doUpdate drops
 * that table, so the next getInstance call reloads it. getCurrentNo reads a row, builds transcode
 * plus formatted date plus zero-padded counter, and saves the incremented counter in the same
 * call. Edits to the three code columns are forced to upper case through the table's own change
 * listener.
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
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;
import org.slf4j.LoggerFactory;

public class NCount extends BTable implements InstanceObserver,
        ResourceGetter, ColumnChangeListener {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(NCount.class);
    /**
     * Shared instance cached by getInstance; it stays null after a failed Load and is set back to
     * null by doUpdate.
     */
    private static NCount me = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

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
            new Column("nolen", getResourcesBL("col.nolen"), Variant.SHORT)};
        // Extra columns are appended before createDataSet, so the dataset is built with the full
        // list.
        cols = addAdditionalColumn(cols);
        setOrderBy("noid");
        createDataSet(cols);
        try {
            // Registers this table as its own column listener so changed() can upper-case the
            // codes; a registration failure is only printed and the dataset is still opened.
            this.dataset.addColumnChangeListener(this);
        } catch (TooManyListenersException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataSetException ex) {
            Exceptions.printStackTrace(ex);
        }
        this.dataset.open();
    }

    /**
     * Get instance bersama dari {@link NCount}; data dimuat saat pertama kali
     * dipanggil.
     */
    public static synchronized NCount getInstance() {
        // Built through BTableProvider rather than the constructor. A failed Load is only logged,
        // and the instance is returned without being cached, so the next call loads again.
        if (me == null) {
            NCount table = (NCount) BTableProvider.createTable(NCount.class);
            try {
                table.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                return table;
            }
            me = table;
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    /**
     * Looks up the first row whose noid matches and fills a separate DataRow, so the dataset
     * cursor does not move; returns null when no row matches.
     */
    public DataRow getData(String noid) {
        DataRow readRow = new DataRow(this.dataset, "noid");
        DataRow dataRow = new DataRow(this.dataset);
        readRow.setString("noid", noid);
        if (this.dataset.lookup(readRow, dataRow, Locate.FIRST)) {
            return dataRow;
        } else {
            return null;
        }

    }

    /**
     * Returns the static shared instance, which is null until getInstance succeeds and again after
     * doUpdate.
     */
    public NCount getMe() {
        return me;
    }

    public void getNextNumber() {
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    public synchronized String getCurrentNo(String noid) {

        String no = "";
        String curno;
        try {
            LoadID(noid);
            // The row's periodecode is used as a SimpleDateFormat pattern for the current date, so
            // an invalid pattern makes the call end in IllegalStateException.
            DateFormat dateFormat = new SimpleDateFormat(dataset.getString("periodecode"));
            no += getString("transcode");
            // The number handed out is curno + 1, and the same increment is saved back below.
            // Calls on the same instance are serialized.
            curno = (getInt("curno") + 1) + "";
            String bul = dateFormat.format(BHelp.getCurrentDate());
            // Left-pads with zeros up to nolen: curno 41 and nolen 5 give "42", selisih 3, then
            // "00042". A counter longer than nolen is kept whole, and a nolen of zero adds no
            // padding.
            int curLength = curno.length();
            int length = getInt("nolen");
            int selisih = length - curLength;
            if (selisih > 0) {
                for (int i = 0; i < selisih; i++) {
                    curno = "0" + curno;
                }
            }
            // The result is transcode, then the formatted date, then the padded counter. On any
            // exception an IllegalStateException is thrown.
            no += bul + curno;
            // Re-reads curno instead of parsing the padded string, so the stored value rises by
            // exactly one per issued number before saveChanges persists it.
            dataset.setInt("curno", getInt("curno") + 1);
            dataset.saveChanges();
        } catch (Exception ex) {
            logger.error("", ex);
            throw new IllegalStateException(ex);
        }
        return no;
    }

    /**
     * Rewrites the current row's value in upper case; every caller checks for a non-empty value
     * first.
     */
    private void autoUpperCase(String columnName) {
        String value = this.getDataSet().getString(columnName);
        String upperValue = value.toUpperCase();
        this.getDataSet().setString(columnName, upperValue);
    }

    @Override
    public void doUpdate() {
        // Called as an InstanceObserver; clearing the cache makes the next getInstance build and
        // load a fresh table.
        me = null;
    }

    @Override
    public String getResourcesUI(String key) {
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

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Only non-empty values of these three columns are upper-cased; changes to other columns
        // are ignored.
        if (column.getColumnName().equalsIgnoreCase("transcode")) {
            if (dataSet.getString("transcode").length() > 0) {
                autoUpperCase("transcode");
            }
        }
        if (column.getColumnName().equalsIgnoreCase("sitecode")) {
            if (dataSet.getString("sitecode").length() > 0) {
                autoUpperCase("sitecode");
            }
        }
        if (column.getColumnName().equalsIgnoreCase("periodecode")) {
            if (dataSet.getString("periodecode").length() > 0) {
                autoUpperCase("periodecode");
            }
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }
}
