package com.galdenix.bee.bl;

/**
 *<p>
 *Interface untuk membuat transaksi. Memuat standar secara minimal untuk transaksi</p>
 *@see Transaction
 */
public interface TransSetter extends SaveSetter{

  /**
   *Menentukan pada partner mana transaksi ini akan dibuat.
   *@param bpid <code>String</code>
   * @see BP
   */
  public void setBPID(String bpid);

  /**
   * Mendapatkan bpid.
   * @return <code>String</code>
   */
  public String getBPID();

  /**
   * @param taxinc <code>boolean</code>
   */
  public void setTaxInc(boolean taxinc);

  /**
   * Tells whether prices in this transaction already include tax.
   */
  public boolean isTaxInc();

  /**
   * @param taxed <code>boolean</code>
   */
  public void setTaxed(boolean taxed);

  /**
   * Tells whether tax applies to this transaction at all.
   */
  public boolean isTaxed();
}
