/*
 * Runs the purchase double check end to end against a fresh database: database() clones a template
 * into a database named with the current time, adds one warehouse, a vendor, three items and one
 * order with two lines, then points the data module at it and logs in. Each test writes a
 * temporary PDT file, builds a one-row view with that order ticked, puts both into the FileCSVPurc
 * singleton and calls crossCheck, whose result is read back from the same singleton. Since the
 * singleton is shared, each test sets both values itself before checking.
 */
package com.galdenix.bee.doublecheckfrmprcv.ui;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.FileCSVPurc;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pembelian > Purc > Double Check: the PDT file's rows are checked against the ticked purchase
 * order (PanelDataConfirmPOPurc), the matched rows fill the purchase (FrmPurcCustom.setDataset) and
 * the purchase saves with its order links.
 */
public class DoubleCheckPurcTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    private static final String NAME = "test_doublecheck_" + System.currentTimeMillis();

    /**
     * Binds params to the placeholders in order, starting at position 1 as JDBC requires, and runs
     * one update.
     */
    private static void exec(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Connects to the server's default database because the new one does not exist yet;
            // the time suffix in NAME keeps separate runs apart.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GD1", "Gudang");
            exec(c, "INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V1", "Pemasok", true);
            exec(c, "INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V1", "IDR", "C", true);
            for (String item : new String[] {"BRG1", "BRG2", "BRG3"}) {
                exec(c, "INSERT INTO item (itemid, itemdesc, itemtype, ispurc, isstock, active, unit1, purcunit, stockunit)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", item, "Barang " + item, "ITEM", true, true, true, "PCS", "PCS", "PCS");
            }
            // PO-DC1 gets two lines, BRG1 10 at 3000 and BRG2 6 at 6000; BRG3 is on no order.
            exec(c, "INSERT INTO po (pono, podate, vendorid, crcid, postatus, isdraft) VALUES (?, current_date, ?, ?, ?, ?)",
                    "PO-DC1", "V1", "IDR", "N", false);
            exec(c, "INSERT INTO pod (pono, podno, whid, itemid, qty, unit, listprice) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    "PO-DC1", (short) 1, "GD1", "BRG1", 10, "PCS", 3000);
            exec(c, "INSERT INTO pod (pono, podno, whid, itemid, qty, unit, listprice) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    "PO-DC1", (short) 2, "GD1", "BRG2", 6, "PCS", 6000);
        }
        // The data module is pointed at the new database by these setters before DM is built and
        // observers are notified.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void aRowWithoutTheUnitColumnTakesTheFirstUnit() throws Exception {
        // the PDT file: the first row names its unit, the second gives only item and quantity
        File pdt = File.createTempFile("pdt", ".csv");
        // The second line has only two fields, so splitLine gives it no unit column.
        Files.write(pdt.toPath(), "BRG1,4,1\nBRG2,5\n".getBytes("UTF-8"));
        TableDataSet orders = new TableDataSet();
        orders.setColumns(new Column[] {new Column("pilih", "pilih", Variant.BOOLEAN), new Column("pono", "pono", Variant.STRING)});
        orders.open();
        orders.insertRow(false);
        orders.setBoolean("pilih", true);
        orders.setString("pono", "PO-DC1");
        orders.post();
        DataSetView ticked = new DataSetView();
        ticked.setStorageDataSet(orders);
        ticked.open();
        FileCSVPurc.getInstance().setFileName(pdt.getPath());
        FileCSVPurc.getInstance().setDsv(ticked);

        new PanelDataConfirmPOPurc().crossCheck();
        DataSet checked = FileCSVPurc.getInstance().getDsCC();
        // Both PDT rows are on the ticked order, so both pass; row 1 is BRG2, which must get PCS,
        // the item's unit1, as no unit was read for it.
        assertEquals(2, checked.getRowCount());
        checked.goToRow(1);
        assertEquals("BRG2 5 PCS", checked.getString("itemid") + " " + checked.getBigDecimal("qty").intValue() + " "
                + checked.getString("unit"));
    }

    @Test
    public void checkedRowsOfTheOrderMakeThePurchase() throws Exception {
        // the PDT file: item, quantity, unit; BRG3 is on no ticked order
        File pdt = File.createTempFile("pdt", ".csv");
        // Three rows, each with a unit field; BRG3 matches no line of PO-DC1.
        Files.write(pdt.toPath(), "BRG1,4,1\nBRG3,2,1\nBRG2,5,1\n".getBytes("UTF-8"));
        TableDataSet orders = new TableDataSet();
        orders.setColumns(new Column[] {new Column("pilih", "pilih", Variant.BOOLEAN), new Column("pono", "pono", Variant.STRING)});
        orders.open();
        orders.insertRow(false);
        orders.setBoolean("pilih", true);
        orders.setString("pono", "PO-DC1");
        orders.post();
        DataSetView ticked = new DataSetView();
        ticked.setStorageDataSet(orders);
        ticked.open();
        FileCSVPurc.getInstance().setFileName(pdt.getPath());
        FileCSVPurc.getInstance().setDsv(ticked);

        new PanelDataConfirmPOPurc().crossCheck();
        DataSet checked = FileCSVPurc.getInstance().getDsCC();
        // BRG3 is dropped, leaving BRG1 and BRG2.
        assertEquals(2, checked.getRowCount());

        PurcTrans purc = new PurcTrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", "V1");
        purc.getDataSetMaster().setString("whid", "GD1");
        // With fromPO true the rows carry pono, podno and, when the checked set has it, listprice
        // into the purchase detail.
        DetailFiller.fill(checked, purc.getDataSetDetail(), true);
        purc.Save();
        // The saved lines are read straight from the database, ordered by line number, so the
        // first is BRG1.
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT d.itemid, d.qty, d.pono, d.podno, d.listprice FROM purcd d"
                        + " WHERE d.purcno = ? ORDER BY d.purcdno")) {
            st.setString(1, purc.getDataSetMaster().getString("purcno"));
            ResultSet rs = st.executeQuery();
            rs.next();
            // Quantities come from the PDT file (4 and 5, not the ordered 10 and 6), while the
            // order line and price 3000 come from the order.
            assertEquals("BRG1 4 PO-DC1 1 3000", rs.getString(1) + " " + rs.getBigDecimal(2).intValue() + " " + rs.getString(3)
                    + " " + rs.getShort(4) + " " + rs.getBigDecimal(5).intValue());
            rs.next();
            assertEquals("BRG2 5 PO-DC1 2 6000", rs.getString(1) + " " + rs.getBigDecimal(2).intValue() + " " + rs.getString(3)
                    + " " + rs.getShort(4) + " " + rs.getBigDecimal(5).intValue());
        }
    }
}
