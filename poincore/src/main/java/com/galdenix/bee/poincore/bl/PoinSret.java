/*
 * Links point records to sales returns through the poinsret table, keyed by poinno and sretno, and
 * loads the point transactions for one return. The table opens on construction, ordered by poinno.
 * LoadPoinTrans fills the PoinSretTrans held here, and the getters expose that transaction's
 * master and detail datasets from the last load.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.openide.util.Exceptions;

public class PoinSret extends BTable {

    private Poin poin = new Poin();
    private PoinD poinD = new PoinD();
    private PoinSretTrans poinTrans = new PoinSretTrans();

    public PoinSret() {
        super(BDM.getDefault(), "poinsret", "poinno, sretno");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("poinno", "poinno", Variant.STRING),
            new Column("sretno", "ssretno", Variant.STRING)
        };

        // The array returned by addAdditionalColumn replaces the original and is the one
        // createDataSet builds from.
        cols = addAdditionalColumn(cols);

        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // sretno is kept in the dataset but hidden from display.
        hm.get("sretno").setVisible(0);

        setOrderBy("poinno");
        createDataSet(cols);
        dataset.open();
    }

    public void LoadPoinTrans(String id) {

        String subQuery = "SELECT Poinno FROM poinsret WHERE sretno = " + BHelp.QuoteSingle(id);
        try {
            // Selects every poin row linked to this return in poinsret, so one return can give
            // several point records. Errors are printed and not rethrown.
            poinTrans.Load("poinno in (" + subQuery + ")");
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public PoinSretTrans getPoinTrans() {
        return poinTrans;
    }

    public DataSet getPoinDataset() {
        return poinTrans.getDataSetMaster();
    }

    public DataSet getDetailPoinDataset() {
        return poinTrans.getDataSetDetail();
    }
}
