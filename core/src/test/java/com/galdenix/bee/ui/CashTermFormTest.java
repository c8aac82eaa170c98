package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Penjualan > Faktur Penjualan and Pembelian > Pembelian on cash terms: the header names the
 * document's cash (Kode Kas), and the purchase forms run the purchase's own checks before its save.
 * A credit sale for the customer the form starts with takes that customer's due days.
 * Generate Penjualan fills the sales form from the ticked deliveries.
 * Kas & Bank > Penyesuaian Kas: a new cash adjustment starts on the default cash of Sistem > Setting Sistem.
 */
public class CashTermFormTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDKT", "Gudang tunai");
        insert("INSERT INTO cash (cashid, cashdesc, active) VALUES (?, ?, ?)", "KSKT", "Kas tunai", true);
        insert("INSERT INTO cash (cashid, cashdesc, cashtype, active) VALUES (?, ?, ?, ?)", "BGKT", "Bank giro", "B", true);
        insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", "SKT", "Sales tunai");
        insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CKT", "Pelanggan tunai", true);
        insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "CKT", "IDR", "C", true);
        insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "VKT", "Pemasok tunai", true);
        insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "VKT", "IDR", "C", true);
        insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CKR", "Pelanggan kredit 21 hari", true);
        insert("INSERT INTO bpacc (bpid, crcid, saletermtype, arduedays, isdefault) VALUES (?, ?, ?, ?, ?)", "CKR", "IDR", "R", 21, true);
        insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                "CUST_DEFAULT", "CKR");
        insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGKT", "Barang tunai", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGKT", "GDKT", "", new BigDecimal("10"), true);
        insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "VKFA", "Pemasok aktiva", true);
        insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "VKFA", "IDR", "R", true);
        insert("INSERT INTO fa (faid, faname) VALUES (?, ?)", "FAKT1", "Mesin potong");
        insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CGP", "Pelanggan kredit", true);
        insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "CGP", "IDR", "R", true);
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        InstanceMgr.getInstance().notifyObserver();
    }

    /** A cash sale typed in the form, its cash in Kode Kas, is saved with that cash. */
    @Test
    public void cashSaleIsSavedWithTheCashTypedInTheHeader() throws Exception {
        FrmSale form = new FrmSale();
        form.doNew();
        type(form, "custid", "CKT");
        type(form, "whid", "GDKT");
        type(form, "srepid", "SKT");
        type(form, "cashid", "KSKT");
        form.trans.getDataSetDetail().insertRow(false);
        form.trans.getDataSetDetail().setString("itemid", "BRGKT");
        form.trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        form.trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        form.trans.getDataSetDetail().post();
        assertEquals(null, save(form));
        assertEquals("C KSKT 10000", row("SELECT termtype || ' ' || cashid || ' ' || total::bigint FROM sale WHERE saleno = ?",
                form.trans.getDataSetMaster().getString("saleno")));
    }

    /** A new sale kept on the customer the form starts with (CUST_DEFAULT, credit) saves that customer's due days. */
    @Test
    public void creditSaleForTheStartingCustomerSavesItsDueDays() throws Exception {
        FrmSale form = new FrmSale();
        form.doNew();
        type(form, "whid", "GDKT");
        type(form, "srepid", "SKT");
        form.trans.getDataSetDetail().insertRow(false);
        form.trans.getDataSetDetail().setString("itemid", "BRGKT");
        form.trans.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        form.trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        form.trans.getDataSetDetail().post();
        assertEquals(null, save(form));
        assertEquals("CKR R 21", row("SELECT custid || ' ' || termtype || ' ' || duedays FROM sale WHERE saleno = ?",
                form.trans.getDataSetMaster().getString("saleno")));
    }

    /**
     * A cash purchase with no cash is refused by the purchase's own check, and nothing is saved;
     * with its cash typed it is saved, paid as a cash sale is.
     */
    @Test
    public void cashPurchaseIsRefusedWithoutItsCashAndSavedPaidWithIt() throws Exception {
        FrmPurc form = new FrmPurc();
        form.doNew();
        type(form, "vendorid", "VKT");
        type(form, "whid", "GDKT");
        form.trans.getDataSetDetail().insertRow(false);
        form.trans.getDataSetDetail().setString("itemid", "BRGKT");
        form.trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        form.trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        form.trans.getDataSetDetail().post();
        assertEquals("Gagal menyimpan\nKas untuk termin tunai belum diisi", save(form));
        assertEquals("0", row("SELECT count(*) FROM purc WHERE vendorid = ?", "VKT"));
        type(form, "cashid", "KSKT");
        assertEquals(null, save(form));
        assertEquals("C KSKT F 3000", row("SELECT termtype || ' ' || cashid || ' ' || paystatus || ' ' || paidamt::bigint FROM purc WHERE vendorid = ?", "VKT"));
    }

    /**
     * The default cash set as Sistem > Setting Sistem sets it (the CASHID_DEFAULT row's value,
     * Simpan, the screen closed) is the cash a new cash adjustment starts on.
     */
    @Test
    public void newCashAdjustmentStartsOnTheDefaultCashOfTheSettings() throws Exception {
        FrmSysSetting settings = new FrmSysSetting();
        DataSet reg = settings.table.getDataSet();
        int row = 0;
        while (row < reg.getRowCount() && !(reg.goToRow(row) && "CASHID_DEFAULT".equals(reg.getString("regid")))) {
            row++;
        }
        assertTrue("no CASHID_DEFAULT row", row < reg.getRowCount());
        System.setProperty("bcon.date", "1");
        try {
            settings.doEdit();
            reg.setString("regval", "BGKT");
            reg.post();
            assertEquals("Saved, OK !", run(settings::doSave));
            settings.Refresh_CachedDataSet();
            FrmCADj form = new FrmCADj();
            form.doNew();
            assertEquals("BGKT", form.getTrans().getDataSetMaster().getString("cashid"));
        } finally {
            System.clearProperty("bcon.date");
            insert("UPDATE reg SET regval = NULL WHERE regid = ?", "CASHID_DEFAULT");
            Reg.getInstance().Load();
        }
    }

    /**
     * Daftar Pengiriman > Generate Penjualan: the sale it starts on a ticked delivery of a customer
     * other than CUST_DEFAULT takes that customer and the delivered line.
     */
    @Test
    public void generatePenjualanTakesTheTickedDeliveryOfItsOwnCustomer() throws Exception {
        SOTrans order = new SOTrans();
        order.New("CGP");
        order.detailNew();
        order.getDataSetDetail().setString("itemid", "BRGKT");
        order.getDataSetDetail().setString("whid", "GDKT");
        order.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        order.getDataSetDetail().post();
        order.Save();
        DeliTrans deli = new DeliTrans();
        deli.New();
        deli.getDataSetMaster().setString("custid", "CGP");
        deli.getDataSetMaster().setString("whid", "GDKT");
        deli.Import_SO(order.getDataSetMaster().getString("sono"));
        deli.Save();
        QueryDataSet ticked = new QueryDataSet();
        ticked.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT true AS check, delino FROM deli WHERE custid = 'CGP'"));
        ticked.open();
        DataSetView dsv = new DataSetView();
        dsv.setStorageDataSet(ticked.getStorageDataSet());
        dsv.open();
        FrmSale form = new FrmSale();
        assertEquals(null, run(() -> form.importDeliFromBrowseDeli(dsv)));
        assertEquals("CGP 1", form.trans.getDataSetMaster().getString("custid") + " " + form.trans.getDataSetDetail().getRowCount());
    }

    /**
     * Pembelian Aktiva Tetap: an asset line and the grid's next, empty entry line save as one line,
     * as the purchase's own check (PurcFATrans.validate) drops the blank last line before the save.
     */
    @Test
    public void fixedAssetPurchaseKeepsNoEmptyEntryLine() throws Exception {
        FrmPurcFA form = new FrmPurcFA();
        form.doNew();
        type(form, "vendorid", "VKFA");
        form.trans.getDataSetDetail().insertRow(false);
        form.trans.getDataSetDetail().setString("faid", "FAKT1");
        form.trans.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        form.trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("48000000"));
        form.trans.getDataSetDetail().post();
        form.trans.getDataSetDetail().insertRow(false);
        assertEquals(null, save(form));
        assertEquals("FAKT1", row("SELECT string_agg(coalesce(faid, '-'), ' ') FROM purcdfa WHERE purcno = ?",
                form.trans.getDataSetMaster().getString("purcno")));
    }

    /** Types text into the header field of column, as a user does (the text, then Enter). */
    private static void type(FrmTransBase form, String column, String text) throws Exception {
        JdbTextField field = field(form.getContentPane(), column);
        assertTrue("no header field " + column, field != null);
        EventQueue.invokeAndWait(() -> {
            field.setText(text);
            field.postActionEvent();
        });
    }

    private static JdbTextField field(Container c, String column) {
        for (Component child : c.getComponents()) {
            if (child instanceof JdbTextField && column.equals(((JdbTextField) child).getColumnName())) {
                return (JdbTextField) child;
            }
            JdbTextField f = child instanceof Container ? field((Container) child, column) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Runs the form's Save and returns the error box it shows (closing it), or null when none shows. */
    private static String save(FrmTransBase form) throws Exception {
        return run(form::doSave);
    }

    /** Runs a job of a form and returns the error box it shows (closing it), or null when none shows. */
    private static String run(Runnable job) throws Exception {
        Thread t = new Thread(job);
        t.setDaemon(true);
        t.start();
        String[] message = new String[1];
        while (t.isAlive() && message[0] == null) {
            Thread.sleep(200);
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = pane(w);
                        message[0] = pane == null ? "" : String.valueOf(pane.getMessage());
                        w.dispose();
                    }
                }
            });
        }
        t.join(10000);
        return message[0];
    }

    private static JOptionPane pane(Container c) {
        for (Component child : c.getComponents()) {
            JOptionPane p = child instanceof JOptionPane ? (JOptionPane) child
                    : child instanceof Container ? pane((Container) child) : null;
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static String row(String sql, String param) throws Exception {
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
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
