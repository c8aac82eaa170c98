/*
 * Holds one shared query over the so table with sono, custid, srepid and branchid, and answers
 * lookups by sono. Every call to the two-argument Load rebuilds the lookup rows that isSOValid and
 * LoadID use. LoadID pulls in a single order when it is not already in the loaded rows.
 * getCustName goes from sono to custid here, then to a name through BPList.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SOList extends BQuerySimple implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(SOList.class);
    private static SOList singleton;

    DataRow lookupRow;
    DataRow resultRow;

    public SOList() {
        super(DM.getDM(), "so", "sono", "sono, custid, srepid, branchid");
    }

    public static synchronized SOList getInstance() {
        if (singleton == null) {
            singleton = new SOList();
            singleton.Load();
        }
        return singleton;
    }

    /**
     * lookupRow carries only the sono column as the search key, while resultRow has every column
     * to receive the match; both are bound to the current dataset.
     */
    private void initLookup() {
        lookupRow = new DataRow(getDataSet(), "sono");
        resultRow = new DataRow(getDataSet());
    }

    /**
     * Mengembalikan nama Customer dari nomor SO
     * @param sono String
     * @return String
     */
    public String getCustName(String sono) {
        String retval = null;
        final String custid = getCustID(sono);
        // A null or empty custid skips BPList, so the method returns null.
        if (custid != null && custid.length() > 0) {
            retval = BPList.getInstance().getBPName(custid);
        }
        return retval;
    }

    /**
     * Mengembalikan kode Customer dari nomor SO
     * @param sono String
     * @return String
     */

    public String getCustID(String sono) {
        return find("sono", sono, "custid");
    }

    /**
     * Utk ngecek apakah SO udah ada atau belum
     * @param sono String
     * @return boolean
     */

    public boolean isSOValid(String sono) {
        // Depends on lookupRow from initLookup; the result is true when any loaded row has this
        // sono.
        lookupRow.setString("sono", sono);
        return getDataSet().lookup(lookupRow, resultRow, Locate.FIRST);
    }

    public void LoadID(String sono) {
        // A null or empty sono loads nothing.
        if (sono != null){
            if (sono.length()>0){
                lookupRow.setString("sono", sono);
                // Only when the sono is not already loaded does it run a query whose where clause
                // holds sono quoted by BHelp.QuoteSingle.
                if (!getDataSet().lookup(lookupRow, resultRow, Locate.FIRST))
                    super.Load(String.format("sono=%s", BHelp.QuoteSingle(sono)));
            }
        }
    }

    @Override
    public void Load(String whereClause, String addclause) {
        super.Load(whereClause, addclause);
        // Rebuilt after every load so the lookup rows match the freshly loaded dataset.
        initLookup();
    }

    @Override
    public void doUpdate() {
        // Dropping the cached instance makes the next getInstance call build and load a new one.
        singleton = null;
    }
}
