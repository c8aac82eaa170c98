/*
 * Runs the point-of-sale desktop program on the Swing Application Framework's single-frame
 * lifecycle. initialize loads plugins and subscribes to registration events; startup sets up
 * logging and runs the licence check in InitSecurity. Every path that passes the check, and every
 * RegistrationEvent, ends in loadForm, which sets the look and feel, warns about missing terminal
 * settings, shows the main view and calls ready. ready does its work only when loadForm has just
 * set isReady; it optionally goes full screen, starts the login-screen slide show and may open the
 * bill view frame.
 */
package com.galdenix.bee.bootstrap;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.LoggerInit;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.services.util.PRestoProperties;
import com.galdenix.bee.slideshow.BillViewFrame;
import com.galdenix.bee.slideshow.SlideShow;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.exception.TrialReminder;
import com.galdenix.bee.ui.util.PoleDisplayUtil;
import com.galdenix.bee.window.BeeApplicationView;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.dialog.DlgRegistrationPlugin;
import com.galdenix.bee.window.event.RegistrationEvent;
import com.galdenix.bee.window.screen.SplashLoginScreen;
import com.galdenix.lib.exception.ObjectDataException;
import com.galdenix.lib.hidprovider.exception.HidProviderException;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.object.ObjectData;
import com.galdenix.lib.security.ExceptionListImpl;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.DarkStar;

