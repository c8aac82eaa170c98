/*
 * Exports a text report to a file the user chooses. A save dialog asks for the path, TextFileUtil
 * creates the file and writes the report's text buffer into it, and a message dialog confirms the
 * export.
 */
package com.galdenix.lib.report.engine.impl;

import com.galdenix.lib.json.TextFileUtil;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.engine.BTextReportExporter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.openide.util.Exceptions;

public class TxtBTextReportExporter implements BTextReportExporter {

    @Override
    public void exportReport(BTextReport btextReport) {
        JFileChooser fileChooser = new JFileChooser();
        // The dialog has no parent window. Cancelling or closing it skips the export entirely.
        int retval = fileChooser.showSaveDialog(null);

        if (retval == JFileChooser.APPROVE_OPTION) {
            TextFileUtil fileUtil = new TextFileUtil();

            try {
                // createFile runs before writeToFile on the same TextFileUtil instance, with the
                // extension passed as a separate argument.
                fileUtil.createFile(fileChooser.getSelectedFile().getPath(), ".txt");
                fileUtil.writeToFile(btextReport.getTextStringBuffer().toString());
                JOptionPane.showMessageDialog(null, "Exported, OK !");
            } catch (Exception e) {
                // Any failure while creating or writing goes to the platform exception handler,
                // and no success message is shown.
                Exceptions.printStackTrace(e);
            }
        }
    }

    @Override
    public String getName() {
        return "File text";
    }

    @Override
    public String getDescription() {
        return "Export sebagai file text (.txt)";
    }

}
