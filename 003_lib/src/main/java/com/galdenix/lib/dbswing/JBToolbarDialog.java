/*
 * Builds a non-floating toolbar with New, Edit, Refresh and Help buttons and turns clicks or the
 * Ctrl+N, Ctrl+E, Ctrl+R and Ctrl+H shortcuts into events for registered listeners. Clicks and
 * shortcuts both pass through the same do methods, which check the enable flag and the button's
 * visibility. For New and Edit they may also ask the AuthMgr for permission on objid before the
 * matching fire method notifies listeners. Help either opens HelpMgr's window for the enclosing
 * frame or notifies help listeners, depending on useInnerHelpAction. An attached BdbState shows
 * New and Edit only while its state is 0.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.security.AuthMgr;
import com.jgoodies.looks.HeaderStyle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

public class JBToolbarDialog extends JToolBar implements PropertyChangeListener {
    /**
     * Object id passed to AuthMgr for the New and Edit checks; it starts empty rather than null,
     * so a set AuthMgr is consulted even if no id was ever given.
     */
    private String objid = "";
    private AuthMgr authMgr;
    private String editstyle;
    private boolean enableNew;
    private boolean enableEdit;
    private boolean enableRefresh;
    private boolean enableHelp;
    /**
     * Null until setState; StateAdapter reads it on each state change.
     */
    private BdbState state = null;
    private StateAdapter stateadapter = new StateAdapter();
    private KeyStroke skN = KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK);
    private KeyStroke skE = KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK);
    private KeyStroke skR = KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK);
    private KeyStroke skH = KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK);
    private boolean useInnerHelpAction;
    /**
     * Holds both JBToolbarListener and JBToolbarHelpListener entries, each keyed by the interface
     * class it was added under.
     */
    private EventListenerList listOfListener = new EventListenerList();
    
    public enum TOOL_ACT {NEW, EDIT, REFRESH, HELP, NONE};

    public JBToolbarDialog() {
        super();
        // initComponents must run first, because init registers on btnHelp and initFlag changes
        // the buttons, which are null until created.
        initComponents();
        init();
    }

    private void init() {
        // Help availability depends on the enclosing frame, so propertyChange rechecks it each
        // time this client property of the Help button changes.
        btnHelp.addPropertyChangeListener("_WhenInFocusedWindow", this);
        initFlag();
        initShortcut();

        setFloatable(false);
        // By default Help opens HelpMgr's window; help listeners are called only after this is set
        // to false.
        setUseInnerHelpAction(true);

        putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
    }

    /**
     * Asks HelpMgr whether help exists for the simple class name of the frame holding this
     * toolbar; while the toolbar is in no frame it returns false.
     */
    public boolean checkHelpFile() {
        boolean enabled = false;

        Component frame = BUtil.getComponentFrame(this);
        if (frame != null) {
            String className = frame.getClass().getSimpleName();
            enabled = HelpMgr.getInstance().checkHelpFile(className);
        }

        return enabled;
    }

    private void initShortcut() {
		/**
		 * Add the ability to use the Accelerator Key for EVERY button on
		 * the toolbar.
		 */
		Action actCtrl_N = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doNew();
			}
		};
		Action actCtrl_E = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doEdit();
			}
		};
		Action actCtrl_R = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doRefresh();
			}
		};
		Action actCtrl_H = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doHelp();
			}
		};

		// WHEN_IN_FOCUSED_WINDOW lets the shortcuts fire while focus is on any component in the
		// window, not just the toolbar; the string names only link each input map entry to its
		// action.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(skN, "Ctrl-N");
		getActionMap().put("Ctrl-N", actCtrl_N);

		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(skE, "Ctrl-E");
		getActionMap().put("Ctrl-E", actCtrl_E);

		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(skR, "Ctrl-R");
		getActionMap().put("Ctrl-R", actCtrl_R);

		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(skH, "Ctrl-H");
		getActionMap().put("Ctrl-H", actCtrl_H);
	}

    /**
     * Edit starts hidden and disabled while New, Refresh and Help start shown; each setter changes
     * both the flag and the button.
     */
    private void initFlag() {
        //set initial visibility
        setEnableNew(true);
        setEnableEdit(false);
        setEnableRefresh(true);
        setEnableHelp(true);
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
    }

    public BdbState getState() {
        return state;
    }

    public void setState(BdbState state) {
        this.state = state;
        // Registers the adapter on the given state, so a null argument throws
        // NullPointerException.
        this.state.addPropertyChangeListener("state", stateadapter);
    }

    public void addJBToolbarListener(JBToolbarListener listener) {
        // Help listeners added by this method are stored under JBToolbarListener; the loop in
        // fireHelpPerformed recognises them by their JBToolbarHelpListener type.
        listOfListener.add(JBToolbarListener.class, listener);
    }

    public void removeJBToolbarListener(JBToolbarListener listener) {
        listOfListener.remove(JBToolbarListener.class, listener);
    }

    public void addJBToolbarHelpListener(JBToolbarHelpListener listener) {
        listOfListener.add(JBToolbarHelpListener.class, listener);
    }

    public JBToolbarListener[] getMyToolbarListeners() {
        return listOfListener.getListeners(JBToolbarListener.class);
    }

    /**
     * Clicks and Ctrl+N both end here, so a hidden button, including one hidden by StateAdapter,
     * also blocks the shortcut. With no AuthMgr or a null objid no permission check is made;
     * otherwise getAuthDlg with the action code NEW decides whether listeners are told.
     */
    private void doNew() {
        if (enableNew && getBtnNew().isVisible()) {
            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "NEW")) {
                fireNewPerformed();
            }
        }
    }

    /**
     * Same gate as doNew, but the permission check uses the action code OPN.
     */
    private void doEdit() {
        if (enableEdit && getBtnEdit().isVisible()) {
            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "OPN")) {
                fireEditPerformed();
            }
        }
    }

    /**
     * Refresh and Help need no permission check, only the flag and the button's visibility.
     */
    private void doRefresh() {
        if (enableRefresh && getBtnRefresh().isVisible()) {
            fireRefreshPerformed();
        }
    }

    private void doHelp() {
        if (enableHelp && getBtnHelp().isVisible()) {
            fireHelpPerformed();
        }
    }

    /**
     * getListenerList returns class and listener pairs, so i steps back by two over the class
     * slots and i+1 is the listener. With A added before B the array has length 4, and B (i=2) is
     * called before A (i=0). Each listener gets its own new event.
     */
    private void fireNewPerformed() {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==JBToolbarListener.class) {
                ((JBToolbarListener)listeners[i+1]).toolbarNewPerformed(new JBToolbarEvent(this , JBToolbarEvent.TOOLBAR_EVENTTYPE.NEW));
            }
        }
    }

    private void fireEditPerformed() {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==JBToolbarListener.class) {
                ((JBToolbarListener)listeners[i+1]).toolbarEditPerformed(new JBToolbarEvent(this , JBToolbarEvent.TOOLBAR_EVENTTYPE.EDIT));
            }
        }
    }

    private void fireRefreshPerformed() {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==JBToolbarListener.class) {
                ((JBToolbarListener)listeners[i+1]).toolbarRefreshPerformed(new JBToolbarEvent(this , JBToolbarEvent.TOOLBAR_EVENTTYPE.REFRESH));
            }
        }
    }

    /**
     * With the inner action on, help goes straight to HelpMgr and no listener is called; nothing
     * happens while the toolbar is in no frame.
     */
    private void fireHelpPerformed() {
        if (useInnerHelpAction) {
            Component frame = BUtil.getComponentFrame(this);
            if (frame != null) {
                String className = frame.getClass().getSimpleName();
                HelpMgr.getInstance().showHelpWindow(className);
            }
        } else {
            Object[] listeners = listOfListener.getListenerList();
            for (int i = listeners.length-2; i>=0; i-=2) {
                // A listener qualifies if it was added under JBToolbarHelpListener, or if it was
                // added through addJBToolbarListener and also implements JBToolbarHelpListener.
                if (listeners[i]==JBToolbarHelpListener.class || listeners[i+1] instanceof JBToolbarHelpListener) {
                    ((JBToolbarHelpListener)listeners[i+1]).toolbarHelpPerformed(new JBToolbarEvent(this , JBToolbarEvent.TOOLBAR_EVENTTYPE.HELP));
                }
            }
        }
    }

    /**
     * Enabled and visible are set together, so turning a flag off also removes the button from
     * view and, through the do methods, disables its shortcut.
     */
    public void setEnableNew(boolean enabled) {
        this.enableNew = enabled;
        getBtnNew().setEnabled(enabled);
        getBtnNew().setVisible(enabled);
    }

    /**
     * Reads the button rather than the field, so it also reflects direct changes to the button and
     * StateAdapter's rules.
     */
    public boolean isEnableNew() {
        return getBtnNew().isEnabled();
    }

    public void setEnableEdit(boolean enabled) {
        this.enableEdit = enabled;
        getBtnEdit().setEnabled(enableEdit);
        getBtnEdit().setVisible(enableEdit);
    }

    public boolean isEnableEdit() {
        return getBtnEdit().isEnabled();
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        getBtnRefresh().setVisible(enableRefresh);
        getBtnRefresh().setEnabled(enableRefresh);
    }

    /**
     * Unlike isEnableNew and isEnableEdit, this returns the stored flag, not the button's state.
     */
    public boolean isEnableRefresh() {
        return this.enableRefresh;
    }

    public String getEditStyle() {
        return editstyle;
    }

    public boolean isEnableHelp() {
        return enableHelp;
    }

    public void setEnableHelp(boolean enableHelp) {
        this.enableHelp = enableHelp;
        getBtnHelp().setVisible(enableHelp);
        getBtnHelp().setEnabled(enableHelp);
    }

    public boolean isUseInnerHelpAction() {
        return useInnerHelpAction;
    }

    public void setUseInnerHelpAction(boolean useInnerHelpAction) {
        this.useInnerHelpAction = useInnerHelpAction;
    }

    public JButton getBtnHelp() {
        return btnHelp;
    }
    public JButton getBtnNew() {
        return btnNew;
    }
    public JButton getBtnEdit() {
        return btnEdit;
    }
    public JButton getBtnRefresh() {
        return btnRefresh;
    }

    // ---- Components Declaration ----
    private JButton btnEdit;
    private JButton btnHelp;
    private JButton btnNew;
    private JButton btnRefresh;
    private JSeparator separatorHelp;

    private void initComponents() {
        btnNew = new JButton();
        btnEdit = new JButton();
        btnRefresh = new JButton();
        separatorHelp = new JSeparator();
        btnHelp = new JButton();

        // The toolbar asks for 20 by 50 pixels, while each button asks for 75 by 28.
        setPreferredSize(new Dimension(20, 50));

        // Style 1 is Font.BOLD; each button uses bold 11-point Dialog.
        btnNew.setFont(new Font("Dialog", 1, 11));
        // Icons are loaded from the classpath, from this package's images folder.
        btnNew.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnNew.setMnemonic('N');
        btnNew.setText("New");
        btnNew.setMargin(new Insets(2, 2, 2, 2));
        btnNew.setPreferredSize(new Dimension(75, 28));
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });
        add(btnNew);

        btnEdit.setFont(new Font("Dialog", 1, 11));
        btnEdit.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/edit.png")));
        btnEdit.setMnemonic('E');
        btnEdit.setText("Edit");
        btnEdit.setMargin(new Insets(2, 2, 2, 2));
        btnEdit.setPreferredSize(new Dimension(75, 28));
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });
        add(btnEdit);

        btnRefresh.setFont(new Font("Dialog", 1, 11));
        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/refresh.png")));
        btnRefresh.setMnemonic('R');
        btnRefresh.setText("Refresh");
        btnRefresh.setMargin(new Insets(2, 2, 2, 2));
        btnRefresh.setPreferredSize(new Dimension(75, 28));
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        add(btnRefresh);

        // A vertical separator sets Help apart from the record actions.
        separatorHelp.setOrientation(SwingConstants.VERTICAL);
        add(separatorHelp);

        btnHelp.setFont(new Font("Dialog", 1, 11));
        btnHelp.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/help.png")));
        btnHelp.setMnemonic('H');
        btnHelp.setText("Help");
        btnHelp.setMargin(new Insets(2, 2, 2, 2));
        btnHelp.setPreferredSize(new Dimension(75, 28));
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        add(btnHelp);
    }

    /**
     * The button handlers delegate to the same do methods as the shortcuts, so both paths share
     * one set of checks.
     */
    private void btnEditActionPerformed(ActionEvent evt) {
        doEdit();
    }

    private void btnHelpActionPerformed(ActionEvent evt) {
        doHelp();
    }

    private void btnNewActionPerformed(ActionEvent evt) {
        doNew();
    }

    private void btnRefreshActionPerformed(ActionEvent evt) {
        doRefresh();
    }

    /**
     * Fires for the Help button's "_WhenInFocusedWindow" client property, registered in init. A
     * non-null value rechecks the help file and shows or hides Help to match; a null value leaves
     * it unchanged.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("_wheninfocusedwindow")) {
            if (evt.getNewValue() != null) {
                boolean enabled = checkHelpFile();
                setEnableHelp(enabled);
            }
        }
    }

    /**
     * A button is shown only if it is still enabled and the state value is 0. Because
     * setEnableNew(false) also disables the button, a later state change cannot bring it back.
     * Hidden buttons also refuse their shortcuts in doNew and doEdit.
     */
    class StateAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
                getBtnNew().setVisible(getBtnNew().isEnabled() && state.getState() == 0);
                getBtnEdit().setVisible(getBtnEdit().isEnabled() && state.getState() == 0);
            }
        }
    }
}
