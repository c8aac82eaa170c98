/*
 * Defines the "redeemd" detail table. Each row ties a redeem number to a typed value, such as a
 * branch id. The key is the combination of redeemno, type and value. The valuename column is
 * registered as calculated, and calcFields fills it for BRANCH rows from the Branch lookup.
 * isExistBranchID walks the loaded rows to see whether a branch id is already present.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.Branch;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedeemD extends BTable implements ResourceGetter, CalcFieldsListener {

    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(RedeemD.class);
    
    public RedeemD() {
        // The key has three columns, so the same value may appear under different types or redeem
        // numbers.
        super(BDM.getDefault(), "redeemd", "redeemno, type, value");
        initTable();
    }

    private void initTable() {

        Column[] cols = new Column[] {
                    new Column("redeemno", "redeemno", Variant.STRING),
                    new Column("type", "type", Variant.STRING),
                    new Column("value", "value", Variant.STRING),
                    new Column("valuename", "valuename", Variant.STRING)
        };
        
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        
        // The column map is used to reach valuename by name and hand it to JBSQL.setCalc. Its
        // content comes from calcFields below.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("valuename"));

        // Rows are loaded in key order.
        setOrderBy("redeemno, type, value");
        
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            LOGGER.error("DataSet Exception",ex);
        } catch (TooManyListenersException ex) {
            LOGGER.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Matching is case-insensitive, so a type of "branch" also gets a name. Rows of any other type
     * leave valuename unset.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        if (readRow.getString("type").equalsIgnoreCase("BRANCH")) {
            dataRow.setString("valuename", Branch.getInstance().getDesc(readRow.getString("value")));
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(RedeemD.class, key);
    }
    
    public String getResourcesBL(String key) {
        return l.getMessageBL(RedeemD.class, key);
    }
    
    public String getResourcesLib(String key) {
        return l.getMessageLib(RedeemD.class, key);
    }
    
    /**
     * Moves the dataset cursor and leaves it on the matching row or the last row visited. Both
     * type and value compare case-insensitively, so "br01" matches a stored "BR01". It returns
     * false when there are no rows.
     */
    public boolean isExistBranchID(String branchid) {
        getDataSet().first();
        for(int i=0; i < getDataSet().getRowCount(); i++) {
           getDataSet().goToRow(i);
           if(getDataSet().getString("type").equalsIgnoreCase("BRANCH")) {
               if(getDataSet().getString("value").equalsIgnoreCase(branchid))
                   return true;
           }
        }
        return false;
    }
}
