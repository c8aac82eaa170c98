/*
 * Runs a background polling loop that prints pending bill-move slips. Each pass checks the
 * USE_BILLMOVE registry flag, loads at most 10 rows with isprinted false ordered by billmoveno,
 * and prints them one after another. It then sleeps for print.server.sleeptime milliseconds.
 * start() launches the loop on its own thread, and run() repeats passes forever.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.services.util.PRestoProperties;
import com.galdenix.presto.plugin.bl.BillMove;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Exceptions;

public class BillMovePrintingExecutor implements Runnable {

    /**
     * The property must hold a decimal number of milliseconds; otherwise Long.valueOf throws
     * NumberFormatException and construction fails.
     */
    private long sleepTime = Long.valueOf(PRestoProperties.getProperty("print.server.sleeptime"));
    private Thread t;

    private void runPrintingServices() {
        Reg reg = Reg.getInstance();
        if (reg.getValueBooleanDefaultFalse("USE_BILLMOVE")) {

            BillMove billmove = BillMove.getInstance();
            billmove.setLimit(10);
            try {
                billmove.Load("isprinted=FALSE", "billmoveno");
                int rowCount = billmove.getRowCount();
                if (rowCount > 0) {

                    DataSet ds = billmove.getDataSet();
                    for (int i = 0; i < rowCount; i++) {
                        // Every print object shares this one DataSet. Printing synchronously on
                        // this thread keeps the cursor on row i until that slip is finished.
                        ds.goToRow(i);                    
                        BillMovePrintObject object = new BillMovePrintObject(ds, PRestoProperties.getProperty("billmove.printer"));
                        object.print();
                    }
                    System.out.println("all thread finished");
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        try {
            Thread.sleep(Long.valueOf(PRestoProperties.getProperty("print.server.sleeptime")));
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void start() {
        if (t == null) {
            t = new Thread(this);
            t.start();
        }
    }

    @Override
    public void run() {
        while (true) {
            runPrintingServices();
        }
    }
}
