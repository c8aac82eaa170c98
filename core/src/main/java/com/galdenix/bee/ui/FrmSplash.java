/*
 * Startup splash window. The constructor initializes mf once, builds an image panel over a
 * progress bar with eight steps, centers the window and schedules Loading one second later on a
 * java.util.Timer, which hands it to the event thread. Loading loads items, business partners and
 * price lists, mf's menu and shortcuts, then sets the active posses from the configured
 * getKodeKasir value. Finally it shows mf with the current user name and disposes the splash.
 * Clicking the progress bar calls Loading again directly, which does nothing while a load is still
 * running.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.swing.JBImage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JFrame untuk window splash (tampilan ketika aplikasi dijalankan).
 *
 */
public class FrmSplash extends JFrame {

   private static Logger logger = LoggerFactory.getLogger(FrmSplash.class);

    /**
     * An alias of this for the anonymous Runnable, where this would refer to the Runnable rather
     * than the window.
     */
    JFrame frame = this;
    /**
     * Holds ScreenManager.getMainFrame(), taken during field initialization before the constructor
     * body runs. init and Loading both use this same instance.
     */
    MyFrame mf = ScreenManager.getMainFrame();

    /**
     * A single task is scheduled on this Timer in init.
     */
    Timer timer = new Timer();

    // Set while Loading runs, so that a click does not start a second load beside it.
    private final AtomicBoolean loading = new AtomicBoolean();

    private JBImage jBImage1;
    private JPanel jPanel1;
    private JProgressBar jProgressBar1;
    /**
     * Constructor
     */
    public FrmSplash() {
        init();
    }

    /**
     * The task is started with run(), not a new Thread, so it executes on the caller's thread: the
     * event thread, both when the Timer hands it over and after a click. The first exception is
     * logged and skips all later steps, including showing mf, but finally still restores the cursor.
     */
    private void Loading() {
        if (!loading.compareAndSet(false, true)) {
            return;
        }
        ScreenManager.setCursorThinking(frame);
        Runnable loadTask = new Runnable() {

            public void run() {
                try {

                    // Progress values count up to the maximum of 8 set in init. For example, after
                    // price lists load the bar moves to 4 and then straight to 5.
                    jProgressBar1.setString("Loading...");
                    jProgressBar1.setValue(1);
                    jProgressBar1.repaint();

                    jProgressBar1.setString("Loading Items...");
                    ItemList.getInstance().Load();

                    jProgressBar1.setValue(2);
                    jProgressBar1.repaint();
                    jProgressBar1.setString("Loading Business partners...");
                    BPList.getInstance().Load();

                    jProgressBar1.setValue(3);
                    jProgressBar1.repaint();
                    jProgressBar1.setString("Loading Pricelists...");
                    PrcList.getInstance().Load();

                    jProgressBar1.setValue(4);
                    jProgressBar1.repaint();

                    jProgressBar1.setValue(5);
                    jProgressBar1.repaint();
                    jProgressBar1.setString("Loading Menu...");
                    mf.MenuLoad();

                    jProgressBar1.setValue(6);
                    jProgressBar1.repaint();
                    jProgressBar1.setString("Loading ShortCut...");
                    mf.InitShortcut();

                    jProgressBar1.setValue(7);
                    jProgressBar1.repaint();

                    jProgressBar1.setString("Starting...");
                    jProgressBar1.setValue(8);
                    jProgressBar1.repaint();

                    // The "possesno" value of the record returned for the configured getKodeKasir
                    // value becomes the current active posses.
                    ActivePossesMgr.getInstance().setCurrentActivePosses(
                            Posses.getActivePosses(ConfMgr.getConfig().getKodeKasir()).getString("possesno"));

                    // Reached only when every load step above succeeded.
                    showMainFrame();
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                } finally {
                    ScreenManager.setCursorDefault(frame);
                    loading.set(false);
                }
            }
        };
        loadTask.run();
    }

    /**
     * mf is made visible and given the user name from BAuthMgr before the splash is disposed.
     */
    public void showMainFrame() {
        mf.setVisible(true);

        //show current user name
        mf.setUser(BAuthMgr.getDefault().getUserName());

        dispose();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jProgressBar1 = new JProgressBar();
        jBImage1 = new JBImage();

        // Closing the splash window with its close button exits the application.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jProgressBar1.setStringPainted(true);
        // A click runs the whole load sequence again, unless the scheduled run is still loading.
        jProgressBar1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jProgressBar1MouseClicked(evt);
            }
        });

        GroupLayout jBImage1Layout = new GroupLayout(jBImage1);
        jBImage1.setLayout(jBImage1Layout);
        jBImage1Layout.setHorizontalGroup(
            jBImage1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 717, Short.MAX_VALUE)
        );
        jBImage1Layout.setVerticalGroup(
            jBImage1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 343, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jBImage1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)).addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jBImage1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );

        pack();
    }

    private void jProgressBar1MouseClicked(MouseEvent evt) {
        Loading();
    }

    /**
     * mf.InitAll runs only while firstOpen is true, and the flag is then cleared so that a later
     * splash skips it. Components must exist before the image and progress bar settings below.
     */
    private void init() {
        if (mf.firstOpen) {
            mf.InitAll();
            mf.firstOpen = false;
        }

        initComponents();

        // The splash picture is read from a classpath resource stream.
        jBImage1.LoadFromStream(this.getClass().getResourceAsStream("/com/galdenix/bee/ui/myswing/images/bee_splash.jpg"));
        ScreenManager.setCenter(this);
        ScreenManager.setImage(this);

        jProgressBar1.setString("Please Wait .... ");
        jProgressBar1.setValue(0);
        // A maximum of 8 matches the last step Loading sets.
        jProgressBar1.setMaximum(8);

        // Loading runs once, 1000 ms after init, handed from the Timer's own thread to the event
        // thread.
        timer.schedule(new TimerTask() {

            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        Loading();
                    }
                });
            }
        }, 1000);
    }
}
