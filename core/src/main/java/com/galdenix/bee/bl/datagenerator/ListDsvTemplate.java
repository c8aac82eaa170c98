/*
 * Loads the itgrp, model, brand, item, bp, bpbptype, bpacc and prc tables from the template
 * database into DataSetViews, and copies each view's key column into a public static String array.
 * The constructor does all the loading in a fixed sequence. It then removes three fixed item IDs
 * and runs an update procedure with "ADM". getInstance lazily builds one shared instance from the
 * static jenisUsaha, so setJenisUsaha must be called before the first getInstance for the item
 * filter to apply. Every construction overwrites the shared static arrays.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.datagenerator.bl.procedure.spUpd_Perlm;
import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;
import com.galdenix.bee.bl.procedure.spItem_Remove;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class ListDsvTemplate {

    /**
     * Read by getInstance and the no-argument constructor, and null until setJenisUsaha is called.
     */
    static String jenisUsaha;

    /**
     * Each array is replaced, never appended to, on reload, so a caller holding the old reference
     * keeps the old contents.
     */
    public static String[] daftarItgrp;
    public static String[] daftarModel;
    public static String[] daftarBrand;
    public static String[] daftarItem;
    public static String[] daftarItemStock;
    public static String[] daftarBP;
    public static String[] daftarBPBPType;
    public static String[] daftarBPAcc;
    public static String[] daftarPrc;
    /**
     * Never opened here; it is only closed after each stored-procedure call in deleteItem and
     * UpdPerlm, while the query methods use their own local datasets.
     */
    private QueryDataSet qds = new QueryDataSet();


    private DataSetView dsvItGrpTemplate = new DataSetView();
    private DataSetView dsvModelTemplate = new DataSetView();
    private DataSetView dsvBrandTemplate = new DataSetView();
    private DataSetView dsvItemTemplate = new DataSetView();
    private DataSetView dsvItemStock = new DataSetView();
    private DataSetView dsvBPTemplate = new DataSetView();
    private DataSetView dsvBPBPTypeTemplate = new DataSetView();
    private DataSetView dsvPrcTemplate = new DataSetView();
    private DataSetView dsvBPAccTemplate = new DataSetView();
    private DataSetView dsvRcv =new DataSetView();

    private static ListDsvTemplate singleton = null;

    /**
     * The lookup arrays are filled before deleteItem runs, so daftarItem can still list the
     * removed IDs until setDaftarItem is called again.
     */
    public ListDsvTemplate(String jenisUsaha) {
        setJenisUsaha(jenisUsaha);
        setDaftarItGrp();
        setDaftarModel();
        setDaftarBrand();
        setDaftarItem(jenisUsaha);
        setDaftarBP();
        setDaftarBPBPType();
        setDaftarBPAcc();
        setDaftarPrc();
        deleteItem();
        UpdPerlm();

    }

    /**
     * Delegates with whatever static jenisUsaha holds at that moment.
     */
    ListDsvTemplate() {        
        this(jenisUsaha);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; a later setJenisUsaha does
     * not rebuild an instance that already exists.
     */
    public static synchronized ListDsvTemplate getInstance() {
        if (singleton == null) {
            singleton = new ListDsvTemplate(jenisUsaha);
        }
        return singleton;
    }

    public void setDaftarItGrp() {
        dsvItGrpTemplate = getValueQuery("SELECT * FROM itgrp ", "", "itgrpid", "itgrpid", BDMTemplate.getDefault().getDatabase());
        daftarItgrp = new String[dsvItGrpTemplate.getRowCount()];
        // Copies itgrpid row by row in ORDER BY order, leaving the view's cursor on the last row.
        for (int i = 0; i < dsvItGrpTemplate.getRowCount(); i++) {
            dsvItGrpTemplate.goToRow(i);
            daftarItgrp[i] = dsvItGrpTemplate.getString("itgrpid");
        }
    }

    public void setDaftarModel() {
        dsvModelTemplate = getValueQuery("SELECT * FROM model ", "", "modelid", "modelid", BDMTemplate.getDefault().getDatabase());
        daftarModel = new String[dsvModelTemplate.getRowCount()];
        for (int i = 0; i < dsvModelTemplate.getRowCount(); i++) {
            dsvModelTemplate.goToRow(i);
            daftarModel[i] = dsvModelTemplate.getString("modelid");
        }
    }

    public void setDaftarBrand() {
        dsvBrandTemplate = getValueQuery("SELECT * FROM brand ", "", "brandid", "brandid", BDMTemplate.getDefault().getDatabase());
        daftarBrand = new String[dsvBrandTemplate.getRowCount()];
        for (int i = 0; i < dsvBrandTemplate.getRowCount(); i++) {
            dsvBrandTemplate.goToRow(i);
            daftarBrand[i] = dsvBrandTemplate.getString("brandid");
        }
    }

    /**
     * The parameter shadows the static field; items are filtered on the jenisusaha column through
     * filterUpperLike and sorted by itemid.
     */
    public void setDaftarItem(String jenisUsaha) {
        // Both references are cleared first, so if the query throws, getDsvItem and daftarItem are
        // left null rather than stale.
        resetDaftarItem();
        resetDsvItemTemplate();
        dsvItemTemplate = getValueQuery("SELECT * FROM item ", jenisUsaha, "jenisusaha", "itemid", BDMTemplate.getDefault().getDatabase());
        daftarItem = new String[dsvItemTemplate.getRowCount()];
        for (int i = 0; i < dsvItemTemplate.getRowCount(); i++) {
            dsvItemTemplate.goToRow(i);
            daftarItem[i] = dsvItemTemplate.getString("itemid");
        }
    }

    /**
     * Unlike the other loaders, this queries BDM's database rather than BDMTemplate's, with the
     * filter and sort written directly into the SQL.
     */
    public void setDaftarItemStock() {
        QueryDataSet qds = new QueryDataSet();
        DataSetView dsv = new DataSetView();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM item WHERE isstock=true ORDER BY itemid;");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());

        dsv.open();
        dsvItemStock = dsv;
        daftarItemStock = new String[dsvItemStock.getRowCount()];
        for (int i = 0; i < dsvItemStock.getRowCount(); i++) {
            dsvItemStock.goToRow(i);
            daftarItemStock[i] = dsvItemStock.getString("itemid");
        }

    }

    private void resetDaftarItem() {
        daftarItem = null;
    }

    private void resetDsvItemTemplate() {
        dsvItemTemplate = null;
    }

    /**
     * Appends a WHERE clause built by filterUpperLike on columnNameFiltered with filter, then
     * ORDER BY orderBy, and opens a new QueryDataSet. It returns a new open view over that
     * dataset's storage, so the views from separate calls do not share a cursor, and this method
     * closes none of them.
     */
    public DataSetView getValueQuery(String sql, String filter, String columnNameFiltered, String orderBy, Database db) {
        QueryDataSet qds = new QueryDataSet();
        DataSetView dsv = new DataSetView();
        StringBuffer sqlLocal = new StringBuffer();
        StringBuffer filterLocal = new StringBuffer();
        sqlLocal.append(sql);
        JBSQL.ANDFilter(filterLocal, JBSQL.filterUpperLike(columnNameFiltered, filter));
        JBSQL.setWHERE(sqlLocal, filterLocal);
        JBSQL.setORDERBY(sqlLocal, orderBy);

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(db, sqlLocal.toString()));
        qds.open();

        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

        return dsv;
    }

    /**
     * Returns the view loaded at construction or by the last setDaftarItem call; it is not
     * requeried here.
     */
    public DataSetView getDsvItem() {
        return dsvItemTemplate;
    }

    /**
     * Requeries on every call, so the result reflects current stock items and daftarItemStock is
     * replaced each time.
     */
    public DataSetView getDsvItemStock() {
        setDaftarItemStock();
        return dsvItemStock;
    }

    public DataSetView getDsvItGrp() {
        return dsvItGrpTemplate;
    }

    public DataSetView getDsvModel() {
        return dsvModelTemplate;
    }

    public DataSetView getDsvBrand() {
        return dsvBrandTemplate;
    }

    public DataSetView getDsvPrc() {
        return dsvPrcTemplate;
    }

    public DataSetView getDsvRcv() {
        return dsvRcv;
    }

    public DataSetView getDsvBP() {
        return dsvBPTemplate;
    }

    public DataSetView getDsvBPBPType() {
        return dsvBPBPTypeTemplate;
    }

    public DataSetView getDsvBPAcc() {
        return dsvBPAccTemplate;
    }

    private void setDaftarBP() {
        dsvBPTemplate = null;
        daftarBP = null;
        // The bp rows are listed by bpid, and the earlier null assignments leave the field and
        // array null if this query fails.
        dsvBPTemplate = getValueQuery("SELECT * FROM bp ", "", "bpid", "bpid", BDMTemplate.getDefault().getDatabase());
        daftarBP = new String[dsvBPTemplate.getRowCount()];
        for (int i = 0; i < dsvBPTemplate.getRowCount(); i++) {
            dsvBPTemplate.goToRow(i);
            daftarBP[i] = dsvBPTemplate.getString("bpid");
        }
    }

    private void setDaftarBPBPType() {
        dsvBPBPTypeTemplate = null;
        daftarBPBPType = null;
        // The bpbptype rows are keyed and sorted by bpid, so the array holds one entry per
        // bpbptype row.
        dsvBPBPTypeTemplate = getValueQuery("SELECT * FROM bpbptype ", "", "bpid", "bpid", BDMTemplate.getDefault().getDatabase());
        daftarBPBPType = new String[dsvBPBPTypeTemplate.getRowCount()];
        for (int i = 0; i < dsvBPBPTypeTemplate.getRowCount(); i++) {
            dsvBPBPTypeTemplate.goToRow(i);
            daftarBPBPType[i] = dsvBPBPTypeTemplate.getString("bpid");
        }
    }

    private void setDaftarBPAcc() {
        dsvBPAccTemplate = null;
        daftarBPAcc = null;
        dsvBPAccTemplate = getValueQuery("SELECT * FROM bpacc ", "", "bpid", "bpid", BDMTemplate.getDefault().getDatabase());
        daftarBPAcc = new String[dsvBPAccTemplate.getRowCount()];
        for (int i = 0; i < dsvBPAccTemplate.getRowCount(); i++) {
            dsvBPAccTemplate.goToRow(i);
            daftarBPAcc[i] = dsvBPAccTemplate.getString("bpid");
        }
    }

    private void setDaftarPrc() {
        dsvPrcTemplate = null;
        daftarPrc = null;
        // The prc rows are keyed and sorted by itemid, not by a price column.
        dsvPrcTemplate = getValueQuery("SELECT * FROM prc ", "", "itemid", "itemid", BDMTemplate.getDefault().getDatabase());
        daftarPrc = new String[dsvPrcTemplate.getRowCount()];
        for (int i = 0; i < dsvPrcTemplate.getRowCount(); i++) {
            dsvPrcTemplate.goToRow(i);
            daftarPrc[i] = dsvPrcTemplate.getString("itemid");
        }
    }

    /**
     * Counts by loading the whole item table from BDM's database; the finally clause closes the
     * dataset after rowCount has been read.
     */
    public int getItemCount() {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM item;");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        try {
            return qds.rowCount();
        } finally {
            qds.close();
        }
    }


    /**
     * Runs on every construction, so these three IDs are removed each time an instance is built.
     */
    private void deleteItem() {        
        String[] itemID = {"CHK","TES","-1"};        
        for (int i = 0; i < itemID.length; i++) {
            deleteItem(itemID[i]);
        }
    }

    /**
     * Any exception from the procedure or the ItemList call is caught and ignored, so one failed
     * removal neither stops the others nor fails the constructor. The ItemList row is removed only
     * when execute returns normally.
     */
    private void deleteItem(String itemID) {        
        try {
            spItem_Remove remove = new spItem_Remove();
            remove.execute(itemID);      
            ItemList.getInstance().deleteRow(itemID); 
        } catch (Exception e) {           
        } finally {
             qds.close();
        }
    }

    /**
     * Executes spUpd_Perlm with "ADM" after the item removals; a failure is ignored, so
     * construction still completes.
     */
    private void UpdPerlm(){        
        try {
            spUpd_Perlm UpdPerlm = new spUpd_Perlm();
            UpdPerlm.execute("ADM");
        } catch (Exception e) {           
        } finally {
             qds.close();
        }        
    }

    /**
     * Affects only instances built afterwards, including the first getInstance call, but not a
     * singleton that already exists.
     */
    public static void setJenisUsaha(String jenisUsaha) {
        ListDsvTemplate.jenisUsaha = jenisUsaha;
    }


}
