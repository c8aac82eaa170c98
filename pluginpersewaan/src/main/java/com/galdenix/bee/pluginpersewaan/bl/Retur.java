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

/**
 * Return master with business handling. It listens to column changes and validation on its own
 * dataset and passes both to the BTSMaster handlers, except while bypass is set. The nine
 * print-only columns are kept out of what is written to retur.
 */
public class Retur extends BTSMaster implements ColumnChangeListener {

    /**
     * returno is the key column.
     */
    public Retur() {
        super(BDM.getDefault(), "retur", "returno");
        // The array ends with the cmp columns and formserno, which the loop below marks
        // non-resolvable. Every other column is written back as usual.
        Column[] cols = new Column[]{new Column("returno", "returno", Variant.STRING),
            new Column("rentno", "rentno", Variant.STRING),
            new Column("bookingno", "bookingno", Variant.STRING),
            new Column("crcid", "crcid", Variant.STRING),
            new Column("taxid", "taxid", Variant.STRING),
            new Column("whid", "whid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("custid", "custid", Variant.STRING),
            new Column("termtype", "termtype", Variant.STRING),
            new Column("cashid", "cashid", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("returdate", "returdate", Variant.DATE),
            new Column("docno", "docno", Variant.STRING),
            new Column("billto", "billto", Variant.STRING),
            new Column("shipto", "shipto", Variant.STRING),
            new Column("duedays", "duedays", Variant.SHORT),
            new Column("discdays", "discdays", Variant.SHORT),
            new Column("istaxed", "istaxed", Variant.BOOLEAN),
            new Column("taxinc", "taxinc", Variant.BOOLEAN),
            new Column("excrate", "excrate", Variant.BIGDECIMAL),
            new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
            new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
            new Column("discexp", "discexp", Variant.STRING),
            new Column("discamt", "discamt", Variant.BIGDECIMAL),
            new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
            new Column("freight", "freight", Variant.BIGDECIMAL),
            new Column("others", "others", Variant.BIGDECIMAL),
            new Column("total", "total", Variant.BIGDECIMAL),
            new Column("returnote", "returnote", Variant.STRING),
            new Column("active", "active", Variant.BOOLEAN),
            new Column("refno", "refno", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.TIMESTAMP),
            new Column("isdraft", "isdraft", Variant.BOOLEAN),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
            new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
            new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
            new Column("receiveby", "receiveby", Variant.STRING),
            new Column("receivenote", "receivenote", Variant.STRING),
            new Column("receivedate", "receivedate", Variant.DATE),
            new Column("receivetime", "receivetime", Variant.TIME),
            new Column("cmpname", "cmpname", Variant.STRING),
            new Column("cmpownername", "cmpownername", Variant.STRING),
            new Column("cmpaddr", "cmpaddr", Variant.STRING),
            new Column("cmpphone", "cmpphone", Variant.STRING),
            new Column("cmpcity", "cmpcity", Variant.STRING),
            new Column("cmptaxregno", "cmptaxregno", Variant.STRING),
            new Column("cmpvatregno", "cmpvatregno", Variant.STRING),
            new Column("cmpvatregdate", "cmpvatregdate", Variant.DATE),
            new Column("formserno", "formserno", Variant.STRING),
        };
        // The map is kept here because the loop below needs the columns by name.
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);
        //disable cmp... columns from being written to table
        for (String c : new String[]{"cmpname", "cmpownername", "cmpaddr", "cmpphone", "cmpcity",
            "cmptaxregno", "cmpvatregno", "cmpvatregdate", "formserno"}) {
            // With resolvable false, these nine columns are left out of the inserts and updates to
            // retur, so values put there for printing are never saved. If a name were missing from
            // cols, map.get would return null and this line would throw.
            map.get(c).setResolvable(false);
        }
        // Built after the flags are set, on the same Column objects, so the dataset carries the
        // non-resolvable columns.
        createDataSet(cols);
        try {
            // The listener is added before the dataset opens. If adding it fails, the error is
            // only printed and the table still opens, without the column-change handling.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    /**
     * Called by the dataset after a column value changes. While bypass is set, changes pass
     * through without handleColumnChanged.
     */
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        if (bypass) {
            return;
        }
        this.handleColumnChanged(ds, column, vrnt);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
            throws Exception, DataSetException {
        // While bypass is set, no check runs and any value is accepted.
        if (bypass) {
            return;
        }
        this.handleValidate(dataSet, column, variant);
    }
}
