/*
 * Loads an .xls workbook with Apache POI and turns its leading sheets into lists of strings, one
 * sheet at a time by index. readFile opens the file and stores the sheets. getWBHeader(x) reads
 * row 0 of sheet x and records its cell count in cols[x]. getDataByIndex(x) then uses that count
 * to read every row of the same sheet as a fixed-width list, header row included. getWBHeader(x)
 * must therefore run before getDataByIndex(x) for the same index.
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
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * Same reader as XLSReader, but keeps the first numsheet sheets, chosen by index x.
 */
public class XLSReaderMultiSheet {
    private HSSFWorkbook wb;
    private HSSFSheet[] sheet;
    private ArrayList<String> columns;
    private ArrayList<ArrayList<String>> data;
    /**
     * Column width per sheet, indexed like sheet. Only getWBHeader writes it and only
     * getDataByIndex reads it.
     */
    private int[] cols;

    public XLSReaderMultiSheet(int numsheet) {
        // The array length fixes how many sheets readFile loads; readFile fails if the workbook
        // has fewer sheets.
        sheet = new HSSFSheet[numsheet];
        cols = new int[numsheet];
    }

    /**
     * Replaces any earlier workbook and sheets. sheet[i] holds the workbook's sheet at position i,
     * counting from 0.
     */
    public void readFile(String filepath) throws Exception {
        InputStream input = new FileInputStream(filepath);
        wb = new HSSFWorkbook(input);
        for(int i=0;i<sheet.length;i++)
            sheet[i] = wb.getSheetAt(i);
    }

    /**
     * Each call builds a new columns list and returns it, so a later call does not change a list
     * returned earlier. The cell iterator visits only cells that exist in the row, so cols[x]
     * counts those cells rather than the last column index.
     */
    public ArrayList<String> getWBHeader(int x) {
        columns = new ArrayList<String>();
        HSSFRow row = sheet[x].getRow(0);
        cols[x] = 0;
        Iterator iterator = row.cellIterator();
        while (iterator.hasNext()) {
            HSSFCell cell = (HSSFCell) iterator.next();
            // Each sheet keeps the column count of its own header.
            cols[x]++;
            columns.add(cell.getStringCellValue());
        }
        return columns;
    }

    public ArrayList<ArrayList<String>> getDataByIndex(int x) {
        data = new ArrayList<ArrayList<String>>();

        int count = 0;
        int nullSum = 0;
        // Taken from getWBHeader. If that never ran for x, this is 0, no row gets any entries, and
        // an empty list is returned.
        int cols = this.cols[x];
        for (Iterator<Row> sit = sheet[x].rowIterator(); sit.hasNext();) {
            HSSFRow row = (HSSFRow) sit.next();
            count++;
            ArrayList<String> temp = new ArrayList<String>();
            if (row != null) {
                // Reset for each row so every row is judged only on its own empty cells.
                nullSum = 0;
                // Each kept row has exactly cols entries, so blank cells keep their column
                // positions.
                for (int i = 0; i < cols; i++) {

                    HSSFCell cell = row.getCell((short) i);
                    if (cell != null
                            && cell.getCellType() == HSSFCell.CELL_TYPE_FORMULA) {
                        // Formula cells use the cached string result first, then TRUE or FALSE
                        // found in the formula text, then the cached number.
                        if (cell.getCachedFormulaResultType() == HSSFCell.CELL_TYPE_STRING
                                && !cell.getStringCellValue().equalsIgnoreCase("") && cell.getStringCellValue() != null) {
                            temp.add(cell.getStringCellValue());
                        } else if(cell.getCellFormula().indexOf("TRUE")>=0){
                            temp.add(String.valueOf(true));
                        } else if(cell.getCellFormula().indexOf("FALSE")>=0){
                            temp.add(String.valueOf(false));
                        } else{
                            // Concatenating the double gives its Java text form, e.g. 12 becomes
                            // "12.0".
                            String number = cell.getNumericCellValue() + "";
                            if (number.equalsIgnoreCase("") || number.length() <= 0 || number == null) {
                                nullSum += 1;
                                temp.add("");
                            } else {
                                temp.add(number);
                            }
                        }
                    } else if (cell != null
                            && cell.getCellType() == HSSFCell.CELL_TYPE_STRING
                            && !isWhiteSpaceFirst(cell.getStringCellValue())) {
                        temp.add(cell.getStringCellValue());
                    } else if (cell != null
                            && cell.getCellType() == HSSFCell.CELL_TYPE_STRING
                            && isWhiteSpaceFirst(cell.getStringCellValue())) {
                        if(cell.getStringCellValue().length()>0){
                            // A single leading space is dropped from the string value.
                            String value = cell.getStringCellValue().substring(1);
                            temp.add(value);
                        } else{
                            temp.add("");
                        }
                    } else if (cell != null
                            && cell.getCellType() == HSSFCell.CELL_TYPE_BOOLEAN) {
                        temp.add(String.valueOf(cell.getBooleanCellValue()));
                    } else if (cell != null
                            && cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
                        // Uses the same double-to-text form as formulas: 42 becomes "42.0", and a
                        // date cell gives its serial day number as text.
                        String number = cell.getNumericCellValue() + "";
                        temp.add(number);
                    } else if (cell == null
                            || cell.getCellType() == HSSFCell.CELL_TYPE_BLANK) {
                        // With cols 3, a row holding a missing cell, a blank cell and "a" reaches
                        // nullSum 2 and is kept. A row of three blanks reaches 3 and is dropped.
                        nullSum += 1;
                        temp.add("");
                    }
                }
            }
            // Rows whose cols cells are all empty are left out of the result.
            if (temp.size() > 0 && nullSum < cols) {
                data.add(temp);
            }
        }
        return data;
    }

    /**
     * Returns true for an empty string or one starting with a space, and false for null. This
     * sends such strings to the branch that strips one leading character.
     */
    private boolean isWhiteSpaceFirst(String value){
        if(value!=null && (value.equalsIgnoreCase("") || value.substring(0, 1).equalsIgnoreCase(" "))){
            return true;
        }
        return false;
    }
}
