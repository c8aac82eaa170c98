/*
 * Builds the text of one day's report as one pipe-delimited line per bill and receipt number. Each
 * line holds the bill date and arrival time, the bill number, the summed line amount, the summed
 * service charge and the receipt number. Only sale lines with a tax id are counted. A failed query
 * is rethrown as a RuntimeException, so the caller can skip that day.
 */
package com.galdenix.sync.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RekapHarian {

    private static Logger logger = LoggerFactory.getLogger(RekapHarian.class);
    /**
     * One dataset is shared by all calls and is closed before each new query.
     */
    private static QueryDataSet qds = new QueryDataSet();
    private static String DELIMETER = "|";
    private static String LINEBREAK = System.getProperty("line.separator");

    public String generate(Date billdate) {

        StringBuilder record = new StringBuilder();
        try {

            if (qds.isOpen()) {
                qds.close();
            }

            // The amount is qty times base price, summed per group, so lines at 2 x 15000 and 1 x
            // 5000 give 35000.00. A bill paid under two receipt numbers yields two lines.
            String query = String.format("SELECT to_char(b.billdate, 'MM/DD/YYYY') || ' ' || CAST(b.arrivetime AS VARCHAR), "
                    + "b.billno, CAST(SUM(sd.qty*sd.baseprice) AS DECIMAL(19,2)) amt, CAST(SUM(sd.totalscamt) AS DECIMAL(19,2)) scamt, "
                    + "sp.rcvno "
                    + "FROM bill b "
                    + "JOIN billsale bs ON b.billno=bs.billno "
                    + "JOIN sale s ON s.saleno=bs.saleno "
                    + "JOIN saled sd ON sd.saleno=s.saleno "
                    + "JOIN spaid sp ON sp.refno=s.saleno AND sp.reftype='SALE' "
                    + "WHERE b.billdate=%s AND sd.taxid IS NOT NULL "
                    + "GROUP BY b.billdate, b.arrivetime, b.billno, sp.rcvno "
                    + "ORDER BY b.billno ", BHelp.QuoteDate(billdate));
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            int count = qds.getRowCount();
            for (int i = 0; i < count; i++) {
                qds.goToRow(i);
                record.append(qds.getString(0)).append(DELIMETER);
                record.append(qds.getString(1)).append(DELIMETER);
                record.append(qds.getBigDecimal(2)).append(DELIMETER);
                record.append(qds.getBigDecimal(3)).append(DELIMETER);
                // The last field ends with the platform line separator rather than the delimiter.
                record.append(qds.getString(4)).append(LINEBREAK);
            }

        } catch (Exception ex) {
            // On error no rows are returned; the failure is passed on to the caller.
            ex.printStackTrace();
            throw new RuntimeException("Failed to build daily report for " + billdate, ex);
        }
        return record.toString();
    }
}
