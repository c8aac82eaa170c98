/*
 * Gives one shared list of poin rows (poinno, refno, totalpoin) and two lookups that return a
 * point total as formatted text. getInstance creates and loads the single instance and shows an
 * error dialog if loading fails. getCurrentTotal reads the stored totalpoin for a reference
 * number. getTotal sums poinstock quantities for the customer of a sale. Both reuse one private
 * QueryDataSet, closing it and querying again on every call, so the two must not run at the same
 * time.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PoinSaleList extends BQuerySimple {

    private QueryDataSet qds = new QueryDataSet();
    private static PoinSaleList singleton = null;

    public PoinSaleList() {
        super(BDM.getDefault(), "poin", "poinno", "poinno, refno, totalpoin");
        dataset.open();
    }

    public static synchronized PoinSaleList getInstance() {
        if (singleton == null) {
            singleton = new PoinSaleList();
            try {
                singleton.Load();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.toString());
            }
        }
        return singleton;
    }

    public String getCurrentTotal(String id) {
        StringBuffer sql_poin = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        // Formatting example: 1234.5 becomes "1,234.5" and 10 becomes "10". Up to four decimals
        // are kept and trailing zeros are dropped.
        NumberFormat formatter = new DecimalFormat("#,##0.####");

        sql_poin.append("select totalpoin from poin ");
        // ANDFilter gathers the refno condition and setWHERE adds it to the select as its WHERE
        // clause.
        JBSQL.ANDFilter(filter, " refno = " + BHelp.QuoteSingle(id));
        JBSQL.setWHERE(sql_poin, filter);

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_poin.toString()));
        qds.open();

        // Only the first returned row is read, so when several poin rows share the refno the rest
        // are ignored.
        return formatter.format(qds.getBigDecimal("totalpoin")).toString();
    }

    public String getTotal(String id) {
        StringBuffer sql_poin = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        NumberFormat formatter = new DecimalFormat("#,##0.####");

        sql_poin.append("select sum(qty) as totalpoin from poinstock ");
        // The subquery picks the customer of the given sale, so the sum covers all of that
        // customer's poinstock rows and not just this sale.
        JBSQL.ANDFilter(filter, " bpid IN (select custid from sale where saleno = " + BHelp.QuoteSingle(id) + ") ");
        JBSQL.setWHERE(sql_poin, filter);

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_poin.toString()));
        qds.open();

        return formatter.format(qds.getBigDecimal("totalpoin")).toString();
    }
}
