/*
 * Links point records to sales through the poinsale table, keyed by poinno and saleno, and loads
 * the point transactions for one sale. The table opens on construction, ordered by poinno.
 * LoadPoinTrans fills the PoinTrans this object owns, and the getters then expose its master and
 * detail datasets, so they show the last loaded sale.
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

public class PoinSale extends BTable {

    private Poin poin = new Poin();
    private PoinD poinD = new PoinD();
    private PoinTrans poinTrans = new PoinTrans();

    public PoinSale() {
        super(BDM.getDefault(), "poinsale", "poinno,saleno");
        initBTable();
    }
    
    private void initBTable() {
        Column[] cols = {
            new Column("poinno", "poinno", Variant.STRING),
            new Column("saleno", "saleno", Variant.STRING)
        };

        // The array that addAdditionalColumn returns replaces the original one, and createDataSet
        // is built from it.
        cols = addAdditionalColumn(cols);

        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // saleno stays in the dataset but is hidden from display.
        hm.get("saleno").setVisible(0);
        
        setOrderBy("poinno");
        createDataSet(cols);
        dataset.open();
    }
    
    public void LoadPoinTrans(String id) {
        
        String subQuery= "SELECT Poinno FROM poinsale WHERE saleno = " + BHelp.QuoteSingle(id);
        try {
            // Loads every poin row whose poinno appears in poinsale for this sale, so one sale can
            // yield several point records. Load failures are only printed.
            poinTrans.Load("poinno in ("+subQuery+")");
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    public PoinTrans getPoinTrans(){
        return poinTrans;
    }    
    public DataSet getPoinDataset(){
        return poinTrans.getDataSetMaster();
    }    
    public DataSet getDetailPoinDataset(){
        return poinTrans.getDataSetDetail();
    }    
}
