package com.galdenix.hospitality.bl.services;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.dl.DM;
import com.galdenix.hospitality.bl.model.Bill;
import com.galdenix.lib.dx.BTrans;

import java.sql.Date;
import java.sql.Time;

/**
 * A bill: the account opened for a host (dine in), a take away, a delivery or a reservation.
 */
public class BillTrans extends BTrans {

    public BillTrans() {
        super(DM.getInstance(), "BILL", "billno", "Bill");
        setMaster(new Bill());
    }

    /**
     * A new bill of the open cashier session's day (today without one), arrived now, for one guest
     * of the default customer (CUST_DEFAULT, whom the orders on the bill take as their customer);
     * numbered on save (billno "AUTO"). The bill lists (PanelCashNCarry and the others) show the
     * bills of the session's day.
     */
    @Override
    public void New() {
        super.New();
        long now = System.currentTimeMillis();
        DataSet master = getDataSetMaster();
        master.setString("billno", "AUTO");
        master.setString("bpid", Reg.getInstance().getValueString("CUST_DEFAULT"));
        master.setDate("billdate", new Date(now));
        String possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
        if (possesno != null) {
            try {
                Posses posses = new Posses();
                posses.LoadID(possesno);
                master.setDate("billdate", posses.getDataSet().getDate("possesdate"));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        master.setTime("arrivetime", new Time(now));
        master.setInt("pax", 1);
    }

    /** Adds change (which may be negative) to the number of guests, not going below zero. */
    public void changePax(int change) {
        DataSet master = getDataSetMaster();
        int pax = master.isNull("pax") ? 0 : master.getInt("pax");
        master.setInt("pax", Math.max(0, pax + change));
    }
}
