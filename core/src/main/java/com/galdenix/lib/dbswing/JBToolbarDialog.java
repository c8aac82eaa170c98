/*
 * Provides a Swing toolbar with New, Edit, Refresh and Help buttons. Clicks, Alt mnemonics and
 * Ctrl+N/E/R/H shortcuts all go into the same do-methods. Each do-method checks the button's flag
 * and visibility, and for New and Edit asks AuthMgr for permission when both a manager and an
 * object id are set. It then notifies the registered JBToolbarListeners. Help either opens the
 * HelpMgr window for the enclosing frame's class or notifies JBToolbarHelpListeners, depending on
 * useInnerHelpAction. A bound BdbState hides New and Edit outside stNONE, and a property change on
 * the Help button re-checks whether a help file exists.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.AuthMgr;
import com.jgoodies.looks.HeaderStyle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

/**
 * JBToolbarDialog adalah BE Toolbar standar yang sudah disertakan beberapa
 * default button seperti New, Edit, Refresh, dan Help. JBToolbarListener
 * dibutuhkan untuk default button New, Edit, dan Refresh daripada toolbar ini
 * dapat bekerja. Handle JBToolbarListener dengan bantuan BdbState.
 * JBToolbarHelpListener dibutuhkan untuk help dari komponen tampil dapat
 * tampil.
 */
public class JBToolbarDialog extends JToolBar implements PropertyChangeListener, ResourceGetter {

