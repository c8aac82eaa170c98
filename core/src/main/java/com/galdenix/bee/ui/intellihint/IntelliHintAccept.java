/*
 * Callback for picker hints: filters candidate rows and receives the chosen id.
 */
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.ReadRow;

public interface IntelliHintAccept {
    
    boolean filter(ReadRow rr);
    void accept(String idValue);
}
