/*
 * Runs a stored procedure as a ProcedureDataSet. Parameters are collected in a ParameterRow.
 * initParams then builds the call text from the procedure name and the current parameter count and
 * binds it to the BDM's database. execute runs the call, and getErrNo and getErrMsg read the ErrNo
 * and ErrMsg columns of the result. The three-argument constructor adds one string input parameter
 * named by idName and initializes at once. The two-argument form expects the caller to add
 * parameters and call initParams before execute.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;

public class BFuncSimple extends ProcedureDataSet {

    private BDM bdm;
    private int paramCount=3;
    private String procName;
    private String idName;
    private ParameterRow params = new ParameterRow();
    /**
     * Direction codes passed as the last argument of ParameterRow.addColumn; the constructor below
     * passes the literal 1, which equals PARAM_IN.
     */
    public static int PARAM_IN = 1;
    public static int PARAM_OUT = 4;
    public static int PARAM_INOUT = 2;
    private ErrInfo err = new ErrInfo();

    private void paramAdd(Column col, int direction){
        params.addColumn(col, direction);
    }
    public void paramAdd(String colname, int datatype, int direction){
        params.addColumn(colname, datatype, direction);
    }

    public void initParams(){
        // The call text depends on the column count at this moment. A parameter added after
        // initParams is not part of the procedure call until initParams runs again.
        String spSQL = JBSQL.ProcSQL(procName, params.columnCount());
        try {
            setProcedure(new ProcedureDescriptor(bdm.getDatabase(), spSQL, params, true));
        } catch (SQLException ex) {
            // The checked SQLException is wrapped so that constructors calling init need not
            // declare it.
            throw new RuntimeException(ex);
        }
    }

    public BFuncSimple(BDM bdm, String procName, String idName){
        // bdm and procName must be set before the id column is added and init builds the call,
        // because initParams reads both.
        this(bdm, procName);
        this.idName = idName;
        // 1 = input parameter
        this.paramAdd(new Column(idName, idName, Variant.STRING), 1);
        init();
    }

    public BFuncSimple(BDM bdm, String procName){
        this.bdm = bdm;
        this.procName = procName;
    }

    public void paramSetValue(String idx,Variant value){
        params.setVariant(idx, value);
    }

    public void paramSetString(String idx,String value){
        params.setString(idx, value);
    }

    public void paramSetDate(String idx,Date value){
        params.setDate(idx, value);
    }

    public void paramSetBigDecimal(String idx, BigDecimal value){
        params.setBigDecimal(idx, value);
    }
    public void paramSetBoolean(String idx, boolean value){
        params.setBoolean(idx, value);
    }

    public void setID(String value){
        params.setString(idName, value);
    }

    public void execute() throws Exception{
        try{
            // This checks only that some parameter exists, not that initParams was called. A
            // caller who adds parameters but skips initParams passes this check.
            if(params.columnCount()<=0)
                throw new Exception("Parameter not initialized, calls initParams() first!!!");
            executeQuery();
        }catch(Exception e){
            // Every failure, including the missing-parameter case, is stored in err with code 313
            // and rethrown as a plain Exception carrying only the message text.
            err.setErr(313, BHelp.getExceptionDetail(e));
            throw new Exception(err.getErrMsg());
        }
    }

    public int getErrNo(){
        // Returns -1 when the procedure produced no rows; otherwise reads ErrNo from the current
        // row.
        if(this.getRowCount()>0)
            return this.getInt("ErrNo");
        return -1;
    }
    public String getErrMsg(){
        if(this.getRowCount()>0)
            return this.getString("ErrMsg");
        return null;
    }

    public ErrInfo getErr(){
        return err;
    }

    public BDM getBDM(){
        return bdm;
    }

    private void init(){
        initParams();
    }
}
