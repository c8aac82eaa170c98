package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.CbgList;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.screen.BillPayScreen2;
import com.galdenix.bee.window.screen.BillPrintScreen;
import com.galdenix.bee.window.screen.HostScreen;
import com.galdenix.bee.window.screen.MenuDeliveryScreen;
import com.galdenix.bee.window.screen.OrderScreen;
import com.galdenix.bee.window.screen.SplashLoginScreen;
import com.galdenix.bee.window.screen.SplitBillScreen;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.presto.plugin.bl.BPListPResto;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Card-layout host for every screen. Each screen is registered under its own name both in the card
 * panel and in screenMap, so showView can switch the card and reach the Screen object with the
 * same key.
 */
public class RootContainer extends MainContainer {

    private JPanel mainPanel = new JPanel();
    private CardLayout layout = new CardLayout();
    private HashMap<String, Screen> screenMap = new HashMap<String, Screen>();
    private Screen currentScreen;
    private Component glassPane;
    private JFrame frame;
    private String previousViewName;
    private String currentView;

    public RootContainer() {
        System.out.println("init RootContainer");
        mainPanel.setLayout(layout);
        mainPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
        mainPanel.setOpaque(false);
        initView();
    }

    @Override
    public void addView(String viewName, JComponent view) {
        mainPanel.add(view, viewName);
    }

    @Override
    public void showView(String viewName) {
        showView(viewName, null);
    }

    @Override
    public void showView(String viewName, Properties prop) {
        // Switching the card comes before postView, so the screen is already visible when it
        // prepares itself. An unregistered name leaves currentScreen null, and the postView call
        // then throws.
        layout.show(mainPanel, viewName);
        currentScreen = screenMap.get(viewName);
        if (null != prop) {
            currentScreen.postView(prop);
        } else {
            currentScreen.postView();
        }
        // currentView is set only after postView returns, so a failing postView keeps the old
        // name.
        currentView = viewName;
    }

    @Override
    public JComponent getContainerComponent() {
        return mainPanel;
    }

    @Override
    public void reloadView() {
        // Reload needs both a current screen and a frame, because the busy cursor is set on the
        // frame.
        if (currentScreen != null && null != getFrame()) {
            try {
                ScreenManager.setCursorThinking(getFrame());
                currentScreen.reloadScreen();
            } finally {
                ScreenManager.setCursorDefault(getFrame());
            }
        }
    }

    private void initView() {
        System.out.println("init login screen");
        SplashLoginScreen loginScreen = new SplashLoginScreen();
        this.add(loginScreen.getScreenName(), loginScreen);
        System.out.println("add login sukses");

        HostScreen hostScreen = new HostScreen();
        this.add(hostScreen.getScreenName(), hostScreen);
        System.out.println("add host sukses");

        OrderScreen orderScreen = new OrderScreen();
        this.add(orderScreen.getScreenName(), orderScreen);
        System.out.println("add order sukses");

        MenuDeliveryScreen menuDeliveryScreen = new MenuDeliveryScreen();
        this.add(menuDeliveryScreen.getScreenName(), menuDeliveryScreen);
        System.out.println("add delivery sukses");

        BillPrintScreen billPrintScreen = new BillPrintScreen();
        this.add(billPrintScreen.getScreenName(), billPrintScreen);
        System.out.println("add print bill sukses");

        BillPayScreen2 billPayScreen = new BillPayScreen2();
        this.add(billPayScreen.getScreenName(), billPayScreen);
        System.out.println("add bayar bill sukses");

        SplitBillScreen splitBillScreen = new SplitBillScreen();
        this.add(splitBillScreen.getScreenName(), splitBillScreen);

        // The shared lists are loaded after all screens are built and before the login screen is
        // shown.
        BPList.getInstance().Load();
        BPListPResto.getInstance().Load();
        PrcList.getInstance().Load();
        AccList.getInstance().Load();
        CrcList.getInstance().Load();
        BranchList.getInstance().Load();
        WhList.getInstance().Load();
        CashList.getInstance().Load();
        CbgList.getInstance().Load();
        BPAccList.getInstance().Load();

        // Showing the login card here makes it the first visible screen and the first
        // currentScreen.
        showView(loginScreen.getScreenName());
    }

    /**
     * The map entry is made before the card is added, so getView and showView find every screen
     * that is in the panel.
     */
    private void add(String screenName, Screen screen) {
        screenMap.put(screenName, screen);
        this.addView(screenName, screen);
    }

    @Override
    public Component getGlassPane() {
        return glassPane;
    }

    @Override
    public void setGlassPane(Component glassPane) {
        this.glassPane = glassPane;
    }

    @Override
    public JFrame getFrame() {
        return frame;
    }

    @Override
    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public JComponent getView(String viewName) {
        return screenMap.get(viewName);
    }

    @Override
    public void showView(String viewName, Properties prop, String previousViewName) {
        // The previous name is stored before switching, and it is handed to the new screen only
        // after its postView has run.
        this.previousViewName = previousViewName;
        showView(viewName, prop);
        currentScreen.setPreviousScreen(this.previousViewName);
    }

    @Override
    public String getCurrentView() {
        return currentView;
    }

}
