package com.galdenix.bee.ui.jasper;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * Prints filled reports. A report without pages is not sent to the printer.
 */
public final class BJasperPrintManager {

    private BJasperPrintManager() {
    }

    /**
     * Returns true when the report was printed; false when it has no pages or the print dialog
     * was cancelled.
     */
    public static boolean printReport(JasperPrint jasperPrint, boolean withPrintDialog) throws JRException {
        if (jasperPrint.getPages() == null || jasperPrint.getPages().isEmpty()) {
            return false;
        }
        return JasperPrintManager.printReport(jasperPrint, withPrintDialog);
    }
}
