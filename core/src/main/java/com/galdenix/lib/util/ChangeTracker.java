/*
 * Records, per transaction number, whether a column change has been tracked. init registers a
 * number as unchanged. track sets the flag only for registered numbers, and only when the column
 * is absent from the list built by getForbidenColumn. One shared instance comes from the
 * synchronized getInstance.
 */
package com.galdenix.lib.util;

import java.util.HashMap;
import java.util.Map;

public class ChangeTracker {

  private static ChangeTracker singleton;

  public static synchronized ChangeTracker getInstance() {
    if (singleton == null) {
      singleton = new ChangeTracker();
    }
    return singleton;
  }
  private Map<String, Boolean> map = new HashMap<String, Boolean>();
  private String[] forbidenColumn = new String[15];

  public void init(String noTrans) {
    map.put(noTrans, false);
  }

  public void track(String noTrans, boolean changed, String columnname) {
    // Example: after init("T1"), track("T1", x, "cmpname") leaves T1 false, while track("T1", x,
    // "qty") sets it true. Unregistered numbers are ignored.
    if (map.containsKey(noTrans) && isForbidenColumn(columnname)) {
      map.put(noTrans, true);
    }

  }

  /**
   * Expects init for noTrans first: the map then yields null, which cannot unbox to boolean.
   */
  public boolean isChange(String noTrans) {
    return map.get(noTrans);
  }

  /**
   * Refills all 15 slots on every call, so the array is complete before isForbidenColumn compares
   * against it.
   */
  private String[] getForbidenColumn() {
    int i = 0;
    forbidenColumn[i++] = "cmpname";
    forbidenColumn[i++] = "cmpownername";
    forbidenColumn[i++] = "cmpaddr";
    forbidenColumn[i++] = "cmpphone";
    forbidenColumn[i++] = "cmpcity";
    forbidenColumn[i++] = "cmptaxregno";
    forbidenColumn[i++] = "cmpvatregno";
    forbidenColumn[i++] = "cmpvatregdate";
    forbidenColumn[i++] = "formserno";
    forbidenColumn[i++] = "payto";
    forbidenColumn[i++] = "taxregno";
    forbidenColumn[i++] = "vatregno";
    forbidenColumn[i++] = "vatregdate";
    forbidenColumn[i++] = "formserno";
    forbidenColumn[i++] = "rcvfrom";
    return forbidenColumn;
  }

  // true when the column is not in the list of columns to ignore
  private boolean isForbidenColumn(String column) {
    boolean result = true;
    for (int i = 0; i < this.getForbidenColumn().length; i++) {
      if (forbidenColumn[i].equals(column)) {
        result = false;
      }
    }
    return result;
  }
}
