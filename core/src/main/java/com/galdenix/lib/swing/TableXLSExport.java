/*
 * Single-method contract that hands a JTable to an implementation, which performs the export.
 */
package com.galdenix.lib.swing;

import javax.swing.JTable;

public interface TableXLSExport {
	public void exportToXLS(JTable table);
}
