/*
 * Loads the first sheet of an .xls workbook and turns its rows into lists of strings. readFile
 * must run first, because every other method reads the sheet it stores. getWBHeader should run
 * before either data method, since it sets cols. getData uses cols to pad short rows;
 * getDataByIndex uses it as the number of cells to read in each row. Both data methods walk every
 * row from the sheet's row iterator, so the header row appears in their output too.
 */
package com.galdenix.bee.xls;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XLSReader {
    
    HSSFWorkbook wb;
    HSSFSheet sheet;
    ArrayList<String> columns;
    ArrayList<ArrayList<String>> data;
    /**
     * Stays 0 until getWBHeader runs; with 0, getData adds no padding and getDataByIndex reads no
     * cells, so it returns an empty list.
     */
    int cols=0; 
    
    public XLSReader() {}
    
    /**
     * Keeps only the first sheet; any read or format error is passed to the caller.
     */
    public void readFile(String filepath) throws Exception{
        InputStream input = new FileInputStream(filepath);
        wb = new HSSFWorkbook(input);
        sheet = wb.getSheetAt(0);
        
    }
    
    /**
     * cols counts only the cells the row iterator returns, so blank gaps in the header that hold
     * no cell are not counted.
     */
    public ArrayList<String> getWBHeader(){
        columns = new ArrayList<String>();
        HSSFRow row = sheet.getRow(0);
        cols = 0;
        //iterate through each column of the header row
        Iterator<HSSFCell> cellIterator = row.cellIterator();
        while(cellIterator.hasNext()){
            HSSFCell cell = cellIterator.next();
            // cols holds the column count of the last header read.
            cols++;
            columns.add(cell.getStringCellValue());
        }
        return columns;
    }
    
    /**
     * Cells are kept in iteration order, so a skipped or missing cell shifts later values left.
     * Numbers become double text, so 5 is stored as "5.0". Formula cells take their numeric value,
     * and string cells that are empty or start with a space are dropped.
     */
    public ArrayList<ArrayList<String>> getData() {
        data = new ArrayList<ArrayList<String>>();
        
        Iterator<HSSFRow> sit = sheet.rowIterator();
		
        while (sit.hasNext()) {
            HSSFRow row = sit.next();
            ArrayList<String> temp =  new ArrayList<String>();
            Iterator<HSSFCell> rit = row.cellIterator();

                while (rit.hasNext()) {
                    HSSFCell cell = rit.next();
                    if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
                        String number = "" + cell.getNumericCellValue();
                        temp.add(number);
                    } else if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING && !isWhiteSpaceFirst(cell.getStringCellValue())) {
                        temp.add(cell.getStringCellValue());
                    }else if (cell.getCellType() == HSSFCell.CELL_TYPE_FORMULA) {
                        String number = "" + cell.getNumericCellValue();
                        temp.add(number);
                    }
                    
                }
               //pad the row up to the header column count
               if(temp.size() > 0){
                    // Example: with cols 3 and a row giving only "5.0" and "a", one "" is
                    // appended. Rows that yield no kept cells are not added at all.
                    int gap = cols - temp.size();
                    if(gap > 0){
                        for(int i=0;i<gap;i++){
                            temp.add("");
                        }
                    }
                    data.add(temp);
                }
                temp = null;
           }
        return data;
    }
    
    /**
     * Reads cells 0 to cols-1 by position, so each kept row has exactly cols entries and a blank
     * keeps its column.
     */
    public ArrayList<ArrayList<String>> getDataByIndex() {
        data = new ArrayList<ArrayList<String>>();
        Iterator<HSSFRow> sit = sheet.rowIterator();
        int count=0;
        int nullSum = 0;
        while(sit.hasNext()) {
            HSSFRow row = sit.next();
            count++;
            ArrayList<String> temp =  new ArrayList<String>();
            if(row!=null){
                nullSum = 0;
                for(int i=0;i<cols;i++){
                    HSSFCell cell = row.getCell((short)i);
                    // A formula whose cached result is not text, or is empty text, is stored as
                    // its numeric value; otherwise its text is stored.
                    if(cell!=null && cell.getCellType() == HSSFCell.CELL_TYPE_FORMULA){
                        if(cell.getCachedFormulaResultType() != HSSFCell.CELL_TYPE_STRING
                                || cell.getStringCellValue().equalsIgnoreCase("") 
                                || cell.getStringCellValue()==null){
                            String number = "" + cell.getNumericCellValue();
                            if(number.equalsIgnoreCase("") || number.length()<=0
                                    || number==null){
                                nullSum++;
                                temp.add("");
                            }else {
                                temp.add(number);
                            }
                        }else {
                            temp.add(cell.getStringCellValue());
                        }
                    }else if(cell!=null && cell.getCellType() == HSSFCell.CELL_TYPE_STRING 
                            && !isWhiteSpaceFirst(cell.getStringCellValue())) {
                        temp.add(cell.getStringCellValue());
                    }else if (cell!=null && cell.getCellType() == HSSFCell.CELL_TYPE_STRING
                            && isWhiteSpaceFirst(cell.getStringCellValue())) {
                        // A string that starts with a space loses its first character, so " ab"
                        // becomes "ab"; an empty string becomes "".
                        if(cell.getStringCellValue().length()>0)
                            temp.add(cell.getStringCellValue().substring(1));
                        else 
                            temp.add("");
                    }else if(cell!=null && cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC){
                        String number = "" + cell.getNumericCellValue();
                        temp.add(number);
                    }else if(cell==null || cell.getCellType() == HSSFCell.CELL_TYPE_BLANK){
                        nullSum++;
                        temp.add("");
                    }
                }
            }	
			//skip rows whose cells are all empty
			if(temp.size() > 0 && nullSum<cols){
                            data.add(temp);
			}
			temp = null;
		}
		return data;
                
    }
    
    /**
     * True for the empty string and for any string whose first character is a space; false for
     * null.
     */
    private boolean isWhiteSpaceFirst(String value){
        if(value!=null){
            if(value.equalsIgnoreCase("") || value.substring(0,1).equalsIgnoreCase(" "))
                    return true;
            else 
                    return false;
        }else 
            return false;
    }
     
}
