/*
 * Prints one bill-move slip from a DataSet to a named printer, then passes billmoveno from the
 * current row to spBillMove_Update. print() and run() do the same work, so the job can be called
 * directly or handed to a thread.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.services.print.PrintObject;
import com.galdenix.hospitality.bl.procedure.spBillMove_Update;
import com.galdenix.hospitality.bl.util.PrintingProgress;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillMovePrintObject implements PrintObject, Runnable, PrintingProgress {

    private static Logger logger = LoggerFactory.getLogger(BillMovePrintObject.class);
    private String printerName;
    private DataSet data;

    public BillMovePrintObject(DataSet data, String printerName) {
        this.data = data;
        this.printerName = printerName;
    }

    @Override
    public void print() {
        // The template text comes from the BILLMOVE_RPT registry value. The caller must keep the
        // cursor on the intended row until print returns, because billmoveno is read after
        // printing.
        BTextReport reportMaster = new BTextReport(BDM.getDefault(), "BILLMOVE_RPT",
                Reg.getInstance().getValueString("BILLMOVE_RPT"), data);
        reportMaster.process();
        TextPrinting textPrinting = new TextPrinting(reportMaster);
        textPrinting.setshowPrintDialog(false);
        textPrinting.setPrint(printerName);
        textPrinting.print();
        // Runs only after TextPrinting.print returns; an exception from the procedure is printed
        // to stderr and not rethrown.
        spBillMove_Update sp = new spBillMove_Update();
        try {
            sp.execute(data.getString("billmoveno"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        print();
    }
}
