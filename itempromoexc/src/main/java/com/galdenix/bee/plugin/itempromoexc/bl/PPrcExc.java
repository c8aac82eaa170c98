/*
 * Promo price lookup that first checks whether an item belongs to an excluded item group of a
 * promo running on the sale date, and returns an empty discount if it does. Otherwise it calls the
 * database function fprcpromoexc and returns that function's first column as the discount
 * expression. Both exclusion checks reuse one QueryDataSet and close it before each query, so
 * calls on one instance must not overlap.
 */
package com.galdenix.bee.plugin.itempromoexc.bl;

import com.galdenix.bee.bl.PPrc;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PPrcExc extends PPrc {

    private static final Logger LOGGER = LoggerFactory.getLogger(PPrcExc.class);

    private final QueryDataSet queryCheck = new QueryDataSet();
    private final QueryDataSet qds = new QueryDataSet();

    /**
     * Returns true when some active promo whose date range covers saleDate, with both ends
     * included, has an active exclusion row for the item's group. LIMIT 1 keeps the row count at 0
     * or 1, and any query error counts as not excluded.
     */
    private boolean checkException(final String itemId, final Date saleDate) {

        try {
            if (queryCheck.isOpen()) {
                queryCheck.close();
            }

            StringBuffer query = new StringBuffer("SELECT 1 FROM pprc m "
                    + "JOIN itgrppromoexc d ON d.pprcno=m.pprcno "
                    + "JOIN item i ON d.itgrpid=i.itgrpid");

            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "m.active=TRUE");
            JBSQL.ANDFilter(filter, "d.aktif=TRUE");
            JBSQL.ANDFilter(filter, String.format("%s BETWEEN m.startdate AND m.enddate", BHelp.QuoteDate(saleDate)));
            JBSQL.ANDFilter(filter, String.format("i.itemid=%s", BHelp.QuoteSingle(itemId)));
            JBSQL.setWHERE(query, filter);
            JBSQL.setLIMIT(query, "1");

            queryCheck.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
            queryCheck.open();

            return queryCheck.getRowCount() == 1;

        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Same check as checkException with the extra condition titemtype='ITGRPEXC', so only promos
     * of that type remove an item from the total-amount calculation.
     */
    public boolean checkExceptionTotAmt(final String itemId, final Date saleDate) {

        try {
            if (queryCheck.isOpen()) {
                queryCheck.close();
            }

            StringBuffer query = new StringBuffer("SELECT 1 FROM pprc m "
                    + "JOIN itgrppromoexc d ON d.pprcno=m.pprcno "
                    + "JOIN item i ON d.itgrpid=i.itgrpid");

            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "m.active=TRUE");
            JBSQL.ANDFilter(filter, "d.aktif=TRUE");
            JBSQL.ANDFilter(filter, String.format("%s BETWEEN m.startdate AND m.enddate", BHelp.QuoteDate(saleDate)));
            JBSQL.ANDFilter(filter, String.format("i.itemid=%s", BHelp.QuoteSingle(itemId)));
            JBSQL.ANDFilter(filter, "titemtype='ITGRPEXC'");
            JBSQL.setWHERE(query, filter);
            JBSQL.setLIMIT(query, "1");

            queryCheck.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
            queryCheck.open();

            return queryCheck.getRowCount() == 1;

        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * An empty string, not null, marks an excluded item; a null from checkPrcPromo means no promo
     * matched or the lookup failed.
     */
    @Override
    public String getPrcPromo(String itemid, BigDecimal qty, String unit,
            Date saledate, String bpid, BigDecimal total, String bpgrpid) {

        if (checkException(itemid, saledate)) {
            return "";
        } else {
            return checkPrcPromo(itemid, qty, unit, saledate, bpid, total, bpgrpid);
        }

    }

    /**
     * Arguments are concatenated into the call: strings and the date go through BHelp quoting,
     * while qty and totalamt use BigDecimal.toString, so qty 2 and total 150000.00 appear as ,2,
     * and ,150000.00, in the SQL.
     */
    private String checkPrcPromo(String itemid, BigDecimal qty, String unit, Date saledate, String bpid, BigDecimal totalamt, String bpgrpid) {

        String disc = null;

        String localSQL = "SELECT * FROM fprcpromoexc("
                + BHelp.QuoteSingle(itemid) + ","
                + qty + ","
                + BHelp.QuoteSingle(unit) + ","
                + BHelp.QuoteDate(saledate) + ","
                + BHelp.QuoteSingle(bpid) + ","
                + totalamt + ","
                + BHelp.QuoteSingle(bpgrpid)
                + ")";

        try {
            qds.close();
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
            qds.open();
            if (qds.getRowCount() > 0) {
                // Only a non-null, non-empty first column counts as a discount, so an empty result
                // leaves disc null.
                if (!qds.isNull(1) && qds.getString(1).length() > 0) {
                    disc = qds.getString(1);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller gets null, the same as when no promo
            // applies.
            LOGGER.error("Failed Retrieve Promo", e);
        }
        return disc;
    }

}
