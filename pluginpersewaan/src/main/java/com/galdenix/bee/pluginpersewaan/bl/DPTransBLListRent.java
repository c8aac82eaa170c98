/*
 * Loads rows from the database function fDPTransBLRent for one reference number and type, and
 * shows them through a DataSetView laid over the query's storage. loadID rebuilds the query on
 * every call and reopens the QueryDataSet first and the view second, so getDataSet shows current
 * rows only after loadID has run. The DP_MODE value is only stored and returned, and no code here
 * reads it to shape the query.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.DPList;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DPTransBLListRent implements ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(DPList.class);
    /**
     * The constructor creates both fields once and every loadID call reuses them, so getDataSet
     * always hands back the same view object across reloads.
     */
    private final QueryDataSet qds;
    private final DataSetView dsv;

    public static enum DP_MODE {

        SO_DP, PO_DP;
    };
    private DP_MODE dpMode;

    public DPTransBLListRent(DP_MODE dpMode) {
        this.dpMode = dpMode;
        this.qds = new QueryDataSet();
        this.dsv = new DataSetView();
    }

    public DP_MODE getDPMode() {
        return this.dpMode;
    }

    public void setDPMode(DP_MODE dpMode) {
        this.dpMode = dpMode;
    }

    public void loadID(String refno, String reftype) throws Exception {
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer filterBuff = new StringBuffer();

        // Both arguments pass through BHelp.QuoteSingle before they go into the function call, so
        // each one reaches the SQL as a quoted literal.
        queryBuff.append(String.format("SELECT * FROM fDPTransBLRent(%s,%s)",
                BHelp.QuoteSingle(refno), BHelp.QuoteSingle(reftype)));

        JBSQL.setWHERE(queryBuff, filterBuff);

        // The query descriptor is replaced only while the dataset is closed, so a set that is
        // already loaded gets closed first.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                queryBuff.toString()));
        qds.open();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is attached after qds.open so that it sits on the freshly loaded storage.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    public DataSet getDataSet() {
        return dsv;
    }

    @Override
    public String getResourcesUI(String key) {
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
