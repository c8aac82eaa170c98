package com.galdenix.hospitality.bl.util;

/**
 * Marks a print job that runs in the background print service.
 */
public interface PrintingProgress {
}
