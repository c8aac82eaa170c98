/*
 * Detail table for padjd, keyed on padjno plus a short line number; each line holds a point
 * module, code, name and quantity. The class listens to its own dataset. Entering a poincode fills
 * poinname from PoinRuleList and sets qty to one. Changing poinmodul passes the module to the
 * shared DlgPoinRule. A change to qty is sent on as a property change. A row posted without a
 * poincode is emptied. PAdjTrans adds this table as its detail.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.poincore.dlg.DlgPoinRule;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

public class PAdjD extends BTable implements ColumnChangeListener, DataChangeListener {

    public PAdjD() {
        super(BDM.getDefault(), "padjd", "padjno, padjdno");
        com.galdenix.lib.dx.Column[] cols = new com.galdenix.lib.dx.Column[]{
            new com.galdenix.lib.dx.Column("padjno", "padjno", Variant.STRING),
            new com.galdenix.lib.dx.Column("padjdno", "No", Variant.SHORT),
            new com.galdenix.lib.dx.Column("modulid", "modulid", Variant.STRING),
            new com.galdenix.lib.dx.Column("poinmodul", "Poin Modul", Variant.STRING),
            new com.galdenix.lib.dx.Column("poincode", "Kode Poin", Variant.STRING),
            new com.galdenix.lib.dx.Column("poinname", "Nama Poin", Variant.STRING),
            new com.galdenix.lib.dx.Column("qty", "Qty", Variant.BIGDECIMAL)
        };
        createDataSet(cols);
        // Listener registration failures are only printed and the dataset still opens. In that
        // case the auto-fill in changed and the emptying in postRow never run.
        try {
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    /**
     * Runs after a column value changes and checks the column name to decide which of the three
     * reactions applies.
     */
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
            // Acts only on a non-empty code, so clearing the code leaves poinname and qty as they
            // were. The row is posted right after being filled, which also runs postRow.
            if (column.getColumnName().equalsIgnoreCase("poincode") && dataset.getString("poincode").length() > 0) {
                dataset.setString("poinname", PoinRuleList.getInstance().getPoinRuleDesc(dataset.getString("poincode")));
                // Every new code resets qty to one and overwrites any quantity entered before the
                // code.
                dataset.setBigDecimal("qty", BigDecimal.ONE);
                dataset.post();
            }
            // Whatever the module text is, including an empty one, it goes to the single
            // DlgPoinRule instance. The dialog therefore follows the module last entered in any
            // row.
            if ("poinmodul".equalsIgnoreCase(column.getColumnName())) {
                if (dataset.getString("poinmodul").length()>0){
                    DlgPoinRule.getInstance().setModulName(dataset.getString("poinmodul"));
                }else {
                    DlgPoinRule.getInstance().setModulName(dataset.getString("poinmodul"));
                }
            }
            // Forwards the new qty to property listeners of this table under the name "qty", with
            // no old value.
            if (column.getColumnName().equalsIgnoreCase("qty")) {
                this.firePropertyChange("qty", null, dataset.getBigDecimal("qty"));
            }
    }

    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {

    }

    /**
     * Runs as a row is posted. A row whose poincode is null or empty is blanked with emptyRow
     * instead of keeping its data.
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        if (getDataSet().isNull("poincode") || getDataSet().getString("poincode").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

}
