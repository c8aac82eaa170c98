/*
 * Marker type with no members, so implementing it requires no methods.
 */
package com.galdenix.bee.komisi.base;

public interface KomisiProcessor {
    
}
