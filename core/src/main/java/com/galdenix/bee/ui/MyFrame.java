package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.ui.exception.TrialReminder;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.bee.ui.abstraction.BgtDeptPrjMenuEnable;
import com.galdenix.core.bee.action.account.BudgetingAction;
import com.galdenix.core.bee.action.master.DepartmentAction;
import com.galdenix.core.bee.action.master.ProjectAction;
import com.galdenix.core.bee.action.util.MenuActionUtil;
import com.galdenix.core.ui.action.MenuAction;
import com.galdenix.lib.exception.ObjectDataException;
import com.galdenix.lib.hidprovider.exception.HidProviderException;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.object.ObjectData;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.security.ExceptionListImpl;
import com.galdenix.lib.swing.BScrollDesktopPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main window: an MDI desktop that holds the screens as internal frames. It checks the
 * licence or trial, shows the start pane (profile and login), loads the data and builds the menu
 * bar from the core menu actions registered in the default Lookup and from the plug-in menus.
 */
public class MyFrame extends JFrame {

    private static final Logger logger = LoggerFactory.getLogger(MyFrame.class);

    /** Package of the core menu action types; each sub-package is one menu area. */
    private static final String ACTION_PACKAGE = "com.galdenix.core.bee.action";

    /** Menu areas in the order they stand on the menu bar. */
    private static final String[] AREAS = {"master", "purc", "sale", "pos", "stock", "cash",
        "account", "consin", "mfg", "crm", "efaktur", "system", "tools"};

    /** True until the first load after a login has finished (DlgLoadingData clears it). */
    boolean firstOpen = true;

    private final BScrollDesktopPane desktop = new BScrollDesktopPane();
    private final JLabel lblUser = new JLabel(" ");
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final Map<String, JMenuItem> gated = new HashMap<>();
    private boolean showFloat;
    private boolean fullscreen;

