package com.galdenix.bee.bl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Builds an Excel (.xls) workbook: a header row, then one row per data row of a DataSet or a
 * table model, an optional summary, then writes it to a file. Columns named in an exclusion list
 * are left out of both the header and the data.
 */
public class XLSGenerator {

    private HSSFWorkbook workbook;
    private HSSFSheet sheet;
    private HSSFCellStyle dateStyle;
    private int rowIndex;
    private String outputFile;

    public void createWorkBook(String sheetName) {
        workbook = new HSSFWorkbook();
        dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));
        createSheet(sheetName);
    }

    public void createSheet(String sheetName) {
        sheet = workbook.createSheet(sheetName);
        rowIndex = 0;
    }

    /**
     * Sets the file that writeToFile writes; the output type (for example "QUERY") only names the
     * kind of export.
     */
    public void setOutPutParameter(String fileName, String outputType) {
        this.outputFile = fileName;
    }

    public void createHeader(String[] headers) {
        createHeader(headers, Collections.<String>emptyList());
    }

    public void createHeader(String[] headers, List<String> excludedColumns) {
        HSSFRow row = sheet.createRow(rowIndex++);
        int col = 0;
        for (String header : headers) {
            if (!excludedColumns.contains(header)) {
                setCell(row, col++, header);
            }
        }
    }

    public void generateDataFromDataSet(DataSet dataSet) {
        generateDataFromDataSet(dataSet, Collections.<String>emptyList());
    }

    /**
     * Writes every row of the data set; its current row is restored afterwards.
     */
    public void generateDataFromDataSet(DataSet dataSet, List<String> excludedColumns) {
        int bookmark = dataSet.getRow();
        String[] names = dataSet.getColumnNames(dataSet.getColumnCount());
        try {
            for (int i = 0; i < dataSet.getRowCount(); i++) {
                dataSet.goToRow(i);
                HSSFRow row = sheet.createRow(rowIndex++);
                int col = 0;
                for (String name : names) {
                    if (excludedColumns.contains(name)) {
                        continue;
                    }
                    Variant value = new Variant();
                    dataSet.getVariant(name, value);
                    setCell(row, col++, value.isNull() ? null : value.getAsObject());
                }
            }
        } finally {
            dataSet.goToRow(bookmark);
        }
    }

    /**
     * Writes every row of the table model; columnClasses is the class of each column and is not
     * needed beyond the values themselves.
     */
    public void generateDataFromTableModel(TableModel model, Class[] columnClasses) {
        for (int i = 0; i < model.getRowCount(); i++) {
            HSSFRow row = sheet.createRow(rowIndex++);
            for (int c = 0; c < model.getColumnCount(); c++) {
                setCell(row, c, model.getValueAt(i, c));
            }
        }
    }

    /**
     * After one empty row, writes one row per map: each entry as a label cell and a value cell.
     */
    public void createSummary(List<Map<String, Object>> summary) {
        rowIndex++;
        for (Map<String, Object> line : summary) {
            HSSFRow row = sheet.createRow(rowIndex++);
            int col = 0;
            for (Map.Entry<String, Object> entry : line.entrySet()) {
                setCell(row, col++, entry.getKey());
                setCell(row, col++, entry.getValue());
            }
        }
    }

    public void writeToFile() {
        writeToChoosenDirectory(outputFile);
    }

    public void writeToChoosenDirectory(String fileLocation) {
        try (FileOutputStream out = new FileOutputStream(fileLocation)) {
            workbook.write(out);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private void setCell(HSSFRow row, int col, Object value) {
        HSSFCell cell = row.createCell(col);
        if (value == null) {
            return;
        }
        if (value instanceof Number) {
            cell.setCellValue(value instanceof BigDecimal ? ((BigDecimal) value).doubleValue()
                    : ((Number) value).doubleValue());
        } else if (value instanceof Date) {
            cell.setCellValue((Date) value);
            cell.setCellStyle(dateStyle);
        } else if (value instanceof Boolean) {
            cell.setCellValue((Boolean) value);
        } else {
            cell.setCellValue(value.toString());
        }
    }
}
