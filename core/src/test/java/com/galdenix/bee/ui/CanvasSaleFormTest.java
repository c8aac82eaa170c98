/*
 * Two tests on the sales form opened with CANVAS. The first uses the class fixture's canvas KVS:
 * the transaction's own type must be C while its master row keeps saletype S, and setting canvasid
 * must make getWhID answer the canvas's warehouse. The second builds its own fixture, a saved load
 * of 4 PCS for canvas KVL whose warehouse GDKL holds 10. It feeds that load's lines to the form as
 * the browse would, saves, and checks the sale's canvas, term and cash, the stock left and the
 * canvas analysis.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.conf.InstanceMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plugin > Kanvas > Penjualan Kanvas, Baru: the sales form opened with the menu's CANVAS makes a
 * canvas sale (SaleTrans type C) kept as a sale of kind S, and its canvas gives the warehouse.
 */
public class CanvasSaleFormTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDKS", "Gudang Kanvas Jual");
        insert("INSERT INTO canvas (canvasid, whid, canvasname) VALUES (?, ?, ?)", "KVS", "GDKS", "Kanvas Jual");
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        // Runs after the inserts above, so the rows it reads already include the canvas KVS used
        // by the first test.
        Canvas.getInstance().Load();
    }

    @Test
    public void canvasMenuMakesACanvasSaleFromTheCanvasWarehouse() throws Exception {
        FrmSale form = new FrmSale(false, "CANVAS");
        form.doNew();
        SaleTrans trans = (SaleTrans) form.trans;
        assertEquals("C", trans.getSaleType());
        assertEquals("S", trans.getDataSetMaster().getString("saletype"));
        trans.getDataSetMaster().setString("canvasid", "KVS");
        // getWhID is read only after canvasid is set; GDKS comes from the canvas row KVS, not from
        // any whid set on the sale.
        assertEquals("GDKS", trans.getWhID());
    }

    @Test
    public void theLinesOfTickedLoadsBecomeACanvasSale() throws Exception {
        insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDKL", "Gudang mobil muat");
        insert("INSERT INTO cash (cashid, cashdesc, active) VALUES (?, ?, ?)", "KSKL", "Kas mobil muat", true);
        // The canvas ties warehouse GDKL and cash KSKL together; both come back in the assertions,
        // GDKL on the line and KSKL on the saved sale.
        insert("INSERT INTO canvas (canvasid, whid, cashid, canvasname) VALUES (?, ?, ?, ?)", "KVL", "GDKL", "KSKL", "Kanvas muat");
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", "SKL", "Sales kanvas muat");
        insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CKL", "Toko rute kanvas", true);
        // CKL's default account has saletermtype C, which matches the termtype C asserted on the
        // saved sale.
        insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "CKL", "IDR", "C", true);
        // An upsert, because regid is the conflict key and CUST_DEFAULT may already be there; it
        // points the form's starting customer at CKL.
        insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                "CUST_DEFAULT", "CKL");
        insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGKL", "Barang muat", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGKL", "GDKL", "", new BigDecimal("10"), true);
        // a saved load of the canvas (Kanvas > Muat Kanvas, which leaves qtyx empty)
        insert("INSERT INTO sttr (sttrno, sttrdate, sttrtype, whid1, whid2, canvasid) VALUES (?, current_date, ?, ?, ?, ?)",
                "STTRKL1", "C", "GDKS", "GDKL", "KVL");
        // The load's only line holds 4 PCS at conversion 1 for canvas KVL, with whid1 GDKS and
        // whid2 GDKL; qtyx is left null.
        insert("INSERT INTO sttrd (sttrno, sttrdno, itemid, qty, unit, conv) VALUES (?, ?, ?, ?, ?, ?)", "STTRKL1",
                (short) 1, "BRGKL", new BigDecimal("4"), "PCS", BigDecimal.ONE);
        // Both calls come after every insert and before the form is built, so whatever they read
        // from the database includes the new canvas, cash and customer.
        InstanceMgr.getInstance().notifyObserver();
        Canvas.getInstance().Load();

        // Browse Muat Kanvas, the load ticked, Penjualan Kanvas: its lines go to the canvas sale form
        QueryDataSet lines = new QueryDataSet();
        // Selects the load header and line columns that the import is given, restricted to
        // STTRKL1, which yields exactly one row.
        lines.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT t.sttrno, t.canvasid, d.itemid, d.pid, "
                + "d.qty, d.unit, d.qtyx, d.deptid, d.prjid FROM sttr t JOIN sttrd d ON d.sttrno = t.sttrno WHERE t.sttrno = 'STTRKL1'"));
        lines.open();
        // The import takes a DataSetView, so the query's storage dataset is wrapped in an opened
        // view, the way the browse hands over its rows.
        DataSetView dsv = new DataSetView();
        dsv.setStorageDataSet(lines.getStorageDataSet());
        dsv.open();
        FrmSale form = new FrmSale(false, "CANVAS");
        form.importCanvasFromBrowseCanvas(dsv);
        SaleTrans trans = (SaleTrans) form.trans;
        // The single sttrd row becomes a single sale line.
        assertEquals(1, trans.getDataSetDetail().getRowCount());
        // GDKL is canvas KVL's warehouse, not a value set on the line by the test.
        assertEquals("GDKL", trans.getDataSetDetail().getString("whid"));
        trans.getDataSetMaster().setString("srepid", "SKL");
        trans.Save();
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement("SELECT s.canvasid, s.termtype, s.cashid, "
                + "(SELECT qty FROM stock WHERE itemid = 'BRGKL' AND whid = 'GDKL') FROM sale s WHERE s.saleno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("saleno"));
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals("KVL", rs.getString(1));
            assertEquals("C", rs.getString(2));
            assertEquals("KSKL", rs.getString(3));
            // BRGKL in GDKL started at 10 and the sale took the 4 loaded, so 10 - 4 = 6; compareTo
            // ignores whatever scale the column comes back with.
            assertEquals(0, new BigDecimal("6").compareTo(rs.getBigDecimal(4)));
            // Analisa Kanvas: loaded 4, sold 4, left 0
            rs = c.createStatement().executeQuery("SELECT qtyload::int || ' ' || qtysold::int || ' ' || qtyend::int"
                    + " FROM fCanvasAnalyze('KVL', NULL, NULL) WHERE itemid = 'BRGKL'");
            rs.next();
            // The query cast the three quantities to int and joined them with spaces, so the
            // result compares as one string; 4 loaded minus 4 sold leaves the 0.
            assertEquals("4 4 0", rs.getString(1));
        }
    }

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
    }

    private static void insert(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }
}
