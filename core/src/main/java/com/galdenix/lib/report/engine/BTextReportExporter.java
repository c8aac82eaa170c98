/*
 * Contract for exporting a BTextReport, with a display name and description.
 */
package com.galdenix.lib.report.engine;

import com.galdenix.lib.report.BTextReport;

public interface BTextReportExporter {

    public void exportReport(BTextReport report);

    public String getName();

    public String getDescription();
}
