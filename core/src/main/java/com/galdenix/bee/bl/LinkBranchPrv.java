/*
 * Holds a group id paired with a branch id, set by the constructor.
 */
package com.galdenix.bee.bl;

class LinkBranchPrv {
    public String grpid,branchid;
    LinkBranchPrv(String grp,String branch){
        this.grpid=grp;
        this.branchid=branch;
    }
}
