/*
 * Seeds a small manufacturing setup once: a customer and a manufactured item LMRI. Its BoM needs 6
 * sheets of TRPK per unit, and a work centre, a process using that BoM and a routing made of that
 * process complete it. The tests save work orders through WOTrans and check the printed report and
 * work order card, the job card an approved order makes, and barcode entry of a line. The private
 * fill helper turns a report into the flat list of its texts in page order, so tests find a value
 * by indexOf and read the texts that follow it.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.math.BigDecimal;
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
 * The manufacturing reports: a work order saved through WOTrans prints (fRptWO, WOInvoice.jrxml)
 * its product and the materials its BoM needs for the ordered quantity, and stands on the work
 * order card (fWOCardMain, KartuWO.jrxml), with the queries FrmWOEdit and FrmKartuWO hand over.
 */
public class ManufacturingReportsTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, true)", "CWOR", "Pemesan Lemari");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, true, true)",
                "LMRI", "Lemari", "PCS");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active) VALUES (?, ?, ?, true, true)",
                "TRPK", "Triplek", "LBR");
        CompanyData.insert("INSERT INTO bom (bomid, bomtype, bomname, itemid, qty, unit, active) VALUES (?, 'MFG', ?, ?, 1, 'PCS', true)",
                "BOMWOR", "Lemari", "LMRI");
        CompanyData.insert("INSERT INTO bomd (bomid, bomdno, itemid, qty, unit) VALUES (?, 1, ?, 6, 'LBR')", "BOMWOR", "TRPK");
        CompanyData.insert("INSERT INTO workc (workcid, workcname, whidin, whidout) VALUES (?, ?, 'GDJC', 'GDJC')", "WCJC", "Bengkel");
        CompanyData.insert("INSERT INTO procs (procsid, procsname, workcid) VALUES (?, ?, ?)", "PJC1", "Rakit lemari", "WCJC");
        CompanyData.insert("INSERT INTO procsbom (procsid, procsbomno, bomid) VALUES (?, 1, ?)", "PJC1", "BOMWOR");
        CompanyData.insert("INSERT INTO rou (rouid, rouname, itemid, active) VALUES (?, ?, ?, true)", "ROUJC", "Alur lemari", "LMRI");
        CompanyData.insert("INSERT INTO roud (rouid, roudno, procsid) VALUES (?, 1, ?)", "ROUJC", "PJC1");
        // After the inserts the DM is set, the sa user logged in and reloadLists called, so the
        // lookups run on lists loaded after the seeded rows exist.
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        CompanyData.reloadLists();
    }

    @Test
    public void workOrderPrintsItsMaterialsAndStandsOnTheCard() throws Exception {
        WOTrans wo = new WOTrans();
        wo.New();
        wo.getDataSetMaster().setString("custid", "CWOR");
        wo.getDataSetDetail().insertRow(false);
        wo.getDataSetDetail().setString("itemid", "LMRI");
        wo.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        wo.getDataSetDetail().setString("unit", "PCS");
        wo.getDataSetDetail().post();
        // validateData(false) runs on the filled order before Save.
        wo.validateData(false);
        wo.Save();
        // The work order number is read only after Save, which assigns it.
        String wono = wo.getDataSetMaster().getString("wono");

        // fRptWO's rows are ordered by io descending and then wolevel; the test expects the
        // product LMRI to print before the material TRPK.
        List<String> print = fill("WOInvoice.jrxml", "SELECT * FROM fRptWO('" + wono + "', NULL) order by io desc,wolevel");
        int o = print.indexOf("LMRI");
        int i = print.indexOf("TRPK");
        assertTrue(print.toString(), o >= 0 && o < i);
        // The three texts after each item code are description, quantity and unit. The product
        // prints 2 PCS and the material 2 × 6 = 12 LBR.
        assertEquals(List.of("Lemari", "2", "PCS"), print.subList(o + 1, o + 4));
        assertEquals(List.of("Triplek", "12", "LBR"), print.subList(i + 1, i + 4));

        // The card is filtered to the customer CWOR with both date bounds set to today; it must
        // show the new order's number and the customer's name.
        List<String> card = fill("KartuWO.jrxml", "select * from fwocardmain(CURRENT_DATE, CURRENT_DATE, NULL, NULL, NULL, 'CWOR')");
        assertTrue(card.toString(), card.contains(wono) && card.contains("Pemesan Lemari"));
    }

    /** Produksi > WO (FrmWOEdit's WOTrans): a checked and approved order's save makes a job card per process of the item's routing. */
    @Test
    public void checkedAndApprovedWorkOrderMakesItsJobCard() throws Exception {
        // Unlike the first test, the WOTrans here is built with Product.SAFEWAY, and this order
        // goes through no validateData call.
        WOTrans wo = new WOTrans(Product.SAFEWAY);
        wo.New();
        wo.getDataSetMaster().setString("custid", "CWOR");
        wo.getDataSetDetail().insertRow(false);
        wo.getDataSetDetail().setString("itemid", "LMRI");
        wo.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        wo.getDataSetDetail().setString("unit", "PCS");
        wo.getDataSetDetail().post();
        // The first save has no checker or approver set, and no job card exists for the order
        // afterwards.
        wo.Save();
        String wono = wo.getDataSetMaster().getString("wono");
        WOJobCardList cards = new WOJobCardList();
        cards.LoadID(wono);
        assertEquals(0, cards.getDataSet().getRowCount());

        // With both chkby and aprby set, the second save creates exactly one card, one for each
        // process of the routing ROUJC, which holds only PJC1.
        wo.getDataSetMaster().setString("chkby", "sa");
        wo.getDataSetMaster().setString("aprby", "sa");
        wo.Save();
        cards.LoadID(wono);
        assertEquals(1, cards.getDataSet().getRowCount());
        JobCardTrans card = new JobCardTrans();
        card.LoadID(cards.getDataSet().getString("jobcardno"));
        assertEquals("PJC1", card.getDataSetMaster().getString("procsid"));
        assertEquals("TRPK", card.getDataSetDetail().getString("itemid"));
        // 3 ordered × 6 per unit = 18 sheets of TRPK. compareTo ignores scale, so 18 and 18.0000
        // both pass.
        assertEquals(0, new BigDecimal("18").compareTo(card.getDataSetDetail().getBigDecimal("qty")));
        // The second detail dataset of the card, index 1, holds the product LMRI.
        assertEquals("LMRI", card.getDataSetDetail(1).getString("itemid"));
    }

    /** Produksi > WO with barcode entry (USE_BC): a line keyed in by its barcode takes the item and its unit. */
    @Test
    public void workOrderLineTakesTheItemOfItsBarcode() throws Exception {
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, barcode, isstock, ismfg, active) VALUES (?, ?, ?, ?, true, true, true)",
                "LMRB", "Lemari buku", "UNIT", "8990001");
        // The upsert sets USE_BC to 1 whether or not the reg row already exists; reloadLists
        // follows so the new setting is read.
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                "USE_BC", "1");
        CompanyData.reloadLists();
        try {
            WOTrans wo = new WOTrans();
            wo.New();
            wo.getDataSetDetail().insertRow(false);
            // The barcode 8990001 is typed into itemid; with USE_BC on, the line swaps it for LMRB
            // and takes that item's unit1, UNIT.
            wo.getDataSetDetail().setString("itemid", "8990001");
            assertEquals("LMRB", wo.getDataSetDetail().getString("itemid"));
            assertEquals("UNIT", wo.getDataSetDetail().getString("unit"));
        } finally {
            // The finally block puts USE_BC back to 0 and reloads even when an assertion fails, so
            // later tests run with barcode entry off.
            CompanyData.insert("UPDATE reg SET regval = ? WHERE regid = ?", "0", "USE_BC");
            CompanyData.reloadLists();
        }
    }

    private static List<String> fill(String jrxml, String query) throws Exception {
        // Loads the layout from the Produksi report path and replaces its query with the given
        // SQL. It then compiles and fills it with no parameters over the default BDM's JDBC
        // connection.
        JasperDesign design = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Produksi", null, jrxml));
        JRDesignQuery q = new JRDesignQuery();
        q.setText(query);
        design.setQuery(q);
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(design), new HashMap<String, Object>(),
                BDM.getDefault().getDatabase().getJdbcConnection());
        List<String> texts = new ArrayList<>();
        // Keeps the text of every JRPrintText element on every page, in order, and skips all other
        // elements.
        for (Object page : print.getPages()) {
            for (Object e : ((JRPrintPage) page).getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(((JRPrintText) e).getText());
                }
            }
        }
        return texts;
    }
}
