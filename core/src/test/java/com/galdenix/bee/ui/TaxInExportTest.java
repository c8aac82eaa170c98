/*
 * Seeds a warehouse, a 10% tax, a taxed vendor and a taxed item through plain JDBC. It then saves
 * a purchase of 10 units at 5000 and a return of 2 of them through the program's own transactions.
 * Both export screens are read back: FrmExportFakturMasukan through its table model, with the row
 * found by the vendor's name, and FrmExportFakturReturMasukan through its private list, with the
 * row found by the return's number. The seeding connection is closed before the program's data
 * module is set, so every row the transactions look up is already stored.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.PRetTrans;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.junit.Test;

/**
 * e-Faktur > ExportTaxIn and ExportReturTaxIn: a taxed purchase of 10 and its return of 2, saved
 * through the program's transactions, are listed for the CSV with the lines' DPP (the per-unit
 * taxable amount times the quantity) beside their PPN.
 */
public class TaxInExportTest {

    /**
     * Binds each value to the placeholder at the same position (JDBC counts from 1) and lets the
     * driver pick the SQL type. The try-with-resources closes the statement whether the update
     * succeeds or throws.
     */
    private static void insert(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    @Test
    public void aTaxedPurchaseAndItsReturnAreListedWithTheirDPP() throws Exception {
        String db = CompanyDatabase.open();
        // A connection of its own, closed before the data module is set below. JDBC connections
        // commit each statement by default, so each row is stored as its insert runs.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD)) {
            insert(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDFM", "Gudang pajak masukan");
            insert(c, "INSERT INTO tax (taxid, taxname, taxexp) VALUES (?, ?, ?)", "PPFM", "PPN masukan", "10%");
            // purcistaxed and purctaxid mark the vendor's purchases as taxed with PPFM, the same
            // tax the item carries below.
            insert(c, "INSERT INTO bp (bpid, bpname, active, taxregno, purcistaxed, purctaxid) VALUES (?, ?, ?, ?, ?, ?)",
                    "VFM", "Pemasok pajak", true, "01.234.567.8-901.000", true, "PPFM");
            insert(c, "INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "VFM", "IDR", "R", true);
            insert(c, "INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit,"
                    + " purctaxid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGFM", "Barang pajak masukan", true, true, true, true,
                    "PCS", "PCS", "PCS", "PCS", "PPFM");
        }
        // Points the program's data module at the default connection and notifies the registered
        // observers, all before any transaction object is made.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();

        PurcTrans purc = new PurcTrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", "VFM");
        purc.getDataSetMaster().setString("whid", "GDFM");
        purc.setLastWHID("GDFM");
        purc.addDetailRow();
        purc.getDataSetDetail().setString("itemid", "BRGFM");
        purc.getDataSetDetail().setBigDecimal("qty", new BigDecimal("10"));
        purc.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        purc.getDataSetDetail().post();
        purc.Save();
        // Read after Save, so it is the number the save assigned. It labels the failure below and
        // is the purchase the return imports.
        String purcno = purc.getDataSetMaster().getString("purcno");

        FrmExportFakturMasukan frm = new FrmExportFakturMasukan();
        frm.refresh();
        int row = -1;
        // There is no break, so when several rows carry the vendor's name the last one is checked.
        // With no match, row stays -1 and the assertion below fails.
        for (int r = 0; r < frm.model.getRowCount(); r++) {
            if ("Pemasok pajak".equals(frm.model.getValueAt(r, frm.model.findColumn("NAMA")))) {
                row = r;
            }
        }
        assertTrue(purcno, row >= 0);
        // DPP 10 x 5000 = 50000 and PPN 10% of it = 5000. compareTo ignores scale, so 50000.00
        // would match here where BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("50000").compareTo((BigDecimal) frm.model.getValueAt(row, frm.model.findColumn("JUMLAH_DPP"))));
        assertEquals(0, new BigDecimal("5000").compareTo((BigDecimal) frm.model.getValueAt(row, frm.model.findColumn("JUMLAH_PPN"))));

        // the return, as Pembelian > PRet's import from a purchase makes it
        PRetTrans pret = new PRetTrans();
        pret.New();
        pret.getDataSetMaster().setString("vendorid", "VFM");
        pret.Import_Purc(purcno);
        pret.getDataSetDetail().first();
        // Only the quantity is set on the imported line, 10 cut to 2; its price is the one the
        // import left there.
        pret.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        pret.getDataSetDetail().post();
        pret.Save();
        String pretno = pret.getDataSetMaster().getString("pretno");

        FrmExportFakturReturMasukan ret = new FrmExportFakturReturMasukan();
        // The return list is a private field read by reflection. Renaming dsv makes
        // getDeclaredField throw NoSuchFieldException.
        Field f = FrmExportFakturReturMasukan.class.getDeclaredField("dsv");
        f.setAccessible(true);
        DataSetView list = (DataSetView) f.get(ret);
        boolean found = false;
        for (int r = 0; r < list.getRowCount(); r++) {
            // goToRow moves the view's cursor, so the getters below read row r.
            list.goToRow(r);
            if (pretno.equals(list.getString("nomor_dokumen_retur"))) {
                found = true;
                // Return DPP 2 x 5000 = 10000 and PPN 10% of it = 1000.
                assertEquals(0, new BigDecimal("10000").compareTo(list.getBigDecimal("nilai_retur_dpp")));
                assertEquals(0, new BigDecimal("1000").compareTo(list.getBigDecimal("nilai_retur_ppn")));
            }
        }
        assertTrue(pretno, found);
    }
}
