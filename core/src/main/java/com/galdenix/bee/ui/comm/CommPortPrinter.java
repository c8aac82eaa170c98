package com.galdenix.bee.ui.comm;

/**
 * A printer that prints a report designed by a CommPortDesigner through a communication port.
 */
public interface CommPortPrinter {

    void printReport(CommPortDesigner reportDesign) throws Exception;
}
