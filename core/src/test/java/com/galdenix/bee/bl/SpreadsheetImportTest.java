/*
 * Drives spreadsheet imports end to end. Each test writes a temporary .xls with POI. It then
 * either points an import frame's file chooser at the file and clicks Proses on the Swing event
 * thread, or reads the file directly with `XLSReaderMultiSheet`. The class setup seeds a
 * warehouse, one customer with a default IDR account, two sale items and the reloaded lists, and
 * logs in as sa before any frame is built. A frame run ends with a dialog, which `closeMessage`
 * polls for and disposes, so the test can go on to read the saved rows.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.FrmContImport;
import com.galdenix.bee.ui.FrmSaleImport;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.xls.XLSReaderMultiSheet;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plugin > Import Penjualan (plug-in action; imporpurc's purchase import is the same frame): the rows of a
 * spreadsheet with one invoice number make one sale with a line each.
 */
public class SpreadsheetImportTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDIMP", "Gudang impor");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, true)", "CIMP", "Pelanggan impor");
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, 'IDR', 'C', true)", "CIMP");
        for (String item : new String[] {"IMPX1", "IMPX2"}) {
            CompanyData.insert("INSERT INTO item (itemid, itemdesc, issale, isstock, active, unit1, saleunit, stockunit)"
                    + " VALUES (?, ?, true, true, true, 'PCS', 'PCS', 'PCS')", item, "Barang " + item);
        }
        CompanyData.reloadLists();
        // The login happens once, before the tests construct the import frames.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    /**
     * Writes one row at sheet index `no`, one cell per argument from column 0. A `Number` becomes
     * a numeric cell holding its double value. Anything else is cast to `String` and written as
     * text, so any other type throws `ClassCastException`.
     */
    private static void row(HSSFSheet sheet, int no, Object... cells) {
        HSSFRow row = sheet.createRow(no);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] instanceof Number) {
                row.createCell(i).setCellValue(((Number) cells[i]).doubleValue());
            } else {
                row.createCell(i).setCellValue(new HSSFRichTextString((String) cells[i]));
            }
        }
    }

    /**
     * Searches the component tree depth first and returns the first component of `type`, or null
     * if none is found. When `text` is given, a match must also carry that text.
     */
    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // The text check casts to `JButton`, so a non-null `text` only works when `type` is
            // `JButton` or a subclass.
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            } else if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rowsOfOneInvoiceMakeOneSaleWithItsLines() throws Exception {
        File xls = File.createTempFile("sale", ".xls");
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("jual");
        // The header row names the columns. The two data rows share invoice number S-IMPT-1 but
        // carry different items, 2 x 5,000 and 1 x 8,000.
        row(sheet, 0, "saleno", "saledate", "custid", "crcid", "whid", "itemid", "qty", "unit", "listprice");
        row(sheet, 1, "S-IMPT-1", "2026-12-18", "CIMP", "IDR", "GDIMP", "IMPX1", 2, "PCS", 5000);
        row(sheet, 2, "S-IMPT-1", "2026-12-18", "CIMP", "IDR", "GDIMP", "IMPX2", 1, "PCS", 8000);
        try (FileOutputStream out = new FileOutputStream(xls)) {
            wb.write(out);
        }
        // A one-element array lets the lambda hand back the frame it creates on the event thread.
        FrmSaleImport[] frame = new FrmSaleImport[1];
        // `invokeAndWait` makes sure the frame exists and its file is chosen before the click is
        // queued.
        EventQueue.invokeAndWait(() -> {
            frame[0] = new FrmSaleImport();
            JPanelChooser chooser = find(frame[0].getContentPane(), JPanelChooser.class, null);
            chooser.getFileChooser().setSelectedFile(xls);
            // The file is set both in the chooser's `JFileChooser` and in its name field.
            chooser.setFileName(xls.getPath());
        });
        // Proses ends with a message box: wait for it and close it
        EventQueue.invokeLater(() -> find(frame[0].getContentPane(), JButton.class, "Proses").doClick());
        // Polls up to 200 times at 100 ms, about 20 seconds. It stops at the first poll that
        // closes a dialog; if none appears, the checks run anyway.
        for (int i = 0; i < 200 && !closeMessage(); i++) {
            Thread.sleep(100);
        }
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT saledno, itemid FROM saled WHERE saleno = ? ORDER BY saledno")) {
            st.setString(1, "S-IMPT-1");
            ResultSet rs = st.executeQuery();
            StringBuilder lines = new StringBuilder();
            while (rs.next()) {
                lines.append(rs.getShort(1)).append(' ').append(rs.getString(2)).append(';');
            }
            // One sale with two lines, numbered 1 and 2 in the order the rows appear in the
            // spreadsheet.
            assertEquals("1 IMPX1;2 IMPX2;", lines.toString());
        }
    }

    /**
     * Plugin > Import Stock Keluar (importstockkeluar's FrmSOUTImport): the reader takes both sheets' headers,
     * then each sheet's rows, a formula's number among them.
     */
    @Test
    public void twoSheetReaderReadsAFormulaAndEachSheetAsWideAsItsHeader() throws Exception {
        File xls = File.createTempFile("sout", ".xls");
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet master = wb.createSheet("master");
        row(master, 0, "sadjno", "sadjdate", "accid");
        row(master, 1, "SOUT-1", "2026-12-18", "5100");
        HSSFSheet detail = wb.createSheet("detail");
        row(detail, 0, "sadjno", "qty");
        row(detail, 1, "SOUT-1", 6);
        // The cell holds the formula 2*3, and `setCellValue` then stores 6 as its cached result.
        // The reader returns that number as the text "6.0".
        detail.getRow(1).getCell(1).setCellFormula("2*3");
        detail.getRow(1).getCell(1).setCellValue(6);
        try (FileOutputStream out = new FileOutputStream(xls)) {
            wb.write(out);
        }
        // The reader is built for two sheets. The file is read first, then each sheet's header,
        // and only then the rows.
        XLSReaderMultiSheet reader = new XLSReaderMultiSheet(2);
        reader.readFile(xls.getPath());
        reader.getWBHeader(0);
        reader.getWBHeader(1);
        // Row 1 of the detail sheet has two values, as many as its header has columns.
        assertEquals(List.of("SOUT-1", "6.0"), reader.getDataByIndex(1).get(1));
        // Row 1 of the master sheet gives its three cells as text, with the date and account
        // number as they were written.
        assertEquals(List.of("SOUT-1", "2026-12-18", "5100"), reader.getDataByIndex(0).get(1));
    }

    /**
     * Master > Import Kontak (FrmContImport): a row whose TRUE cell the reader leaves out ends before
     * the partner-ID column; it is passed over and the rows after it are still imported.
     */
    @Test
    public void aContactRowEndingBeforeThePartnerColumnLeavesTheNextRowsImported() throws Exception {
        File xls = File.createTempFile("cont", ".xls");
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("kontak");
        row(sheet, 0, "contname", "aktif", "bpid");
        row(sheet, 1, "Kontak Satu", "", "CIMP");
        // The text cell is replaced by a boolean TRUE, which is the cell the reader leaves out of
        // this row.
        sheet.getRow(1).getCell(1).setCellValue(true);
        row(sheet, 2, "Kontak Dua", "ya", "CIMP");
        try (FileOutputStream out = new FileOutputStream(xls)) {
            wb.write(out);
        }
        FrmContImport frame = new FrmContImport();
        // The three private combo boxes are reached by reflection so the test can choose the
        // column mapping without a user.
        JComboBox<?>[] combos = new JComboBox<?>[3];
        String[] names = {"jcbBPID", "jcbCont", "jcbContAddr"};
        for (int i = 0; i < names.length; i++) {
            Field f = FrmContImport.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            combos[i] = (JComboBox<?>) f.get(frame);
        }
        EventQueue.invokeAndWait(() -> {
            JPanelChooser chooser = find(frame.getContentPane(), JPanelChooser.class, null);
            chooser.getFileChooser().setSelectedFile(xls);
            chooser.setFileName(xls.getPath());
            // Index 2 is the third header column, bpid.
            combos[0].setSelectedIndex(2); // partner ID: bpid
            combos[1].setSelectedIndex(0); // contact name: contname
            // An index of -1 leaves the address unmapped.
            combos[2].setSelectedIndex(-1); // no address
        });
        EventQueue.invokeLater(() -> find(frame.getContentPane(), JButton.class, "Proses").doClick());
        for (int i = 0; i < 200 && !closeMessage(); i++) {
            Thread.sleep(100);
        }
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT contname FROM cont WHERE contid = ?")) {
            // The contact is looked up by the id CIMP-2. It must hold the name from the row after
            // the one passed over.
            st.setString(1, "CIMP-2");
            ResultSet rs = st.executeQuery();
            assertEquals("Kontak Dua", rs.next() ? rs.getString(1) : null);
        }
    }

    /**
     * On the event thread, disposes every showing `JDialog`, whatever it is, and returns true if
     * at least one was closed. The array carries that result out of the lambda.
     */
    private static boolean closeMessage() throws Exception {
        boolean[] closed = new boolean[1];
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                    closed[0] = true;
                }
            }
        });
        return closed[0];
    }
}
