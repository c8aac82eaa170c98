/*
 * Creates a fresh PostgreSQL database from a template, seeds one warehouse holding two PIDs of one
 * item plus one label setting, then points the program's data module at it and logs in, all once
 * before any test. One test loads that warehouse's stock and builds Argox and Sato designs from
 * the same rows, checking barcode positions, PIDs and price text. The other runs ParallelPrint's
 * own entry and checks that the port can be opened again afterwards.
 */
package com.galdenix.bee.cetakpidstock.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.StockView;
import com.galdenix.bee.cetakpidstock.ui.FrmStockCustom;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.ui.comm.SatoDesigner;
import com.galdenix.bee.ui.factory.form.StockFormFactory;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import javax.comm.CommPortIdentifier;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plug-in cetakpidstock: the stock form is its own, and a warehouse's PIDs print one label each (Argox, Sato). */
public class CetakPIDStockTest {

    /**
     * The time suffix gives each run its own database name, so a database left by an earlier run
     * does not clash.
     */
    private static final String NAME = "test_cetakpid_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // The new database is a copy of the template, so its tables exist before the inserts
            // below.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO wh (whid, whname) VALUES ('GD1', 'Gudang')");
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, ispurc, active, unit1, stockunit,"
                    + " saleunit, purcunit, crcid, usepid) VALUES ('HP', 'Handphone', true, true, true, true,"
                    + " 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true)");
            s.execute("INSERT INTO prc (itemid, prclvlid, crcid, price1) VALUES ('HP', '0', 'IDR', 1500000)");
            // Each PID has qty 1, so each row yields exactly one label.
            s.execute("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES ('HP', 'GD1', 'SN1', 1, true),"
                    + " ('HP', 'GD1', 'SN2', 1, true)");
            // With colmax 2 and rowmax 1, both labels fit on one row of one page; barcodetype '7'
            // appears as 1B in the expected Argox commands.
            s.execute("INSERT INTO barcode (barcodeid, barcodename, columncount, pagewidth, pageheight, leftmargin,"
                    + " rightmargin, topmargin, bottommargin, verticalpitch, horizontalpitch, rowmax, colmax, width,"
                    + " height, fontsize, barcodetype, descsize, barcodenarrow, barcodewidth, barcodeheight,"
                    + " fontdescsize) VALUES ('BC1', 'ARGOX2', 1, 7, 3, 0.1, 0.1, 0.1, 0.1, 3, 3.5, 1, 2, 3.3, 2.5,"
                    + " 2, '7', 20, 2, 4, 40, 1)");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        // Connection values come from the setters below rather than from the stored configuration.
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        // The older business classes reach the database through DM, so it gets the same connection
        // as BDM.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void theWarehousesPIDsPrintOneLabelEach() throws Exception {
        assertTrue(StockFormFactory.getDefault().createStockForm() instanceof FrmStockCustom);

        StockView stock = new StockView();
        stock.FilterReset();
        stock.FilterWhID("GD1");
        stock.Load();
        DataSetView dsv = new DataSetView();
        dsv.setStorageDataSet(stock.getStorageDataSet());
        dsv.open();
        assertEquals(2, dsv.getRowCount());

        Barcode setting = BTableProvider.createTable(Barcode.class);
        setting.LoadID("BC1");
        ArgoxDesainerCustom argox = new ArgoxDesainerCustom(setting);
        // START_COL must be set; left at 0, COL_COUNTER starts at -1 and the first label lands one
        // pitch left of the margin.
        argox.setSTART_COL(1);
        argox.setBarcodeItem(dsv);
        argox.prepareDesign();
        String design = argox.rptDesign.toString();
        // SN1 is in column 1; its barcode Y of 33 is 25 dots below the text line at Y 8.
        assertTrue(design, design.contains("B8,33,0,1B,2,4,40,B,\"SN1\""));
        // SN2 follows in column 2 on the same row: its X of 292 is 8 plus the 284-dot horizontal
        // pitch.
        assertTrue(design, design.contains("A292,8,0,1,1,1,N,\"Handphone\"\nB292,33,0,1B,2,4,40,B,\"SN2\""));

        // the Sato labels of the same rows: the PID as the barcode, the price with its currency
        SatoDesignerCustom sato = new SatoDesignerCustom(setting);
        sato.setSTART_COL(1);
        sato.setBarcodeItem(dsv);
        sato.prepareDesign();
        // rptDesign is read by reflection because SatoDesigner's field is not reachable from this
        // class.
        Field f = SatoDesigner.class.getDeclaredField("rptDesign");
        f.setAccessible(true);
        String satoDesign = f.get(sato).toString();
        assertTrue(satoDesign, satoDesign.contains("SN1\n") && satoDesign.contains("SN2\n"));
        assertTrue(satoDesign, satoDesign.contains("Rp.1,500,000"));
    }

    /** ParallelPrint's own entry sets no designer, so it prints nothing; the port is free after it. */
    @Test
    public void theParallelPrintEntryLeavesThePortFree() throws Exception {
        System.setProperty("javax.comm.dir", Files.createTempDirectory("comm").toString());
        System.setProperty("javax.comm.ports", "LPT1");
        try {
            // cx400 is null, so converse throws NullPointerException at prepareDesign after the
            // port has been opened.
            ParallelPrint.main(new String[0]);
        } catch (NullPointerException ex) {
            // no design to send
        }
        // This open succeeds only because converse's finally block closed the port; a port still
        // held would make it fail.
        CommPortIdentifier.getPortIdentifier("LPT1").open("test", 0).close();
    }
}
