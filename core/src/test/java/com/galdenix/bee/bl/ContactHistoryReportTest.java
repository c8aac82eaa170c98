/*
 * Tests the CRM contact history report. The setup inserts a partner K01 and a sales rep SK1. The
 * test adds two logs to BPLog's dataset and saves them. It then loads RiwayatKontak.jrxml, swaps
 * in a query filtered to K01, and fills the report over the default JDBC connection. Every printed
 * text is collected in page order, and the test checks that the partner and rep names from the
 * joins appear next to LOGK1.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CRM contact history: two partner logs saved through BPLog (whose partner and rep names are
 * calculated, not stored) fill RiwayatKontak.jrxml with the query FrmRptDaftBPLog hands over.
 */
public class ContactHistoryReportTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "K01", "Pelanggan kontak", true);
        CompanyData.insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", "SK1", "Sales kontak");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void twoLogsFillTheContactHistory() throws Exception {
        // BPLog is a shared instance, so rows are added to its dataset and saved with one call
        // after the loop.
        BPLog log = BPLog.getInstance();
        DataSet ds = log.getDataSet();
        for (String no : new String[] {"LOGK1", "LOGK2"}) {
            ds.insertRow(false);
            ds.setString("bplogno", no);
            ds.setString("bpid", "K01");
            ds.setString("srepid", "SK1");
            ds.setDate("bplogdate", Date.valueOf("2026-12-01"));
            ds.setString("bplognote", "catatan " + no);
            // Each row is posted before the next one is inserted, so both rows stay pending until
            // saveChanges.
            ds.post();
        }
        log.saveChanges();

        JasperDesign design = JRXmlLoader.load(FileInfo.getInstance().createReportPath("CRM", null, "RiwayatKontak.jrxml"));
        JRDesignQuery q = new JRDesignQuery();
        // The filter on K01 keeps other tests' logs out, and ordering by bplogno prints LOGK1
        // before LOGK2.
        q.setText("SELECT bl.*, bpname, srepname, contname, bplogtypedesc FROM bplog bl LEFT JOIN bp ON bl.bpid=bp.bpid"
                + " LEFT JOIN srep ON srep.srepid=bl.srepid LEFT JOIN bplogtype bt ON bt.bplogtype=bl.bplogtype"
                + " LEFT JOIN cont ON cont.contid=bl.contid WHERE bl.bpid = 'K01' ORDER BY bl.bplogno");
        // This replaces the query stored in the report design with the one set here.
        design.setQuery(q);
        HashMap<String, Object> params = new HashMap<>();
        // CMPNAME is the only parameter passed in.
        params.put("CMPNAME", "Test");
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(design), params,
                BDM.getDefault().getDatabase().getJdbcConnection());
        List<String> texts = new ArrayList<>();
        // Collects the text of every text element, page by page in print order, so neighbouring
        // fields stay next to each other in the list.
        for (Object page : print.getPages()) {
            for (Object e : ((JRPrintPage) page).getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(((JRPrintText) e).getText());
                }
            }
        }
        int i = texts.indexOf("LOGK1");
        assertTrue(i >= 0);
        // The element right after the number is the date, printed as day/month/year: 2026-12-01
        // becomes 01/12/2026.
        assertEquals(List.of("LOGK1", "01/12/2026"), texts.subList(i, i + 2));
        // The names come from the joined bp and srep tables, and they must appear within the eight
        // texts that start at LOGK1.
        assertTrue(texts.subList(i, i + 8).containsAll(List.of("Pelanggan kontak", "Sales kontak", "catatan LOGK1")));
        assertTrue(texts.contains("LOGK2"));
    }
}
