/*
 * Reads the first sheet of an Excel workbook through jxl and passes each data row to the database
 * procedure spImportData. readHeader returns the row 0 texts so column positions can be chosen.
 * setIndex records which columns feed the five procedure arguments. readFile copies every cell
 * into dataCell and the row count into row. insertToTable then runs on a SwingWorker background
 * thread. It uses whatever readFile and setIndex last stored on the shared instance, so both must
 * run first.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingWorker;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportData implements InstanceObserver{
    private static Logger logger = LoggerFactory.getLogger(ImportData.class);
    private static ImportData importData = null;
    /**
     * The first five hold sheet column positions for the procedure's arguments; row is the sheet's
     * row count, set by readFile.
     */
    private int kode, nama, model, harga, tgl, row;
    /**
     * Cell texts indexed as [row][column], header row included; null until readFile succeeds.
     */
    public String[][] dataCell;
    
    public static synchronized ImportData getInstance() {
        if (importData == null) {
            importData = new ImportData();
            InstanceMgr.getInstance().addObserver(importData);
        }
        return importData;
    }
    
    public void setIndex(int kode, int nama, int model, int harga, int tgl){
        this.kode = kode;
        this.nama = nama;
        this.model = model;
        this.harga = harga;
        this.tgl = tgl;
    }
    
    /**
     * Packs the stored values in a fixed order that insertToTable unpacks by position: the five
     * column indices at 0 to 4, row at 5.
     */
    public int[] getIndex(){
        int[] index = null;
        index = new int[6];
        index[0] = kode;
        index[1] = nama;
        index[2] = model;
        index[3] = harga;
        index[4] = tgl;
        index[5] = row;
        return index;
    }
    
    public void insertToTable(){
        SwingWorker work = new SwingWorker(){
            @Override
            public Object doInBackground(){
                QueryDataSet qds = new QueryDataSet();
                try{
                    // Reads the data through getInstance rather than this object, so it sees the
                    // instance current when the worker runs.
                    String[][] dataCell = ImportData.getInstance().dataCell;
                    int[] indek = ImportData.getInstance().getIndex();
                    int kode = indek[0];
                    int nama = indek[1];
                    int model = indek[2];
                    int harga = indek[3];
                    int tgl = indek[4];
                    int row = indek[5];
                    
                    // row 0 holds the header, data starts at row 1
                    for (int i = 1;i < row; i++){
                        // Arguments go in the order kode, nama, model, harga, tgl, each taken from
                        // that row's chosen column and wrapped by QuoteSingle. Each index must be
                        // below the sheet's column count.
                        StringBuffer sql = new StringBuffer(""+
                                "select * from spImportData("+
                                BHelp.QuoteSingle(dataCell[i][kode])+","+
                                BHelp.QuoteSingle(dataCell[i][nama])+","+
                                BHelp.QuoteSingle(dataCell[i][model])+","+
                                BHelp.QuoteSingle(dataCell[i][harga])+","+
                                BHelp.QuoteSingle(dataCell[i][tgl])+")"
                        );
                            // Closing before setQuery lets the one QueryDataSet run a new
                            // statement per row; opening it executes that statement.
                            qds.close();
                            qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql.toString()));
                            qds.open();
                    }
                    
                }catch(Exception e){
                    // The first failing row ends the loop, so later rows are not sent; rows
                    // already sent are not undone here.
                    logger.error("Failed Import Data", e);
                }finally{
                    qds.close();
                }
                
                // The worker reports nothing back; failures show only in the log.
                return null;
            }
        };
        work.execute();
    }
    
    public String[] readHeader(File f){
        String[] header = null;
        try{
            // A failure to open the workbook leaves header null for the caller.
            Workbook wb = Workbook.getWorkbook(f);
            Sheet sheet = wb.getSheet(0);
            try{
                header=new String[sheet.getColumns()];
                // getCell takes column then row, so (i, 0) walks across the header row; an
                // exception partway returns the array with later entries still null.
                for (int i = 0; i < sheet.getColumns(); i++) {
                    Cell cell = sheet.getCell(i,0);
                    header[i] = cell.getContents();
                }
            }catch (Exception e){
                logger.error("Unexpected Exception", e);
            }finally{
                wb.close();
            }
        }catch (BiffException ex){
            logger.error("Failed Read Header", ex);
        }catch (IOException ex){
            logger.error("Failed Accesing File", ex);
        }
        return header;
    }
    
    public void readFile(File f){
        try{
            Workbook wb = Workbook.getWorkbook(f);
            Sheet sheet = wb.getSheet(0);
            try{
                // Set before the array is built, so an exception later can leave row and dataCell
                // out of step. A 4-row sheet sets row to 4, and insertToTable sends rows 1 to 3.
                row = sheet.getRows();
                dataCell=new String[sheet.getRows()][sheet.getColumns()];
                for (int i = 0; i < sheet.getRows(); i++) {
                    for (int j = 0; j < sheet.getColumns(); j++) {
                        Cell cell = sheet.getCell(j,i);
                        dataCell[i][j] = cell.getContents();
                    }
                }
            }catch (Exception e){
                logger.error("Unexpected Exception", e);
            }finally{
                wb.close();
            }
        }catch (BiffException ex){
            logger.error("Failed Read Header", ex);
        }catch (IOException ex){
            logger.error("Failed Accesing File", ex);
        }
    }

    @Override
    public void doUpdate() {
        importData = null;
    }

}
