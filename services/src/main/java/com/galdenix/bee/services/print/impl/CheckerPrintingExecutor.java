/*
 * Runs a background loop that, while the USE_TABLECHECK registry flag is on, prints each unprinted
 * checker. For each row it runs fPrintChecker with the row's sono and checkerno to get the master,
 * loads the SO detail by sono, and passes both to a CheckerPrintObject aimed at the
 * tablecheck.printer property. Every pass then sleeps for print.server.sleeptime milliseconds,
 * whether or not anything printed.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.services.util.PRestoProperties;
import com.galdenix.hospitality.bl.model.Checker;
import com.galdenix.hospitality.bl.services.SOD;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.openide.util.Exceptions;

/**
 * Background poller that prints unprinted checkers, at most 10 per pass. Each one gets its own
 * master query and SO detail load.
 */
public class CheckerPrintingExecutor implements Runnable {

    private long sleepTime = Long.valueOf(PRestoProperties.getProperty("print.server.sleeptime"));
    private int double_print = Reg.getInstance().getValueInt("DOUBLE_PRINT");
    private Thread t;

    /**
     * Performs one pass. The checker load and all prints share one try block, so an exception on
     * any row skips the remaining rows of that pass, and they are retried on a later pass.
     */
    private void runPrintingServices() {
        Reg reg = Reg.getInstance();
        if (reg.getValueBooleanDefaultFalse("USE_TABLECHECK")) {

            Checker checker = Checker.getInstance();
            checker.setLimit(10);
            try {
                checker.Load("isprinted=FALSE", "checkerno");
                int rowCount = checker.getRowCount();
                if (rowCount > 0) {

                    DataSet ds = checker.getDataSet();
                    for (int i = 0; i < rowCount; i++) {
                        // Moves the cursor so the getString calls below read row i.
                        ds.goToRow(i);
                        String sono = ds.getString("sono");
                        String checkerno = ds.getString("checkerno");
                        QueryDataSet master = new QueryDataSet();
                        // Both values are passed through BHelp.QuoteSingle before going into the
                        // SQL text.
                        String sql = String.format("SELECT * FROM fPrintChecker(%s, %s)",
                                BHelp.QuoteSingle(sono),
                                BHelp.QuoteSingle(checkerno));

                        // The query set was just created, so this close step does nothing here.
                        if (master.isOpen()) {
                            master.close();
                        }

                        master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
                        master.open();
                        try {
                            // Marks checkerno as the row id of the query result.
                            master.setRowId("checkerno", true);
                            SOD detail = new SOD();
                            // Loads the SO detail by the same sono that is passed to
                            // fPrintChecker, so master and detail describe the same order.
                            detail.LoadID(sono);

                            CheckerPrintObject object = new CheckerPrintObject(master,
                                    detail.getDataSet(),
                                    PRestoProperties.getProperty("tablecheck.printer"));
                            object.print();
                        } finally {
                            // Closes the master even when loading the detail or printing throws.
                            master.close();
                        }
                    }
                    System.out.println("all thread finished");
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        try {
            // The property is parsed again on every pass. A missing or non-numeric value throws
            // NumberFormatException, which is not caught here and ends run.
            Thread.sleep(Long.valueOf(PRestoProperties.getProperty("print.server.sleeptime")));
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void start() {
        // Once the thread exists, later calls to start do nothing.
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
