/*
 * Reads an item's purchase price and discount expression from the item table. getPrice first
 * stores its arguments on this object and closes its three data sets. Calculate then queries
 * lcprice and lcdiscexp and sets index and disc to those column names. getPrice queries those
 * columns again and copies their values into a new PricePurc, which it returns.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class PricePurc{
    private static org.slf4j.Logger logger=LoggerFactory.getLogger(PricePurc.class);
    private String itemid;
    private String vendorid;
    private String unit;
    private BigDecimal qty=new BigDecimal(0);
    /**
     * These hold the column names chosen by Calculate; on the returned object, disc holds the
     * discount expression value instead.
     */
    private String index;
    private String disc;
    private String diskon;
    private BigDecimal harga =new BigDecimal(0);
    private QueryDataSet level=new QueryDataSet();
    private QueryDataSet unitItem=new QueryDataSet();
    private QueryDataSet dsPrice=new QueryDataSet();

    public PricePurc() {
    }

    public PricePurc getPrice(String itemid, String vendorid, String unit, BigDecimal qty){
    PricePurc p=new PricePurc();
        this.itemid=itemid;
        this.vendorid=vendorid;
        this.unit=unit;
        this.qty=qty;
        setClose();
        // Calculate must run before sqlPrice is built, since it sets index and disc.
        Calculate();
    String sqlPrice="select "+index+","+disc+" from item where itemid="+BHelp.QuoteSingle(itemid);
            dsPrice.setQuery(new QueryDescriptor
                                  (DM.getDM().getDatabase(), sqlPrice));
            dsPrice.executeQuery();
            // The values are read from the current row of dsPrice after the query runs.
            p.setHarga(dsPrice.getBigDecimal(index));
            p.setDisc(dsPrice.getString(disc));
        return p;
    }

    public void setHarga(BigDecimal harga){
        this.harga=harga;
    }

    public void setDisc(String disc){
        this.disc=disc;
    }

    public BigDecimal getHarga(){
        return harga;
    }

    public String getDisc(){
        return disc;
    }

    private void setClose(){
        if (this.level.isOpen()) {
        this.level.close();
        }
        if (this.unitItem.isOpen()) {
        this.unitItem.close();
        }

        if (this.dsPrice.isOpen()) {
            this.dsPrice.close();
        }
    }

    private void Calculate(){

    String sqlUnit="select lcprice, lcdiscexp from item where itemid="+BHelp.QuoteSingle(itemid);
            unitItem.setQuery(new QueryDescriptor
                                  (DM.getDM().getDatabase(), sqlUnit));
            unitItem.executeQuery();
        index="lcprice";
        disc="lcdiscexp";
    }

}
