/*
 * Implements the PrintService marker interface and declares no members of its own.
 */
package com.galdenix.bee.services.print.impl;

import com.galdenix.bee.services.print.PrintService;

public class OrderPrintService implements PrintService {
}
