/*
 * Builds a kitchen work-order slip from a master and a detail DataSet and marks the order through
 * SPUpdatePrintHostWO. The master template is chosen by order type and status. The list holds the
 * master at index 0 and the detail at index 1. Physical printing happens only in print server mode
 * with a non-empty printer name; otherwise the report is still processed and the update still
 * runs.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.services.print.PrintObject;
import com.galdenix.bee.services.util.PRestoProperties;
import com.galdenix.hospitality.bl.model.Kitchen;
import com.galdenix.hospitality.bl.procedure.SPUpdatePrintHostWO;
import com.galdenix.hospitality.bl.util.PrintingProgress;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataSet;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderPrintObject implements PrintObject, Runnable, PrintingProgress {

    private static Logger logger = LoggerFactory.getLogger(OrderPrintObject.class);
    private String printerName;
    private List<DataSet> data;
    private boolean reprint = false;

    public OrderPrintObject(List<DataSet> data) {
        // Looks up the printer from the kitchenno of the master's current row, so the list must
        // not be empty and its first DataSet must be on the order.
        this(data, Kitchen.getInstance().getPrinterName(data.get(0).getString("kitchenno")));
    }

    public OrderPrintObject(List<DataSet> data, String printerName) {
        this.data = data;
        this.printerName = printerName;
        // Each new instance starts out as a first print, so its first ORDER slip with status N
        // gets no REPRINT title.
        reprint = false;
    }

    @Override
    public void print() {
        if (null != data) {
            DataSet master = data.get(0);
            DataSet detail = data.get(1);

            Reg reg = Reg.getInstance();
            BTextReport reportMaster = null;
            // Template choice, for example: woitype ORDER with wostatus R gets title REPRINT and
            // KITCHEN_RPT. ORDER with A gets KITCHEN_A_RPT. Any woitype other than ORDER gets
            // KITCHEN_C_RPT whatever its status.
            if (master.getString("woitype").equals("ORDER")) {
                String woStatus = master.getString("wostatus");
                if ("N".equals(woStatus) || "R".equals(woStatus)) {
                    if ("R".equals(woStatus) || reprint) {
                        master.setString("title", "REPRINT");
                        // Cleared after use, so the flag marks at most one slip as a reprint.
                        reprint = false;
                    }
                    reportMaster = new BTextReport(BDM.getDefault(), "KITCHEN_RPT",
                            reg.getValueString("KITCHEN_RPT"), master);
                } else if ("A".equals(woStatus)) {
                    reportMaster = new BTextReport(BDM.getDefault(), "KITCHEN_A_RPT",
                            reg.getValueString("KITCHEN_A_RPT"), master);
                }
            } else {
                reportMaster = new BTextReport(BDM.getDefault(), "KITCHEN_C_RPT",
                        reg.getValueString("KITCHEN_C_RPT"), master);
            }
            BTextReport reportDetail = new BTextReport(BDM.getDefault(), "KITCHEN_RPTD",
                    reg.getValueString("KITCHEN_RPTD"), detail);

            reportMaster.addSubReport(reportDetail);

            reportMaster.process();

            // When the mode is off or no printer is named, nothing is printed, but the update
            // below still runs with this order's wono.
            if (PRestoProperties.getBooleanProperty("print.server.mode", false) && printerName.length() > 0) {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);
                System.out.println("printername " + printerName);
                textPrinting.setPrint(printerName);
                textPrinting.print();
            }

            SPUpdatePrintHostWO sp = new SPUpdatePrintHostWO();
            try {
                sp.execute(master.getString("wono"));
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
