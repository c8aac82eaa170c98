/*
 * Base for procedures whose execute leaves a result in value, which getValue turns into dataset
 * rows. A List result is read as one Map per row, keyed by column name, and each entry is written
 * by its runtime type before the row is appended. value is then replaced by the dataset, so later
 * calls return it without converting again. paramAdd(name, type) registers an IN parameter and, if
 * setValueFromParam(true) came first, also records it in mapParams in registration order.
 */
package com.galdenix.bee.bl.abstraction;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class H2Proc extends BProcSimple{
    
    
    /**
     * Set by execute. A List of Maps here is converted on the next getValue call, and any other
     * object is returned as is.
     */
    protected Object value = null;
    /**
     * Must be assigned, with columns matching the map keys, before getValue meets a List.
     */
    protected QueryDataSet dataset;
    /**
     * Column used to drop duplicate rows in getValue; null keeps every row.
     */
    protected String groupBy = null;
    protected Map<String, Integer> mapParams = new LinkedHashMap<>();
    protected boolean isValueFromParam = false;
    
    public H2Proc(final BDM dbmgr, final String name) {
        super(dbmgr, name);
    }

    public H2Proc(final BDM dbmgr, final String name, String listSQL) {
        super(dbmgr, name, listSQL);
    }

    public abstract void execute(Object... obj)throws Exception;
    
    @Override
    public int getErrNo() {
        return 0;
    }
    
    public void columnAdd(Column[] cols, String groupBy) {
    }
    
    public Object getValue(){
        if(value instanceof List){
            ((List) value).forEach(obj->{
                DataRow dr = new DataRow(dataset);
                ((Map<?,?>)obj).forEach((k,v)->{
                    if(v instanceof String){
                        dr.setString(k.toString(), (String)v);
                    } else if (v instanceof Long) {
                        dr.setLong(k.toString(), (Long) v);
                    } else if (v instanceof BigDecimal) {
                        dr.setBigDecimal(k.toString(), (BigDecimal) v);
                    } else if (v instanceof Boolean) {
                        dr.setBoolean(k.toString(), (Boolean) v);
                    } else if (v instanceof Timestamp) {
                        dr.setTimestamp(k.toString(), (Timestamp) v);
                    } else if (v instanceof Date) {
                        dr.setDate(k.toString(), (Date) v);
                    } else if (v == null) {
                        dr.setString(k.toString(), null);
                    }
                });
                // For example, with groupBy "code" and rows whose codes are A, A, B, only the
                // first A and the B are added, since the lookup also sees rows added earlier in
                // this call; the column is read as a String.
                if(groupBy != null){
                    DataRow dr2 = new DataRow(dataset);
                    DataRow dr3 = new DataRow(dataset,groupBy);
                    dr3.setString(groupBy, dr.getString(groupBy));
                    // only add the row when no row with the same group value exists yet
                    if(!dataset.lookup(dr3, dr2, Locate.FIRST)){
                        dataset.addRow(dr);
                    }
                } else {
                    dataset.addRow(dr);
                }
            });
            
            value = dataset;
        } 
        return value;
    }
    
    public void setValueFromParam(boolean value){
        this.isValueFromParam = value;
    }
    
    public  void paramAdd(String paramName, int paramType){
        this.paramAdd(paramName, paramType, PARAM_IN);
        // Must be enabled before paramAdd calls, since earlier parameters are not recorded.
        if(this.isValueFromParam) {
            mapParams.put(paramName, paramType);
        }
    }
}
