/*
 * Holds a reference number and short detail number given to the constructor.
 */
package com.galdenix.bee.bl;

class LinkDeliAndSret {
    public String no;
    public short dno;
    LinkDeliAndSret(String refno,short refdno){
        this.no=refno;
        this.dno=refdno;
    }
}
