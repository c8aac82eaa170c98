/*
 * Holds a group id paired with a warehouse id, set by the constructor.
 */
package com.galdenix.bee.bl;

class LinkWhPrv {
    public String grpid,whid;
    LinkWhPrv(String grp,String wh){
        this.grpid=grp;
        this.whid=wh;
    }
}
