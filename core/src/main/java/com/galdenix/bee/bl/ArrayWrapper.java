/*
 * Gives a string array value-based equals and hashCode, so that arrays can be used as keys in
 * hash-based collections.
 */
package com.galdenix.bee.bl;

import java.util.Arrays;

public class ArrayWrapper {

  /**
   * Held by reference, so changing the array afterwards changes the hash code.
   */
  private String[] array;

  public ArrayWrapper(String[] arr) {
    array = arr;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ArrayWrapper && Arrays.equals(((ArrayWrapper) o).getArray(), getArray());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(getArray());
  }

  public String[] getArray() {
    return array;
  }
}
