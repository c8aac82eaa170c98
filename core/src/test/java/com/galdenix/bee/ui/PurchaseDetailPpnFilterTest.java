/*
 * Tests of the purchase detail report screen FrmRptDetailPembelian against a live database. Each
 * test inserts its master rows with plain JDBC, binds DM, notifies InstanceMgr, builds purchases
 * through PurcTrans and only then constructs the form with the bcon.date property set. The form's
 * private combos, fields and handlers are reached by reflection. Results are read either from the
 * filled Jasper print through texts or from the form's query data set. Every test clears bcon.date
 * in finally so the property does not leak into other tests.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.lib.dx.BDM;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.Test;

/**
 * Pembelian > Laporan Detail Pembelian with the PPN filter (fIsUsePPnPurc): Ya lists the purchase
 * from a taxed vendor, Tidak the one from an untaxed vendor.
 */
public class PurchaseDetailPpnFilterTest {

    @Test
    public void ppnFilterSplitsTaxedFromUntaxedPurchases() throws Exception {
        // The rows share one statement. Tax PPPN (10%) is used both as the taxed vendor's purchase
        // tax and as the item's purchase tax.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO wh (whid, whname) VALUES ('GDPN', 'Gudang PPN')");
            st.executeUpdate("INSERT INTO tax (taxid, taxname, taxexp) VALUES ('PPPN', 'PPN', '10%')");
            // VPNY is taxed with PPPN and VPNT is untaxed with no tax id; this is the only
            // difference between the two purchases.
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active, purcistaxed, purctaxid) VALUES"
                    + " ('VPNY', 'Pemasok PKP', true, true, 'PPPN'), ('VPNT', 'Pemasok non PKP', true, false, NULL)");
            // Each vendor needs a default IDR account with term type 'R' before PurcTrans can save
            // a purchase for it.
            st.executeUpdate("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES ('VPNY', 'IDR', 'R', true),"
                    + " ('VPNT', 'IDR', 'R', true)");
            st.executeUpdate("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit,"
                    + " saleunit, purctaxid) VALUES ('BRGPN', 'Barang PPN', true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS', 'PPPN')");
        }
        // Bound after the inserts, then observers are notified, so PurcTrans sees the new
        // warehouse, vendors and item.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        // The saved purchase numbers are the strings the report text is searched for.
        String taxed = purchase("VPNY");
        String untaxed = purchase("VPNT");

        // Set only while the form is built and run, and cleared in finally.
        System.setProperty("bcon.date", "1");
        try {
            FrmRptDetailPembelian frm = new FrmRptDetailPembelian();
            // jCboUsePPn1 is private, so it is read by reflection and cast to JCboUsePPN to set
            // its key.
            Field f = FrmRptDetailPembelian.class.getDeclaredField("jCboUsePPn1");
            f.setAccessible(true);
            JCboUsePPN ppn = (JCboUsePPN) f.get(frm);
            // Key TRUE is the Ya choice; each texts call runs prepareReport again, so the second
            // run picks up the FALSE key.
            ppn.setKeyValue("TRUE");
            List<String> ya = texts(frm);
            // The message is the list of texts, so a failure shows what the report actually
            // printed.
            assertTrue(ya.toString(), ya.contains(taxed) && !ya.contains(untaxed));
            ppn.setKeyValue("FALSE");
            List<String> tidak = texts(frm);
            assertTrue(tidak.toString(), tidak.contains(untaxed));
            // Kept apart from the check above so a failure shows which half of the split broke.
            assertFalse(tidak.toString(), tidak.contains(taxed));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /** Export Excel without PID: one purchase's lines of one item with different quantities make one row. */
    @Test
    public void exportSumsTheLinesOfOneItemInAPurchase() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO wh (whid, whname) VALUES ('GDSM', 'Gudang Jumlah')");
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active) VALUES ('VSUM', 'Pemasok Jumlah', true)");
            st.executeUpdate("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES ('VSUM', 'IDR', 'R', true)");
            st.executeUpdate("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit,"
                    + " saleunit) VALUES ('BRGSM', 'Barang Jumlah', true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS')");
        }
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        PurcTrans purc = new PurcTrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", "VSUM");
        purc.getDataSetMaster().setString("whid", "GDSM");
        purc.setLastWHID("GDSM");
        // Line numbers are pre-incremented, so the two lines get purcdno 1 and 2.
        short line = 0;
        // Two lines of the same item at 1000 each, with quantities 2 and 3; the export is expected
        // to show a single row with qty 2 + 3 = 5.
        for (String qty : new String[] {"2", "3"}) {
            purc.addDetailRow();
            purc.getDataSetDetail().setShort("purcdno", ++line);
            purc.getDataSetDetail().setString("itemid", "BRGSM");
            purc.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
            purc.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
            purc.getDataSetDetail().post();
        }
        // purcno is read after Save, because that is when the saved purchase carries its number.
        purc.Save();
        String purcno = purc.getDataSetMaster().getString("purcno");

        System.setProperty("bcon.date", "1");
        try {
            FrmRptDetailPembelian frm = new FrmRptDetailPembelian();
            // runQuery is private and fills qds, so it is invoked by reflection without going
            // through the export itself.
            Method run = FrmRptDetailPembelian.class.getDeclaredMethod("runQuery");
            run.setAccessible(true);
            run.invoke(frm);
            Field f = FrmRptDetailPembelian.class.getDeclaredField("qds");
            f.setAccessible(true);
            QueryDataSet qds = (QueryDataSet) f.get(frm);
            List<BigDecimal> rows = new ArrayList<>();
            // Every row is scanned, and only those with no_faktur equal to this purchase are kept,
            // because rows from other tests' purchases can be in the same result.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                if (purcno.equals(qds.getString("no_faktur"))) {
                    rows.add(qds.getBigDecimal("qty"));
                }
            }
            assertEquals(rows.toString(), 1, rows.size());
            // compareTo ignores scale, so 5 and 5.00 both pass.
            assertEquals(0, new BigDecimal("5").compareTo(rows.get(0)));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /** The Advance panel opened and closed again leaves no Jatuh Tempo filter behind. */
    @Test
    public void closingTheAdvancePanelClearsTheDueDateFilter() throws Exception {
        // Only the form is needed here, so no rows are inserted; the database is opened and DM
        // bound before the form is built.
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        System.setProperty("bcon.date", "1");
        try {
            FrmRptDetailPembelian frm = new FrmRptDetailPembelian();
            Method click = FrmRptDetailPembelian.class.getDeclaredMethod("txtAdvanceMouseClicked", MouseEvent.class);
            click.setAccessible(true);
            // The handler does not need a real event here, so null is passed; the first call opens
            // the Advance panel and the second closes it.
            click.invoke(frm, (MouseEvent) null);
            click.invoke(frm, (MouseEvent) null);
            Field f = FrmRptDetailPembelian.class.getDeclaredField("jComboBox1");
            f.setAccessible(true);
            // -1 means the Jatuh Tempo combo has no selected item, so no due date filter is left
            // over.
            assertEquals(-1, ((JComboBox) f.get(frm)).getSelectedIndex());
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /**
     * Saves one purchase from the given vendor into GDPN: one line of BRGPN, qty 2 at 4000.
     * Returns the new purchase number.
     */
    private static String purchase(String vendor) throws Exception {
        PurcTrans purc = new PurcTrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", vendor);
        purc.getDataSetMaster().setString("whid", "GDPN");
        purc.setLastWHID("GDPN");
        purc.addDetailRow();
        purc.getDataSetDetail().setString("itemid", "BRGPN");
        purc.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        purc.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("4000"));
        purc.getDataSetDetail().post();
        purc.Save();
        return purc.getDataSetMaster().getString("purcno");
    }

    /** The texts of the report the screen's Preview fills. */
    private static List<String> texts(FrmRptDetailPembelian frm) throws Exception {
        // prepareReport fills frm.jasperPrint; the loops then collect the full text of every text
        // element on every page and skip all other elements.
        frm.prepareReport();
        List<String> texts = new ArrayList<>();
        for (Object page : frm.jasperPrint.getPages()) {
            for (Object e : ((JRPrintPage) page).getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(((JRPrintText) e).getFullText());
                }
            }
        }
        return texts;
    }
}
