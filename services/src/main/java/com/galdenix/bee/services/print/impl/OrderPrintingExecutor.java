/*
 * Runs a background polling loop that prints pending kitchen work orders in parallel. Each pass
 * loads at most 10 HostWO rows with isprinted false ordered by wodate and reloads each order's
 * master and detail by wono. It submits one OrderPrintObject per copy to a new 10-thread pool. The
 * pass waits until every job ends, then sleeps for print.server.sleeptime milliseconds before
 * run() starts the next one.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.services.util.PRestoProperties;
import com.galdenix.hospitality.bl.model.HostWO;
import com.galdenix.hospitality.bl.model.HostWOD;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.openide.util.Exceptions;

public class OrderPrintingExecutor implements Runnable {

    private long sleepTime = Long.valueOf(PRestoProperties.getProperty("print.server.sleeptime"));
    /**
     * Read once at construction, so later changes to DOUBLE_PRINT in the registry take effect only
     * for a new executor.
     */
    private int double_print = Reg.getInstance().getValueInt("DOUBLE_PRINT");
    private Thread t;

    private void runPrintingServices() {

        HostWO hostWO = HostWO.getInstance();
        hostWO.setLimit(10);
        ExecutorService executor = Executors.newFixedThreadPool(10);
        try {
            hostWO.Load("isprinted=FALSE", "wodate");
            int rowCount = hostWO.getRowCount();
            if (rowCount > 0) {

                DataSet ds = hostWO.getDataSet();
                for (int i = 0; i < rowCount; i++) {
                    ds.goToRow(i);
                    String wono = ds.getString("wono");
                    // Zero means one copy. Example: DOUBLE_PRINT 2 with 3 pending rows submits 6
                    // jobs.
                    if(double_print==0){
                        double_print = 1;
                    }
                    for(int j=0;j<double_print;j++){
                        // Each copy loads its own list and DataSets, so concurrent copies
                        // share no data.
                        HostWO master = new HostWO();
                        master.LoadID(wono);
                        HostWOD detail = new HostWOD();
                        detail.LoadID(wono);
                        ArrayList<DataSet> list = new ArrayList<DataSet>();
                        list.add(master.getDataSet());
                        list.add(detail.getDataSet());
                        executor.execute(new OrderPrintObject(list));
                    }
                }
                // Shutdown lets queued jobs finish, and the empty loop spins until all have, so
                // the next pass never overlaps this one.
                executor.shutdown();
                while (!executor.isTerminated()) {
                }
                System.out.println("all thread finished");
            } else {
                // With no pending rows, the pass sleeps here and again below, about twice the
                // configured time.
                Thread.sleep(sleepTime);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // Also reached when loading throws, so each pass's pool is shut down.
            executor.shutdown();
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
