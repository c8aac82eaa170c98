package com.galdenix.bee.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.lib.dx.BDM;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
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
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO wh (whid, whname) VALUES ('GDPN', 'Gudang PPN')");
            st.executeUpdate("INSERT INTO tax (taxid, taxname, taxexp) VALUES ('PPPN', 'PPN', '10%')");
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active, purcistaxed, purctaxid) VALUES"
                    + " ('VPNY', 'Pemasok PKP', true, true, 'PPPN'), ('VPNT', 'Pemasok non PKP', true, false, NULL)");
            st.executeUpdate("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES ('VPNY', 'IDR', 'R', true),"
                    + " ('VPNT', 'IDR', 'R', true)");
            st.executeUpdate("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit,"
                    + " saleunit, purctaxid) VALUES ('BRGPN', 'Barang PPN', true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS', 'PPPN')");
        }
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        String taxed = purchase("VPNY");
        String untaxed = purchase("VPNT");

        System.setProperty("bcon.date", "1");
        try {
            FrmRptDetailPembelian frm = new FrmRptDetailPembelian();
            Field f = FrmRptDetailPembelian.class.getDeclaredField("jCboUsePPn1");
            f.setAccessible(true);
            JCboUsePPN ppn = (JCboUsePPN) f.get(frm);
            ppn.setKeyValue("TRUE");
            List<String> ya = texts(frm);
            assertTrue(ya.toString(), ya.contains(taxed) && !ya.contains(untaxed));
            ppn.setKeyValue("FALSE");
            List<String> tidak = texts(frm);
            assertTrue(tidak.toString(), tidak.contains(untaxed));
            assertFalse(tidak.toString(), tidak.contains(taxed));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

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
