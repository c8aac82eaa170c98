/*
 * Keeps one upload log row per sale day: the row for the date is loaded or created, then its
 * transaction count, status and upload time are overwritten and saved.
 */
package com.galdenix.sync.bl;

import com.galdenix.lib.BHelp;

import java.sql.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InsertUpLog {

    public void insert(Date saledate, int numoftrans, String uploadstatus) {
        try {
            Uplog u = new Uplog();
            u.Load(String.format("saledate=%s", BHelp.QuoteDate(saledate)));
            if (u.getRowCount() == 0) {
                u.New();
                u.getDataSet().setDate("saledate", saledate);
            }

            
            u.getDataSet().setInt("numoftrans", numoftrans);
            u.getDataSet().setString("upload_status", uploadstatus);
            u.getDataSet().setTimestamp("upload_at", BHelp.getCurrentDateTime());
            u.saveChanges();
        } catch (Exception ex) {
            // Failures are only logged, so callers cannot tell whether the row was saved.
            Logger.getLogger(InsertUpLog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
