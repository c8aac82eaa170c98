package com.galdenix.bee.bl;

import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Class ini berguna sebagai list data Branch (branchid, branchname) yang
 * dimuat di thread terpisah.
 */
public class BranchList implements InstanceObserver, BThread {

    private static final Logger LOGGER = LoggerFactory.getLogger(BranchList.class);

    private QueryDataSet dataset;
    private static BranchList singletonAll = null;

    private DataRow lookuprow;
    private DataRow resultrow;

    /**
     * Thread yang memuat data; getInstance menunggu sampai thread ini selesai.
     */
    private Thread instanceThread;

    public BranchList() {
        dataset = new QueryDataSet();
    }

    /**
     *
     * @return Kembalian class ini untuk memanggil fungsi - fungsi lain yang
     * terdapat dalam class ini.
     */
    public static synchronized BranchList getInstance() {
        if (singletonAll == null) {
            singletonAll = new BranchList();
            singletonAll.Load();

            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singletonAll);
        }
        if (singletonAll.instanceThread != null) {
            // Spins until the load thread ends; lookuprow and resultrow exist only after loading
            // finishes.
            while (singletonAll.instanceThread.isAlive()) {
                // tunggu sampai loading selesai
            }
        }
        return singletonAll;
    }

    /**
     *
     * @return Dataset yang dimiliki oleh class ini.
     */
    public DataSet getDataSet() {
        return dataset;
    }//getDataSet()

    /**
     * * Fungsi yang memberitahukan bahwa ada kecocokkan dari proses looking di
     * data dengan parameter yang diberikan.
     *
     * @param branchid : parameter cari branchid
     * @return boolean
     */
    public boolean isMatchLastResult(String branchid) {
        // lookuprow and resultrow are shared fields, so concurrent calls interfere with each
        // other.
        lookuprow.setString("branchid", branchid);

        if (dataset.lookup(lookuprow, resultrow, 32)) {
            return true;
        } else {
            return false;
        }
    }//isMatchLastResult()

    /**
     * Fungsi untuk melakukan loading data yang terdapat dalam master data
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }//Load()

    @Override
    public void doUpdate() {
        singletonAll = null;
    }

    public void loadingProcess() {
        String sql = "select branchid,branchname from branch";
        // A close before a new query allows the same object to reload.
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql));
        dataset.open();
        // The lookup rows are rebuilt after open so they match the columns of the new query.
        lookuprow = new DataRow(dataset, "branchid");
        resultrow = new DataRow(dataset);
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
