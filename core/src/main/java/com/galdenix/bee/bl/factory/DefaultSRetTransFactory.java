package com.galdenix.bee.bl.factory;

import com.galdenix.bee.bl.SRetTrans;

/**
 * Fallback factory that builds plain sales returns.
 */
public class DefaultSRetTransFactory extends AbstractSRetTransFactory {

  @Override
  public SRetTrans createSRetTrans() {
    return new SRetTrans();
  }

  @Override
  public SRetTrans createSRetTrans(String noId) {
    // The id is the numbering key, as for the SRetTrans constructor.
    return new SRetTrans(noId);
  }

}
