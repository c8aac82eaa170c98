/*
 * Prints a picking list for one pick number. It builds SQL that sums delivery quantities per
 * warehouse, item, pid and unit, and loads a JasperReports design. It swaps that SQL in for the
 * design's query, then compiles the design and a subreport. It fills the report over the default
 * database connection and opens it in a viewer. Any failure along the way ends in an error dialog
 * instead of propagating.
 */
package com.galdenix.bee.pick.ui.util;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;

import java.sql.Connection;
import java.util.HashMap;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.slf4j.Logger;

public class PrintPickingListUtil implements ReportConstants {
    /**
     * Both report fields are overwritten on every call and keep the last report's state.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private Logger logger;

    public PrintPickingListUtil(Logger logger) {
        this.logger = logger;
    }

    public void printPrintingList(String pickNo) {
        try {
            // This property is JVM-wide, so every later SAX parser lookup in the process also gets
            // Xerces, not just this report load.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
                    
            // The inner subquery reaches delivery lines through pickd and groups them. For
            // example, two deliveries on the pick, each with 5 of the same item, warehouse, pid
            // and unit, yield one row with qty 10. The outer joins add the item description,
            // warehouse name and pick header.
            StringBuffer sql = new StringBuffer(
                new StringBuilder()
                    .append("SELECT a.*, i.itemdesc, wh.whname, p.pickdate, p.picknote, p.crtby FROM ")
                    .append("(SELECT p.pickno, d.whid, d.itemid, d.pid, d.unit, SUM(d.qty) AS qty FROM pick p ")
                    .append("JOIN pickd pd ON pd.pickno=p.pickno ")
                    .append("JOIN delid d ON pd.delino=d.delino ")
                    .append("WHERE p.pickno=").append(String.format("%s",
                            BHelp.QuoteSingle(pickNo)))
                    .append("GROUP BY p.pickno, d.whid, d.itemid, d.pid, d.unit ")
                    .append(") a ")
                    .append("JOIN pick p ON a.pickno=p.pickno ")
                    .append("JOIN item i ON a.itemid=i.itemid ")
                    .append("JOIN wh ON a.whid=wh.whid ")
            .toString());

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                    .createReportPath("Penjualan", "Pengiriman", "PickingList.jrxml"));

            //  Set query
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // This runs before the buffer is turned into text, so whatever it adds to sql reaches
            // the report query.
            JBSQL.setORDERBY(sql, "wh.whname, i.itemid, i.itemdesc, a.unit, a.qty");
            // The design's own query text is replaced, so the jrxml query is not what runs.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager
                    .compileReport(jasperDesign);

            Connection conn = BDM.getDefault().getDatabase()
                    .getJdbcConnection();
            //  Set parameter

            HashMap parameterMap = new HashMap();
            // Parameter names must match those declared in the report design. PICKNO is passed
            // even though the pick number is already embedded in the query text.
            parameterMap.put("PICKNO", pickNo);
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            
            JasperDesign d1 = JRXmlLoader.load(FileInfo.getInstance()
                    .createReportPath("Penjualan", "Pengiriman", "SubPickingList.jrxml"));
            // The subreport is loaded and compiled on every call and reaches the main report as
            // the SUBRPT parameter.
            JasperReport d1Report = JasperCompileManager.compileReport(d1);
            parameterMap.put("SUBRPT", d1Report);

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    conn);
            // Passing false means closing the viewer window does not exit the application.
            JasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Errors from loading, compiling, connecting or filling all land here and are shown
            // with the logger.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }

    }
}
