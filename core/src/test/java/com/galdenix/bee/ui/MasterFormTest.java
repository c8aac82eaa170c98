package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.PikWh;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Master > Partner Bisnis and Master > Item: a row begun with Baru and saved with Simpan, as the
 * user types it in the grid (the code and the name only).
 */
public class MasterFormTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    /** A new customer gets its account row in the company's currency with the settings' term. */
    @Test
    public void aNewPartnerIsSavedWithItsAccountForTheCompanysCurrency() throws Exception {
        FrmBussinessPartner form = new FrmBussinessPartner();
        form.doNew("CUST");
        form.table.getDataSet().setString("bpid", "CF48");
        form.table.getDataSet().setString("bpname", "Pelanggan Form");
        save(form);
        assertEquals("IDR C C 0 true", row("SELECT crcid || ' ' || saletermtype || ' ' || purctermtype || ' '"
                + " || arduedays || ' ' || isdefault FROM bpacc WHERE bpid = ?", "CF48"));
        // the sales and purchase forms read it from the cached list without a restart
        assertEquals("IDR", BPAccList.getInstance().getCrcID("CF48"));
    }

    /**
     * A new item given only its code and name is saved with the item's defaults, its accounts those
     * a shop sets in Sistem > Defa (taken away again, as the other tests' journals read them).
     */
    @Test
    public void aNewItemIsSavedWithTheItemsDefaults() throws Exception {
        update("INSERT INTO defa (crcid, defaid, defaval) VALUES ('IDR', 'ACCINV', '1-4900'),"
                + " ('IDR', 'ACCCOST', '5-4900'), ('IDR', 'ACCSALE', '4-4900'), ('IDR', 'ACCSRET', '4-4901')");
        Defa.getInstance().Load();
        try {
            FrmItem form = new FrmItem();
            form.doNew();
            form.table.getDataSet().setString("itemid", "BRG49");
            form.table.getDataSet().setString("itemdesc", "Barang Form");
            save(form);
        } finally {
            update("DELETE FROM defa WHERE defaval LIKE '_-490_'");
            Defa.getInstance().Load();
        }
        assertEquals("GOOD PCS PCS PCS PCS IDR true 1-4900", row("SELECT itemtype || ' ' || unit1 || ' ' || purcunit"
                + " || ' ' || stockunit || ' ' || saleunit || ' ' || crcid || ' ' || active || ' ' || accinv"
                + " FROM item WHERE itemid = ?", "BRG49"));
    }

    /**
     * Sistem > Setting Sistem edits a warehouse setting's value with the warehouse picker its row
     * names (valeditor), and shows the value column through the rows' renderer.
     */
    @Test
    public void aWarehouseSettingIsEditedWithTheWarehousePicker() throws Exception {
        FrmSysSetting form = new FrmSysSetting();
        DataSet ds = form.table.getDataSet();
        DataRow key = new DataRow(ds, "regid");
        key.setString("regid", "WHMFG");
        assertTrue(ds.locate(key, Locate.FIRST));
        JBdbTable grid = form.getTable();
        int row = ds.getRow();
        int col = grid.getColumnModel().getColumnIndex("regval");
        grid.prepareRenderer(grid.getCellRenderer(row, col), row, col);
        assertTrue(grid.getCellEditor(row, col).getTableCellEditorComponent(grid, null, false, row, col)
                instanceof PikWh);
    }

    /**
     * Sistem > User Manager: the group id field (upper case, at most 10 characters) takes a whole
     * 10-character id as typed, and a selected part of it typed over with as many characters.
     */
    @Test
    public void theGroupIdTakesTenCharactersAndAnOverwrittenPart() throws Exception {
        JTextField id = textField(new FrmUsrMgr(), "grpid");
        EventQueue.invokeAndWait(() -> {
            id.selectAll();
            for (char key : "kasirtoko1".toCharArray()) {
                id.replaceSelection(String.valueOf(key)); // as a typed key does
            }
        });
        assertEquals("KASIRTOKO1", id.getText());
        EventQueue.invokeAndWait(() -> {
            id.select(0, 5);
            id.replaceSelection("admin"); // pasted over "KASIR"
        });
        assertEquals("ADMINTOKO1", id.getText());
    }

    /**
     * Master > Grup Item, Baru: the group id field (upper case, at most 10 characters) takes a whole
     * 10-character id as typed, and a selected part of it typed over with as many characters.
     */
    @Test
    public void theItemGroupIdTakesTenCharactersAndAnOverwrittenPart() throws Exception {
        FrmItGrp form = new FrmItGrp();
        JTextField id = textField(form, "itgrpid");
        EventQueue.invokeAndWait(() -> {
            form.doNew();
            id.selectAll();
            for (char key : "minumandus".toCharArray()) {
                id.replaceSelection(String.valueOf(key)); // as a typed key does
            }
        });
        assertEquals("MINUMANDUS", id.getText());
        EventQueue.invokeAndWait(() -> {
            id.select(0, 5);
            id.replaceSelection("makan"); // pasted over "MINUM"
        });
        assertEquals("MAKANANDUS", id.getText());
    }

    /**
     * Sistem > User Manager: Kick logs the ticked user out, and the User tab still lists every
     * user afterwards.
     */
    @Test
    public void aKickedUserIsLoggedOutAndTheUserTabKeepsEveryUser() throws Exception {
        update("INSERT INTO usr (usrid, usrname, islogin) VALUES ('KICK48', 'User Kick', true)");
        FrmUsrMgr form = new FrmUsrMgr();
        DataSet users = ((Usr) field(form, "usrList")).getDataSet();
        int before = users.getRowCount();
        QueryDataSet loggedIn = (QueryDataSet) field(form, "kickUser");
        DataRow key = new DataRow(loggedIn, "User ID");
        key.setString("User ID", "KICK48");
        assertTrue(loggedIn.locate(key, Locate.FIRST));
        loggedIn.setBoolean("Check", true);
        loggedIn.post();
        JButton kick = (JButton) field(form, "btnKick");
        Thread t = new Thread(kick::doClick);
        t.setDaemon(true);
        t.start();
        while (t.isAlive()) {
            Thread.sleep(200);
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            });
        }
        assertEquals("false", row("SELECT islogin::text FROM usr WHERE usrid = ?", "KICK48"));
        assertEquals(before, users.getRowCount());
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Master > EDC's Buka list, searched by a name (F1, or refresh(1, name)), keeps the machines named so. */
    @Test
    public void theEdcListKeepsTheMachinesOfTheSearchedName() throws Exception {
        update("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, active) VALUES ('BNKE', 'Bank E', 'IDR', 'B', true);"
                + " INSERT INTO edc (edcid, cashid, edcname) VALUES ('EDCE1', 'BNKE', 'EDC Mandiri'), ('EDCE2', 'BNKE', 'EDC Bca')");
        System.setProperty("bcon.date", "1"); // as the README's start sets it: the combos load their lists
        try {
            DlgEdc dlg = new DlgEdc();
            dlg.refresh(1, "bca");
            assertEquals(1, dlg.getListDataSet().getRowCount());
            assertEquals("EDCE2", dlg.getListDataSet().getString("edcid"));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /** Data Perusahaan's logo copied into a folder that is not there fails, for the form's error dialog. */
    @Test(expected = FileNotFoundException.class)
    public void aLogoCopiedIntoAMissingFolderFailsWithoutEndingTheProgram() throws Throwable {
        Method copy = FrmCompany.class.getDeclaredMethod("copyfile", String.class, String.class);
        copy.setAccessible(true);
        File logo = File.createTempFile("logo", ".png");
        try {
            copy.invoke(null, logo.getPath(), new File(logo.getParentFile(), "no-such-folder/logo.png").getPath());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Runs the form's Simpan, closing the message boxes it shows. */
    private static void save(FrmMasterAbstract form) throws Exception {
        Thread t = new Thread(form::doSave);
        t.setDaemon(true);
        t.start();
        while (t.isAlive()) {
            Thread.sleep(200);
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            });
        }
    }

    /** The form's text field bound to the column. */
    private static JTextField textField(Container container, String column) {
        for (Component c : container.getComponents()) {
            if (c instanceof JdbTextField && column.equals(((JdbTextField) c).getColumnName())) {
                return (JTextField) c;
            }
            JTextField inner = c instanceof Container ? textField((Container) c, column) : null;
            if (inner != null) {
                return inner;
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

    private static void update(String sql) throws Exception {
        try (Connection c = connect()) {
            c.createStatement().executeUpdate(sql);
        }
    }

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
    }
}
