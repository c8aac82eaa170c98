package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

/**
 * <p>Description: SRetList adalah simplequery dari tabel Retur Penjualan (SRet). </p>
 *
 * <p>PK:SRetNo</p>
 */
public class SRetList extends BQuerySimple {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SRetList.class);

  /**
   * Loads only these five sret columns, and queries as soon as an instance is constructed.
   */
  public SRetList() {
    super(DM.getDM(),"sret","sretno",
          "sretno,sretdate,srettype,custid,whid");
    Load();
  }
}
