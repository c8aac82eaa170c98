/*
 * Finds sale days from the last 30 days whose sale count differs from the count in the upload log,
 * or that have no log row. For each such day it writes that day's report to a text file, zips it,
 * uploads it and logs the day as sent. One Uploader connection serves the whole loop and is closed
 * in the finally block. The outer query and the daily report use separate static datasets, so
 * building a report does not move the cursor that is read afterwards for the date and count.
 */
package com.galdenix.sync.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.BDM;
import com.galdenix.sync.cons.BRICons;
import com.galdenix.sync.event.MessageEvent;
import com.galdenix.sync.sftp.Uploader;
import com.galdenix.sync.util.BZip;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.File;
import java.io.PrintWriter;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RekapBulanan {

    private static Logger logger = LoggerFactory.getLogger(RekapBulanan.class);
    /**
     * Shared by all instances; it is closed before its query is replaced so that it can be opened
     * again.
     */
    private static QueryDataSet qds = new QueryDataSet();
    private String path = "uplog/";
    private String IDRESTO = Reg.getInstance().getValueString(BRICons.IDRESTO);

    Uploader u;

    public void generate() {

        InsertUpLog in = new InsertUpLog();
        try {

            if (qds.isOpen()) {
                qds.close();
            }

            // A day with 5 sales logged with numoftrans 3 is picked again, while a day logged with
            // 5 is skipped; column 0 is the day as YYYYMMDD, column 1 the date and column 2 the
            // count.
            String query = String.format("SELECT to_char(v1.saledate, 'YYYYMMDD'), v1.saledate, "
                    + "CAST(v1.salecount AS INT) "
                    + "FROM (SELECT saledate, count(*) as salecount "
                    + "FROM sale "
                    + "WHERE saledate>=current_date - interval '30 day' AND saledate<=current_date "
                    + "GROUP BY saledate) AS v1 "
                    + "LEFT JOIN uplog ON v1.saledate=uplog.saledate "
                    + "WHERE  v1.salecount<>uplog.numoftrans "
                    + "OR uplog.saledate IS NULL "
                    + "ORDER BY v1.saledate");

            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();

            RekapHarian h = new RekapHarian();
            String filename, filenametxt, fullfilename, fullfilezip;
            int count = qds.getRowCount();

            // The connection is made even when no day needs sending.
            u = new Uploader();

            for (int i = 0; i < count; i++) {
                qds.goToRow(i);
                // Names take the form R<IDRESTO>_<YYYYMMDD> followed by six zeros and are written
                // under the relative folder uplog/.
                filename = String.format("R%s_%s000000", IDRESTO, qds.getString(0));
                filenametxt = String.format("%s.txt", filename);
                fullfilename = String.format("%s%s", path, filenametxt);
                // An empty day still yields a file, since generate returns an empty string on no
                // rows. A day whose report fails is left unlogged, so the next run builds it again.
                String retval;
                try {
                    retval = h.generate(qds.getDate(1));
                } catch (RuntimeException ex) {
                    continue;
                }
                EventBus.publish(new MessageEvent(String.format("Generate File %s", filenametxt)));
                // A missing uplog/ folder makes this throw, and the outer catch then ends the
                // whole loop.
                PrintWriter writer = new PrintWriter(fullfilename, "UTF-8");
                writer.println(retval);
                writer.close();

                EventBus.publish(new MessageEvent(String.format("Uploading File %s", filenametxt)));

                BZip.generate(path, filename, filenametxt);
                fullfilezip = String.format("%s%s.zip", path, filename);
                // A day whose transfer fails is left unlogged, so the next run sends it again.
                if (!u.upload(new File(fullfilezip))) {
                    continue;
                }

                in.insert(qds.getDate(1), qds.getInt(2), "SUCCESS");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (u != null) {
                u.disconect();
            }
        }
    }

}
