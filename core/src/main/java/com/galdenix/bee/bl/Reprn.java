/*
 * Decides whether a document may be printed again. It uses a print counter per document and key,
 * plus the REPRN authority on the caller's object, through one shared, lazily created instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class Reprn  {
    QueryDataSet qds = new QueryDataSet();
    private static Reprn singleton = null;

    private Reprn() {
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance. That instance and its
     * query dataset are then shared by every caller.
     */
    public synchronized static Reprn getInstance() {
        if (singleton == null) {
            singleton = new Reprn();
        }
        return singleton;
    }     
    
    public boolean checkAuthRePRN(String key,String OBJID,String reftype,String refno){
        boolean status = false;
        
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                String.format(
                "SELECT count FROM printcount WHERE refno=%s and key=%s",
                BHelp.QuoteSingle(refno), BHelp.QuoteSingle(key))));
        qds.open(); 
        // The count stored for this refno and key drives the decision. A count of 0 allows
        // printing with no authority check.
        int count = qds.getInt("count");
        if (count == 0) {
            return true;
        }else{
            if (BAuthMgr.getDefault().getAuthDlg(OBJID, "REPRN")) {
                String limits = BAuthMgr.getDefault().getAuthValue(OBJID, "REPRN");
                if (limits != null && !limits.equalsIgnoreCase("") && limits.length() != 0) {
                    // The limit is lowered by one, so reprinting stays allowed while count is
                    // below the configured value. With a limit of 3, count 2 passes, while count 3
                    // needs the second dialog. A non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int limit = Integer.parseInt(limits);
                    --limit;
                    if (count > limit) {
                        if (BAuthMgr.getDefault().getAuthDlgFalse(OBJID, "REPRN", reftype, refno, key)) {
                            return true;
                        }
                    }else{
                        status = true;
                    }
                }else{
                    // A blank limit allows reprinting once the first authority dialog returns
                    // true.
                    return true;
                }
            }
        }
        return status;
    }
}
