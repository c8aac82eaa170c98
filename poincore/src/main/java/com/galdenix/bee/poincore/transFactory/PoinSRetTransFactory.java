/*
 * Builds sales returns of type SretTransPoin, which run the rule plug-ins' return bundles on save
 * and carry spSret_VoidPoin as their void procedure, so a return takes back the points of the sale
 * it returns. The overload that takes an id passes it to the SretTransPoin constructor.
 */
package com.galdenix.bee.poincore.transFactory;

import com.galdenix.bee.bl.SRetTrans;
import com.galdenix.bee.bl.factory.AbstractSRetTransFactory;
import com.galdenix.bee.poincore.bl.SretTransPoin;

public class PoinSRetTransFactory extends AbstractSRetTransFactory {

  @Override
  public SRetTrans createSRetTrans() {
    return new SretTransPoin();
  }

  @Override
  public SRetTrans createSRetTrans(String noId) {
    return new SretTransPoin(noId);
  }

}
