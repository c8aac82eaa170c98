/*
 * Holds receipt totals in one shared instance. getInstance creates it lazily under the class lock
 * and registers it with InstanceMgr. doUpdate drops the reference, so the next getInstance builds
 * a new instance with empty totals and registers that one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RcvList implements InstanceObserver{
    private static Logger logger = LoggerFactory.getLogger(RcvList.class);
    private static RcvList rcvList = null;
    private String refno;
    private BigDecimal totrcvamt;
    private BigDecimal totchg;
    private String rcvno;
    
    public static synchronized RcvList getInstance() {
        if (rcvList == null) {
            rcvList = new RcvList();
            InstanceMgr.getInstance().addObserver(rcvList);
        }
        return rcvList;
    }
    
    public void setRcvAmt(BigDecimal rcvamt){
        this.totrcvamt = rcvamt;
    }
    
    public void setTotChg(BigDecimal totchg){
        this.totchg = totchg;
    }
    
    public BigDecimal getRcvAmt(){
        return totrcvamt;
    }
    
    public BigDecimal getTotChg(){
        return totchg;
    }
    
    public String getRcvNo(){
        return rcvno;
    }
    
    @Override
    public void doUpdate() {
        // Callers still holding the old object keep its totals, and only later getInstance calls
        // see the new one.
        rcvList = null;
    }
    
}
