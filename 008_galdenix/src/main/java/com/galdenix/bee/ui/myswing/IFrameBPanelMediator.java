/*
 * Forwards title and visibility requests to the internal frame given to the constructor, and does
 * nothing when that frame was null.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.JInternalFrame;

public class IFrameBPanelMediator implements BPanelMediator {

    private JInternalFrame iFrame;

    public IFrameBPanelMediator(JInternalFrame frm) {
        iFrame = frm;
    }

    @Override
    public void updateTitle(String title) {
        if (null != iFrame) {
            iFrame.setTitle(title);
        }
    }

    @Override
    public void showFrame(boolean visible) {
        if (null != iFrame) {
            iFrame.setVisible(visible);
        }
    }
}