    /**
     * Object id passed to AuthMgr.getAuthDlg for New and Edit; when it is null the permission
     * check is skipped and the event fires directly.
     */
    private String objid = "";
    /**
     * While null, New and Edit fire without any permission check.
     */
    private AuthMgr authMgr;
    private String editstyle;
    private boolean enableNew;
    private boolean enableEdit;
    private boolean enableRefresh;
    private boolean enableHelp;
    /**
     * Assigned only through setState; the StateAdapter listens to whichever state is current and
     * reads it when the state changes.
     */
    private BdbState state = null;
    private StateAdapter stateadapter = new StateAdapter();
    /**
     * Ctrl shortcuts bound at window level in initShortcut; they reach the same do-methods as the
     * buttons, so the same flag, visibility and permission rules apply.
     */
    private KeyStroke skN = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);
    private KeyStroke skE = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK);
    private KeyStroke skR = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK);
    private KeyStroke skH = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK);
    /**
     * True routes Help to HelpMgr; false routes it to the JBToolbarHelpListeners. init sets it to
     * true.
     */
    private boolean useInnerHelpAction;
    /**
     * Holds both listener kinds as alternating class and instance entries; the fire methods tell
     * them apart by the stored class.
     */
    private EventListenerList listOfListener = new EventListenerList();

    private void init() {
        // Must run after initComponents, because the button fields are null until then and every
        // step here touches a button.
        btnHelp.addPropertyChangeListener("_WhenInFocusedWindow", this);
        initFlag();
        initShortcut();
        setFloatable(false);
        setUseInnerHelpAction(true);
        putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
    }

    /**
     * Only library messages are supplied; UI and BL lookups yield null.
     */
    @Override
    public String getResourcesUI(String key) {
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        // Labels are looked up with JBToolbar.class as the message owner, so this toolbar shares
        // that class's entries.
        return LocaleInstance.getInstance().getMessageLib(JBToolbar.class, key);
    }

    public static enum TOOL_ACT {

        NEW, EDIT, REFRESH, HELP, NONE;
    };

    public JBToolbarDialog() {
        initComponents();
        init();
    }

    public boolean checkHelpFile() {
        boolean enabled = false;
        // Finds the frame that contains this toolbar and asks HelpMgr about a help file named by
        // that frame's simple class name; with no frame yet the result is false.
        Component frame = BUtil.getComponentFrame(this);
        if (frame != null) {
            String className = frame.getClass().getSimpleName();
            enabled = HelpMgr.getInstance().checkHelpFile(className);
        }
        return enabled;
    }

    /**
     * Bindings use WHEN_IN_FOCUSED_WINDOW, so the keys act while any component in the same window
     * has focus, not only the toolbar. Hidden or disabled buttons also block their shortcut,
     * because each action goes through a do-method.
     */
    private void initShortcut() {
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
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skN, "Ctrl-N");
        getActionMap().put("Ctrl-N", actCtrl_N);
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skE, "Ctrl-E");
        getActionMap().put("Ctrl-E", actCtrl_E);
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skR, "Ctrl-R");
        getActionMap().put("Ctrl-R", actCtrl_R);
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skH, "Ctrl-H");
        getActionMap().put("Ctrl-H", actCtrl_H);
    }

    private void initFlag() {
        // Edit starts hidden and disabled, while New, Refresh and Help start shown and enabled.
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
        // Detaching from the previous state stops it from still toggling buttons after a new one
        // is set.
        if (this.state != null) {
            this.state.removePropertyChangeListener("state", stateadapter);
        }
        this.state = state;
        // Calling with null throws here. The adapter is removed from an earlier state before being
        // added to the new one.
        this.state.addPropertyChangeListener("state", stateadapter);
    }

    /**
     * The fire methods call these listeners newest first.
     */
    public void addJBToolbarListener(JBToolbarListener listener) {
        listOfListener.add(JBToolbarListener.class, listener);
    }

    public void removeJBToolbarListener(JBToolbarListener listener) {
        listOfListener.remove(JBToolbarListener.class, listener);
    }

    public void addJBToolbarHelpListener(JBToolbarHelpListener listener) {
        listOfListener.add(JBToolbarHelpListener.class, listener);
    }

    /**
     * Returns only the JBToolbarListeners, never the help listeners kept in the same list.
     */
    public JBToolbarListener[] getMyToolbarListeners() {
        return listOfListener.getListeners(JBToolbarListener.class);
    }

    private void doNew() {
        // Acts only while the New flag is set and the button is visible, so a state that hid the
        // button also blocks Ctrl+N. With authMgr and objid both set, the event fires only if
        // getAuthDlg grants "NEW"; otherwise it fires unchecked.
        if (enableNew && getBtnNew().isVisible()) {
            if (authMgr != null && objid != null) {
                if (authMgr.getAuthDlg(objid, "NEW")) {
                    fireNewPerformed();
                }
            } else {
                fireNewPerformed();
            }
        }
    }

    private void doEdit() {
        // Same rule as doNew, but the permission asked for is "OPN".
        if (enableEdit && getBtnEdit().isVisible()) {
            if (authMgr != null && objid != null) {
                if (authMgr.getAuthDlg(objid, "OPN")) {
                    fireEditPerformed();
                }
            } else {
                fireEditPerformed();
            }
        }
    }

    private void doRefresh() {
        // Refresh and Help have no permission check, only the flag and visibility.
        if (enableRefresh && getBtnRefresh().isVisible()) {
            fireRefreshPerformed();
        }
    }

    private void doHelp() {
        if (enableHelp && getBtnHelp().isVisible()) {
            fireHelpPerformed();
        }
    }

    private void fireNewPerformed() {
        Object[] listeners = listOfListener.getListenerList();
        // getListenerList returns class and listener in alternating slots, so stepping by two from
        // the end visits each pair newest first; with two listeners the array has four entries and
        // i takes 2, then 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == JBToolbarListener.class) {
                ((JBToolbarListener) listeners[i + 1]).toolbarNewPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.NEW));
            }
        }
    }

    private void fireEditPerformed() {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == JBToolbarListener.class) {
                ((JBToolbarListener) listeners[i + 1]).toolbarEditPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.EDIT));
            }
        }
    }

    private void fireRefreshPerformed() {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == JBToolbarListener.class) {
                ((JBToolbarListener) listeners[i + 1]).toolbarRefreshPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.REFRESH));
            }
        }
    }

    private void fireHelpPerformed() {
        if (useInnerHelpAction) {
            Component frame = BUtil.getComponentFrame(this);
            // Inner help needs an enclosing frame; when none is found, nothing is shown.
            if (frame != null) {
                String className = frame.getClass().getSimpleName();
                HelpMgr.getInstance().showHelpWindow(className);
            }
        } else {
            Object[] listeners = listOfListener.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                // A listener matches if it was added as a help listener or if it merely implements
                // JBToolbarHelpListener, so a JBToolbarListener that also implements it receives
                // help events too.
                if (listeners[i] == JBToolbarHelpListener.class || listeners[i + 1] instanceof JBToolbarHelpListener) {
                    ((JBToolbarHelpListener) listeners[i + 1]).toolbarHelpPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.HELP));
                }
            }
        }
    }

    public void setEnableNew(boolean enabled) {
        // The flag and the button's enabled and visible state move together; StateAdapter later
        // reads isEnabled as the configured permission and toggles only visibility.
        this.enableNew = enabled;
        getBtnNew().setEnabled(enabled);
        getBtnNew().setVisible(enabled);
    }

    public boolean isEnableNew() {
        // Reports the button's enabled state rather than the stored flag; the two agree unless the
        // button is changed directly through getBtnNew.
        return getBtnNew().isEnabled();
    }

    public void setEnableEdit(boolean enabled) {
        this.enableEdit = enabled;
        getBtnEdit().setEnabled(this.enableEdit);
        getBtnEdit().setVisible(this.enableEdit);
    }

    public boolean isEnableEdit() {
        return getBtnEdit().isEnabled();
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        getBtnRefresh().setVisible(this.enableRefresh);
        getBtnRefresh().setEnabled(this.enableRefresh);
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public String getEditStyle() {
        return editstyle;
    }

    public boolean isEnableHelp() {
        return enableHelp;
    }

    public void setEnableHelp(boolean enableHelp) {
        // propertyChange also calls this, so a value set here can be replaced once help-file
        // availability is re-checked.
        this.enableHelp = enableHelp;
        getBtnHelp().setVisible(this.enableHelp);
        getBtnHelp().setEnabled(this.enableHelp);
    }

    public boolean isUseInnerHelpAction() {
        return useInnerHelpAction;
    }

    public void setUseInnerHelpAction(boolean useInnerHelpAction) {
        this.useInnerHelpAction = useInnerHelpAction;
    }

    /**
     * These return the live buttons; changing their enabled or visible state directly also changes
     * what the do-methods allow.
     */
    public javax.swing.JButton getBtnHelp() {
        return btnHelp;
    }

    public javax.swing.JButton getBtnNew() {
        return btnNew;
    }

    public javax.swing.JButton getBtnEdit() {
        return btnEdit;
    }

    public javax.swing.JButton getBtnRefresh() {
        return btnRefresh;
    }

    private void initComponents() {
        // Builds the buttons in display order New, Edit, Refresh, separator, Help. Each one gets
        // the default bold font, a classpath icon, an Alt mnemonic and a label from
        // getResourcesLib, and its click goes to the matching do-method.
        btnNew = new javax.swing.JButton();
        btnEdit = new javax.swing.JButton();
        btnRefresh = new javax.swing.JButton();
        separatorHelp = new javax.swing.JSeparator();
        btnHelp = new javax.swing.JButton();

        setPreferredSize(new java.awt.Dimension(20, 50));

        btnNew.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), java.awt.Font.BOLD, BUIResources.getDefaultFontSize()));
        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        btnNew.setMnemonic('N');
        btnNew.setText(getResourcesLib("btnNew.text")); // NOI18N
        btnNew.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnNew.setPreferredSize(new java.awt.Dimension(75, 28));
        btnNew.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });
        add(btnNew);

        btnEdit.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), java.awt.Font.BOLD, BUIResources.getDefaultFontSize()));
        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/edit.png"))); // NOI18N
        btnEdit.setMnemonic('E');
        btnEdit.setText(getResourcesLib("btnEdit.text")); // NOI18N
        btnEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnEdit.setPreferredSize(new java.awt.Dimension(75, 28));
        btnEdit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });
        add(btnEdit);

        btnRefresh.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), java.awt.Font.BOLD, BUIResources.getDefaultFontSize()));
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/refresh.png"))); // NOI18N
        btnRefresh.setMnemonic('R');
        btnRefresh.setText(getResourcesLib("btnRefresh.text")); // NOI18N
        btnRefresh.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnRefresh.setPreferredSize(new java.awt.Dimension(75, 28));
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        add(btnRefresh);

        separatorHelp.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(separatorHelp);

        btnHelp.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), java.awt.Font.BOLD, BUIResources.getDefaultFontSize()));
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/help.png"))); // NOI18N
        btnHelp.setMnemonic('H');
        btnHelp.setText(getResourcesLib("btnHelp.text")); // NOI18N
        btnHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnHelp.setPreferredSize(new java.awt.Dimension(75, 28));
        btnHelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        add(btnHelp);

    }

    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {
        doEdit();
    }

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {
        doHelp();
    }

    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {
        doNew();
    }

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        doRefresh();
    }
    // Variables declaration - do not modify
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnNew;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JSeparator separatorHelp;

    // End of variables declaration

    public void propertyChange(PropertyChangeEvent evt) {
        // The name is compared case-insensitively, and a null new value is ignored, so only a
        // value being set triggers the re-check.
        if (evt.getPropertyName().equalsIgnoreCase("_wheninfocusedwindow")) {
            if (evt.getNewValue() != null) {
                boolean enabled = checkHelpFile();
                // Shows or hides Help and its Ctrl+H shortcut together, since doHelp checks the
                // same flag and visibility.
                setEnableHelp(enabled);
            }
        }
    }

    /**
     * A button is shown only while it is enabled and the state equals BdbState.stNONE. For
     * example, with New enabled and Edit disabled, leaving stNONE hides New; returning shows New
     * again, while Edit stays hidden because it is still disabled. state is non-null here because
     * this adapter is registered only from setState.
     */
    class StateAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
                getBtnNew().setVisible(getBtnNew().isEnabled() && state.getState() == BdbState.stNONE);
                getBtnEdit().setVisible(getBtnEdit().isEnabled() && state.getState() == BdbState.stNONE);
            }
        }
    }
}
