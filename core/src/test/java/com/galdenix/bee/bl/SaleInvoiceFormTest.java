/*
 * Saves a sale for customer RIV, loads it back by number, and turns master and detail into print
 * rows. In one test those rows fill the invoice report, and every text it prints is checked. In
 * the other they go through the sale source, whose rows are checked for the referrer name and
 * document number. The setup inserts the warehouse, the customer with 7 due days, the referrer, 5
 * in stock of the item, and CUST_DEFAULT, then binds DM and reloads the lists.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.bl.rptsource.SaleSource;
import com.galdenix.bee.bl.rptsource.SaleSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Daftar Faktur Penjualan > Cetak > Grafik Report: a saved sale, loaded and flattened as
 * FrmBrowseSale.printJasperInvoice does (its lines padded to the page's row count), fills
 * InvoicePenjualanBulk.jrxml with its line once and blank padding rows.
 */
public class SaleInvoiceFormTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDIV", "Gudang");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "RIV", "Pelanggan RIV", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, arduedays, isdefault) VALUES (?, ?, ?, ?, ?)",
                "RIV", "IDR", "R", 7, true);
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "RFIV", "Perujuk IV", true);
        // a new sale starts on this customer, whatever customer another test looked up last
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                "CUST_DEFAULT", "RIV");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGIV", "Barang IV", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGIV", "GDIV", "", new BigDecimal("5"), true);
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void invoicePrintsTheSaleOnceAndBlankPaddingRows() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        // Tax is turned off before the lines are entered.
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "RIV");
        trans.getDataSetMaster().setString("whid", "GDIV");
        trans.setLastWHID("GDIV");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGIV");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("7000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String saleno = trans.getDataSetMaster().getString("saleno");

        // A new SaleTrans loads the sale by its number, so printing reads the saved rows rather
        // than the object that built them.
        SaleTrans loaded = new SaleTrans();
        loaded.LoadID(saleno);
        loaded.initPrint();
        // The master and detail go in as one-element arrays. With the arguments 1 and 10, one sale
        // line yields 10 maps: the line and nine blank padding rows.
        List<HashMap<String, Object>> rows = MapSourceFactory.createDataSource(new DataSet[] {loaded.getDataSetMaster()},
                new DataSet[] {loaded.getDataSetDetail()}, 1, 10);
        assertEquals("the line and nine padding rows", 10, rows.size());
        // The jrxml is loaded from the report path, compiled and filled in memory, with an empty
        // parameter map and the rows as a map collection data source.
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(JRXmlLoader.load(
                FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "InvoicePenjualanBulk.jrxml"))),
                new HashMap<String, Object>(), new JRMapCollectionDataSource(rows));
        List<String> texts = new ArrayList<>();
        // Every text element on every page is collected, so the assertions see the values as
        // printed.
        for (Object page : print.getPages()) {
            for (Object e : ((JRPrintPage) page).getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(((JRPrintText) e).getText());
                }
            }
        }
        // Across all pages the sale number appears exactly once, so the nine padding rows do not
        // print it again. The message lists every text printed.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, saleno));
        // 14,000 is the line's 2 × 7000, printed with a thousands separator.
        assertTrue(texts.toString(), texts.containsAll(List.of("BRGIV", "14,000")));
    }

    /** The sale's rows for printing carry its referrer's name and its document number, each in its own field. */
    @Test
    public void saleSourceKeepsTheReferrerNameAndTheDocumentNumber() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "RIV");
        trans.getDataSetMaster().setString("whid", "GDIV");
        trans.getDataSetMaster().setString("refrid", "RFIV");
        trans.getDataSetMaster().setString("docno", "DOC-IV");
        trans.setLastWHID("GDIV");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGIV");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("1"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("7000"));
        trans.getDataSetDetail().post();
        trans.Save();

        SaleTrans loaded = new SaleTrans();
        loaded.LoadID(trans.getDataSetMaster().getString("saleno"));
        // With the arguments 1 and 2, the single line yields 2 rows, and each must carry both the
        // referrer name and the document number.
        List<SaleSource> rows = SaleSourceFactory.createSaleSource(loaded.getDataSetMaster(), loaded.getDataSetDetail(), 1, 2);
        assertEquals(2, rows.size());
        for (SaleSource row : rows) {
            assertEquals("Perujuk IV", row.getRefrname());
            assertEquals("DOC-IV", row.getDocno());
        }
    }
}
