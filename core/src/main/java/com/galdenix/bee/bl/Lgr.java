/*
 * Wraps table "lgr", keyed by accno and jnlno, as an editable dataset whose nine columns carry
 * captions looked up through LocaleInstance. The constructor builds the columns, opens the dataset
 * and then registers this object as calc-fields and column-change listener, so later column edits
 * arrive in changed.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class Lgr extends BTable implements ColumnChangeListener,
        CalcFieldsListener,ResourceGetter{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Lgr.class);
    LocaleInstance l;

    public Lgr() {
        super(DM.getDM(),"lgr","accno, jnlno");

        // l must be set before the column array below, because every caption is fetched through
        // getResourcesBL, which reads l.
        l = LocaleInstance.getInstance();
        Column[] columns={
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING), 
            new Column("jnlno", getResourcesBL("col.jnlno"), Variant.STRING),
            new Column("lgrdate", getResourcesBL("col.lgrdate"), Variant.DATE),
            new Column("ledgeramt", getResourcesBL("col.ledgeramt"), Variant.BIGDECIMAL),
            new Column("lgrnote", getResourcesBL("col.lgrnote"), Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING)
        };
        // The dataset is created while the sort order is "jnlno"; the order becomes "accno,jnlno"
        // only after the listeners are attached.
        setOrderBy("jnlno");
        createDataSet(columns);
        dataset.open();
        // A failed registration is logged and swallowed, so construction still completes, but
        // edits would then get no handling from changed.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            } catch (DataSetException ex) {
                logger.error("DataSet Exception", ex);
            } catch (TooManyListenersException ex) {
                logger.error("TooManyListenerException",ex);
            }
        setOrderBy("accno,jnlno");
        
    }

    /**
     * Editing "dk" or "amount" fires a "totDK" property change carrying the current amount.
     * Editing "accno" loads that account and copies its "accdk" value into "dk" when the dataset has that column.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (column.getColumnName().equalsIgnoreCase("dk") || 
            column.getColumnName().equalsIgnoreCase("amount")) {
                // The event carries the amount column's value even when the edit was to dk; the
                // old value is passed as null.
                firePropertyChange("totDK",null,getDataSet().getBigDecimal("amount"));
        }else if(column.getColumnName().equalsIgnoreCase("accno")){
            // A new Acc is built for each edit and loaded by the accno just written to the row, so
            // dk receives that account's accdk.
            Acc acc=new Acc();
            acc.LoadID(getString("accno"));
            // hasColumn returns null when the column is absent, so datasets without dk skip the
            // copy instead of failing.
            if (dataSet.hasColumn("dk") != null) {
                setString("dk",acc.getString("accdk"));
            }
        }
    }

    /**
     * Required by ColumnChangeListener; no check runs, so every proposed value is accepted.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        
    }

    /**
     * Required by CalcFieldsListener; no calculated fields are filled.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        
    }
    public String getResourcesUI(String key){
        return(l.getMessageUI(getClass(),key));
    }
    public String getResourcesBL(String key){
        return(l.getMessageBL(getClass(),key));
    }
    public String getResourcesLib(String key){
        return(l.getMessageLib(getClass(),key));
    }
}
