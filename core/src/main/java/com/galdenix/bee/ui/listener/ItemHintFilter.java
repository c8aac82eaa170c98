/*
 * Predicate that decides from a single dataset row whether that row is accepted.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public interface ItemHintFilter {

    boolean accept(ReadRow theRow);
}
