/*
 * Callback interface through which a panel asks its host to retitle it or show its frame.
 */
package com.galdenix.bee.ui.myswing;

public interface BPanelMediator {
 
    void updateTitle(String title);
    
    void showFrame(boolean isStart);
}
