package com.galdenix.bee.window;

import java.awt.Component;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.openide.util.Lookup;

/**
 * Container of named views behind the main window; the implementation is found through the
 * NetBeans Lookup.
 */
public abstract class MainContainer {
    
    public static MainContainer getDefault() {
        // Returns whatever Lookup finds, which is null when no implementation is registered.
        MainContainer containerInstance = Lookup.getDefault().lookup(MainContainer.class);      
        return containerInstance;
    }
    
    public abstract void addView(String viewName, JComponent view);
    
    public abstract JComponent getView(String viewName);

    /**
     * Call showView(viewName, null, null) sama dengan tab sudah open
     *
     * @param viewName
     */
    public abstract void showView(String viewName);

    /**
     * Call showView(viewName, arg, null) jika tab sudah open maka akan panggil
     * method open(argPage)
     *
     * @param viewName
     * @param arg
     */
    public abstract void showView(String viewName, Properties arg);

    /**
     * showView i.e (B_CASHIERSCREEN, viewmode, searchmode)
     *
     * @param viewName
     * @param arg
     * @param argPage
     */
    public abstract void showView(String viewName, Properties arg, String argPage);

    public abstract void reloadView();

    public abstract JComponent getContainerComponent();

    public abstract Component getGlassPane();

    public abstract void setGlassPane(Component glassPane);

    public abstract JFrame getFrame();

    public abstract void setFrame(JFrame f);
    
    public abstract String getCurrentView();
    
}
