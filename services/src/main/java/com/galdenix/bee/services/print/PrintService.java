/*
 * Marker interface without methods; OrderPrintService is its only shown implementation.
 */
package com.galdenix.bee.services.print;

public interface PrintService {
}
