/*
 * Holds redeem header rows in the redim table, keyed by redimno, with a calculated total column
 * and company columns that are shown but never stored. The class listens to its own dataset.
 * calcFields fills total from BpRedimList for the row's customer, and LoadID sets it again on the
 * loaded row. Every column change is recorded with ChangeTracker under a key built from the
 * redimno.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

public class Redim extends BTable implements CalcFieldsListener, ColumnChangeListener {

    /**
     * Source of the total value for a customer, used by both calcFields and LoadID.
     */
    BpRedimList redimlist = new BpRedimList();

    public Redim(){
        super(BDM.getDefault(), "redim", "redimno");
        Column[] cols = {
            new Column("redimno", "redimno", Variant.STRING),
            new Column("custid", "custid", Variant.STRING),
            new Column("redimdate", "redimdate", Variant.DATE),
            new Column("totalusepoin", "totalusepoin", Variant.BIGDECIMAL),
            new Column("total", "total", Variant.BIGDECIMAL),
            new Column("redimnote", "redimnote", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.DATE),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.DATE),
            new Column("empid", "empid", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("cmpname", "cmpname", Variant.STRING),
            new Column("cmpownername", "cmpownername", Variant.STRING),
            new Column("cmpaddr", "cmpaddr", Variant.STRING),
            new Column("cmpphone", "cmpphone", Variant.STRING),
            new Column("cmpcity", "cmpcity", Variant.STRING)
        };
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // Marking total as calculated makes calcFields supply its value instead of the table.
        JBSQL.setCalc(hm.get("total"));
        // The company columns are not resolvable, so values written into them, such as by
        // RedimTrans.initPrint, are not saved back to redim.
        hm.get("cmpname").setResolvable(false);
        hm.get("cmpownername").setResolvable(false);
        hm.get("cmpaddr").setResolvable(false);
        hm.get("cmpphone").setResolvable(false);
        hm.get("cmpcity").setResolvable(false);
        
        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // An empty custid gives a total of zero, with no lookup.
        if (rr.getString("custid").isEmpty() || rr.getString("custid").length() <= 0) {
            dr.setBigDecimal("total", BigDecimal.ZERO);
        } else {
            // For a customer the total is whatever redimlist.getPoinRuleDesc returns for that
            // custid.
            dr.setBigDecimal("total", redimlist.getPoinRuleDesc(rr.getString("custid")));
        }
    }

    @Override
    public void LoadID(String id) {
        super.LoadID(id);
        // After the row loads, total is also set directly from the loaded custid.
        dataset.setBigDecimal("total", redimlist.getPoinRuleDesc(dataset.getString("custid")));
    }

    public void validate(DataSet ds, com.borland.dx.dataset.Column clmn, Variant variant) throws Exception, DataSetException {
    }

    public void changed(DataSet ds, com.borland.dx.dataset.Column clmn, Variant variant) {
        // Example key: redimno "R001" becomes "REDIM:R001", tracked with the name of the changed
        // column.
        ChangeTracker.getInstance().track("REDIM:"+dataset.getString("redimno"),Boolean.TRUE,clmn.getColumnName());
    }
}
