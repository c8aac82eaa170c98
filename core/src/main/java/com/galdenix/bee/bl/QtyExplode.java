package com.galdenix.bee.bl;

import java.math.BigDecimal;

/**
 * Menyimpan hasil pemecahan kuantitas ke qty1, qty2 dan qty3
 * (satuan 1, satuan 2 dan satuan 3).
 */
public class QtyExplode {

  /**
   * Public fields are read and written directly, so the getters are not the only way in.
   */
  public boolean minus = false;
  public BigDecimal qty1;
  public BigDecimal qty2;
  public BigDecimal qty3;

  /**
   * Hasil explode disimpan di object bertipe QtyExplode
   */
  public QtyExplode() {
    reset();
  }
  
  /**
   * Sets the three quantities back to zero and leaves the minus flag as it is.
   */
  public void reset() {
    qty1 = BigDecimal.ZERO;
    qty2 = BigDecimal.ZERO;
    qty3 = BigDecimal.ZERO;
  }

  /**
   * Kuantitas dalam satuan 1
   * @return BigDecimal
   */
  public BigDecimal getQty1() {
    return this.qty1;
  }

  /**
   * Kuantitas dalam satuan 2
   * @return BigDecimal
   */
  public BigDecimal getQty2() {
    return this.qty2;
  }
  /**
   *Kuantitas dalam satuan 3
   * @return BigDecimal
   */
  public BigDecimal getQty3() {
    return this.qty3;
  }
}
