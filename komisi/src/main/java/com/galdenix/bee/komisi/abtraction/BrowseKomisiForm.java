/*
 * Contract for a commission browse screen: create, void and refresh actions plus the internal
 * frame to show.
 */
package com.galdenix.bee.komisi.abtraction;

import javax.swing.JInternalFrame;

public interface BrowseKomisiForm {
    void doNew();
    void doVoid();
    void doRefresh();
    JInternalFrame getFrame();
}
