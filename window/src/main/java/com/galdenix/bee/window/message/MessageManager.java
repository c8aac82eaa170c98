/*
 * Static helpers that show dialogs parented to the main frame and created as modal. The
 * information, warning and error methods each build a fresh OKMessageDialog, then set its title,
 * icon type and text, and open it. showYesNoDialog builds a YesNoMessageDialog instead and returns
 * its result. The two-argument forms pass modeArea as false, so the message goes into the large
 * label rather than the multi-line text area.
 */
package com.galdenix.bee.window.message;

import com.galdenix.bee.window.FrameViewManager;

import javax.swing.JOptionPane;

public class MessageManager {
    public static void showMessageDialog(String title, String message){
        showMessageDialog(title, message, false);
    }
    
    /**
     * Order matters: the dialog picks label or text-area mode inside its constructor, so the
     * setMessage call afterwards writes to the view that mode put in the layout.
     */
    public static void showMessageDialog(String title, String message, boolean modeArea){        
        OKMessageDialog d = new OKMessageDialog(FrameViewManager.getDefault().
                getMainFrameView().getFrame(), true, modeArea);
        d.setTitle(title);   
        d.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        d.setMessage(message);
        d.open();
    }    
    
    public static void showWarningDialog(String title, String message){
        showWarningDialog(title, message, false);
    }
    
    public static void showWarningDialog(String title, String message, boolean modeArea){
        OKMessageDialog d = new OKMessageDialog(FrameViewManager.getDefault().
                getMainFrameView().getFrame(), true, modeArea);
        d.setTitle(title);    
        d.setMessageType(JOptionPane.WARNING_MESSAGE);
        d.setMessage(message);
        d.open();        
    }
    
    public static void showErrorDialog(String title, String message){
        showErrorDialog(title, message, false);
    }
    
    public static void showErrorDialog(String title, String message, boolean modeArea){
        OKMessageDialog d = new OKMessageDialog(FrameViewManager.getDefault().
                getMainFrameView().getFrame(), true, modeArea);
        d.setTitle(title);   
        d.setMessageType(JOptionPane.ERROR_MESSAGE);
        d.setMessage(message);
        d.open();
    }
    
    /**
     * Unlike the OK dialogs, there is no text-area mode and no icon type to set here.
     */
    public static int showYesNoDialog(String title, String message){
        YesNoMessageDialog d = new YesNoMessageDialog(FrameViewManager.getDefault().
                getMainFrameView().getFrame(), true);
        d.setTitle(title);
        d.setMessage(message);
        d.open();
        
        // Reads the result once open returns; the cast assumes the dialog reports an Integer, and
        // a null value would throw NullPointerException on unboxing.
        return (Integer) d.getReturnValue();
    }
}
