/*
 * Keeps one cached, loaded query over the fa table with the asset columns that other business code
 * reads, such as the FADepr depreciation calculation. getInstance builds and loads it once and
 * registers it with InstanceMgr, and doUpdate drops the cache so the next getInstance reloads.
 * Lookups use two reusable DataRows that are rebuilt on every Load(filter, orderBy). The value
 * getters look up without moving the cursor, while gotoFA repositions the dataset so callers can
 * read its current row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.LoggerFactory;

public class FAList extends BQuerySimple implements InstanceObserver {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(FAList.class);
    private static FAList fa = null;
    DataRow lookupRow;
    DataRow resultRow;

    public FAList() {
        super(DM.getDM(), "fa", "faid", "faid, faname, acqcost, acqdate, faitype, isposted, rsdval, deprid, eclife, fabv, lastdeprdate, accumcost");
    }

    public synchronized static FAList getInstance() {
        if (fa == null) {
            fa = new FAList();
            fa.Load();
            InstanceMgr.getInstance().addObserver(fa);
        }
        return fa;
    }

    public void Load(String filter, String orderBy) {
        super.Load(filter, orderBy);
        // The lookup rows are bound to the dataset's columns, so they are recreated after each
        // load. Until they exist, the value getters return zero.
        lookupRow = new DataRow(getDataSet(), "faid");
        resultRow = new DataRow(getDataSet());
    }

    public String getDesc(String faid) {
        return find("faid", faid, "faname");
    }

    public BigDecimal getResiduValue(String faid) {
        BigDecimal retval = BigDecimal.ZERO;
        if (lookupRow != null && resultRow != null) {
            lookupRow.setString("faid", faid);
            // A faid with no match leaves retval at zero, as in the other two value getters.
            if (getDataSet().lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getBigDecimal("rsdval");
            }
        }
        return retval;
    }

    public BigDecimal getBookValue(String faid) {
        BigDecimal retval = BigDecimal.ZERO;
        if (lookupRow != null && resultRow != null) {
            lookupRow.setString("faid", faid);
            if (getDataSet().lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getBigDecimal("fabv");
            }
        }
        return retval;
    }

    public BigDecimal getAccumulationCost(String faid) {
        BigDecimal retval = BigDecimal.ZERO;
        if (lookupRow != null && resultRow != null) {
            lookupRow.setString("faid", faid);
            if (getDataSet().lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getBigDecimal("accumcost");
            }
        }
        return retval;
    }

    /**
     * Unlike the getters, this changes the dataset's current row, which FADepr then reads
     * directly. It returns false when faid is absent.
     */
    public boolean gotoFA(String faid) {

        lookupRow.setString("faid", faid);
        return getDataSet().locate(lookupRow, Locate.FIRST);
    }

    /**
     * The new row holds only these five columns; the others stay unset.
     */
    public void addRow(String faid, String faname, BigDecimal acqCost, Date acqDate, BigDecimal rsdval) {
        DataRow dr = new DataRow(getDataSet());
        dr.setString("faid", faid);
        dr.setString("faname", faname);
        dr.setBigDecimal("acqcost", acqCost);
        dr.setDate("acqdate", acqDate);
        dr.setBigDecimal("rsdval", rsdval);
        getDataSet().addRow(dr);
    }

    public void doUpdate() {
        fa = null;
    }
}
