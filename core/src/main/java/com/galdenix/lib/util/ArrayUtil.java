/*
 * Joins two same-typed arrays into a new array, the first's elements followed by the second's.
 */
package com.galdenix.lib.util;

import java.lang.reflect.Array;

public class ArrayUtil {
  public static <T> T[] concatArray(Class<T> type, T[] cols1, T[] cols2) {
    // Array.newInstance makes a real T[] at runtime, because the generic type T is erased.
    T[] concat = (T[]) Array.newInstance(type, cols1.length + cols2.length);
    System.arraycopy(cols1, 0, concat, 0, cols1.length);
    System.arraycopy(cols2, 0, concat, cols1.length, cols2.length);
    return concat;
  }
}
