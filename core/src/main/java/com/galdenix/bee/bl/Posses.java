/*
 * Manages posses rows, each with a possesno, a posid, start and end times, and balances.
 * getInstance loads every row into one shared table. getActivePosses loads into that same table
 * only the rows for one posid whose endtime is null, replacing what was loaded before, and a later
 * getInstance returns that filtered table without reloading. calcDetail and calcSRet fill hidden
 * totals for the current row from database functions, and getPossesRcvAmt returns a fresh dataset
 * of receipts. doUpdate drops the shared table so the next call rebuilds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Posses extends BTable implements InstanceObserver,ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Posses.class);
    
    private static Posses pos=null;
    QueryDataSet qds = new QueryDataSet();
    /**
     * Separate datasets for the two calculation queries, reused across calls and closed before
     * each rerun.
     */
    QueryDataSet qdsSRet = new QueryDataSet();
    LocaleInstance l = LocaleInstance.getInstance();
    
    public Posses() {
        super(DM.getDM(),"posses","possesno");
        Column[] cols = {
            new Column("possesno", getResourcesBL("col.possesno"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("usrid", getResourcesBL("col.usrid"), Variant.STRING),
            new Column("posid", getResourcesBL("col.posid"), Variant.STRING),
            new Column("possesdate", getResourcesBL("col.possesdate"), Variant.DATE),
            new Column("shift", getResourcesBL("col.shift"), Variant.STRING),
            new Column("starttime", getResourcesBL("col.starttime"), Variant.TIMESTAMP),
            new Column("startbal", getResourcesBL("col.startbal"), Variant.BIGDECIMAL),
            new Column("totin", getResourcesBL("col.totin"), Variant.BIGDECIMAL),
            new Column("totout", getResourcesBL("col.totout"), Variant.BIGDECIMAL),
            new Column("endtime", getResourcesBL("col.endtime"), Variant.TIMESTAMP),
            new Column("endbal", getResourcesBL("col.endbal"), Variant.BIGDECIMAL),
            new Column("iscollect", getResourcesBL("col.iscollect"), Variant.BOOLEAN),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("empname", getResourcesBL("col.empname"), Variant.STRING),
            new Column("printdate", getResourcesBL("col.printdate"), Variant.DATE),
            new Column("cash", getResourcesBL("col.cash"), Variant.BIGDECIMAL),
            new Column("debit", getResourcesBL("col.debit"), Variant.BIGDECIMAL),
            new Column("credit", getResourcesBL("col.credit"), Variant.BIGDECIMAL),
            new Column("voucher", getResourcesBL("col.voucher"), Variant.BIGDECIMAL),
            new Column("totalsret", getResourcesBL("col.totalsret"), Variant.BIGDECIMAL),
            new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL)
        };
        // Columns are reached by name to mark endbal and empname as calculated through
        // JBSQL.setCalc. The same map keeps the six summary columns, cash through total, hidden
        // and not resolvable back to the posses table, since calcDetail and calcSRet fill them in
        // memory.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        
        JBSQL.setCalc((Column) hm.get("endbal"));
        JBSQL.setCalc((Column) hm.get("empname"));
        ((Column) hm.get("cash")).setResolvable(false);
        ((Column) hm.get("cash")).setVisible(0);
        ((Column) hm.get("debit")).setResolvable(false);
        ((Column) hm.get("debit")).setVisible(0);
        ((Column) hm.get("credit")).setResolvable(false);
        ((Column) hm.get("credit")).setVisible(0);
        ((Column) hm.get("voucher")).setResolvable(false);
        ((Column) hm.get("voucher")).setVisible(0);
        
        ((Column) hm.get("totalsret")).setResolvable(false);
        ((Column) hm.get("totalsret")).setVisible(0);
        ((Column) hm.get("total")).setResolvable(false);
        ((Column) hm.get("total")).setVisible(0);
        this.setOrderBy("possesno");
        this.createDataSet(cols);
        dataset.open();
    }
    
    public static synchronized Posses getInstance(){
        if (pos==null) {
            pos =  new Posses();
            pos.Load();
            InstanceMgr.getInstance().addObserver(pos);
        }
        return pos;
    }
    
    /**
     * Unlike getInstance, this reloads on every call, even when the shared table already exists;
     * for example, posid P1 loads the rows with posid='P1' and endtime is null, and a quote in the
     * id is doubled, so O'X becomes 'O''X'.
     */
    public static synchronized Posses getActivePosses(String posid){
        if (pos==null) {
            pos =  new Posses();            
            InstanceMgr.getInstance().addObserver(pos);
        }
        pos.Load("posid='" + escapeSql(posid) + "' and endtime is null");
        return pos;
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }

    public String getStartTime(String possesno){
        return find("possesno",possesno,"starttime");
    }
    
    
    @Override
    public void Load() {
        // Loads every row with no filter, ordered by possesno, which replaces any getActivePosses
        // filter on this object.
        super.Load(null,orderBy);
    }
    
    /**
     * Needs a current row: its possesno is passed to fPossSaldo, and cash, debit, credit and
     * voucher are copied into the current row from the first row the function returns.
     */
    public void calcDetail(){
        StringBuffer sql = new StringBuffer(String.format("SELECT * FROM fPossSaldo('%s')",
                escapeSql(getDataSet().getString("possesno"))));
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(
                    DM.getDM().getDatabase(), 
                    sql.toString()));    
        qds.open();
        getDataSet().setBigDecimal("cash", qds.getBigDecimal("cash"));
        getDataSet().setBigDecimal("debit", qds.getBigDecimal("debit"));
        getDataSet().setBigDecimal("credit", qds.getBigDecimal("credit"));
        getDataSet().setBigDecimal("voucher", qds.getBigDecimal("voucher"));
    }
    
    public void calcSRet(){
        StringBuffer sql = new StringBuffer(String.format("SELECT * FROM fPossSaldoSRet('%s') as totalsret",
                escapeSql(getDataSet().getString("possesno"))));
        if (qdsSRet.isOpen()) {
            qdsSRet.close();
        }
        qdsSRet.setQuery(new QueryDescriptor(
                    DM.getDM().getDatabase(), 
                    sql.toString()));    
        qdsSRet.open();
        getDataSet().setBigDecimal("totalsret", qdsSRet.getBigDecimal("totalsret"));
        // total is endbal minus the returned totalsret, using whatever endbal holds in the current
        // row at that moment; for example, endbal 500 and totalsret 20 give a total of 480.
        getDataSet().setBigDecimal("total", getDataSet().getBigDecimal("endbal").subtract(qdsSRet.getBigDecimal("totalsret")));

    }
    
    /**
     * The current session's receipts of one type ("DC", "CC", "VOUC") from fPossesRcvAmt, for the
     * session report's sub-reports.
     */
    public DataSet getPossesRcvAmt(String rcvType) {
        // possesno and rcvtype are bound as parameters, in the order of the two placeholders,
        // rather than pasted into the SQL text.
        ParameterRow param = new ParameterRow();
        param.addColumn("possesno", Variant.STRING);
        param.addColumn("rcvtype", Variant.STRING);
        param.setString("possesno", getDataSet().getString("possesno"));
        param.setString("rcvtype", rcvType);
        // A new dataset is made on each call and opened before it is returned, so each caller gets
        // its own and the shared table is left unchanged.
        QueryDataSet rcv = new QueryDataSet();
        rcv.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                "SELECT * FROM fPossesRcvAmt(?, ?)", param, true));
        rcv.open();
        return rcv;
    }

    public void doUpdate() {
        // Clears only the static reference that getInstance and getActivePosses both use.
        pos = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
	
}
