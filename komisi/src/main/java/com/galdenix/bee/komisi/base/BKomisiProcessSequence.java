/*
 * Issues new commission process ids from the database sequence on the default connection.
 */
package com.galdenix.bee.komisi.base;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class BKomisiProcessSequence {

    private static final String query = "SELECT NEXTVAL('komisiprocess_seq')";
    private static QueryDataSet qds = new QueryDataSet();
    
    /**
     * Each call closes the one shared dataset if it is open, sets the query again and returns
     * column 0 of the result, so each call advances the sequence by one.
     */
    public static Long getNewId(){
        if(qds.isOpen()){
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                query));
        qds.open();
        return qds.getLong(0);
    }
    
}
