/*
 * Exports query results to an .xls file chosen by the user, either one dataset on one sheet or a
 * list of datasets on numbered sheets. The doExport and doExportMS overloads fill in nulls and,
 * when given a name, pre-fill the chooser through setFileName before reaching the two methods that
 * do the work. Those store the datasets and optional summary in fields, check that there are rows,
 * ask for a path, confirm before replacing an existing file, and call the generate method, which
 * reads the same fields and drives XLSGenerator. Because the chooser, generator and fields live on
 * the instance, callers of the shared getInstance object reuse them in turn.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.XLSGenerator;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.sql.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmExportExcel extends JFrame implements ResourceGetter{
    /**
     * Save dialog limited to .xls files; a name set by setFileName stays selected for the next
     * dialog.
     */
    private final JFileChooser xlsChooser;
    /**
     * One generator reused by every export from this frame.
     */
    private final XLSGenerator xlsGen = new XLSGenerator();
    private static FrmExportExcel exportExcel = null;
    /**
     * Dataset of the current single-sheet export, set by doExport and read by validateData and
     * generateToExcelByDirectory.
     */
    private QueryDataSet qds;
    /**
     * Datasets of the current multi-sheet export, one per sheet in list order.
     */
    private List<QueryDataSet> qdss;
    private final LocaleInstance localeInstance = LocaleInstance.getInstance();
    private static final Logger logger = LoggerFactory.getLogger(FrmExportExcel.class);
    /**
     * Optional summary rows for the single-sheet export; null means no summary is written.
     */
    private List<Map<String, Object>> dataSummary;

    public FrmExportExcel() {
        xlsChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("XLS(*.xls)","xls");
        xlsChooser.setFileFilter(filter);
        xlsChooser.setAcceptAllFileFilterUsed(false);
    }
    
    /**
     * Creates the shared instance on the first call; synchronized so two threads cannot each
     * create one. The public constructor can still make separate instances.
     */
    public synchronized static FrmExportExcel getInstance(){
        if (exportExcel==null){
            exportExcel = new FrmExportExcel();
        }
        return exportExcel;
    }
    
    public void doExport(String name, JBPeriode jBOSPeriode, String[] header, QueryDataSet qds, String sheet, List<Map<String, Object>> dataSummary){
        this.setFileName(name, jBOSPeriode);
        this.doExport(header, qds, sheet, dataSummary);
    }
    
    public void doExport(String name, JBPeriode jBOSPeriode, String[] header, QueryDataSet qds, String sheet){
        doExport(name, jBOSPeriode, header, qds, sheet, null);
    }
    
    /**
     * Without a period or headers the suggested file name is just name, and headers come from
     * column names.
     */
    public void doExport(String name, QueryDataSet qds){
        doExport(name, null, null, qds, null);
    }
    
    public void doExport(String name, JBPeriode jBOSPeriode, QueryDataSet qds){
        doExport(name, jBOSPeriode, null, qds, null);
    }
    
    /**
     * Pre-fills the chooser with name plus .xls, adding the period only when both dates are set;
     * name Sales with both dates gives Sales-start-sd-end.xls, each date in java.sql.Date's
     * year-month-day form.
     */
    public void setFileName(String name, JBPeriode jBOSPeriode){
        String title = name;              
        if (jBOSPeriode !=null && (jBOSPeriode.getStartDate()!=null && jBOSPeriode.getEndDate()!=null)) {
            title = name +"-"+new Date(jBOSPeriode.getStartDate().getTime()).toString()+"-sd-"+new Date(jBOSPeriode.getEndDate().getTime()).toString();            
        }  
        xlsChooser.setSelectedFile(new File(title + ".xls"));
    }
    
    public void doExport(String[] header, QueryDataSet qds, String sheet) {
        doExport(header, qds, sheet, null);
    }
    
    /**
     * qds and dataSummary are stored first because validateData and generateToExcelByDirectory
     * read the fields, not parameters. An empty dataset throws before the dialog opens and ends in
     * the error dialog; cancelling the dialog does nothing further.
     */
    public void doExport(String[] header, QueryDataSet qds, String sheet, List<Map<String, Object>> dataSummary){
        try{
            this.qds = qds;
            this.dataSummary = dataSummary;
            validateData();
            int retval = xlsChooser.showSaveDialog(this.getParent());
            if (retval == JFileChooser.APPROVE_OPTION){                
                ScreenManager.setCursorThinking(this); 
                String namafile = xlsChooser.getSelectedFile().getAbsolutePath();
                if (namafile != null && namafile.length() > 0){                   
                    // Appends the extension when .xls appears nowhere in the path, so the
                    // existence check and the written file use the same name.
                    if(namafile.indexOf(".xls")<0)
                        namafile = namafile+".xls";
                    File tmpDir = new File(namafile);
                    boolean exists = tmpDir.exists();
                    if (exists){
                        // Any answer but Yes leaves the existing file untouched and shows no
                        // message.
                        if(UIMgr.YesNo("Save", this.getResourcesUI("ok.rplcxls")) == JOptionPane.YES_OPTION) {                            
                            generateToExcelByDirectory(header, sheet, namafile);
                            UIMgr.showMessageDialog(this.getResourcesUI("ok.savexls"), this);
                        }
                    }
                    else{
                        generateToExcelByDirectory(header, sheet, namafile);
                        UIMgr.showMessageDialog(this.getResourcesUI("ok.savexls"), this);
                    }
                }                
            }            
        }catch(Exception ex){
            // Any failure, including the empty-data check and generator errors, is reported with
            // the ex.savexls message and passed to logger.
            UIMgr.showErrorDialog(this.getResourcesUI("ex.savexls"), ex, this, logger);            
        }finally{
            ScreenManager.setCursorDefault(this);
        }
    }
    
    private void validateData() throws Exception{
        if (qds.getRowCount()<=0)
            throw new Exception(this.getResourcesUI("ex.rowcount"));
    }
    
    /**
     * Uses Worksheet when no sheet name is given. Without explicit headers, column names become
     * titles by turning underscores into spaces and capitalising each word, so total_amount
     * becomes Total Amount. The summary, when set, is passed to the generator after the data.
     */
    private void generateToExcelByDirectory(String[] header, String sheet, String fileLocation){        
        if(sheet==null) sheet="Worksheet";
        xlsGen.createWorkBook(sheet);
        String[] headers = header;
        if(headers==null){
            headers = qds.getColumnNames(qds.getColumnCount());
            for (int i = 0; i < headers.length; i++) {
                headers[i] = headers[i].replace("_", " ");
                headers[i] = WordUtils.capitalize(headers[i]);
            }        
        }
        xlsGen.createHeader(headers); 
        xlsGen.generateDataFromDataSet(qds);
        if(dataSummary != null){
            xlsGen.createSummary(dataSummary);
        }
        if(fileLocation.indexOf(".xls")>=0)
            xlsGen.writeToChoosenDirectory(fileLocation);
        else
            xlsGen.writeToChoosenDirectory(fileLocation+".xls");
    }
    
    public void doExportMS(String name, JBPeriode jBOSPeriode, String[][] header, List<QueryDataSet> qds, String sheet){
        this.setFileName(name, jBOSPeriode);
        this.doExportMS(header, qds, sheet);
    }
    
    public void doExportMS(String name, List<QueryDataSet> qds){
        doExportMS(name, null, (String[][]) null, qds, null);
    }
    
    public void doExportMS(String name, JBPeriode jBOSPeriode, List<QueryDataSet> qds){
        doExportMS(name, jBOSPeriode, (String[][]) null, qds, null);
    }
    
    /**
     * Same flow as the single-sheet doExport but over qdss; only the first dataset is checked for
     * rows, so later ones may be empty.
     */
    public void doExportMS(String[][] header, List<QueryDataSet> qds, String sheet){
        try{
            this.qdss = qds;
            validateDataMS();
            int retval = xlsChooser.showSaveDialog(this.getParent());
            if (retval == JFileChooser.APPROVE_OPTION){                
                ScreenManager.setCursorThinking(this); 
                String namafile = xlsChooser.getSelectedFile().getAbsolutePath();
                if (namafile != null && namafile.length() > 0){                   
                    if(namafile.indexOf(".xls")<0)
                        namafile = namafile+".xls";
                    File tmpDir = new File(namafile);
                    boolean exists = tmpDir.exists();
                    if (exists){
                        if(UIMgr.YesNo("Save", this.getResourcesUI("ok.rplcxls")) == JOptionPane.YES_OPTION) {                            
                            generateToExcelByDirectoryMS(header, sheet, namafile);
                            UIMgr.showMessageDialog(this.getResourcesUI("ok.savexls"), this);
                        }
                    }
                    else{
                        generateToExcelByDirectoryMS(header, sheet, namafile);
                        UIMgr.showMessageDialog(this.getResourcesUI("ok.savexls"), this);
                    }
                }                
            }            
        }catch(Exception ex){
            UIMgr.showErrorDialog(this.getResourcesUI("ex.savexls"), ex, this, logger);            
        }finally{
            ScreenManager.setCursorDefault(this);
        }
    }
    
    /**
     * Names sheets by appending a number to the base name, so the default gives Worksheet1,
     * Worksheet2 and so on, with dataset i on sheet i+1. With headers supplied, header[i] heads
     * sheet i+1, so the array needs at least one entry per dataset; without them each sheet's
     * titles come from its own column names, formed as in the single-sheet export.
     */
    private void generateToExcelByDirectoryMS(String[][] header, String sheet, String fileLocation){        
        if(sheet==null) sheet="Worksheet";
        xlsGen.createWorkBook(sheet+1);
        String[] headers;
        if(header==null){
            headers = qdss.get(0).getColumnNames(qdss.get(0).getColumnCount());
            for (int j = 0; j < headers.length; j++) {
                headers[j] = headers[j].replace("_", " ");
                headers[j] = WordUtils.capitalize(headers[j]);
            }        
            xlsGen.createHeader(headers); 
            xlsGen.generateDataFromDataSet(qdss.get(0));
            for (int i = 1; i < qdss.size(); i++) {
                headers = qdss.get(i).getColumnNames(qdss.get(i).getColumnCount());
                for (int j = 0; j < headers.length; j++) {
                    headers[j] = headers[j].replace("_", " ");
                    headers[j] = WordUtils.capitalize(headers[j]);
                }        
                xlsGen.createSheet(sheet+(i+1));
                xlsGen.createHeader(headers); 
                xlsGen.generateDataFromDataSet(qdss.get(i));
            }
        }
        else{                        
            xlsGen.createHeader(header[0]); 
            xlsGen.generateDataFromDataSet(qdss.get(0));
            for (int i = 1; i < qdss.size(); i++) {
                xlsGen.createSheet(sheet+(i+1));
                xlsGen.createHeader(header[i]); 
                xlsGen.generateDataFromDataSet(qdss.get(i));
            }       
        }
        if(fileLocation.indexOf(".xls")>=0)
            xlsGen.writeToChoosenDirectory(fileLocation);
        else
            xlsGen.writeToChoosenDirectory(fileLocation+".xls");
    }
    
    /**
     * An empty list fails at get(0) with an IndexOutOfBoundsException, which doExportMS also shows
     * as an error dialog.
     */
    private void validateDataMS() throws Exception{
        if (qdss.get(0).getRowCount()<=0)
            throw new Exception(this.getResourcesUI("ex.rowcount"));
    }

    /**
     * Messages such as ok.savexls and ex.rowcount are looked up through LocaleInstance keyed by
     * this class.
     */
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
