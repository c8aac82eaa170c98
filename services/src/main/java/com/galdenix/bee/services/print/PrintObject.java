/*
 * Declares print(), the one call through which every print job here runs.
 */
package com.galdenix.bee.services.print;

public interface PrintObject {

    public void print();
}
