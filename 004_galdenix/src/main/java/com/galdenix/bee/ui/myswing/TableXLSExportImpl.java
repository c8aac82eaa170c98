/*
 * Writes a JTable's model out as an .xls file at a path chosen in a save dialog. Column names and
 * classes come from the model, so the view's column order and hidden columns do not change the
 * file. The workbook gets one "Table List" sheet with a header row and the model's data, and a
 * success or error dialog follows. A cancelled dialog or an empty path writes nothing.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.XLSGenerator;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.swing.TableXLSExport;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableXLSExportImpl implements TableXLSExport, ResourceGetter {

    private static final Logger logger = LoggerFactory
            .getLogger(TableXLSExportImpl.class);
    /**
     * One chooser is reused across exports, so its current directory carries over between calls.
     */
    private final JFileChooser xlsChooser = new JFileChooser();
    private final LocaleInstance locale = LocaleInstance.getInstance();

    @Override
    public void exportToXLS(JTable table) {
        int retval = xlsChooser.showSaveDialog(ScreenManager.getMainFrame());
        try {
            if (retval == JFileChooser.APPROVE_OPTION) {
                String fileLocation = xlsChooser.getSelectedFile()
                        .getAbsolutePath();
                if (fileLocation == null || fileLocation.length() <= 0) {
                    return;
                }
                // Counts model columns, not view columns.
                int columnCount = table.getModel().getColumnCount();
                String[] columnsName = new String[columnCount];
                Class[] columnsClass = new Class[columnCount];
                for (int col = 0; col < columnCount; col++) {
                    columnsName[col] = table.getModel().getColumnName(col);
                    columnsClass[col] = table.getModel().getColumnClass(col);
                }
                XLSGenerator xlsGen = new XLSGenerator();
                xlsGen.createWorkBook("Table List");
                xlsGen.createHeader(columnsName);
                xlsGen.generateDataFromTableModel(table.getModel(), columnsClass);
                // The extension check looks anywhere in the path: "report.xls" and "a.xlsx" are
                // written as given, while "report" becomes "report.xls".
                if (fileLocation.indexOf(".xls") >= 0) {
                    xlsGen.writeToChoosenDirectory(fileLocation);
                } else {
                    xlsGen.writeToChoosenDirectory(fileLocation + ".xls");
                }
                UIMgr.showMessageDialog(getResourcesUI("ok.savexls"), table);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.savexls"), ex, table, logger);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Only UI resources are looked up; the BL and Lib lookups return null.
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
