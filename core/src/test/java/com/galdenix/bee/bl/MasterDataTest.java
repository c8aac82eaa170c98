package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.DataRow;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The master screens' job (FrmMasterAbstract: new, save, edit, delete on a master table) on the
 * area master (a row Baru adds and Simpan sends blank is refused for its empty key) and the
 * default accounts (a row Enter adds and the user leaves blank is not saved),
 * and the accounts' beginning balances (Master > BegBalAcc), each checked from another
 * connection, as the next user sees the rows; and a detail account saved in Akuntansi > Daftar Akun
 * as the account pickers load it.
 */
public class MasterDataTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
    }

    @Test
    public void areaIsSavedEditedAndDeletedAndADuplicateCodeIsRefused() throws Exception {
        Area area = new Area();
        area.Load();
        area.New();
        area.getDataSet().setString("areaid", "AR17");
        area.getDataSet().setString("areaname", "Utara");
        area.saveChanges();
        assertEquals(List.of("Utara"), query("SELECT areaname FROM area WHERE areaid = 'AR17'"));

        area.getDataSet().setString("areaname", "Utara Raya");
        area.saveChanges();
        assertEquals(List.of("Utara Raya"), query("SELECT areaname FROM area WHERE areaid = 'AR17'"));

        Area second = new Area();
        second.Load();
        second.New();
        second.getDataSet().setString("areaid", "AR17");
        second.getDataSet().setString("areaname", "Lagi");
        try {
            second.saveChanges();
            fail("a second area AR17 was saved");
        } catch (Exception expected) {
            // the master screen tells a duplicate code by the key's name in the message
            assertTrue(expected.getMessage(), com.galdenix.lib.BHelp.getExceptionDetail(expected).contains("pk_area"));
        }

        DataRow key = new DataRow(area.getDataSet(), "areaid");
        key.setString("areaid", "AR17");
        assertTrue(area.getDataSet().locate(key, 32));
        area.getDataSet().deleteRow();
        area.saveChanges();
        assertEquals(List.of(), query("SELECT areaname FROM area WHERE areaid = 'AR17'"));
    }

    @Test
    public void beginningBalanceIsRefusedWithoutABegBalAccountThenJournaledAgainstIt() throws Exception {
        CompanyData.insert("INSERT INTO acc (accno, accname, acctype, acctype1b, acctype2, accdk, isheader, upaccno)"
                + " VALUES ('1417', 'Sewa Dibayar Dimuka', '100', '11', '140', 'D', false, '*'),"
                + " ('3117', 'Modal Awal', '300', '31', '310', 'K', false, '*')");
        Acc.getInstance().Load();
        AccList.getInstance().Load();
        Defa.getInstance().Load();

        BegBal begbal = new BegBal();
        begbal.Load("perid='201701'");
        begbal.setBypass(true);
        DataRow dr = new DataRow(begbal.getDataSet());
        dr.setString("perid", "201701");
        dr.setString("crcid", "IDR");
        dr.setDate("begbaldate", Date.valueOf("2017-01-01"));
        dr.setInt("pyear", 2017);
        dr.setString("accno", "1417");
        begbal.getDataSet().addRow(dr);
        begbal.setBypass(false);
        begbal.getDataSet().setBigDecimal("balance", new BigDecimal("1200000"));
        // refused while Sistem > Defa names no BEGBAL account (the other side of its journal)
        try {
            begbal.saveChanges();
            fail("a beginning balance was saved without a BEGBAL account");
        } catch (Exception expected) {
        }
        assertEquals(List.of(), query("SELECT balance FROM begbal WHERE accno = '1417'"));
        // a master saved after the refusal is committed (the refused save's transaction has ended)
        Area area = new Area();
        area.Load();
        area.New();
        area.getDataSet().setString("areaid", "BB17");
        area.getDataSet().setString("areaname", "Sesudah saldo awal");
        area.saveChanges();
        assertEquals(List.of("Sesudah saldo awal"), query("SELECT areaname FROM area WHERE areaid = 'BB17'"));

        CompanyData.insert("INSERT INTO defa (crcid, defaid, defaval) VALUES ('IDR', 'BEGBAL', '3117')");
        Defa.getInstance().Load();
        begbal.saveChanges();

        assertEquals(List.of("1200000.0000"), query("SELECT balance FROM begbal WHERE accno = '1417'"));
        assertEquals(List.of("1417 1200000 0", "3117 0 1200000"),
                query("SELECT d.accno || ' ' || coalesce(d.debit, 0)::bigint || ' ' || coalesce(d.credit, 0)::bigint FROM jnld d"
                        + " WHERE d.jnlno IN (SELECT jnlno FROM jnld WHERE accno = '1417') ORDER BY d.accno"));
    }

    @Test
    public void aRowAddedByEnterAndLeftBlankIsNotSaved() throws Exception {
        // Sistem > Defa: a key typed, then Enter on the grid's last row adds a row left blank
        Defa defa = BTableProvider.createTable(Defa.class);
        defa.Load();
        defa.New();
        defa.getDataSet().setString("crcid", "IDR");
        defa.getDataSet().setString("defaid", "BLANK17");
        defa.getDataSet().setString("defaval", "1117");
        defa.getDataSet().insertRow(false);
        defa.saveChanges();
        assertEquals(List.of("1117"), query("SELECT defaval FROM defa WHERE defaid = 'BLANK17'"));
    }

    @Test
    public void anAreaSavedBlankIsRefusedForItsEmptyCode() throws Exception {
        // Master > Area: Baru, then Simpan with nothing typed
        Area area = new Area();
        area.Load();
        area.New();
        try {
            area.saveChanges();
            fail("a blank area was saved");
        } catch (Exception expected) {
            // the master screen tells an empty code by "null" in the message
            assertTrue(expected.getMessage(), com.galdenix.lib.BHelp.getExceptionDetail(expected)
                    .contains("null value in column \"areaid\""));
        }
    }

    @Test
    public void anAccountSavedWithHeaderUntickedIsOfferedByTheNonHeaderPickers() throws Exception {
        // Akuntansi > Daftar Akun: Baru under the header 1039, Header left unticked, OK
        CompanyData.insert("INSERT INTO acc (accno, accname, acctype, acctype1b, acctype2, accdk, isheader, upaccno)"
                + " VALUES ('1039', 'Kas dan Setara Kas', '100', '11', '110', 'D', true, '*')");
        AccList.getInstance().Load();
        Acc acc = BTableProvider.createTable(Acc.class);
        acc.getDataSet().emptyAllRows();
        acc.New();
        acc.getDataSet().setString("acctype2", "110");
        acc.getDataSet().setString("accno", "1139");
        acc.getDataSet().setString("accname", "Kas Toko");
        acc.getDataSet().setString("upaccno", "1039");
        acc.validate_acc();
        acc.saveChanges();
        // the account pickers of Kas/Bank and the journal list the non-header accounts (DlgAcc)
        Acc picker = BTableProvider.createTable(Acc.class);
        picker.Load("isheader=FALSE AND accno LIKE '1_39'");
        assertEquals(1, picker.getDataSet().getRowCount());
        assertEquals("1139", picker.getDataSet().getString("accno"));
    }

    /** A label page setting saved with the page width asked for keeps that width. */
    @Test
    public void aLabelPageSettingKeepsItsPageWidth() throws Exception {
        BarcodeSTrans trans = new BarcodeSTrans(21.5, 29.7, 3.5, 6.5, 1, 1);
        trans.New();
        trans.getDataSetMaster().setInt("id", 17);
        trans.getDataSetMaster().setBigDecimal("pagewidth", new BigDecimal("21.5"));
        trans.Save();
        assertEquals(List.of("21.5"), query("SELECT pagewidth::float8::text FROM barcodesetting WHERE id = 17"));
    }

    /** A new barcode layout leaves the print order of the layouts already saved as it was. */
    @Test
    public void aNewBarcodeLayoutLeavesTheOthersPrintOrder() throws Exception {
        CompanyData.insert("INSERT INTO barcode (barcodeid, barcodename, printordervertical) VALUES ('BC17', 'Rak', false)");
        Barcode barcode = new Barcode();
        barcode.Load();
        barcode.New();
        barcode.getDataSet().setString("barcodeid", "BC18");
        barcode.saveChanges();
        assertEquals(List.of("f"), query("SELECT printordervertical FROM barcode WHERE barcodeid = 'BC17'"));
    }

    /** The term-of-payment picker (PikTop, DlgTop) describes a term by its name in the top table. */
    @Test
    public void aTermOfPaymentIsDescribedByItsName() throws Exception {
        CompanyData.insert("INSERT INTO top (topid, topname, nettday) VALUES (?, ?, ?)", "N17", "Net 17 hari", 17);
        CompanyData.reloadLists();
        assertEquals("Net 17 hari", TopList.getInstance().getTopDesc("N17"));
    }

    private static List<String> query(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = CompanyData.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                rows.add(rs.getString(1));
            }
        }
        return rows;
    }
}