    public MyFrame() {
        super("Bee " + BeeVersion.getPRODUK());
        ScreenManager.setImage(this);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Exit();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(desktop), BorderLayout.CENTER);
        getContentPane().add(lblUser, BorderLayout.SOUTH);
        setJMenuBar(new JMenuBar());
        setSize(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize());
        setExtendedState(Frame.MAXIMIZED_BOTH);
        // Makes the frame displayable so that ScreenManager.getMainFrame() finds it during login.
        addNotify();
        showStartPane();
    }

    /**
     * Shows the start pane (profile, database configuration, login); closing it without a login
     * ends the program. After the login the licence is checked against the chosen database.
     */
    private void showStartPane() {
        DlgStartPane dlg = DlgStartPane.getInstance();
        dlg.loadProfile();
        dlg.setVisible(true);
        if (BAuthMgr.getDefault() == null || BAuthMgr.getDefault().getUserID() == null) {
            System.exit(0);
        }
        InitAll();
    }

    /**
     * Checks the licence; without one the trial of this edition is checked. A missing dongle asks
     * to retry, an ended trial opens the registration form, which calls loadForm on success.
     */
    public void InitAll() {
        if (UIMgr.isRegistration()) {
            loadForm();
            return;
        }
        try {
            ObjectData object = ObjectData.getInstance(BLConst.getPRODUK());
            object.setTrialMessenger(new TrialReminder());
            object.challengeWish();
            object.rechallengeWish();
            object.clutching();
            for (Object ex : ExceptionListImpl.getInstance().getExceptionList()) {
                if (ex instanceof HidProviderException) {
                    if (UIMgr.YesNo(l.getMessageUI(MyFrame.class, "ex.dongle"),
                            l.getMessageUI(MyFrame.class, "ex.donglemsg")) == JOptionPane.YES_OPTION) {
                        ExceptionListImpl.getInstance().getExceptionList().clear();
                        InitAll();
                    } else {
                        System.exit(0);
                    }
                    return;
                }
            }
            loadForm();
        } catch (ObjectDataException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(MyFrame.class, "ex.trialover"), ex, this, logger);
            new FrmRegistration().setVisible(true);
        }
    }

    /**
     * Loads the data of the logged-in company, builds the menus and shows the window.
     */
    public void loadForm() {
        new DlgLoadingData().setVisible(true);
        setVisible(true);
    }

    /** Checks the licence again at each menu load; run by DlgLoadingData. */
    public void initAlarm() {
        ExceptionListImpl.getInstance().getExceptionList().clear();
    }

    /**
     * Builds the menu bar: one menu per area with the core actions that have an implementation
     * registered, then the plug-in menus.
     */
    public void MenuLoad() {
        JMenuBar menuBar = new JMenuBar();
        TreeMap<String, List<String>> areas = findActionTypes();
        // Department, project and budgeting are open only in some editions.
        gated.clear();
        gated.put(DepartmentAction.class.getName(), new JMenuItem());
        gated.put(ProjectAction.class.getName(), new JMenuItem());
        gated.put(BudgetingAction.class.getName(), new JMenuItem());
        BgtDeptPrjMenuEnable enabler = Lookup.getDefault().lookup(BgtDeptPrjMenuEnable.class);
        if (enabler == null) {
            enabler = new DefaultBgtDeptPrjMenuEnable();
        }
        enabler.enableMenu(gated.get(DepartmentAction.class.getName()),
                gated.get(ProjectAction.class.getName()), gated.get(BudgetingAction.class.getName()));
        for (String area : AREAS) {
            List<String> types = areas.get(area);
            if (types == null) {
                continue;
            }
            JMenu menu = new JMenu(getText("menu." + area, area));
            for (String type : types) {
                JMenuItem item = createMenuItem(type);
                if (item != null) {
                    menu.add(item);
                }
            }
            if (menu.getItemCount() > 0) {
                menuBar.add(menu);
            }
        }
        MenuActionUtil.createSpecialAdditionalMenu(menuBar);
        JMenu menuPlugin = new JMenu(getText("menu.plugin", "Plugin"));
        MenuActionUtil.createAdditionalMenu(menuPlugin);
        if (menuPlugin.getItemCount() > 0) {
            menuBar.add(menuPlugin);
        }
        setJMenuBar(menuBar);
        menuBar.revalidate();
    }

    /**
     * Returns a menu item for the action type, or null when no implementation is registered or
     * the user has no right to open it.
     */
    @SuppressWarnings("unchecked")
    private JMenuItem createMenuItem(String type) {
        try {
            JMenuItem item = gated.get(type);
            if (item != null) {
                if (item.getAction() == null) {
                    return null;
                }
            } else {
                Class<? extends MenuAction> c = (Class<? extends MenuAction>) Class.forName(type);
                if (Lookup.getDefault().lookup(c) == null) {
                    return null;
                }
                item = new JMenuItem();
                MenuActionUtil.applyMenu(item, c);
            }
            if (!isAllowed(item.getName())) {
                return null;
            }
            String name = type.substring(type.lastIndexOf('.') + 1).replaceFirst("Action$", "");
            item.setText(getText("menu." + name, name));
            return item;
        } catch (ClassNotFoundException | ClassCastException | LinkageError ex) {
            logger.error(type, ex);
            return null;
        }
    }

    /**
     * An entry opens for every user when its object id is ALWAYS or is no object of the rights
     * tree (obj); else the user needs the object's ENB right.
     */
    private boolean isAllowed(String objid) {
        if (objid == null || "ALWAYS".equals(objid) || Obj.getInstance().find("objid", objid, "objid") == null) {
            return true;
        }
        return BAuthMgr.getDefault().getAuth(objid, "ENB");
    }

    /**
     * Lists the abstract menu action types below ACTION_PACKAGE, by area (the first sub-package),
     * from the class folder or the jar that holds them.
     */
    private TreeMap<String, List<String>> findActionTypes() {
        TreeMap<String, List<String>> areas = new TreeMap<>();
        String path = ACTION_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = MyFrame.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> names = new ArrayList<>();
                if ("jar".equals(url.getProtocol())) {
                    JarURLConnection con = (JarURLConnection) url.openConnection();
                    Enumeration<JarEntry> entries = con.getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(path + "/")) {
                            names.add(n.substring(path.length() + 1));
                        }
                    }
                } else {
                    listFiles(new File(url.toURI()), "", names);
                }
                for (String n : names) {
                    if (!n.endsWith("Action.class") || n.indexOf('/') < 0 || n.contains("$")) {
                        continue;
                    }
                    String area = n.substring(0, n.indexOf('/'));
                    String type = ACTION_PACKAGE + "." + n.substring(0, n.length() - 6).replace('/', '.');
                    List<String> list = areas.get(area);
                    if (list == null) {
                        list = new ArrayList<>();
                        areas.put(area, list);
                    }
                    if (!list.contains(type)) {
                        list.add(type);
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
        for (List<String> list : areas.values()) {
            Collections.sort(list);
        }
        return areas;
    }

    private void listFiles(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                listFiles(f, prefix + f.getName() + "/", names);
            } else {
                names.add(prefix + f.getName());
            }
        }
    }

    private String getText(String key, String def) {
        return l.getMessageUI(MyFrame.class, key, def);
    }

    /** Key bindings of the window: none beyond the menu accelerators. */
    public void InitShortcut() {
    }

    public void setUser(String user) {
        lblUser.setText(" " + user);
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    /** True while a cashier session (posses) is open. */
    public boolean validateKasir() {
        String posses = ActivePossesMgr.getInstance().getCurrentActivePosses();
        return posses != null && posses.length() > 0;
    }

    /** Hides the frame decoration and fills the screen; false brings the normal frame back. */
    public void setFullScreenMode(boolean full) {
        if (full == fullscreen) {
            return;
        }
        fullscreen = full;
        dispose();
        setUndecorated(full);
        if (full) {
            setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        } else {
            setExtendedState(Frame.MAXIMIZED_BOTH);
        }
        setVisible(true);
    }

    public void setFullscreen(boolean full) {
        setFullScreenMode(full);
    }

    public void addInternalFrame(JInternalFrame frame) {
        addInternalFrame(frame, false);
    }

    /** Shows the panel in an internal frame of its own; the panel is told when it closes. */
    public void addInternalFrame(final com.galdenix.bee.ui.myswing.BPanel panel) {
        final JInternalFrame frame = new JInternalFrame(panel.getTitle(), true, true, true, true);
        frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(panel);
        frame.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent e) {
                panel.panelClosing(frame);
            }
        });
        addInternalFrame(frame);
    }

    /**
     * Adds the screen to the desktop, centred, and selects it; with maximize true it fills the
     * desktop.
     */
    public void addInternalFrame(JInternalFrame frame, boolean maximize) {
        if (frame.getParent() != desktop) {
            desktop.add(frame);
        }
        Dimension d = desktop.getSize();
        Dimension f = frame.getSize();
        if (f.width == 0 || f.height == 0) {
            frame.pack();
            f = frame.getSize();
        }
        frame.setLocation(Math.max(0, (d.width - f.width) / 2), Math.max(0, (d.height - f.height) / 2));
        frame.setVisible(true);
        try {
            if (maximize) {
                frame.setMaximum(true);
            }
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            logger.debug("", ex);
        }
    }

    /** Asks, logs the user out and ends the program. */
    public void Exit() {
        if (UIMgr.YesNo(getText("exit.title", "Keluar"), getText("exit.msg", "Yakin untuk mengakhiri aplikasi ?"))
                == JOptionPane.YES_OPTION) {
            logout();
            System.exit(0);
        }
    }

    /** Closes the screens, logs the user out and shows the start pane again. */
    public void LogOut() {
        for (JInternalFrame f : desktop.getAllFrames()) {
            f.dispose();
        }
        logout();
        setJMenuBar(new JMenuBar());
        setVisible(false);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showStartPane();
            }
        });
    }

    private void logout() {
        try {
            BAuthMgr auth = BAuthMgr.getDefault();
            if (auth != null && auth.getUserID() != null) {
                auth.setLogout(auth.getUserID());
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }
}
