/*
 * Exports a QueryDataSet to an .xls file chosen in a save dialog, normally through the shared
 * instance from getInstance. Every doExport overload ends in doExport(header, qds, sheet); the
 * overloads that take a name first preselect a file name built from the name and an optional
 * period. The main method stores the dataset in the qds field, rejects an empty dataset, asks for
 * a file and confirms overwriting it. generateToExcelByDirectory then has XLSGenerator build the
 * header and rows and write the file. User messages come from LocaleInstancePos.
 */
package com.galdenix.bee.pos.ui;

import com.galdenix.bee.bl.XLSGenerator;
import com.galdenix.bee.pos.lang.LocaleInstancePos;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.sql.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame untuk export data ke excel
 *
 */
public class FrmExportExcel extends JFrame implements ResourceGetter {

    /**
     * The chooser keeps its selected file between calls, so a name set by setFileName appears as
     * the default in the next save dialog. Only the .xls filter is offered.
     */
    private final JFileChooser xlsChooser;
    /**
     * A single generator is reused for every export, and createWorkBook starts a new workbook each
     * time.
     */
    private final XLSGenerator xlsGen = new XLSGenerator();
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static FrmExportExcel exportExcel = null;
    /**
     * Dataset of the export in progress. doExport(header, qds, sheet) sets it, and validateData
     * and generateToExcelByDirectory read it afterwards.
     */
    private QueryDataSet qds;
    private List<QueryDataSet> qdss;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger logger =
            LoggerFactory.getLogger(FrmExportExcel.class);
    /**
     * Source of the localized strings used by the getResources methods.
     */
    private final LocaleInstancePos lp = LocaleInstancePos.getInstance();

    public FrmExportExcel() {
        xlsChooser = new JFileChooser();
        FileNameExtensionFilter filter =
                new FileNameExtensionFilter("XLS(*.xls)", "xls");
        xlsChooser.setFileFilter(filter);
        xlsChooser.setAcceptAllFileFilterUsed(false);
    }

    public static synchronized FrmExportExcel getInstance() {
        if (exportExcel == null) {
            exportExcel = new FrmExportExcel();
        }
        return exportExcel;
    }

    /**
     * Melakukan exportdata ke excel
     *
     * @param name nama file
     * @param jBOSPeriode periode
     * @param header header
     * @param qds QueryDataSet
     * @param sheet nama sheet workbook
     */
    public void doExport(String name, JBPeriode jBOSPeriode, String[] header,
            QueryDataSet qds, String sheet) {
        // The name is set before the export so that the save dialog opens with it already
        // selected.
        setFileName(name, jBOSPeriode);
        doExport(header, qds, sheet);
    }

    /**
     * Melakukan exportdata ke excel
     *
     * @param name nama file
     * @param qds query dataset
     */
    public void doExport(String name, QueryDataSet qds) {
        // With a null period only the name is preselected, a null header means headers are taken
        // from column names, and a null sheet becomes "Worksheet".
        doExport(name, null, null, qds, null);
    }

    public void doExport(String name, JBPeriode jBOSPeriode, QueryDataSet qds) {
        doExport(name, jBOSPeriode, null, qds, null);
    }

    /**
     * Set Nama file
     *
     * @param name
     * @param jBOSPeriode
     */
    public void setFileName(String name, JBPeriode jBOSPeriode) {
        // java.sql.Date.toString gives the yyyy-mm-dd form, so a period with both dates produces
        // name-start-sd-end.xls. If either date is null, the file name is just name plus ".xls".
        String title = name;
        if (jBOSPeriode != null
                && (jBOSPeriode.getStartDate() != null && jBOSPeriode
                .getEndDate() != null)) {
            title += "-"
                    + new Date(jBOSPeriode.getStartDate().getTime()).toString()
                    + "-sd-"
                    + new Date(jBOSPeriode.getEndDate().getTime()).toString();
        }
        xlsChooser.setSelectedFile(new File(title + ".xls"));
    }

    /**
     * Melakukan Eksport data ke excel
     *
     * @param header judul kolom
     * @param qds querydataset
     * @param sheet nama sheet
     */
    public void doExport(String[] header, QueryDataSet qds, String sheet) {
        try {
            this.qds = qds;
            // Validation runs before the dialog, so an empty dataset goes straight to the catch
            // block without asking for a file.
            validateData();
            int retval = xlsChooser.showSaveDialog(this.getParent());
            if (retval == JFileChooser.APPROVE_OPTION) {
                // The finally block resets the cursor on every path, including when the dialog is
                // cancelled.
                ScreenManager.setCursorThinking(this);
                String namafile = xlsChooser.getSelectedFile().getAbsolutePath();
                if (namafile != null && namafile.length() > 0) {
                    // This checks for ".xls" anywhere in the path, so "rekap" becomes "rekap.xls"
                    // while "rekap.xls.bak" is left unchanged.
                    if (namafile.indexOf(".xls") < 0) {
                        namafile = namafile + ".xls";
                    }
                    File tmpDir = new File(namafile);
                    boolean exists = tmpDir.exists();
                    if (exists) {
                        // If the user answers no, nothing is written and no message is shown.
                        if (UIMgr.YesNo("Save", this.getResourcesUI("ok.rplcxls")) == UIMgr.YES_OPTION) {
                            generateToExcelByDirectory(header, sheet, namafile);
                            UIMgr.showMessageDialog(this.getResourcesUI("ok.savexls"), this);
                        }
                    } else {
                        generateToExcelByDirectory(header, sheet, namafile);
                        UIMgr.showMessageDialog(this.getResourcesUI("ok.savexls"), this);
                    }
                }
            }
        } catch (Exception ex) {
            // Every exception reaches this dialog, including the empty-data exception from
            // validateData, which carries its own "ex.rowcount" text.
            UIMgr.showErrorDialog(this.getResourcesUI("ex.savexls"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Validasi data
     *
     * @throws Exception jika data kosong
     */
    private void validateData() throws Exception {
        if (qds.getRowCount() <= 0) {
            throw new Exception(this.getResourcesUI("ex.rowcount"));
        }
    }

    /**
     * Data Excel berdasarkan directory
     *
     * @param header
     * @param sheet
     * @param fileLocation
     */
    private void generateToExcelByDirectory(String[] header, String sheet,
            String fileLocation) {
        if (sheet == null) {
            sheet = "Worksheet";
        }
        xlsGen.createWorkBook(sheet);
        String[] headers = header;
        // Without a header, the headers come from the dataset's column names: underscores become
        // spaces and each word is capitalized, so "total_bayar" becomes "Total Bayar".
        if (headers == null) {
            headers = qds.getColumnNames(qds.getColumnCount());
            for (int i = 0; i < headers.length; i++) {
                headers[i] = headers[i].replace("_", " ");
                headers[i] = WordUtils.capitalize(headers[i]);
            }
        }

        xlsGen.createHeader(headers);
        xlsGen.generateDataFromDataSet(qds);
        // Paths coming from doExport already contain ".xls", so the else branch only runs for
        // other paths.
        if (fileLocation.indexOf(".xls") >= 0) {
            xlsGen.writeToChoosenDirectory(fileLocation);
        } else {
            xlsGen.writeToChoosenDirectory(fileLocation + ".xls");
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // The key is prefixed with the simple class name, so "ok.savexls" is looked up as
        // "FrmExportExcel.ok.savexls", first in the additional UI map and then in the UI bundle. A
        // missing key returns "ok.savexls = <null>".
        return lp.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return lp.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return lp.getMessageLib(this.getClass(), key);
    }
}
