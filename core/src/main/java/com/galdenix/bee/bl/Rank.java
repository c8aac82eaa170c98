/*
 * Builds an in-memory lookup table of twenty ranks, where each row stores the same text as both id
 * and value. getInstance creates one shared table through BTableProvider on first use and
 * registers it with InstanceMgr. doUpdate drops that shared reference, so a later getInstance
 * creates and registers a new table. Column captions and other messages are looked up through the
 * LocaleInstance in l, keyed by the runtime class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Holds the ranks "1" to "20". They are added in code, and nothing here calls Load.
 */
public class Rank extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BomType.class);

    private static Rank rank = null;
    /**
     * Field initializers run before the constructor body, so l is already set when initBTable
     * calls getResourcesBL for the column captions.
     */
    private LocaleInstance l = LocaleInstance.getInstance();


    public Rank() {
        super(BDM.getDefault(), "bomtype", "bomtype");
        initBTable();
    }

    /**
     * The dataset must be open before addRow. rankid is column 0 and rankval is column 1.
     */
    private void initBTable() {
        // Captions are resolved once, at construction, so they follow the locale that is active
        // when the table is built.
        Column[] cols = {
            new Column("rankid", getResourcesBL("rankid"), Variant.STRING),
            new Column("rankval", getResourcesBL("rankval"),
            Variant.STRING)};
        // The setString calls below address columns by index, so rankid and rankval must still be
        // columns 0 and 1 after this step.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        // fixed in-memory ranks 1 to 20
        final DataRow row = new DataRow(dataset);
        row.setString(0, "1");
        row.setString(1, "1");
        dataset.addRow(row);
        row.setString(0, "2");
        row.setString(1, "2");
        dataset.addRow(row);
        row.setString(0, "3");
        row.setString(1, "3");
        dataset.addRow(row);
        row.setString(0, "4");
        row.setString(1, "4");
        dataset.addRow(row);
        row.setString(0, "5");
        row.setString(1, "5");
        dataset.addRow(row);
        row.setString(0, "6");
        row.setString(1, "6");
        dataset.addRow(row);
        row.setString(0, "7");
        row.setString(1, "7");
        dataset.addRow(row);
        row.setString(0, "8");
        row.setString(1, "8");
        dataset.addRow(row);
        row.setString(0, "9");
        row.setString(1, "9");
        dataset.addRow(row);
        row.setString(0, "10");
        row.setString(1, "10");
        dataset.addRow(row);

        row.setString(0, "11");
        row.setString(1, "11");
        dataset.addRow(row);
        row.setString(0, "12");
        row.setString(1, "12");
        dataset.addRow(row);
        row.setString(0, "13");
        row.setString(1, "13");
        dataset.addRow(row);
        row.setString(0, "14");
        row.setString(1, "14");
        dataset.addRow(row);
        row.setString(0, "15");
        row.setString(1, "15");
        dataset.addRow(row);
        row.setString(0, "16");
        row.setString(1, "16");
        dataset.addRow(row);
        row.setString(0, "17");
        row.setString(1, "17");
        dataset.addRow(row);
        row.setString(0, "18");
        row.setString(1, "18");
        dataset.addRow(row);
        row.setString(0, "19");
        row.setString(1, "19");
        dataset.addRow(row);
        row.setString(0, "20");
        row.setString(1, "20");
        dataset.addRow(row);

    }

    /**
     * Synchronized so only one instance is built and registered with InstanceMgr. Its rows come
     * only from initBTable.
     */
    public synchronized static Rank getInstance() {
        // This is true on the first call and again after doUpdate has cleared the field.
        if (rank == null) {
            rank = BTableProvider.
                    createTable(Rank.class);
            // Registration happens only when a new table is created, so a call that returns the
            // existing table does not register it twice.
            InstanceMgr.getInstance().
                    addObserver(rank);
        }
        return rank;
    }

    @Override
    public void doUpdate() {
        // The next getInstance rebuilds the twenty rows.
        rank = null;
    }

    /**
     * The three getters pass getClass(), so a subclass would resolve its messages under its own
     * class rather than Rank.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
