/*
 * Keeps beginning balances per account, period and year in table begbal, ordered by year and
 * account, with an in-memory oldbalance column and a calculated account name. Load copies each
 * row's balance into oldbalance, so the pair later shows what the user changed. saveChanges totals
 * those changes, posts a two-line BEG journal for each changed row against the account held in
 * default BEGBAL, then writes the table, committing everything in one transaction. On failure it
 * rolls back and puts oldbalance back. validate blocks date changes on rows with a positive
 * balance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BegBal extends BTable implements CalcFieldsListener, ColumnChangeListener, ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(BegBal.class);

    boolean data_change = false;
    /**
     * Totals of balance minus oldbalance over changed rows, split by the account's default side;
     * balance is debit minus kredit. CalcTotal fills all three.
     */
    BigDecimal debit = BigDecimal.ZERO;
    BigDecimal kredit = BigDecimal.ZERO;
    BigDecimal balance = BigDecimal.ZERO;
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    public BegBal(){
        super(DM.getDM(), "begbal","accno, perid, pyear");

        Column cols[] = {
                          new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
                          new Column("accname", getResourcesBL("col.accname"), Variant.STRING),
                          new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
                          new Column("pyear", getResourcesBL("col.pyear"), Variant.INT),
                          new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
                          new Column("begbaldate", getResourcesBL("col.begbaldate"), Variant.DATE),
                          new Column("balance", getResourcesBL("col.balance"), Variant.BIGDECIMAL),
                          new Column("oldbalance", getResourcesBL("col.oldbalance"), Variant.BIGDECIMAL),

      };

        BLUtil.setDataPreferredOrdinal(cols);
        // Columns are fetched by name so that, before the dataset is created, oldbalance can be
        // made non-resolvable and accname turned into a calculated column. A non-resolvable column
        // is never written to the table.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column)hm.get("oldbalance")).setResolvable(false);
        JBSQL.setCalc((Column)hm.get("accname"));

        createDataSet(cols);

        setOrderBy("pyear, accno");

        // This object supplies accname through calcFields and vetoes date edits through validate.
        // A failure to add either listener is only logged, and the dataset is opened anyway.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch(DataSetException ex) {
            logger.error("DataSet Exception",ex);
        } catch(TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }

        dataset.open();
    }

    public void Load(){
        Load(null);
    }

     /**
     * Melakukan pembacaan data begbal, yang ascending berdasarkan tahun dan
     * nomer rekening.
     *
     * @param filter String
     */
    public void Load(String filter){
        // After loading, every row's oldbalance takes its balance, e.g. 500 and 500, so an
        // untouched row has a zero difference and posts no journal. The cursor is left on the
        // first row.
        super.Load(filter);
        for (int i=0; i<getDataSet().getRowCount(); i++){
           getDataSet().goToRow(i);
           getDataSet().setBigDecimal("oldbalance", getDataSet().getBigDecimal("balance"));
        }

        getDataSet().first();
    }

    /**
     * Fungsi ini melakukan:
     * 1. melakukan simpan jurnal daftar begbal yang dimodifikasi
     * 2. simpan ke begbal.
     *
     * jurnal tidak disimpan jika balance == oldbalance.
     * jika jurnal gagal disimpan, begbal juga tidak disimpan.
     *
     * yang tersimpan di jurnal adalah begbal
     * selisih begbal.
     *
     * posisi d/k disesuaikan dengan posisi d/k rekening bersangkutan.
     *
     * @throws Exception
     */
    public void saveChanges() throws Exception{
        CalcTotal();

        // One JnlTrans is reused, and New starts a separate journal for every changed row.
        JnlTrans jnl = new JnlTrans();
        // Begun before any journal is saved; commit comes only after every journal and the table
        // save have succeeded.
        DM.getDM().begin();
        int bookmark = dataset.getRow();
        // Maps a row index to its oldbalance from before it was advanced, so that a failure can
        // undo the advances below.
        HashMap<Integer, BigDecimal> advanced = new HashMap<Integer, BigDecimal>();
        dataset.enableDataSetEvents(false);
        try {
            for (int i=0; i<dataset.getRowCount(); i++){
                dataset.goToRow(i);
                // Only rows whose balance moved are posted; for example, oldbalance 1,000 and
                // balance 1,250 give a difference of 250.
                if (dataset.getBigDecimal("balance").subtract(dataset.getBigDecimal("oldbalance")).compareTo(BigDecimal.ZERO) != 0){
                    jnl.New();
                    jnl.getDataSetMaster().setString("jnlnote","Saldo Awal Akun");
                    jnl.getDataSetMaster().setDate("jnldate", dataset.getDate("begbaldate"));
                    jnl.getDataSetMaster().setBoolean("isautogen", true);

                    jnl.detailNew();
                    // jnltype is set after detailNew, on the master row of the journal begun
                    // above. The first detail line books the difference on this row's account.
                    jnl.getDataSetMaster().setString("jnltype", "BEG");
                    jnl.getDataSetDetail().setString("accno", dataset.getString("accno"));

                    String dk = Acc.getInstance().getDefaultDK(dataset.getString("accno"));

                    jnl.getDataSetDetail().setString("dk", dk);

                    BigDecimal bal = dataset.getBigDecimal("balance").subtract(dataset.getBigDecimal("oldbalance"));

                    // The account's default side takes the difference and the BEGBAL line below
                    // takes the opposite side, so the journal balances. For a D account and 250,
                    // that is debit 250 here and credit 250 there. A lowered balance, say 1,000 to
                    // 800, posts −200 on the same sides.
                    if ("D".equalsIgnoreCase(dk)){
                        jnl.getDataSetDetail().setBigDecimal("debit",bal);
                    } else {
                        jnl.getDataSetDetail().setBigDecimal("credit",bal);
                    }
                    jnl.getDataSetDetail().setBigDecimal("jnldamt",bal);

                    jnl.detailNew();

                    // An empty BEGBAL default aborts the whole save through the catch below, which
                    // rolls back the journals already saved in this call.
                    if (Defa.getInstance().getValue("BEGBAL").length() == 0){
                        throw new Exception(getResourcesBL("ex.begbal"));
                    }

                    jnl.getDataSetDetail().setString("accno", Defa.getInstance().getValue("BEGBAL"));

                    if ("D".equalsIgnoreCase(dk)){
                        jnl.getDataSetDetail().setBigDecimal("credit",bal);
                    } else {
                        jnl.getDataSetDetail().setBigDecimal("debit",bal);
                    }
                    jnl.getDataSetDetail().setBigDecimal("jnldamt",bal);

                    jnl.Save();

                    // Once the journal is saved, the prior oldbalance is recorded and oldbalance
                    // is advanced to balance, so the row counts as posted.
                    advanced.put(i, getDataSet().getBigDecimal("oldbalance"));
                    getDataSet().setBigDecimal("oldbalance", getDataSet().getBigDecimal("balance"));
                }
            }

            // Writes the table rows; oldbalance is not resolvable and stays in memory.
            super.saveChanges();

            DM.getDM().commit();
        }
        catch (Exception ex){
            // After the rollback, the advanced rows get their old oldbalance back, so a retry
            // posts the same differences again. The error is rethrown as a plain Exception
            // carrying BHelp's detail text, so its original type is lost.
            ex.printStackTrace();
            DM.getDM().rollback();
            for (Integer row : advanced.keySet()){
                getDataSet().goToRow(row);
                getDataSet().setBigDecimal("oldbalance", advanced.get(row));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
        finally{
            // Events and the cursor row are restored whether the save succeeded or failed, and
            // the connection leaves the transaction begun above (autocommit again).
            balance = debit.subtract(kredit);
            dataset.enableDataSetEvents(true);
            dataset.goToRow(bookmark);
            DM.getDM().end();
        }

    }

    /**
     * Fungsi ini berfungsi untuk menghapus saldo awal per rekening
     * @param accno String
     * @throws Exception
     */
    public void delete(String accno) throws Exception {
        // Runs stored procedure spBegBal_Remove with accno as its argument. The rows already
        // loaded here are not refreshed, so call Load again to see the result.
        try{
            BProcSimple spBegBal_remove = new BProcSimple(DM.getDM(), "spBegBal_Remove", "accno");
            spBegBal_remove.setID(accno);
            spBegBal_remove.execute();
        }catch (Exception e){
            throw e;
        } 
 }


    /**
     * Recomputes debit, kredit and balance from zero over the changed rows. For example, a D
     * account raised by 250 and an account on the other side raised by 100 give debit 250, kredit
     * 100 and balance 150. Events are off during the walk, and the cursor returns to its starting
     * row.
     */
    private void CalcTotal(){
        int bookmark = dataset.getRow();
        dataset.enableDataSetEvents(false);
        try {
            debit = BigDecimal.ZERO;
            kredit = BigDecimal.ZERO;
            for (int i=0; i<dataset.getRowCount(); i++){
                dataset.goToRow(i);
                if (dataset.getBigDecimal("balance").subtract(dataset.getBigDecimal("oldbalance")).compareTo(BigDecimal.ZERO) != 0){
                    String dk = Acc.getInstance().getDefaultDK(dataset.getString("accno"));

                    if ("D".equalsIgnoreCase(dk)){
                        debit = debit.add(dataset.getBigDecimal("balance").subtract(dataset.getBigDecimal("oldbalance")));
                    } else {
                        kredit = kredit.add(dataset.getBigDecimal("balance").subtract(dataset.getBigDecimal("oldbalance")));
                    }
                }
            }

        }
        finally{
            balance = debit.subtract(kredit);
            dataset.enableDataSetEvents(true);
            dataset.goToRow(bookmark);
        }
    }

    public void Void() {

    }

     /**
      * accname comes from AccList by the row's accno and is recalculated rather than stored.
      */
     @Override
    public void calcFields(ReadRow changedRow, DataRow calcRow,
                         boolean isPosted) {
        calcRow.setString("accname",
                          AccList.getInstance().getAccName
                          (changedRow.getString("accno")));
    }

    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }
    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }
    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) {

    }

    /**
     * Rejects moving begbaldate to a different date while the row's balance is above zero; a zero
     * or negative balance lets the date change. The check is skipped while bypass is set.
     */
    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) return;
        if ("begbaldate".equals(column.getColumnName())&& !(ds.getDate("begbaldate").equals(variant.getDate()))){
            if (ds.getBigDecimal("balance").compareTo(BigDecimal.ZERO)>0){
                throw new DataSetException(getResourcesBL("ex.datechange"));
            }
        }

    }
}
