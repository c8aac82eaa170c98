/*
 * Builds a fixed, in-memory month lookup with codes "1" to "12" and descriptions taken from the
 * locale resources row.1 to row.12. The rows are added in the constructor rather than loaded, so a
 * new Month already holds all twelve rows. getInstance shares one instance and registers it with
 * InstanceMgr, and doUpdate clears it so the next call rebuilds the rows. The descriptions then
 * follow the locale current at that time.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Month extends BSimpleData
    implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TransType.class);
    /**
     * Shared instance, which is null before the first getInstance call and after doUpdate.
     */
    private static Month month = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    
    public Month() {
        super("month", "month");
        initBTable();
    }

    public static synchronized Month getInstance() {
        if (month == null) {
            month = new Month();
            InstanceMgr.getInstance().addObserver(month);
        }
        return month;
    }

    /**
     * Codes have no leading zero, so "01" is not found, and a missing code yields an empty string
     * instead of null.
     */
    public String getMonthName(String month){
        String retval = find("month", month, "monthdesc");
        if (retval == null){
            retval = "";
        }
        return retval;
    }

    public void doUpdate() {
        month = null;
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

    private void initBTable() {
        Column[] cols = new Column[]{
                new Column("month", getResourcesBL("col.month"), Variant.STRING),
                new Column("monthdesc", getResourcesBL("col.monthdesc"), Variant.STRING)
            };
        // Appended columns follow the two declared ones, which keeps indexes 0 and 1 pointing at
        // month and monthdesc for the setString calls.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        // One DataRow is refilled for each month, and each addRow appends a row with the values it
        // holds at that moment.
        DataRow row = new DataRow(dataset);
        row.setString(0, "1");
        row.setString(1, getResourcesBL("row.1"));
        dataset.addRow(row);
        row.setString(0, "2");
        row.setString(1, getResourcesBL("row.2"));
        dataset.addRow(row);
        row.setString(0, "3");
        row.setString(1, getResourcesBL("row.3"));
        dataset.addRow(row);
        row.setString(0, "4");
        row.setString(1, getResourcesBL("row.4"));
        dataset.addRow(row);
        row.setString(0, "5");
        row.setString(1, getResourcesBL("row.5"));
        dataset.addRow(row);
        row.setString(0, "6");
        row.setString(1, getResourcesBL("row.6"));
        dataset.addRow(row);
        row.setString(0, "7");
        row.setString(1, getResourcesBL("row.7"));
        dataset.addRow(row);
        row.setString(0, "8");
        row.setString(1, getResourcesBL("row.8"));
        dataset.addRow(row);
        row.setString(0, "9");
        row.setString(1, getResourcesBL("row.9"));
        dataset.addRow(row);
        row.setString(0, "10");
        row.setString(1, getResourcesBL("row.10"));
        dataset.addRow(row);
        row.setString(0, "11");
        row.setString(1, getResourcesBL("row.11"));
        dataset.addRow(row);
        row.setString(0, "12");
        row.setString(1, getResourcesBL("row.12"));
        dataset.addRow(row);
    }

}
