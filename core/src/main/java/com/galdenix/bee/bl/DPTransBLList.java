/*
 * Loads the down payment transactions for one reference by calling the fDPTransBL database
 * function with the quoted reference number and type. The result is exposed through a view. Each
 * loadID call closes and reopens both the query dataset and the view, so getDataSet keeps
 * returning the same view object, filled with the fresh rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 * Down payment transactions loaded from fDPTransBL for a reference.
 */
public class DPTransBLList implements ResourceGetter {

    private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.
            getLogger(DPList.class);

    public enum DP_MODE {

        SO_DP,
        PO_DP
    }
    private final QueryDataSet qds;
    private final DataSetView dsv;
    private DP_MODE dpMode;

    public DPTransBLList(DP_MODE dpMode) {
        this.dpMode = dpMode;
        qds = new QueryDataSet();
        dsv = new DataSetView();
    }

    public DP_MODE getDPMode() {
        return dpMode;
    }

    public void setDPMode(DP_MODE dpMode) {
        this.dpMode = dpMode;
    }

    public void loadID(String refno, String reftype) throws Exception {
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer filterBuff = new StringBuffer();


        // Both arguments go through BHelp.QuoteSingle before being formatted into the function
        // call text.
        queryBuff.append(String.format("SELECT * FROM fDPTransBL(%s,%s)",
                                       BHelp.QuoteSingle(refno),
                                       BHelp.QuoteSingle(reftype)));

        JBSQL.setWHERE(queryBuff,
                       filterBuff);

        // The query descriptor is replaced only while the dataset is closed, so a previous load is
        // closed first.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                         queryBuff.toString()));

        qds.open();
        // The view is closed and rebound to the newly opened storage, so it shows the latest query
        // rather than earlier rows.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    public DataSet getDataSet() {
        return dsv;
    }

    @Override
    public String getResourcesUI(String key) {
        // The three resource lookups are not implemented here and throw if called.
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public String getResourcesBL(String key) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public String getResourcesLib(String key) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
}
