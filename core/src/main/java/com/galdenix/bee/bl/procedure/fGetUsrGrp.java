/*
 * Looks up a user group ID by querying the database function fGetUsrGrp through one shared
 * QueryDataSet. getInstance builds the single instance and registers it with InstanceMgr as an
 * observer. Each getter reruns the query and reads column 0 of the current row. doUpdate drops the
 * instance, so the next getInstance creates and registers a new one.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class fGetUsrGrp implements InstanceObserver{
    private static fGetUsrGrp singleton = null;
    private QueryDataSet qds = new QueryDataSet();

    public static synchronized fGetUsrGrp getInstance(){
       if (singleton == null) {
          singleton = new fGetUsrGrp();
          InstanceMgr.getInstance().addObserver(singleton);
       }
       return singleton;
    }

    private void refresh() {
        StringBuilder sql = new StringBuilder(
                "select * FROM fGetUsrGrp(" +
                BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID()) + ") f ");

        // qds is reused across calls, so it is closed before setQuery swaps in the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
    }

    /**
     * Works like refresh() but passes the given user ID, quoted by BHelp.QuoteSingle, instead of
     * the logged-in user's ID.
     */
    private void refresh(String filter) {
        StringBuilder sql = new StringBuilder(
                "select * FROM fGetUsrGrp(" +
                BHelp.QuoteSingle(filter) + ") f ");

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
    }

    public String getDefaultGrpID(){
        refresh();
        return qds.getString(0);
    }

    public String getGrpID(String usrid){
        refresh(usrid);
        return qds.getString(0);
    }

    @Override
    public void doUpdate(){
        singleton = null;
    }
}
