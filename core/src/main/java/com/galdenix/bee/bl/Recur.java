/*
 * Defines the recur table, keyed by recurno, as a BTable with stored columns plus two description
 * columns. The constructor builds the columns, hides version, creates and opens the dataset, and
 * registers this object for calculated fields and column changes. On each calculation,
 * recurtypedesc and reftypedesc are looked up in RecurType and RefType from the row's codes. Edits
 * to recurcount or recurtype are passed on as property changes unless bypass is set.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Recur extends BTable implements ColumnChangeListener, ResourceGetter,CalcFieldsListener {
    
    private static Logger logger = LoggerFactory.getLogger(Recur.class);
    private LocaleInstance locale = LocaleInstance.getInstance();
    
    public Recur() {
        super(BDM.getDefault(), "recur", "recurno");
        initBTable();
    }
    
    private void initBTable() {
        // recurtypedesc and reftypedesc get their values from calcFields. version uses its own
        // column name as its label instead of a resource text. Unlike RcvD, the resource keys
        // carry no "col." prefix.
        Column cols[] = new Column[]{
            new Column("recurno", getResourcesBL("recurno"), Variant.STRING),
            new Column("recurtype", getResourcesBL("recurtype"), Variant.STRING),
            new Column("recurtypedesc", getResourcesBL("recurtypedesc"), Variant.STRING),
            new Column("reftype", getResourcesBL("reftype"), Variant.STRING),
            new Column("reftypedesc", getResourcesBL("reftypedesc"), Variant.STRING),
            new Column("refno", getResourcesBL("refno"), Variant.STRING),
            new Column("recurcount", getResourcesBL("recurcount"), Variant.SHORT),
            new Column("recurdesc", getResourcesBL("recurdesc"), Variant.STRING),
            new Column("active", getResourcesBL("active"), Variant.BOOLEAN),
            new Column("finished", getResourcesBL("finished"), Variant.BOOLEAN),
            new Column("version", "version", Variant.LONG)
        };
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("recurtypedesc"));
        JBSQL.setCalc((Column) hm.get("reftypedesc"));
        ((Column) hm.get("version")).setVisible(0);
        createDataSet(cols);
        // Registration errors are only logged, with an empty message, and the dataset is opened
        // regardless.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("", ex);
        } catch (TooManyListenersException ex) {
            logger.error("", ex);
        }
        dataset.open();
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // bypass is not declared here and comes from BTable. While it is set, no column fires a
        // property change.
        if (bypass) return;
        String columName = column.getColumnName();
        if ("recurcount".equalsIgnoreCase(columName)) {
            // The fired value comes from the variant passed in and is typed per column: a short
            // for recurcount and a string for recurtype. The old value is null in both cases.
            firePropertyChange(columName, null, variant.getShort());
        }else if("recurtype".equalsIgnoreCase(columName)){
            firePropertyChange(columName, null, variant.getString());
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // For example, a row with recurtype R and reftype T gets the descriptions that RecurType
        // and RefType return for R and T. No other columns are touched.
        dataRow.setString("recurtypedesc", RecurType.getInstance().getRecurTypeDesc(readRow.getString("recurtype")));
        dataRow.setString("reftypedesc", RefType.getInstance().getDesc(readRow.getString("reftype")));
    }
    
    /**
     * Lookups are keyed by this class, so the column labels above come from Recur's BL messages.
     */
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }
    
    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }
    
    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }
    
}
