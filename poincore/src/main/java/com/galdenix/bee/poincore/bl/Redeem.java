/*
 * Defines the master "redeem" table, keyed by redeemno, and keeps dependent fields in step as the
 * user edits a row. The constructor builds the columns and registers this object as the dataset's
 * column change listener, then opens the dataset. After that, changed reacts to three columns.
 * Changing the redeem type resets the stock-out account. Unchecking the customer-group flag clears
 * the group id. Unchecking isbranch is published as an "isbranch" property change, and RedeemTrans
 * listens for it to clear the branch rows.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.Defa;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Redeem extends BTable implements ResourceGetter, ColumnChangeListener {
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(Redeem.class);
    
    public Redeem() {
        // The table name and key column are passed to BTable, and the column set is built before
        // the constructor returns.
        super(BDM.getDefault(), "redeem", "redeemno");
        initTable();
    }

    private void initTable() {
        Column[] cols = new Column[]{
                    new Column("redeemno", "redeemno", Variant.STRING),
                    new Column("redeemdesc", "redeemdesc", Variant.STRING),
                    new Column("redeemtype_code", "redeemtype_code", Variant.STRING),
                    new Column("qtypoin", "qtypoin", Variant.BIGDECIMAL),
                    new Column("discexp", "discexp", Variant.STRING),
                    new Column("isminamt", "isminamt", Variant.BOOLEAN),
                    new Column("minamt", "minamt", Variant.BIGDECIMAL),
                    new Column("isbranch", "isbranch", Variant.BOOLEAN),
                    new Column("isbpgrp1", "isbpgrp1", Variant.BOOLEAN),
                    new Column("isperiode", "isperiode", Variant.BOOLEAN),
                    new Column("active", "active", Variant.BOOLEAN),
                    new Column("startdate", "startdate", Variant.TIMESTAMP),
                    new Column("enddate", "enddate", Variant.TIMESTAMP),
                    new Column("bpgrpid", "bpgrpid", Variant.STRING),
                    new Column("accsout", "accsout", Variant.STRING),
                    new Column("crtby","crtby",Variant.STRING),
                    new Column("crtdate","crtdate",Variant.TIMESTAMP),
                    new Column("updby","updby",Variant.STRING),
                    new Column("upddate","upddate",Variant.TIMESTAMP)

        };
        // Extra columns are appended before createDataSet so that they become part of the dataset.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        
        // A failed listener registration is only logged. The dataset still opens, but the
        // cascading updates in changed will not run.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            LOGGER.error("DataSet Exception",ex);
        } catch (TooManyListenersException ex) {
            LOGGER.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Messages are looked up under this class, so each key resolves against Redeem's own
     * resources.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(Redeem.class, key);
    }
    
    public String getResourcesBL(String key) {
        return l.getMessageBL(Redeem.class, key);
    }
    
    public String getResourcesLib(String key) {
        return l.getMessageLib(Redeem.class, key);
    }

    /**
     * Reacts after a column value changes. When the inherited bypass flag is set, no dependent
     * field is touched, so bulk loads do not overwrite stored values.
     */
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) {
        if(bypass) {
            return;
        }
        
        // DISCINV clears accsout. ITEM fills it with the Defa "PKSTOCK" value. A null or any other
        // code leaves accsout as it was.
        if(column.getColumnName().equalsIgnoreCase("redeemtype_code")) {
            if(!ds.isNull("redeemtype_code") && ds.getString("redeemtype_code").equals("DISCINV"))
                ds.setString("accsout", null);
            else if(!ds.isNull("redeemtype_code") && ds.getString("redeemtype_code").equals("ITEM"))
                ds.setString("accsout", Defa.getInstance().getValue("PKSTOCK"));
        }
        // Only the false case acts. bpgrpid is assigned null so no group id is kept once the flag
        // is off.
        if(column.getColumnName().equalsIgnoreCase("isbpgrp1")) {
            if(!ds.getBoolean("isbpgrp1"))
                ds.setAssignedNull("bpgrpid");
        }
        // The event's old value is null and its new value is false. RedeemTrans's RedeemAdapter
        // receives it and deletes every row of its first detail.
        if(column.getColumnName().equalsIgnoreCase("isbranch")) {
            if(!ds.getBoolean("isbranch"))
                firePropertyChange("isbranch", null, false);
        }
    }

    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        
    }
}
