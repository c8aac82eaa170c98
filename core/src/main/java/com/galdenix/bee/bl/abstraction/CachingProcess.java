/*
 * A single-method contract whose implementers perform their caching work when doCache is called.
 */
package com.galdenix.bee.bl.abstraction;

public interface CachingProcess {
  public void doCache();
}
