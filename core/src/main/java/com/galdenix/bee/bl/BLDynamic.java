/*
 * Holds one static, mutable flag for backup on exit. It starts as false.
 */
package com.galdenix.bee.bl;

public class BLDynamic {

  public static boolean BACKUP_ON_EXIT = false;
}
