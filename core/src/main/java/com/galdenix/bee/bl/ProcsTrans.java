package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import org.slf4j.LoggerFactory;

/**
 * ProcsTrans adalah pemrosesan barang maka harus ditambahkan BoM terkait.<br>
 * Transaksi ini adalah master/detail.<br>
 * Master adalah definisi dari <Process>.<br>
 * Detail adalah gabungan terkait BoM <ProcsBoM>.
 * 
 * @see com.galdenix.bee.bl.Process
 */
public class ProcsTrans extends BTrans implements DataChangeListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(ProcsTrans.class);
    Process procs;
    ProcsBoM procsbom;

    /**
     * Constructor
     */
    public ProcsTrans() {
        super(DM.getDM(), "PROC", "procsid", "Process");

        procs = new Process();
        procsbom = new ProcsBoM();

        setMaster(procs);
        addDetail(procsbom);

        // New and void go through stored procedures keyed by procsid.
        setspNew(new BProcSimple(DM.getDM(), "spProcs_New", "procsid"));
        setspVoid(new BProcSimple(DM.getDM(), "spProcs_Void", "procsid"));

        initListener();

    }

    /**
     * Inisialisasi listener
     */
    private void initListener() {
        getDataSetDetail().addDataChangeListener(this);
    }

    /**
     * Validasi proses
     */
    public void validate_data() throws Exception {
        // Master fields are checked first, then at least one BoM row is required.
        procs.validate_data();

        if (procsbom.getDataSet().getRowCount() <= 0) {
            throw new Exception("Masukkan Daftar BoM yang kompatibel dengan Process ini!");
        }
    }

    /**
     * Save proses
     */
    @Override
    public void Save() throws Exception {

        // Validation runs before super.Save, so nothing is written when it fails.
        validate_data();
        super.Save();
    }

    /**
     * Buat proses baru
     */
    @Override
    public void New() {
        super.New();
        // Detail rows added later copy this master procsid in dataChanged.
        getDataSetMaster().setString("procsid", "AUTO");
        getBTableDetail(0).New();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception{}

    /**
     * update data change
     * @param dataChangeEvent
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        //detail tambah baris
        if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
            // Only rows whose procsid is still null are filled, so existing rows keep their key
            // and number.
            if (getDataSetDetail().isNull("procsid")) {
                getDataSetDetail().setString("procsid", getDataSetMaster().getString("procsid"));
                // For example, if the highest existing procsbomno is 3, the new row gets 4.
                getDataSetDetail().setShort("procsbomno", nextProcsBoMNo()); //nomor terbesar yang ada ditambah 1
            }
        }
    }

    private short nextProcsBoMNo() {
        DataSet ds = getDataSetDetail();
        DataRow row = new DataRow(ds, "procsbomno");
        short max = 0;
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.getDataRow(i, row);
            if (!row.isNull("procsbomno") && row.getShort("procsbomno") > max) {
                max = row.getShort("procsbomno");
            }
        }
        return (short) (max + 1);
    }
}
