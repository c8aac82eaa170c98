/*
 * Holds one price result: a list price, a discount expression, a discount amount, a tax id and a
 * tax amount. The two-argument constructor and setPrice set the list price and discount expression
 * and reset the other three to null, which is how PrcList fills it.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;
import java.math.MathContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Price{
  private static Logger logger = LoggerFactory.getLogger(Price.class);

  BigDecimal listprice;
  String discexp;
  BigDecimal discamt;
  String taxid;
  BigDecimal taxamt;

  public Price(){
    setPrice(null,null,null,null,null);
  }

  public Price(BigDecimal listprice, String discexp){
    setPrice(listprice, discexp);
  }

  private Price(
      BigDecimal listprice,
      String discexp,
      BigDecimal discamt,
      String taxid,
      BigDecimal taxamt
  ){
    setPrice(listprice,discexp,discamt,taxid,taxamt);
  }

  /**
   * Also nulls the discount amount, tax id and tax amount, so reusing a Price drops them.
   */
  public void setPrice(BigDecimal listprice, String discexp){
    setPrice(listprice,discexp,null,null,null);
  }

  private void setPrice(
      BigDecimal listprice,
      String discexp,
      BigDecimal discamt,
      String taxid,
      BigDecimal taxamt
  ){
    this.listprice = listprice;
    this.discexp = discexp;
    this.discamt = discamt;
    this.taxid = taxid;
    this.taxamt = taxamt;
  }

  public void setListPrice(BigDecimal listprice){
    this.listprice = listprice;
  }

  public void setDiscExp(String discexp){
    this.discexp = discexp;
  }

  public BigDecimal getListPrice(){
    return listprice;
  }

  public String getDiscExp(){
    return discexp;
  }

  public BigDecimal getDiscAmt(){
    return discamt;
  }

  public String getTaxID(){
    return taxid;
  }

  public BigDecimal getTaxAmt(){
    return taxamt;
  }

  /**
   * Divides the list price by conv with BLUtil.MC_FOUR, so 120 over 12 gives 10; a null list price
   * throws NullPointerException and a zero conv throws ArithmeticException.
   */
  public BigDecimal getListPriceByUnit(BigDecimal conv){
      BigDecimal listPriceByUnit = BigDecimal.ZERO;

      MathContext mc = BLUtil.MC_FOUR;
      listPriceByUnit = listprice.divide(conv,mc);

      return listPriceByUnit;
  }
}
