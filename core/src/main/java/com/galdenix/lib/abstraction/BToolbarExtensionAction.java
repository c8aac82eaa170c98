/*
 * Base for toolbar actions that follow a JBToolbar's state. Once a toolbar with a state object is
 * attached, the action disables itself, then enables itself only while that state is 1 or 2. The
 * owning frame and the extension-aware source are stored for subclasses, which also declare their
 * target keys.
 */
package com.galdenix.lib.abstraction;

import com.galdenix.lib.dbswing.JBToolbar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;

public abstract class BToolbarExtensionAction extends AbstractAction
        implements PropertyChangeListener {
    private BToolbarExtensionAware extensionAware;
    private JBToolbar toolbar;
    private boolean listenerAdded = false;
    private JInternalFrame iFrame;

    public BToolbarExtensionAction(String name) {
        super(name);
    }

    public BToolbarExtensionAction(String name, Icon icon) {
        super(name, icon);
    }

    public BToolbarExtensionAction() {
        super();
    }

    public JInternalFrame getIFrame() {
        return iFrame;
    }

    public void setIFrame(JInternalFrame iFrame) {
        this.iFrame = iFrame;
    }

    public BToolbarExtensionAware getExtensionAware() {
        return extensionAware;
    }

    public JBToolbar getToolbar() {
        return toolbar;
    }

    public void setExtensionAware(BToolbarExtensionAware extensionAware) {
        this.extensionAware = extensionAware;
    }

    public void setToolbar(JBToolbar toolbar) {
        this.toolbar = toolbar;
        // Registers at most once, even if setToolbar is called again; a null toolbar or null state
        // leaves the action untouched and unsubscribed.
        if(!listenerAdded && null != toolbar && null != toolbar.getState()) {
            toolbar.getState().addPropertyChangeListener("state", this);
            listenerAdded = true;
            setEnabled(false);
        }
    }

    public abstract String[] getTargetKeys();

    public void propertyChange(PropertyChangeEvent evt) {
        // Ignores the event's values and re-reads the current state: state 2 enables the action,
        // and state 0 disables it.
        setEnabled(toolbar.getState().getState() == 1 ||
            toolbar.getState().getState() == 2);
    }
}
