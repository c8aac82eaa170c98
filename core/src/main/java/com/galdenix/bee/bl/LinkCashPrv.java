/*
 * Holds a group id paired with a cash id, set by the constructor.
 */
package com.galdenix.bee.bl;

class LinkCashPrv {
    public String grpid,cashid;
    LinkCashPrv(String grp,String cash){
        this.grpid=grp;
        this.cashid=cash;
    }
}
