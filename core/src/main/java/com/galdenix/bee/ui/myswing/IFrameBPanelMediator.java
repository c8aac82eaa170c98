/*
 * Forwards BPanelMediator title and visibility requests to the wrapped JInternalFrame, and both do
 * nothing when it was built with null.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.JInternalFrame;

/**
 * class untuk update title JInternalFrame
 *
 */
public class IFrameBPanelMediator implements BPanelMediator {

    private JInternalFrame iFrame;

    public IFrameBPanelMediator(JInternalFrame iFrame) {
        this.iFrame = iFrame;
    }

    @Override
    public void updateTitle(String title) {
        if (null != iFrame) {
            iFrame.setTitle(title);
        }
    }

    @Override
    public void showFrame(boolean show) {
        if (null != iFrame) {
            iFrame.setVisible(show);               
        }
    }

    public JInternalFrame getiFrame() {
        return iFrame;
    }

}
