/*
 * Prints a checker slip, made of a master report with a detail subreport, to a named printer. It
 * then passes the master's checkerno to spChecker_Update. If either DataSet is null, print() does
 * nothing. run() calls print(), so the job can also be given to a thread.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.services.print.PrintObject;
import com.galdenix.hospitality.bl.procedure.spChecker_Update;
import com.galdenix.hospitality.bl.util.PrintingProgress;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckerPrintObject implements PrintObject, Runnable, PrintingProgress {

    private static Logger logger = LoggerFactory.getLogger(CheckerPrintObject.class);
    private String printerName;
    private DataSet master;
    private DataSet detail;
    private boolean reprint = false;

    public CheckerPrintObject(DataSet master, DataSet detail, String printerName) {
        this.master = master;
        this.detail = detail;
        this.printerName = printerName;
        reprint = true;
    }

    @Override
    public void print() {
        if (null != master && null != detail) {
            // Writes the title into the master's current row before the report is built, so the
            // master DataSet must have a writable title column.
            master.setString("title", "CHECKER");
            Reg reg = Reg.getInstance();
            BTextReport reportMaster = new BTextReport(BDM.getDefault(), "CHECKER_RPT",
                    reg.getValueString("CHECKER_RPT"), master);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(), "CHECKER_RPTD",
                    reg.getValueString("CHECKER_RPTD"), detail);

            // The detail report is attached before process() so that both are rendered as one
            // document.
            reportMaster.addSubReport(reportDetail);

            reportMaster.process();
            TextPrinting textPrinting = new TextPrinting(reportMaster);
            textPrinting.setshowPrintDialog(false);
            textPrinting.setPrint(printerName);
            textPrinting.print();

            // Runs only after printing; a failure here is logged and not rethrown.
            spChecker_Update sp = new spChecker_Update();
            try {
                sp.execute(master.getString("checkerno"));
            } catch (Exception ex) {
                logger.error("Error Updating Host WO Printing Flag", ex);
            }
        }

    }

    @Override
    public void run() {
        print();
    }
}
