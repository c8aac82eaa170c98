/*
 * The fallback purchase factory, which constructs PurcTrans directly, either with no arguments or
 * with the given id string.
 */
package com.galdenix.bee.bl.factory;

import com.galdenix.bee.bl.PurcTrans;

public class DefaultPurcTransFactory extends AbstractPurcTransFactory {

  @Override
  public PurcTrans createPurcTrans() {
    return new com.galdenix.bee.bl.PurcTrans();
  }

  @Override
  public PurcTrans createPurcTrans(String noId) {

    return new com.galdenix.bee.bl.PurcTrans(noId);
  }

}
