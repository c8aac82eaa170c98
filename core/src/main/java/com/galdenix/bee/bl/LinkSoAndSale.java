/*
 * Holds a reference number and short detail number given to the constructor.
 */
package com.galdenix.bee.bl;

class LinkSoAndSale {
    public String no;
    public short dno;
    LinkSoAndSale(String refno,short refdno){
        this.no=refno;
        this.dno=refdno;
    }
}
