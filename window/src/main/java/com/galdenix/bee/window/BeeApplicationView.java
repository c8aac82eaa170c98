/*
 * Builds the main application frame from three parts: a login overlay set as the frame's glass
 * pane, a central view supplied by MainContainer, and a status bar. The constructor prepares the
 * loading panel first and then runs init, which registers this view with FrameViewManager and
 * subscribes to the EventBus. Login events hide the overlay and switch to the host screen. UI
 * loading events swap the glass pane between the loading animation and the login overlay. Both
 * handlers rely on the frame and glassPane fields that init sets up.
 */
package com.galdenix.bee.window;

import com.galdenix.bee.ui.event.UILoadingEvent;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.migpanel.BeePRestoPanel;
import com.galdenix.bee.window.migpanel.MigLoginPanel;
import com.galdenix.bee.window.migpanel.ShutdownPanel;
import com.galdenix.bee.window.panel.UserPanel;
import com.galdenix.core.services.listener.LoginServiceEvent;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.statusbar.StatusBar;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;

/**
 * Handles LoginServiceEvent itself; loading events go to the inner UILoadingSubscriber instead.
 */
public class BeeApplicationView extends FrameView implements EventSubscriber<LoginServiceEvent> {

    /**
     * Obtained from MainContainer.getDefault in init; it receives the frame and login overlay, and
     * onEvent uses it to switch views.
     */
    private MainContainer rootView;
    /**
     * Login overlay built once by createGlassPane; stopUILoading puts it back as the frame's glass
     * pane.
     */
    private JPanel glassPane;
    private JPanel uiLoading;
    private JFrame mainFrame;
    /**
     * Kept in a field because EventBus holds subscribers weakly by default; without this reference
     * the loading subscriber could be garbage collected and stop receiving events.
     */
    private UILoadingSubscriber subscriber;

    public BeeApplicationView() {
        this(null);
    }

    public BeeApplicationView(Application app) {
        super(app);
        // initUILoading must run before init, because the subscription made at the end of init can
        // deliver a UILoadingEvent that needs uiLoading.
        initUILoading();
        init();
    }

    private void initUILoading() {
        uiLoading = new JPanel();
        uiLoading.setLayout(new BorderLayout());
        JLabel label = new JLabel(IconFactory.getIcon("loading.gif"));
        label.setOpaque(false);
        uiLoading.add(label, BorderLayout.CENTER);
    }

    private void startUILoading() {
        // setVisible(true) comes after the swap because the root pane copies the outgoing glass
        // pane's visibility onto the incoming one, which would leave the spinner hidden if the
        // login overlay was hidden.
        mainFrame.setGlassPane(uiLoading);
        uiLoading.setVisible(true);
    }

    private void stopUILoading() {
        // Visibility is read before anything changes, so the overlay comes back as it was; e.g. if
        // the login screen was up when loading began, loginShowing is true and the overlay is
        // shown again, which also focuses the login panel.
        boolean loginShowing = glassPane.isVisible();
        uiLoading.setVisible(false);
        mainFrame.setGlassPane(glassPane);
        // Needed because setGlassPane has just copied the loading panel's cleared visibility onto
        // the restored overlay.
        glassPane.setVisible(loginShowing);
    }

    private JPanel createGlassPane() {
        // Creates the overlay on the first call only; later calls return the same panel.
        if (null == glassPane) {

            final MigLoginPanel loginPanel = new MigLoginPanel();
            // Overrides setVisible so that whenever the overlay is shown, the login panel requests
            // focus and the user can type credentials straight away.
            glassPane = new JPanel() {
                @Override
                public void setVisible(boolean visible) {
                    super.setVisible(visible);
                    if (visible) {
                        loginPanel.requestFocus();
                    }
                }

            };
            // Non-opaque, so the main view shows through wherever no child panel covers it.
            glassPane.setOpaque(false);
            // Four columns and three rows: the header spans all columns in row 0, the user and
            // login panels sit in the centred columns 1 and 2 of the filling row 1, and the
            // shutdown panel spans row 2.
            LayoutManager glassPaneLayout = new MigLayout("center, fill",
                    "[][center][center][]", "[][fill][]");
            glassPane.setLayout(glassPaneLayout);
            glassPane.add(new BeePRestoPanel(), "span 4, growx");
            UserPanel userPanel = new UserPanel();
            userPanel.generateContent();
            glassPane.add(userPanel, "cell 1 1");
            glassPane.add(loginPanel, "cell 2 1");
            glassPane.add(new ShutdownPanel(), "newline, span 4, growx");

        }
        return glassPane;
    }
    
    /**
     * Builds a File menu whose single item ends the program through the Application's exit,
     * passing along the triggering event.
     */
    private JMenuBar createMenuBar(){
        JMenuBar menuBar = new JMenuBar();
        
        JMenu menu = new JMenu("File");
        menuBar.add(menu);
        
        JMenuItem menuItem = new JMenuItem("Keluar");
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                BeeApplicationView.this.getApplication().exit(e);
            }
        });
        menu.add(menuItem);
        
        return menuBar;
    }

    @Override
    public void onEvent(LoginServiceEvent t) {
        if (t.isCanceled()) {
            if (null != glassPane) {
                glassPane.setVisible(false);
            }
        } else {
            if (t.isLoginSuccess()) {
                if (null != glassPane) {
                    glassPane.setVisible(false);
                }
                rootView.showView("HOST_SCREEN");
                EventBus.publish(new RefreshDineInEvent());
            } else {
                JOptionPane.showMessageDialog(
                        getFrame(),
                        "Login Gagal",
                        "Status Login",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The glass pane must be on the frame before rootView copies it. Classes that read
     * FrameViewManager's main frame view, such as the void and print actions, must be created
     * after this registration runs.
     */
    private void init() {

        mainFrame = getFrame();
        mainFrame.setGlassPane(createGlassPane());

        mainFrame.setIconImage(IconFactory.getIcon("icon.png").getImage());
        
        System.out.println("Load View");

        FrameViewManager.getDefault().setMainFrameView(this);

        System.out.println("set main view sukses");

        System.out.println("looking up root");
        
        rootView = MainContainer.getDefault();
        // Hands the login overlay and the frame to the container so its views can reach them.
        rootView.setGlassPane(mainFrame.getGlassPane());
        rootView.setFrame(mainFrame);

        System.out.println("looking up root sukses");
        // The container's component becomes the frame view's main content.
        setComponent(rootView.getContainerComponent());

        setStatusBar(StatusBar.getDefault().getStatusBarComponent());

        // Subscribing last means no event is handled before rootView and the glass pane exist.
        EventBus.subscribe(LoginServiceEvent.class, this);
        
        subscriber = new UILoadingSubscriber();
        EventBus.subscribe(UILoadingEvent.class, subscriber);

    }

    /**
     * Routes loading events: the START phase shows the spinner, and any other phase restores the
     * login overlay.
     */
    private class UILoadingSubscriber implements EventSubscriber<UILoadingEvent> {

        @Override
        public void onEvent(UILoadingEvent t) {
            if (UILoadingEvent.PHASE.START.equals(t.getPhase())) {
                startUILoading();
            } else {
                stopUILoading();
            }
        }
    }

}
