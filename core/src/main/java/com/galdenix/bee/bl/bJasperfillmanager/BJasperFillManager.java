package com.galdenix.bee.bl.bJasperfillmanager;

import com.galdenix.lib.dx.BDM;

import java.sql.Connection;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * untuk access ke data jasper
 */
public class BJasperFillManager {
    /**
     * mengambil JasperPrint dari Jasper Report
     * @param jr JasperReport
     * @param parameters Map
     * @param connection Connection
     * @return JasperPrint
     * @throws Exception
     */
    public static JasperPrint fillReport(JasperReport jr, Map parameters, Connection connection) throws Exception {
        // Stays null only if no fill attempt succeeds; a failed reconnect rethrows the fill
        // exception to the caller.
        JasperPrint jp = null;
 
        int pass = 0;
        final int MAX_PASS = 2;
        boolean saved = false;
        boolean giveup = false;
        
        // At most two fill attempts: the first failure reconnects and retries, a second failure
        // rethrows the fill exception.
        while ((!saved) && (!giveup) && (pass < MAX_PASS)) {
            try {
                jp = JasperFillManager.fillReport(jr, parameters, connection);
                saved = true;
            } catch (Exception e) {
                try {
                    //jika exception, kemungkinan besar disebabkan oleh error connection
                    //do reconnect
                    pass++;
                    BDM.getDefault().reconnect();
                    // The retry must use the fresh JDBC connection from the reconnected database,
                    // not the caller's original one.
                    connection = BDM.getDefault().getDatabase().getJdbcConnection();
                } catch (Exception ex) {
                    giveup = true;
                    e.addSuppressed(ex);
                    throw e;
                }
                // pass is 1 after the first failure, so only the second failure is rethrown to the
                // caller.
                if (pass > 1) {
                    throw e;
                }
            }
        }
        
        return jp;
    }
}
