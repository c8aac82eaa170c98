/*
 * Holds a reference number and short detail number given to the constructor.
 */
package com.galdenix.bee.bl;

class LinkSoAndCons {
    public String no;
    public short dno;
    LinkSoAndCons(String refno,short refdno){
        this.no=refno;
        this.dno=refdno;
    }
}
