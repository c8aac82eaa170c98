/*
 * Queries the delino and deono pairs of the delid table and shares the result through a lazily
 * built, observer-registered instance. Load opens the query and then builds lookup and result rows
 * over it. getDeONO runs a separate parameterized query on a reused QueryDataSet to fetch the
 * deono of one delivery.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliList extends BQuery implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(DeliList.class);
    private static DeliList query = null;
    DataRow lookuprow = null;
    DataRow resultrow = null;
    String kol[] = {"delino"};
    String sqldeono = null;
    StringBuffer billto = null;
    StringBuffer shipto = null;
    /**
     * One QueryDataSet is reused by every getDeONO call and re-queried each time, so calls made on
     * the shared instance share its cursor.
     */
    QueryDataSet qds = new QueryDataSet();

    public DeliList() {
        super(DM.getDM());

        String sql = "SELECT delino, deono FROM delid";
        setBaseSQL(sql);
        setSQL(sql);
    }

    public static synchronized DeliList getInstance() {
        if (query == null) {
            query = new DeliList();
            query.Load();
            InstanceMgr.getInstance().addObserver(query);
        }
        return query;
    }

    public void Load() {
        this.open();
        // The rows are built after open() because they take their column structure from the opened
        // dataset; lookuprow holds only delino.
        lookuprow = new DataRow(dataset, kol);
        resultrow = new DataRow(dataset);
    }


    /**
     * Returns the deono of the row the query's cursor is on after opening. A null delino is bound
     * as SQL NULL, and in standard SQL "delino = NULL" matches no rows.
     */
    public String getDeONO(String delino) {
        String deono = null;
        ParameterRow param = new ParameterRow();
        param.addColumn("delino", Variant.STRING);
        if (delino == null) {
            param.setAssignedNull("delino");
        } else {
            param.setString("delino", delino);
        }
        sqldeono = "select deono from delid where delino=?";

        // The dataset is closed before its query is replaced, so the new statement and parameter
        // take effect when it is opened again.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sqldeono, param, true));
        qds.open();
        deono = qds.getString("deono");
        return deono;
    }

    public void doUpdate() {
        // Clears the shared instance, so the next getInstance runs the query again.
        query = null;
    }

}
