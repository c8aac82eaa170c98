/*
 * Pairs a grpid string with a prclvlid string, stored exactly as passed, nulls included.
 */
package com.galdenix.bee.bl;

class LinkPrcLvlPrv {
    public String grpid;
    public String prclvlid;
    
    LinkPrcLvlPrv(String grpid, String prclvlid){
        this.grpid = grpid;
        this.prclvlid = prclvlid;
    }
}
