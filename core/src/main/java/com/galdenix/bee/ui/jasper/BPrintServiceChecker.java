/*
 * Reports whether at least one printer can accept jobs. It first asks PrinterJob for services, and
 * only if that list is empty does it fall back to PrintServiceLookup with no flavor or attribute
 * filter. On macOS any service from the fallback counts. On the first path for every system, and
 * on the fallback elsewhere, a service counts only if its attributes include
 * PrinterIsAcceptingJobs.ACCEPTING_JOBS.
 */
package com.galdenix.bee.ui.jasper;

import com.galdenix.lib.OSInfo;

import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;

public class BPrintServiceChecker {

    public static boolean checkAvalaiblePrinters() {
        boolean adapertFound = false;
        PrintService[] findServices = PrinterJob.lookupPrintServices();
        if (findServices.length == 0) {
            PrintService[] printServices = PrintServiceLookup.
                    lookupPrintServices(null, null);
            if (printServices.length > 0) {
                if (OSInfo.isMac()) {
                    adapertFound = true;
                } else {
                    for (PrintService ps : printServices) {
                        Attribute[] attrs = ps.getAttributes().toArray();
                        final int len = attrs.length;
                        for (int i = 0; i < len; i++) {
                            if (PrinterIsAcceptingJobs.ACCEPTING_JOBS.equals(attrs[i])) {
                                adapertFound = true;
                                // The break leaves only the attribute loop; the outer loop goes on
                                // checking services, which cannot turn a true result false.
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            for (PrintService ps : findServices) {
                Attribute[] attrs = ps.getAttributes().toArray();
                final int len = attrs.length;
                for (int i = 0; i < len; i++) {
                    if (PrinterIsAcceptingJobs.ACCEPTING_JOBS.equals(attrs[i])) {
                        adapertFound = true;
                        break;
                    }
                }
            }
        }

        return adapertFound;
    }

}
