/*
 * Holds up to three units for an item, each a name and a content amount, indexed 0 to 2, plus a
 * selected index kept in now. The default constructor gives every slot the string "null" and a
 * content of 1. Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;

public class ItemUnit{
    
    private String nameUnit[] = new String[3];
    private BigDecimal contentUnit[] = new BigDecimal[3];
    private int now=0;
    
    public ItemUnit(){
        for (int i = 0; i<3; i++){
            nameUnit[i]= "null";
            contentUnit[i] = new BigDecimal(1);
        }
        now = 0;
    }
    
    /**
     * Copies the first three entries. Shorter arrays throw, and longer ones have their extra
     * entries ignored. now keeps its initial value of 0.
     */
    public ItemUnit(String[] nameUnit, BigDecimal[] contentUnit){
        for (int i = 0; i<3; i++){
            this.nameUnit[i]=nameUnit[i];
            this.contentUnit[i]=contentUnit[i];
        }
    }
    
    public void setItem(int unitNo, String nameUnit, BigDecimal contentUnit){
        this.nameUnit[unitNo]=nameUnit;
        this.contentUnit[unitNo]=contentUnit;
    }
    
    public String getNameUnit(int unitNo){
        return nameUnit[unitNo];
    }
    
    public BigDecimal getContentUnit(int unitNo){
        return contentUnit[unitNo];
    }
    
    /**
     * The value is not range-checked against the three slots.
     */
    public void setNow(int now){
        this.now = now;
    }
    
    public int getNow(){
        return now;
    }
}
