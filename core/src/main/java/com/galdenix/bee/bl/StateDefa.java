/*
 * Builds a lookup table of Indonesian province codes and names and fills it with 33 fixed rows in
 * the constructor. getInstance hands out one shared copy and registers it with InstanceMgr as an
 * observer. doUpdate only drops the static reference, so the next getInstance call builds and
 * registers a fresh table. getStateName looks a name up by code through the inherited find. The
 * getResources methods route message keys through LocaleInstance for this class, and the
 * constructor uses them for the column captions.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

/**
 * State Default
 * Basis data provinsi standart di Indonesia
 *
 */
public class StateDefa extends BSimpleData implements InstanceObserver, ResourceGetter {

    /**
     * Shared instance, built lazily by getInstance; it is null until the first call and again
     * after doUpdate.
     */
    private static StateDefa state = null;
    /**
     * Initialized after super(...) returns but before the constructor body runs, so the
     * getResourcesBL calls that build the column captions find it already set.
     */
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    public StateDefa() {
        super("state", "stateid");
        Column[] cols = new Column[]{
            new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING),
            new Column("statename", getResourcesBL("col.statename"), Variant.STRING),
        };

        createDataSet(cols);
        // Rows are ordered ascending by statename rather than in the order they are added below;
        // for example Banten (BT) lists before Bengkulu (BE) even though it is added later.
        dataset.setSort(new SortDescriptor("", new String[]{"statename"},
            new boolean[]{false, false, false}, true, false, null));
        cols[0].setWidth(8);
        dataset.open();
        // One DataRow is reused for every province, and both fields are overwritten before each
        // addRow, so a new entry must set both stateid and statename.
        DataRow row = new DataRow(getDataSet());
        row.setString("stateid", "AC");
        row.setString("statename", "Aceh");
        getDataSet().addRow(row);

        row.setString("stateid", "SU");
        row.setString("statename", "Sumatera Utara");
        getDataSet().addRow(row);

        row.setString("stateid", "SB");
        row.setString("statename", "Sumatera Barat");
        getDataSet().addRow(row);

        row.setString("stateid", "RI");
        row.setString("statename", "Riau");
        getDataSet().addRow(row);

        row.setString("stateid", "JA");
        row.setString("statename", "Jambi");
        getDataSet().addRow(row);

        row.setString("stateid", "SS");
        row.setString("statename", "Sumatera Selatan");
        getDataSet().addRow(row);

        row.setString("stateid", "BE");
        row.setString("statename", "Bengkulu");
        getDataSet().addRow(row);

        row.setString("stateid", "LA");
        row.setString("statename", "Lampung");
        getDataSet().addRow(row);

        row.setString("stateid", "BB");
        row.setString("statename", "Kepulauan Bangka Belitung");
        getDataSet().addRow(row);

        row.setString("stateid", "KR");
        row.setString("statename", "Kepulauan Riau");
        getDataSet().addRow(row);

        row.setString("stateid", "JK");
        row.setString("statename", "Daerah Khusus Ibukota Jakarta");
        getDataSet().addRow(row);

        row.setString("stateid", "JB");
        row.setString("statename", "Jawa Barat");
        getDataSet().addRow(row);

        row.setString("stateid", "JT");
        row.setString("statename", "Jawa Tengah");
        getDataSet().addRow(row);

        row.setString("stateid", "YO");
        row.setString("statename", "Daerah Istimewa Yogyakarta");
        getDataSet().addRow(row);

        row.setString("stateid", "JI");
        row.setString("statename", "Jawa Timur");
        getDataSet().addRow(row);

        row.setString("stateid", "BT");
        row.setString("statename", "Banten");
        getDataSet().addRow(row);

        row.setString("stateid", "BA");
        row.setString("statename", "Bali");
        getDataSet().addRow(row);

        row.setString("stateid", "NB");
        row.setString("statename", "Nusa Tenggara Barat");
        getDataSet().addRow(row);

        row.setString("stateid", "NT");
        row.setString("statename", "Nusa Tenggara Timur");
        getDataSet().addRow(row);

        row.setString("stateid", "KB");
        row.setString("statename", "Kalimantan Barat");
        getDataSet().addRow(row);

        row.setString("stateid", "KT");
        row.setString("statename", "Kalimantan Tengah");
        getDataSet().addRow(row);

        row.setString("stateid", "KS");
        row.setString("statename", "Kalimantan Selatan");
        getDataSet().addRow(row);

        row.setString("stateid", "KI");
        row.setString("statename", "Kalimantan Timur");
        getDataSet().addRow(row);

        row.setString("stateid", "SA");
        row.setString("statename", "Sulawesi Utara");
        getDataSet().addRow(row);

        row.setString("stateid", "ST");
        row.setString("statename", "Sulawesi Tengah");
        getDataSet().addRow(row);

        row.setString("stateid", "SN");
        row.setString("statename", "Sulawesi Selatan");
        getDataSet().addRow(row);

        row.setString("stateid", "SG");
        row.setString("statename", "Sulawesi Tenggara");
        getDataSet().addRow(row);

        row.setString("stateid", "GO");
        row.setString("statename", "Gorontalo");
        getDataSet().addRow(row);

        row.setString("stateid", "SR");
        row.setString("statename", "Sulawesi Barat");
        getDataSet().addRow(row);

        row.setString("stateid", "MA");
        row.setString("statename", "Maluku");
        getDataSet().addRow(row);

        row.setString("stateid", "MU");
        row.setString("statename", "Maluku Utara");
        getDataSet().addRow(row);

        row.setString("stateid", "PB");
        row.setString("statename", "Papua Barat");
        getDataSet().addRow(row);

        row.setString("stateid", "PP");
        row.setString("statename", "Papua");
        getDataSet().addRow(row);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two tables and register both with
     * InstanceMgr.
     */
    public static synchronized StateDefa getInstance() {
        if (state == null) {
            state = new StateDefa();
            // Registration happens only when a new table is built, so each instance is added once;
            // after doUpdate the replacement is added as a separate observer.
            InstanceMgr.getInstance().addObserver(state);
        }
        return state;
    }

    /**
     * Get State name
     *
     * @param stateid String StateID
     * @return State Name, if find nothing return empty string
     */
    public String getStateName(String stateid) {
        // Asks find for the statename of the row whose stateid matches; for "JK" that is the row
        // holding "Daerah Khusus Ibukota Jakarta".
        String retval = find("stateid", stateid, "statename");

        // A null from find becomes an empty string, so callers can display or compare the result
        // without a null check.
        return retval == null ? "" : retval;
    }

    public void doUpdate() {
        // Only clears the static reference; the existing object and its rows stay usable by anyone
        // still holding it, while the next getInstance call builds a new one.
        state = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Each lookup passes this.getClass(), so a subclass would resolve keys against its own
        // class rather than StateDefa.
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Supplies the col.stateid and col.statename captions during construction.
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
