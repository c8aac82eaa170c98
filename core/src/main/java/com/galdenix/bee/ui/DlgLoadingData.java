/*
 * Loading dialog that fills the application's shared lists and settings step by step and then
 * hands control to the main frame. A daemon timer schedules the load onto the event thread one
 * second after construction, and clicking the progress bar starts it again. The load clears old
 * instances when the main frame has opened before, loads each list singleton, applies registry
 * paging settings and builds the menu and shortcuts. It then sets the active session, writes the
 * company images to disk and runs every registered caching process. Only a load that ends without
 * an exception disposes the dialog and marks the main frame as opened.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.CbgList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.EdcList;
import com.galdenix.bee.bl.EdcSurcList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.abstraction.CachingProcess;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.jgoodies.validation.view.ValidationResultViewFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgLoadingData extends com.galdenix.lib.dbswing.JBDialog implements ResourceGetter {

    /**
     * Receives every exception from the load task, so a failed load leaves only a log entry and an
     * open dialog.
     */
    private static final Logger logger = LoggerFactory.getLogger(DlgLoadingData.class);
    /**
     * Lets the anonymous Runnable pass this dialog to the cursor calls, because inside it "this"
     * would be the Runnable.
     */
    private final JBDialog dlg = this;
    private JProgressBar jProgressBar1;
    private JLabel lbl;
    /**
     * Looked up once at construction; every later load works on this same frame, including its
     * firstOpen flag.
     */
    MyFrame mf = ScreenManager.getMainFrame();
    /**
     * Daemon timer, so the one-second delayed start never keeps the JVM alive by itself.
     */
    Timer timer = new Timer(true);
    LocaleInstance l = LocaleInstance.getInstance();

    public DlgLoadingData() {
        super(ScreenManager.getParent(), "Loading Data");
        init();
    }
    
    
    /**
     * Runs the whole load and sets the busy cursor first. The finally block restores the cursor
     * whether the load succeeds or throws.
     */
    private void Loading() {
        ScreenManager.setCursorThinking(dlg);
        Runnable loadTask = new Runnable() {

            @Override
            public void run() {
                try {
                    mf.initAlarm();
                    jProgressBar1.setString(getResourcesUI("proses2"));
                    jProgressBar1.setValue(1);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses3"));
                    // On a repeat load, after the main frame has been shown once, observers are
                    // notified before cached instances and dialog factories are cleared, so
                    // nothing from the previous session is reused.
                    if (!mf.firstOpen) {
                        InstanceMgr.getInstance().notifyObserver();
                        InstanceMgr.getInstance().clear();
                        AbstractDialogFactoryMgr.resetFactory();
                    }
                    jProgressBar1.setValue(2);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses4"));
                    // With CACHEDLIST on (the default when unset) and no ItemList singleton yet,
                    // getInstance is still called but Load is skipped. If the flag is off, or a
                    // singleton already exists, Load runs.
                    boolean doLoad = true;
                    if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                        if (ItemList.getSingleton() == null) {
                            doLoad = false;
                        }
                    }
                    ItemList itemList = ItemList.getInstance();
                    if (doLoad) {
                        itemList.Load();
                    }
                    jProgressBar1.setValue(3);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses5"));
                    BPList.getInstance().Load();
                    jProgressBar1.setValue(4);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses6"));
                    // Same rule as for the item list: for example flag true and
                    // PrcList.getSingleton() null gives doLoad false, so prcList.Load() is not
                    // called.
                    doLoad = true;
                    if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                        if (PrcList.getSingleton() == null) {
                            doLoad = false;
                        }
                    }
                    PrcList prcList = PrcList.getInstance();
                    if (doLoad) {
                        prcList.Load();
                    }
                    jProgressBar1.setValue(5);
                    jProgressBar1.repaint();

                    // These lists are loaded on every run, with no cache check. An exception in
                    // any of them stops the remaining steps.
                    AccList.getInstance().Load();
                    CrcList.getInstance().Load();
                    BranchList.getInstance().Load();
                    WhList.getInstance().Load();
                    CashList.getInstance().Load();
                    CbgList.getInstance().Load();
                    BPAccList.getInstance().Load();
                    EdcList.getInstance().Load();
                    EdcSurcList.getInstance().Load();
                    BPAddressList.getInstance().Load();

                    // Paging settings default to enabled and a limit of 30. A failure here is only
                    // logged, so loading continues.
                    try {
                        PanelPaging.setPagingEnb(Reg.getInstance().getValueBoolean("PAGING_ENB", true));
                        PanelPaging.setPagingLimit(Reg.getInstance().getValueInt("PAGING_LIMIT", 30));
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    jProgressBar1.setValue(6);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses7"));

                    mf.MenuLoad();

                    jProgressBar1.setValue(7);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses8"));
                    mf.InitShortcut();
                    jProgressBar1.setValue(8);
                    jProgressBar1.repaint();
                    jProgressBar1.setString(getResourcesUI("proses9"));
                    jProgressBar1.setValue(9);
                    jProgressBar1.repaint();

                    // Sets the current session from the "possesno" column of the active session
                    // for the configured cashier code.
                    ActivePossesMgr.getInstance().setCurrentActivePosses(
                            Posses.getActivePosses(
                                    ConfMgr.getConfig().getKodeKasir()).getString("possesno"));

                    JBToolbar.setValidator(new JBToolbarValidatorImpl());

                    // Throws Exception, so a failure while writing the images skips the caching
                    // processes and showMainFrame.
                    DlgLoadingData.copyfile();

                    // Every CachingProcess registered in the default Lookup runs in lookup order
                    // after all lists are loaded.
                    Collection<? extends CachingProcess> lookupAll = Lookup.getDefault().lookupAll(CachingProcess.class);
                    if (null != lookupAll) {
                        for (CachingProcess cachingProcess : lookupAll) {
                            cachingProcess.doCache();
                        }
                    }
                    // Reached only when every step above succeeded. On failure the dialog stays
                    // open and a click on the bar retries.
                    showMainFrame();
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                } finally {
                    ScreenManager.setCursorDefault(dlg);
                }
            }
        };
        // The task runs on the calling thread, which is the event thread for the first run and
        // after a click; it is not handed to another thread.
        loadTask.run();
    }

    /**
     * Writes the company image and the receipt logo, each only when its byte array is not null.
     * Each stream is closed in finally even when the write fails.
     */
    private static void copyfile() throws Exception {
        try {
            byte[] imageData = Cmp.getInstance().getImageByte();
            if (null != imageData) {
                File f2 = new File(imageMgr.getInstance().getFile().toString());
                OutputStream out
                        = new FileOutputStream(f2);
                try {
                    out.write(imageData);
                } finally {
                    out.close();
                }
            }

            byte[] imageNota = Cmp.getInstance().getLogoNotaByte();
            if (null != imageNota) {
                // The logo path is stored in the "logonota.url" system property and persisted
                // before the file itself is written.
                String logoNotaFile = imageMgr.getInstance().getLogoNotaFile().toString();

                SystemProperties props = SystemProperties.getDefault();
                props.putSystemProperty("logonota.url", logoNotaFile);
                props.persistProperties();

                File f2 = new File(logoNotaFile);
                OutputStream out
                        = new FileOutputStream(f2);
                try {
                    out.write(imageNota);
                } finally {
                    out.close();
                }
            }
        } catch (FileNotFoundException ex) {
            System.out.println(ex.getMessage() + " in the specified directory.");
            System.exit(0);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * Clearing firstOpen makes the next load take the clearing branch. dispose() is the only way
     * this dialog closes.
     */
    public void showMainFrame() {
        mf.setUser(BAuthMgr.getDefault().getUserName());
        mf.firstOpen = false;
        dispose();
    }
    
    /**
     * Replaces the hard-coded design-time title and label text with localized resources.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        lbl.setText(getResourcesUI("lbl.text"));
    }

    /**
     * All three lookups use this class as the scope, so keys such as "proses1" to "proses9"
     * resolve against this dialog's resources.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    private void initComponents() {

        jProgressBar1 = new JProgressBar();
        lbl = new JLabel();

        // The window close button does nothing, so the user cannot dismiss the dialog while
        // loading is pending.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);

        jProgressBar1.setStringPainted(true);
        // A click on the progress bar starts a full load again, which is the only way to retry
        // after a failure.
        jProgressBar1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jProgressBar1MouseClicked(evt);
            }
        });

        lbl.setFont(new Font("Dialog", 1, 10));
        lbl.setForeground(new Color(51, 51, 255));
        lbl.setText("Mohon tunggu, proses loading data sedang berjalan...");

        // The label sits above the bar with related spacing. Both stretch horizontally from a
        // preferred width of 353, while their heights stay at 25 and 30.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lbl, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                .addGap(12, 12, 12)))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbl, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
    }

    private void jProgressBar1MouseClicked(MouseEvent evt) {
        Loading();
    }

    /**
     * The components must exist before initLang sets their text, which is why initComponents runs
     * first.
     */
    private void init() {
        initComponents();
        initLang();
        lbl.setIcon(ValidationResultViewFactory.getInfoIcon());
        ScreenManager.setCenter(this);
        jProgressBar1.setString(getResourcesUI("proses1"));
        jProgressBar1.setValue(0);
        // Steps run from 0 upward as each stage of the load finishes, and this maximum is the
        // bar's full scale.
        jProgressBar1.setMaximum(8);
        // Loading starts once, one second after construction, on the event thread, so
        // the dialog can be shown first.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        Loading();
                    }
                });
            }
        }, 1000);
        // Applied after layout and scheduling; it only affects the dialog's background color.
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

}
