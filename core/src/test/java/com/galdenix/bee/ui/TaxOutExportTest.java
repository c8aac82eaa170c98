/*
 * Seeds a warehouse with stock, a 10% tax, a taxed customer with a tax number, a taxed item and a
 * default customer. It then saves a sale of one unit at 50000 through SaleTrans. The export screen
 * is refreshed and the sale is found by its number in the REFERENSI column. That row must carry
 * the customer's NPWP, a DPP of 50000 and a PPN of 5000.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.junit.Test;

/**
 * e-Faktur > ExportTaxOut: a taxed sale saved through SaleTrans is listed by the export screen
 * with its customer's tax number and the sale's tax, ready for the CSV file.
 */
public class TaxOutExportTest {

    /**
     * Binds the values in order to placeholders 1..n with setObject. The try-with-resources closes
     * the statement on success or failure.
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
    public void aTaxedSaleIsListedForExport() throws Exception {
        String db = CompanyDatabase.open();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD)) {
            insert(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDT", "Gudang pajak");
            insert(c, "INSERT INTO tax (taxid, taxname, taxexp) VALUES (?, ?, ?)", "PPT", "PPN test", "10%");
            insert(c, "INSERT INTO bp (bpid, bpname, active, taxregno) VALUES (?, ?, ?, ?)", "T01", "Pelanggan pajak", true,
                    "01.234.567.8-901.000");
            insert(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "T01", "IDR", "R", true);
            insert(c, "INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit,"
                    + " saletaxid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGT", "Barang pajak", true, true, true, true,
                    "PCS", "PCS", "PCS", "PCS", "PPT");
            // Five units of the item in GDT, more than the one unit the sale takes. pid is the
            // empty string.
            insert(c, "INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGT", "GDT", "",
                    new BigDecimal("5"), true);
            // a new sale starts on the default customer (SaleTrans.New); the user then picks the taxed one
            insert(c, "INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "T00", "Pelanggan umum", true);
            insert(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "T00", "IDR", "C", true);
            // The upsert writes CUST_DEFAULT whether or not the row exists, so rerunning on the
            // same database does not fail on the key.
            insert(c, "INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                    "CUST_DEFAULT", "T00");
        }
        // Runs only after the seeding connection above has closed. Each insert was committed as it
        // ran.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();

        // a taxed sale, as Penjualan > Faktur Penjualan saves one for a taxed customer
        SaleTrans trans = new SaleTrans();
        trans.New();
        // Set before the customer is switched from the default T00 to the taxed T01.
        trans.setAlwaysTaxed(true);
        trans.getDataSetMaster().setString("custid", "T01");
        trans.getDataSetMaster().setString("whid", "GDT");
        trans.setLastWHID("GDT");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGT");
        trans.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("50000"));
        trans.getDataSetDetail().post();
        trans.Save();
        // Read after Save, when the sale carries its saved number.
        String no = trans.getDataSetMaster().getString("saleno");

        FrmExportFakturKeluaran frm = new FrmExportFakturKeluaran();
        frm.refresh();
        int row = -1;
        // The last matching row wins. With no match, row stays -1 and the next assertion fails.
        for (int r = 0; r < frm.model.getRowCount(); r++) {
            if (no.equals(frm.model.getValueAt(r, frm.model.findColumn("REFERENSI")))) {
                row = r;
            }
        }
        assertTrue(row >= 0);
        assertEquals("01.234.567.8-901.000", frm.model.getValueAt(row, frm.model.findColumn("NPWP")));
        assertEquals(0, new BigDecimal("50000").compareTo((BigDecimal) frm.model.getValueAt(row, frm.model.findColumn("JUMLAH_DPP"))));
        // DPP 1 x 50000 = 50000 and PPN 10% of it = 5000. compareTo is used because
        // BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("5000").compareTo((BigDecimal) frm.model.getValueAt(row, frm.model.findColumn("JUMLAH_PPN"))));
    }
}
