/*
 * Keeps one shared query result holding perid, perdesc and perstart for the per rows whose active
 * column is true. getInstance builds and runs it, and doUpdate drops it so the next getInstance
 * runs the query again. getPerID and getPerStart read whichever row the dataset cursor is on, not
 * a row chosen by id.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerList implements InstanceObserver{

    private static Logger logger = LoggerFactory.getLogger(PerList.class);

    private static PerList perlist=null;
    private QueryDataSet dataset = new QueryDataSet();
    
    
    DataRow lookuprow; 
    DataRow resultrow;    
    
    public static synchronized PerList getInstance(){
        if (perlist==null) {
            perlist = new PerList();
            perlist.Load();
            InstanceMgr.getInstance().addObserver(perlist);
        }
        return perlist;
    }
    
    private void Load(){
        // There is no ORDER BY, so the row order, and with it the row the cursor starts on, is
        // whatever the database returns.
        String sql = "select perid,perdesc,perstart from per "+
                "where active=true";
        // Closing first lets the query be replaced and run again on the same dataset.
        dataset.close();
        dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                sql));
        dataset.open();
        lookuprow = new DataRow(this.dataset, "perid");
        resultrow = new DataRow(this.dataset); 
    }
    
    public String getPerID() {
        return dataset.getString("perid");
    }

    /**
     * Start date of the current row, like getPerID.
     */
    public java.sql.Date getPerStart() {
        return dataset.getDate("perstart");
    }

    public void doUpdate() {
        perlist = null;
    }
    
}
