/*
 * Holds a fixed two-row list of baku codes and descriptions in memory as a shared instance, built
 * on first use and rebuilt after an update notice.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class BahanBaku extends BTable implements InstanceObserver {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BahanBaku.class);

    private static BahanBaku baku = null;

    public BahanBaku() {
        super(DM.getDM(),"baku", "baku");
        Column[] cols = {new Column("baku", "baku", Variant.STRING), new Column(
                "bakudesc", "bakudesc", Variant.STRING)};
        this.setOrderBy("baku");
        this.createDataSet(cols);

        // The rows are added directly rather than loaded, so the list starts with the codes N and
        // BB.
        this.dataset.open();
        DataRow row = new DataRow(dataset);
        row.setString(0, "N");
        row.setString(1, "Bahan Biasa");
        dataset.addRow(row);
        row.setString(0, "BB");
        row.setString(1, "Bahan Baku");
        dataset.addRow(row);
    }

    public static synchronized BahanBaku getInstance(){
        // Created and registered with InstanceMgr once; doUpdate drops it, so the next call
        // rebuilds it.
        if (baku == null) {
            baku = new BahanBaku();
            InstanceMgr.getInstance().addObserver(baku);
        }

        return baku;
    }

    public void doUpdate(){
        baku = null;
    }
}
