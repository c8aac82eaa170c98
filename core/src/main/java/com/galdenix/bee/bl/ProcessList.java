package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 * ProcessList adalah daftar process beserta BoM terkait
 */
public class ProcessList implements InstanceObserver {

    /**
     * Cached instance, cleared by doUpdate.
     */
    private static ProcessList procslist = null;
    private String procsid;
    private String procsname;
    private QueryDataSet dataset;
    DataRow lookuprow;
    DataRow resultrow;

    /**
     * Constructor
     */
    public ProcessList() {
        dataset = new QueryDataSet();
    }

    /**
     *
     * @return dataset dari process list
     */
    public DataSet getDataSet() {
        return this.dataset;
    }

    /**
     * Load process list
     */
    public void Load() {
        Load(null);
    }

    /**
     * Load process list
     * @param filter kondisi WHERE tambahan
     */
    public void Load(String filter) {
        StringBuffer sb = new StringBuffer();
        // Inner join: a process with no procsbom row is never returned, and a process with several
        // BoMs yields one row per BoM.
        sb.append("SELECT * FROM procs p JOIN procsbom pb ON p.procsid=pb.procsid ");

        // A null or empty filter loads every joined row.
        if (filter != null && filter.length() > 0) {
            sb.append(" WHERE " + filter);
        }

        // The dataset is closed first so the new query takes effect when it is reopened.
        dataset.close();
        dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sb.toString()));
        dataset.open();

        // Both rows are rebuilt after every reload because they are bound to the reopened dataset.
        lookuprow = new DataRow(dataset, "procsid");
        resultrow = new DataRow(dataset);
    }

    /**
     * Mendapatkan instance dari process list
     * @return process list
     */
    public static synchronized ProcessList getInstance() {
        if (procslist == null) {
            procslist = new ProcessList();
            procslist.Load();
            InstanceMgr.getInstance().addObserver(procslist);
        }
        return procslist;
    }

    /**
     * mendapatkan process nama
     * @param procsid
     * @return process nama
     */
    public String getProcsName(String procsid) {
        // lookup may reload the dataset, so afterwards it holds only the rows of this procsid.
        if(lookup(procsid)){
            return resultrow.getString("procsname");
        }
        return null;
    }

    /**
     * mendapatkan ID dari BoM
     * @param procsid
     * @return BoM ID dari process ID
     */
    public String getBomID(String procsid) {
        if(lookup(procsid)){
            return resultrow.getString("bomid");
        }
        return null;
    }

        /**
         * Get Department ID
         * @param procsid
         * @return Dept ID
         */
        public String getWorkDeptID(String procsid) {
            if(lookup(procsid)){
                return resultrow.getString("workdeptid");
            }
            return null;
        }

        /**
         * Get Work Center ID
         * @param procsid
         * @return Work Center ID
         */
        public String getWorkCID(String procsid) {
            if(lookup(procsid)){
                return resultrow.getString("workcid");
            }
            return null;
        }

    public boolean lookup(String procsid){
        // A case-insensitive match with the last result skips the database query.
        if (isMatchLastResult(procsid)) {
            return true;
        }
        //jika belum ada di loaded dataset, maka ambil data dari DB
        LoadID(procsid);

        if (dataset.getRowCount() > 0) {
            //detail ditemukan, salin row menjadi result row
            dataset.getDataRow(resultrow);
            return true;
        }

        return false;
    }

    private boolean isMatchLastResult(String procsid) {
        //Jika result row masih sama dengan request key value, maka langsung return true
        //Untuk Mempercepat proses query, disesuaikan kebutuhan
        if(resultrow != null && 
                procsid != null && resultrow.getString("procsid").equalsIgnoreCase(procsid)){
            return true;
        }
        return false;
    }

    /**
     * Gandakan tanda kutip agar nilai aman dipakai di dalam literal SQL
     */
    private static String quote(String value) {
        // For example, O'Neil becomes O''Neil. A null input returns null, which String.format
        // writes as the text "null".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Load process dari procsid
     * @param procsid
     */
    public void LoadID(String procsid) {
        Load(String.format("p.procsid='%s'", quote(procsid)));
    }

    /**
     * Load process dari bomid
     * @param bomid
     * @return process ID
     */
    public String getProcsID(String bomid) {

        // This replaces both the dataset contents and resultrow with the rows for this bomid.
        Load(String.format("pb.bomid='%s'", quote(bomid)));

        if (dataset.getRowCount() > 0) {
            dataset.getDataRow(resultrow);
            return resultrow.getString("procsid");
        }
        return null;
    }

    /**
     * Update proses list
     */
    public void doUpdate() {
        procslist = null;
    }
}
