/*
 * Master record of a rental return (table retur, key returno). Same header columns as Rent, with
 * returdate and the rentno it returns; the cmp columns are filled for printing only.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BTSMaster;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

public class Retur extends BTSMaster implements ColumnChangeListener {

    public Retur() {
        super(BDM.getDefault(), "retur", "returno");
        Column[] cols = new Column[]{new Column("returno", "returno", 16),
            new Column("rentno", "rentno", 16),
            new Column("bookingno", "bookingno", 16),
            new Column("crcid", "crcid", 16),
            new Column("taxid", "taxid", 16),
            new Column("whid", "whid", 16),
            new Column("srepid", "srepid", 16),
            new Column("custid", "custid", 16),
            new Column("termtype", "termtype", 16),
            new Column("cashid", "cashid", 16),
            new Column("branchid", "branchid", 16),
            new Column("returdate", "returdate", 13),
            new Column("docno", "docno", 16),
            new Column("billto", "billto", 16),
            new Column("shipto", "shipto", 16),
            new Column("duedays", "duedays", 3),
            new Column("discdays", "discdays", 3),
            new Column("istaxed", "istaxed", 11),
            new Column("taxinc", "taxinc", 11),
            new Column("excrate", "excrate", 10),
            new Column("fisrate", "fisrate", 10),
            new Column("subtotal", "subtotal", 10),
            new Column("discexp", "discexp", 16),
            new Column("discamt", "discamt", 10),
            new Column("taxamt", "taxamt", 10),
            new Column("freight", "freight", 10),
            new Column("others", "others", 10),
            new Column("total", "total", 10),
            new Column("returnote", "returnote", 16),
            new Column("active", "active", 11),
            new Column("refno", "refno", 16),
            new Column("crtby", "crtby", 16),
            new Column("crtdate", "crtdate", 15),
            new Column("updby", "updby", 16),
            new Column("upddate", "upddate", 15),
            new Column("isdraft", "isdraft", 11),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetaxamt", "basetaxamt", 10),
            new Column("basediscamt", "basediscamt", 10),
            new Column("basetotal", "basetotal", 10),
            new Column("basftaxamt", "basftaxamt", 10),
            new Column("receiveby", "receiveby", 16),
            new Column("receivenote", "receivenote", 16),
            new Column("receivedate", "receivedate", 13),
            new Column("receivetime", "receivetime", 14),
            new Column("cmpname", "cmpname", 16),
            new Column("cmpownername", "cmpownername", 16),
            new Column("cmpaddr", "cmpaddr", 16),
            new Column("cmpphone", "cmpphone", 16),
            new Column("cmpcity", "cmpcity", 16),
            new Column("cmptaxregno", "cmptaxregno", 16),
            new Column("cmpvatregno", "cmpvatregno", 16),
            new Column("cmpvatregdate", "cmpvatregdate", 13),
            new Column("formserno", "formserno", 16),
        };
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);
        //disable cmp... columns from being written to table
        for (String c : new String[]{"cmpname", "cmpownername", "cmpaddr", "cmpphone", "cmpcity",
            "cmptaxregno", "cmpvatregno", "cmpvatregdate", "formserno"}) {
            map.get(c).setResolvable(false);
        }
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

    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        if (bypass) {
            return;
        }
        this.handleColumnChanged(ds, column, vrnt);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
            throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        this.handleValidate(dataSet, column, variant);
    }
}
