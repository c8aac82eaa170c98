/*
 * Exports a JTable's contents to an XLS file at a location the user picks in a save dialog.
 * exportToXLS reads column names and classes from the table model and passes them, with the model
 * itself, to XLSGenerator in the order createWorkBook, createHeader, generateDataFromTableModel,
 * writeToChoosenDirectory. It reports success or failure through UIMgr dialogs.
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

/**
 * Mengexport data tabel ke format XLS dari JTable.
 * Lokasi file xls ditanyakan ke user dengan menggunakan Dialog Save JFileChooser.
 * Nama sheet ditentukan pada fungsi createWorkBook() dengan parameter yang disertakan.
 */
public class TableXLSExportImpl implements TableXLSExport, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(TableXLSExportImpl.class);

    private JFileChooser xlsChooser = new JFileChooser();
    private LocaleInstance locale = LocaleInstance.getInstance();

    /**
     * Export data tabel ke format Excel XLS
     * @param table Tabel
     */
    @Override
    public void exportToXLS(JTable table) {
        // The dialog is parented on the main frame; any result other than APPROVE_OPTION ends the
        // method without writing anything.
        int retval = xlsChooser.showSaveDialog(ScreenManager.getMainFrame());
        try {
            if (retval == JFileChooser.APPROVE_OPTION) {
                String fileLocation = xlsChooser.getSelectedFile().getAbsolutePath();
                if (fileLocation != null && fileLocation.length() > 0) {
                    // Names, classes and rows all come from the model, so the export follows the
                    // model's column order, not any reordering done in the view.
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
                    
                    // The extension is appended only when ".xls" appears nowhere in the path:
                    // "report" becomes "report.xls", while "report.xls.bak" is written as given.
                    if (fileLocation.indexOf(".xls")>=0)
                        xlsGen.writeToChoosenDirectory(fileLocation);
                    else
                        xlsGen.writeToChoosenDirectory(fileLocation+".xls");
                    UIMgr.showMessageDialog(getResourcesUI("ok.savexls"), table);
                }
            }
        } catch (Exception ex) {
            // Any exception from the steps above is shown in an error dialog over the table and
            // passed to the logger.
            UIMgr.showErrorDialog(getResourcesUI("ex.savexls"), ex, table, logger);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // This class resolves only UI messages; the BL and Lib lookups return null.
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }

}
