/*
 * Builds text reports from the rband rows of a report id. For the DUPLICATE report, the printcount
 * row matching refno, transtype and key decides whether the band rows stay: they are kept only for
 * a positive count and are emptied otherwise before the BTextReport is built. The POS variant
 * loads the bands of a report id the caller names and always keeps them. Both methods write shared
 * static fields and return the report they just built.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class DuplicateTReport {
	
    /**
     * Shared static fields; the report builders are synchronized so calls do not overwrite each other's data sets and report.
     */
    private static QueryDataSet qds1, qds2;
    private static BTextReport btrdpct;
    private static String Sql1, Sql2;

    // escapes single quotes for use inside a SQL string literal
    private static String escape(String value) {
        // String.valueOf turns null into the text null, so a null argument is compared with the
        // literal 'null'.
        return String.valueOf(value).replace("'", "''");
    }
      
    public static synchronized BTextReport getBTRDuplicate(String refno, String transtype, String key) {
            qds1 = new QueryDataSet();
            qds2 = new QueryDataSet();
            
            Sql1 = "SELECT * from printcount where refno = '" + escape(refno) + "' and transtype = '" + escape(transtype) + "' and key = '" + escape(key) + "'";            
           
            Sql2 = "SELECT * from rband where rptid='DUPLICATE'";
        
        if(qds1.isOpen())
            qds1.close();
        
        qds1.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),Sql1));
        qds1.open();
        
       if(qds2.isOpen())
            qds2.close();
        
        qds2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),Sql2));
        qds2.open();
        // Only the count from the first printcount row is read. If there is no row, or the count
        // is zero or less, the report is built with all band rows removed.
        if (!qds1.isEmpty()) {
            if (qds1.getInt("count") > 0) {
                btrdpct = new BTextReport(BDM.getDefault(), "DUPLCT_RPT", "DUPLICATE", qds2);
            } else {
                qds2.emptyAllRows();
                btrdpct = new BTextReport(BDM.getDefault(), "DUPLCT_RPT", "DUPLICATE", qds2);
            }
        } else {
            qds2.emptyAllRows();
            btrdpct = new BTextReport(BDM.getDefault(), "DUPLCT_RPT", "DUPLICATE", qds2);
        }
        // qds1 is closed, while qds2 stays open and is held by the returned report.
        qds1.close();

        return btrdpct;
    }
    
    public static synchronized BTextReport getBTRDuplicatePOS(String Duplicate) {
            
            qds2 = new QueryDataSet();
            Sql2 = "SELECT * from rband where rptid='" + escape(Duplicate) + "'";
         
        if(qds2.isOpen())
            qds2.close();
        
        qds2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),Sql2));
        qds2.open();
        
        // No rows are emptied here, and the same Duplicate value serves both as the query's rptid
        // and as the report id given to BTextReport.
        btrdpct = new BTextReport(BDM.getDefault(), "DUPLCTPOS1_RPT", Duplicate, qds2);
        
        return btrdpct;
    }
 
}
