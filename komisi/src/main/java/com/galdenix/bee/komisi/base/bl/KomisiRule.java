/*
 * Table model and shared instance for commission rules in komisirule, keyed by ruleid. Each rule
 * has a number, two names, a type, an expression, a requirement and an active flag. getInstance
 * lazily builds and loads one instance. The class listens to its own dataset, so rows added
 * without a number become active item rules, and posting a row without a name deletes it.
 */
package com.galdenix.bee.komisi.base.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.komisi.base.BKomisiConstants;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

public class KomisiRule extends BTable implements DataChangeListener {
    /**
     * Shared instance handed out by getInstance; it is kept only once construction and Load have
     * both succeeded.
     */
    private static KomisiRule singleton;

    public KomisiRule () {
        super(BDM.getDefault(), "komisirule", "ruleid");
        Column[] col = new Column[] {
            new Column("ruleid", "ruleid", Variant.LONG),
            new Column("ruleno", "ruleno",                   Variant.STRING),
            new Column("rulename", "rulename",               Variant.STRING),
            new Column("rulename2", "rulename2",             Variant.STRING),
            new Column("ruletype", "ruletype",               Variant.STRING),
            new Column("ruleexp", "ruleexp",                 Variant.STRING),
            new Column("rulereq", "rulereq",                 Variant.STRING),
            new Column("active", "active",                   Variant.BOOLEAN)
        };
        // BLUtil adjusts the column definitions before the dataset is created from them.
        BLUtil.setDataPreferredOrdinal(col);
        createDataSet(col);
        try {
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        }
        // The dataset is opened empty; getInstance calls Load afterwards to fill it.
        dataset.open();
    }
    
    /**
     * Synchronized so that concurrent first calls build and load only one instance.
     */
    public static synchronized KomisiRule getInstance() {
        if (null == singleton) {
            // If the constructor or Load throws, the error is printed and nothing is kept: the
            // caller gets null or the unloaded instance once, and the next call tries again.
            try {
                singleton = new KomisiRule();
                singleton.Load();
            } catch (Exception e) {
                e.printStackTrace();
                KomisiRule unloaded = singleton;
                singleton = null;
                return unloaded;
            }
        }
        return singleton;
    }
    
    /**
     * Checks ruleno, rulename, ruletype and ruleexp on the current row, in that order, and throws
     * for the first one that is null or empty. A row missing both its name and its type therefore
     * reports only the name. The messages say which field has not been filled in.
     */
    private void validate() throws Exception {
        if (getDataSet().isNull("ruleno") || getDataSet().getString("ruleno").length() == 0) {
            throw new Exception("Kode aturan komisi belum diisi !");
        } else  if (getDataSet().isNull("rulename") || getDataSet().getString("rulename").length() == 0) {
            throw new Exception ("Nama aturan komisi belum diisi !");
        } else  if (getDataSet().isNull("ruletype") || getDataSet().getString("ruletype").length() == 0) {
            throw new Exception("Tipe aturan komisi belum diisi !");
        } else {
            if (getDataSet().isNull("ruleexp") || getDataSet().getString("ruleexp").length() == 0) {
                throw new Exception ("Expression aturan komisi belum diisi !");
            }
        }
    }

    
    /**
     * Returns the rulename found through find with rulename as the result column, ruleid as the
     * key column and the given id as the key value.
     */
    public String getKomisiName(String id) {
        return find("rulename", "ruleid", id);
    }
    
    /**
     * Each row created through New starts active.
     */
    @Override
    public void New() {
        super.New();
        getDataSet().setBoolean("active", true);
    }
    
    /**
     * Posting a row whose rulename is null or empty deletes it instead of keeping an unnamed rule;
     * other fields are not checked here.
     */
    public void postRow(DataChangeEvent dce) throws Exception {
        if (getDataSet().getString("rulename") == null || getDataSet().getString("rulename").length() <=0) 
            getDataSet().deleteRow();
    }

    public void dataChanged(DataChangeEvent dce) {
        // a new row was added
        if (dce.getID() == DataChangeEvent.ROW_ADDED) {
            // Only rows added without a ruleno get the defaults, so rows that already have a
            // number keep their own active and rulereq values.
            if (getDataSet().isNull("ruleno")) {
                getDataSet().setBoolean("active", true);                
                getDataSet().setString("rulereq", BKomisiConstants.RULE_ITEM);                 
            }
        }

    }
}
