/*
 * Holds redeem detail lines in the redimd table, keyed by redimno and redimdno, and reacts to its
 * own column edits. Entering a poincode fills poinname from the shared PoinRuleList, sets qty to
 * one and posts the row. A poinmodul change passes the module name to DlgPoinRule. A qty change
 * fires a "qty" property change, which RedimTrans listens for to recompute the header total. Every
 * change is recorded under the parent's "REDIM:" key.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.poincore.dlg.DlgPoinRule;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

public class RedimD extends BTable implements ColumnChangeListener {

    public RedimD() throws TooManyListenersException {

        super(BDM.getDefault(), "redimd", "redimno, redimdno");
        Column[] cols = {
            new Column("redimno","No. Redim", Variant.STRING),
            new Column("redimdno","No.", Variant.SHORT),  
            new Column("modulid", "modulid", Variant.STRING),
            new Column("poinmodul", "Poin Modul", Variant.STRING),
            new Column("poincode", "Kode Poin", Variant.STRING),
            new Column("poinname", "Nama Poin", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("redimdnote", "Catatan", Variant.STRING),
        };
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }
    
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }
    
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) {
        if (column.getColumnName().equalsIgnoreCase("poincode")) {
            // An empty poincode leaves poinname and qty as they were.
            if(dataset.getString("poincode").length()>0){
                dataset.setString("poinname", PoinRuleList.getInstance().getPoinRuleDesc(dataset.getString("poincode")));
                dataset.setBigDecimal("qty", BigDecimal.ONE);
                // Posting commits the line at once, which runs the DataChangeListener that
                // RedimTrans adds to this detail dataset.
                dataset.post();
            }
        }     
        if("poinmodul".equalsIgnoreCase(column.getColumnName())){
            if(dataset.getString("poinmodul").length()>0){
                // The current module name is handed to the shared DlgPoinRule, even when it is
                // empty.
                DlgPoinRule.getInstance().setModulName(dataset.getString("poinmodul"));
            }else{
                DlgPoinRule.getInstance().setModulName(dataset.getString("poinmodul"));
            }
        }
        if (column.getColumnName().equalsIgnoreCase("qty")) {
            // With a null old value, listeners receive the event whenever the new qty is not null,
            // even if it has not changed.
            firePropertyChange("qty", null, dataset.getBigDecimal("qty"));
        }
        
        // Every column edit is tracked, including edits to columns this method did not set.
        ChangeTracker.getInstance().track("REDIM:"+dataset.getString("redimno"),Boolean.TRUE,column.getColumnName());
    }
}
