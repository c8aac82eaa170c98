package com.galdenix.lib.util;

public final class QueryLog {

  //flag untuk menampilkan query ke console
  private static final boolean showQuery = Boolean.valueOf(System.getProperty("show.query"));

  //private constructor, supaya tidak ada yang bisa instansiasi
  private QueryLog() {
  }

  /**
   * melakukan logging ke console
   */
  public static void logQuery(Class clazz, String query) {
    // Read once at class load; only -Dshow.query=true, in any letter case, turns printing on.
    if (showQuery) {
      System.out.println(String.format("Query of %s\n%s", clazz.getName(), query));
    }
  }
}
