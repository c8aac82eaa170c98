/*
 * Address table for business partners whose rows show display names next to the codes they store.
 * The constructor defines the addr columns, marks the four name columns as calculated, creates and
 * opens the dataset, and registers itself as the calc listener. calcFields then fills the street,
 * area, city and state names of each row by matching its stored id in the Street, Area, City and
 * State singletons. Column captions come from the locale through the three resource getters.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPAddrExpress extends BTable implements CalcFieldsListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BPAddrExpress.class);
    /**
     * Locale source for captions; it must be set before the column array is built, because each
     * caption calls getResourcesBL.
     */
    LocaleInstance l;

    public BPAddrExpress() {
        // Works on table addr, with addrno as the key.
        super(DM.getDM(), "addr", "addrno");
        l = LocaleInstance.getInstance();
        Column[] cols = new Column[]{
            new Column("addrno", getResourcesBL("col.addrno"), Variant.STRING),
            new Column("addrname", getResourcesBL("col.addrname"), Variant.STRING),
            new Column("addr", getResourcesBL("col.addr"), Variant.STRING),
            new Column("streetid", getResourcesBL("col.streetid"), Variant.STRING),
            new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
            new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING),
            new Column("zipcode", getResourcesBL("col.zipcode"), Variant.STRING),
            new Column("phone", getResourcesBL("col.phone"), Variant.STRING),
            new Column("fax", getResourcesBL("col.fax"), Variant.STRING),
            new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING),
            new Column("isbillto", getResourcesBL("col.isbillto"), Variant.BOOLEAN),
            new Column("isshipto", getResourcesBL("col.isshipto"), Variant.BOOLEAN),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("countryid", getResourcesBL("col.countryid"), Variant.STRING),
            new Column("deliverynote", getResourcesBL("col.deliverynote"), Variant.STRING),
            new Column("streetname", getResourcesBL("col.streetname"), Variant.STRING),
            new Column("areaname", getResourcesBL("col.areaname"), Variant.STRING),
            new Column("cityname", getResourcesBL("col.cityname"), Variant.STRING),
            new Column("statename", getResourcesBL("col.statename"), Variant.STRING)
        };
        // Indexes the columns by name so the calculated ones can be marked before createDataSet
        // uses the array.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Calculated columns are filled by calcFields rather than read from the table.
        JBSQL.setCalc((Column) hm.get("streetname"));
        JBSQL.setCalc((Column) hm.get("areaname"));
        JBSQL.setCalc((Column) hm.get("cityname"));
        JBSQL.setCalc((Column) hm.get("statename"));
        createDataSet(cols);
        // A failure to register the listener is only logged. The dataset still opens, but nothing
        // then fills the name columns.
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean columnChanged) {
        // Each name comes from its lookup singleton by matching the stored id column to the name
        // column, for example cityid to cityname.
        dataRow.setString("streetname", Street.getInstance().find("streetid", readRow.getString("streetid"), "streetname"));
        dataRow.setString("areaname", Area.getInstance().find("areaid", readRow.getString("areaid"), "areaname"));
        dataRow.setString("cityname", City.getInstance().find("cityid", readRow.getString("cityid"), "cityname"));
        dataRow.setString("statename", State.getInstance().find("stateid", readRow.getString("stateid"), "statename"));
    }

    @Override
    public String getResourcesUI(String key) {
        // All three getters resolve keys against this class and differ only in the message group
        // (UI, business layer or library).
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
}
