/*
 * Tests of the sales recap per invoice screen FrmRptRekapPenjualanPerFaktur. The supplier test
 * inserts two vendors, each supplying one stocked item, and a default customer. It saves one sale
 * of each item through SaleTrans, sets the private supplier checkbox and picker by reflection, and
 * searches the filled Jasper print's texts for the sale numbers. The due date test only toggles
 * the Advance panel, picks a Jatuh Tempo key and checks that the report still fills. bcon.date is
 * set only while the form is in use and is cleared in finally.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.jCboJatuhTempo;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.Test;

/**
 * Penjualan > Rekap Penjualan per Faktur with Filter Supplier (fSale_UseSupplier): a supplier
 * keeps the sales with a line of an item it supplies and drops the others.
 */
public class SaleSupplierFilterTest {

    @Test
    public void supplierFilterKeepsTheSalesOfItsItems() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO wh (whid, whname) VALUES ('GDSF', 'Gudang Supplier')");
            // VSF1 and VSF2 get the VEND type and CSF the CUST type through bpbptype.
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active) VALUES ('VSF1', 'Pemasok Satu', true),"
                    + " ('VSF2', 'Pemasok Dua', true), ('CSF', 'Pelanggan SF', true)");
            st.executeUpdate("INSERT INTO bpbptype (bptype, bpid) VALUES ('VEND', 'VSF1'), ('VEND', 'VSF2'), ('CUST', 'CSF')");
            // Only the customer gets an account, a default IDR account with sale term type 'C'.
            st.executeUpdate("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES ('CSF', 'IDR', 'C', true)");
            // Each item is linked to one vendor through vendorid; this link is what the supplier
            // filter is expected to follow.
            st.executeUpdate("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit,"
                    + " saleunit, vendorid) VALUES ('BRGSF1', 'Barang Satu', true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS', 'VSF1'),"
                    + " ('BRGSF2', 'Barang Dua', true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS', 'VSF2')");
            // Ten of each item in GDSF under an empty pid, so each one-unit sale has stock to draw
            // on.
            st.executeUpdate("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES ('BRGSF1', 'GDSF', '', 10, true),"
                    + " ('BRGSF2', 'GDSF', '', 10, true)");
            // An upsert, so the row is written whether or not a CUST_DEFAULT value is already
            // stored.
            st.executeUpdate("INSERT INTO reg (regid, regval) VALUES ('CUST_DEFAULT', 'CSF')"
                    + " ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
        }
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        InstanceMgr.getInstance().notifyObserver();
        // One sale per item, so each sale number identifies exactly one supplier's item.
        String one = sale("BRGSF1");
        String two = sale("BRGSF2");

        System.setProperty("bcon.date", "1");
        try {
            FrmRptRekapPenjualanPerFaktur frm = new FrmRptRekapPenjualanPerFaktur();
            ((JCheckBox) field(frm, "chkSupplier")).setSelected(true);
            ((PikVendor) field(frm, "pikSupplier")).setKeyValue("VSF1");
            // The report is filled once with the checkbox on and VSF1 picked; the sale of VSF1's
            // item must be listed and the sale of VSF2's item must not.
            List<String> texts = texts(frm);
            assertTrue(texts.toString(), texts.contains(one));
            assertFalse(texts.toString(), texts.contains(two));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /**
     * A Jatuh Tempo choice made after the Advance panel was closed and opened again compares the
     * due dates with the reference date the panel shows, as before it was first closed.
     */
    @Test
    public void aDueDateChoiceAfterTheAdvancePanelWasClosedAndOpenedAgainRuns() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        InstanceMgr.getInstance().notifyObserver();
        System.setProperty("bcon.date", "1");
        try {
            FrmRptRekapPenjualanPerFaktur frm = new FrmRptRekapPenjualanPerFaktur();
            Method advance = FrmRptRekapPenjualanPerFaktur.class.getDeclaredMethod("txtAdvanceMouseClicked", MouseEvent.class);
            advance.setAccessible(true);
            advance.invoke(frm, (Object) null); // opened
            advance.invoke(frm, (Object) null); // closed
            advance.invoke(frm, (Object) null); // opened again
            ((jCboJatuhTempo) field(frm, "jCboJatuhTempo1")).setKeyValue("JT");
            // The check is that prepareReport completes without throwing; a non-null list only
            // shows that it ran.
            assertNotNull(texts(frm));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /**
     * Only fields declared directly on the runtime class are found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String sale(String item) throws Exception {
        SaleTrans sale = new SaleTrans();
        sale.New();
        // Taxation is turned off before the customer and lines are set.
        sale.setAlwaysTaxed(false);
        sale.getDataSetMaster().setString("custid", "CSF");
        sale.getDataSetMaster().setString("whid", "GDSF");
        sale.setLastWHID("GDSF");
        // One line of the given item, qty 1 at 2500, from GDSF; the saved sale number is returned.
        sale.addDetailRow();
        sale.getDataSetDetail().setString("itemid", item);
        sale.getDataSetDetail().setBigDecimal("qty", new BigDecimal("1"));
        sale.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("2500"));
        sale.getDataSetDetail().post();
        sale.Save();
        return sale.getDataSetMaster().getString("saleno");
    }

    /** The texts of the report the screen's Preview fills. */
    private static List<String> texts(FrmRptRekapPenjualanPerFaktur frm) throws Exception {
        // prepareReport fills frm.jasperPrint; the text of each text element on every page is
        // collected, and other elements are skipped.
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