import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeeApplication extends SingleFrameApplication implements EventSubscriber<RegistrationEvent> {

    private Pos pos = new Pos();

    private Posses poss = new Posses();

    private static Logger logger = LoggerFactory.getLogger(BeeApplication.class);

    /**
     * Set by loadForm and cleared on entry to the work in ready, so a ready call that does not
     * follow loadForm does nothing.
     */
    private boolean isReady = false;

    /**
     * Set on the event thread after the bill view frame has run; ready checks it so a later pass
     * opens no second frame once one has run.
     */
    private boolean tampilSlide = false;

    public static BeeApplication getApplication() {
        return Application.getInstance(BeeApplication.class);
    }

    @Override
    protected void initialize(String[] args) {
        super.initialize(args);
        
        // Plugins are loaded before the subscription, so a RegistrationEvent is handled only once
        // they are in place.
        Boot.loadPlugins();
        
        EventBus.subscribe(RegistrationEvent.class, this);
    }

    @Override
    protected void startup() {
        LoggerInit.getInstance().initLogger();
        InitSecurity();
    }

    private void loadForm() {
        isReady = true;
        setLookAndFeel();

        // POSSES_ENABLED with no terminal rows gives the first error; otherwise a null cashier
        // code gives the second. Only one message shows, and the main view opens either way.
        if (Reg.getInstance().getValueBoolean("POSSES_ENABLED") && !cekMasterKasir()) {
            UIMgr.showErrorDialog("Master -> Terminal POS belum dibuat !");
        } else if (ConfMgr.getConfig().getKodeKasir() == null) {
            UIMgr.showErrorDialog("Lokal Setting untuk Kasir belum di set !");
        }

        show(new BeeApplicationView(this));

        PoleDisplayUtil.showWelcomeMessage();

        ready();
    }

    /**
     * Any failure to set the look and feel is swallowed, leaving the current look and feel in
     * place.
     */
    public static void setLookAndFeel() {
        PlasticXPLookAndFeel.setPlasticTheme(new DarkStar());
        try {
            UIManager.setLookAndFeel(new com.jgoodies.looks.plastic.PlasticXPLookAndFeel());
        } catch (Exception e) {
        }

    }

    @Override
    public void exit(java.util.EventObject event) {
        // Only Yes passes on to the framework's exit; No or closing the dialog keeps the program
        // running.
        int retval = JOptionPane.showConfirmDialog(null, "Yakin untuk mengakhiri aplikasi ?", "Application Shutdown Confirmation", JOptionPane.YES_NO_OPTION);
        if (retval == JOptionPane.YES_OPTION) {
            super.exit(event);
        }
    }

    public static void setFullScreen() {
        // determine the dimension of the current default device
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        Rectangle bounds = gs.getDefaultConfiguration().getBounds();
        System.out.println("x:" + bounds.getX() + " y:" + bounds.getY() + " height:" + bounds.getHeight() + " width:" + bounds.getWidth());
        // get the main frame
        JFrame f = FrameViewManager.getDefault().getMainFrameView().getFrame();
        // the frame must not be displayable while its decoration is changed
        f.dispose();

        // maximize in both directions without decoration
        f.setExtendedState(JFrame.MAXIMIZED_BOTH);
        f.setUndecorated(true);

        // Size and location are taken from the default screen's bounds, whose x and y can be
        // nonzero when that screen is not the first in a multi-monitor layout.
        f.setSize((int) bounds.getWidth(), (int) bounds.getHeight());
        f.setLocation((int) bounds.getX(), (int) bounds.getY());
        f.setVisible(true);
    }

    @Override
    protected void ready() {
        if (isReady) {
            isReady = false;
            super.ready();
            // Boolean.valueOf yields true only for "true" in any case; a missing property or any
            // other text means windowed mode.
            boolean fullscreeMode = Boolean.valueOf(PRestoProperties.getProperty("fullscreen.mode"));
            if (fullscreeMode) {
                setFullScreen();
            }
            try {
                // If the login view is of another type, the cast throws and no slide show starts.
                SplashLoginScreen loginScreen = (SplashLoginScreen) (MainContainer.getDefault()).getView("LOGIN_SCREEN");

                SlideShow slideShow = new SlideShow(loginScreen.getImageLabel(), true);
                // The slide show runs on its own thread so it does not block the event thread.
                Thread slide = new Thread(slideShow);
                slide.start();
            } catch (ClassCastException e) {
                //login screen is not a SplashLoginScreen, so no slide show
            }
            if (!tampilSlide && Reg.getInstance().getValueBooleanDefaultFalse("BILL_SLIDE_ENB")) {
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        BillViewFrame f = new BillViewFrame();
                        f.run();
                        tampilSlide = true;
                    }
                });
            }
        }
    }

    /**
     * True only when the terminal data loads with at least one row; any exception while loading
     * counts as no terminal.
     */
    private boolean cekMasterKasir() {
        try {
            pos.Load();
            if (pos.getDataSet().getRowCount() != 0) {
                return true;
            }
            return false;
        } catch (Exception ex) {
        }
        return false;
    }

    private void InitSecurity() {
        String key = "BEEPRESTO";
        // The tags are built from the key, giving "BEEPRESTO_CODE" and "BEEPRESTO_SN".
        String regCode = ConfMgr.getConfig().getValByTag(String.format("%s%s", key, "_CODE"));
        String serialNumber = ConfMgr.getConfig().getValByTag(String.format("%s%s", key, "_SN"));

        boolean useDongle = false;

        Configurator conf = Configurator.getInstance();
        // Selects the config of the first profile in the profile list before any check runs.
        conf.setSelectedConfig(conf.getConfigByProfile(conf.getProfileList()[0]));

        if (UIMgr.isPluginRegistration(serialNumber, regCode, key)) {
            loadForm();
        } else {
            try {
                // An ObjectDataException from any of these calls skips the rest of this block and
                // leads to the registration dialog in the catch below.
                ObjectData object = ObjectData.getInstance(BLConst.getPRODUK());
                object.setTrialMessenger(new TrialReminder());
                object.challengeWish();
                object.rechallengeWish();
                object.clutching();
                List<Exception> exList = ExceptionListImpl.getInstance().getExceptionList();
                // Only the first HidProviderException counts: Yes sets useDongle and runs the
                // whole check again, which may itself call loadForm; No clears the pole display
                // and ends the process.
                for (Exception ex : exList) {
                    if (ex instanceof HidProviderException) {
                        if (UIMgr.YesNo(LocaleInstance.getInstance().getMessageUI(MyFrame.class, "ex.dongle"),
                                LocaleInstance.getInstance().getMessageUI(MyFrame.class, "ex.donglemsg")) == JOptionPane.YES_OPTION) {
                            useDongle = true;
                            InitSecurity();
                        } else {
                            PoleDisplayUtil.clearDisplay();
                            System.exit(0);
                        }
                        break;
                    }
                }

                // useDongle keeps this call from loading the form a second time after the repeated
                // check.
                if (!useDongle) {
                    loadForm();
                }
            } catch (ObjectDataException d) {
                try {
                    // Describes the product for the registration dialog, using the same key as the
                    // config tags.
                    Plugin plugin = new Plugin();
                    plugin.setName("PResto");
                    plugin.setDescription("PResto Plugin");
                    plugin.setVersion("2.2");
                    plugin.setKey(key);
                    UIMgr.showErrorDialog(LocaleInstance.getInstance().getMessageUI(MyFrame.class, "ex.trialover"), ExceptionListImpl.getInstance());
                    DlgRegistrationPlugin dlgPlugin = new DlgRegistrationPlugin(ScreenManager.getParent(), plugin);
                    // A failed registration throws, and the catch below only logs it, so both
                    // loadForm and dispose are skipped.
                    if (!dlgPlugin.getRegistration("PResto Plugin", key)) {
                        throw new IllegalArgumentException("Registrasi gagal");
                    } else {
                        loadForm();
                    }
                    dlgPlugin.dispose();
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
        }
    }

    @Override
    public void onEvent(RegistrationEvent event) {
        // Each event runs loadForm again, which shows a new main view and lets ready run once
        // more.
        loadForm();
    }

}
