/*
 * Builds a Swing panel that lists installed plugins still in trial and lets the user register one
 * of them. On construction it walks the plugin manager's list and checks each plugin's key against
 * stored serial and code values. It also runs the trial checks and adds one row per trial plugin,
 * with its jar path and remaining days, to the dataset behind the table; if none qualify, the
 * frame is hidden. The registration button reads the checked row from that same dataset and
 * registers that plugin. It then deletes the row from the table.
 */
package com.galdenix.bee.ui.tools;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.PluginList;
import com.galdenix.bee.pluginloader.util.PluginConfig;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.DlgRegistrationPlugin;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.plugin.PluginTrialModel;
import com.galdenix.bee.ui.util.FileChooserFactory;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.exception.ObjectDataException;
import com.galdenix.lib.object.ObjectDataPlugin;
import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.jar.JarFile;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel whose table model, trial counter and title are filled during construction; the only later
 * action is the registration button handler.
 */
public class PanelTrialPluginManager extends BPanel {

    /**
     * Shared logger handed to the error dialog when registration fails.
     */
    private static Logger logger = LoggerFactory.getLogger(PanelTrialPluginManager.class);
    private JFileChooser fileChooser;
    private String title;
    /**
     * Table model owning the dataset that both the table display and the registration handler
     * read, so rows added here are what the user can check.
     */
    private PluginTrialModel instPlugin = new PluginTrialModel();
    /**
     * Number of rows added by initTable; zero makes the panel hide its frame.
     */
    private int countTrial = 0;

    /**
     * Creates new form PanelTrialPluginManager
     */
    public PanelTrialPluginManager() {
        // Must run first because initForm binds tableInstalled, which is created only here, and
        // initTable then fills the bound dataset.
        initComponents();
        initForm();
        initTable();
    }

    private void initForm() {
        // Stored in the title field and returned by getTitle.
        setTitle("Plugin Trial Notification");
        fileChooser = FileChooserFactory.createPluginChooserFactory();
        tableInstalled.setDataSet(instPlugin.getDataSet());
        // Rows come only from initTable, so the user cannot append blank rows.
        tableInstalled.setEnabledAppendRow(false);
    }

    /**
     * Reads every plugin from the plugin manager and keeps those isTrial accepts; each is reopened
     * from its jar up to three times (isTrial, getTrialRemainDay, and row creation).
     */
    private void initTable() {
        instPlugin.getDataSet();
        PluginList pluginList = PluginManager.getInstance().getPluginList();
        Iterator<Plugin> listPlugin = pluginList.getPluginList().iterator();
        while (listPlugin.hasNext()) {
            Plugin p = listPlugin.next();
            if (isTrial(p)) {
                instPlugin.addRow(p,
                        createFileLocation(p.getJarLocation()),
                        getTrialRemainDay(p));
                // Counts only plugins actually added, so a list with no trial plugins leaves this
                // at zero.
                countTrial = countTrial + 1;
            }

        }
        // nothing to show when no plugin is in trial
        if (countTrial == 0) {
            getPanelMediator().showFrame(false);
        }

    }

    /**
     * Reopens the plugin's jar under the plugins directory and reads its config to get the source
     * plugin carrying the key; any exception shows an error dialog and yields null.
     */
    private static Plugin getPluginSource(Plugin plugin) {
        Plugin plugins = null;
        try {
            // Path is plugins directory plus separator plus the jar location stored on the plugin,
            // the same form createFileLocation builds.
            File file = new File(FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator() + plugin.getJarLocation());
            JarFile jar = new JarFile(file);
            plugins = PluginConfig.getInstance().readConfig(jar);

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Bukan file Plugin !", ex);
        }
        return plugins;
    }

    /**
     * Returns false when the source plugin has no key or its key is registered; otherwise it runs
     * the trial checks and returns true whether or not they throw ObjectDataException, so any
     * keyed, unregistered plugin counts as in trial.
     */
    public static boolean isTrial(Plugin plugin) {
        Plugin pluginSource = getPluginSource(plugin);
        ObjectDataPlugin object;
        try {
            if (pluginSource.getKey() == null) {
                return false;
            }
            // Registration values are looked up by tags built from the key, e.g. key "ABC" reads
            // tags "ABC_SN" and "ABC_CODE"; both values and the key go to the registration check.
            if (UIMgr.isPluginRegistration(ConfMgr.getConfig().getValByTag(
                    String.format("%s%s", pluginSource.getKey(), "_SN")),
                    ConfMgr.getConfig().getValByTag(
                            String.format("%s%s", pluginSource.getKey(),
                                    "_CODE")),
                    pluginSource.getKey())) {
                return false;
            } else {
                // The three checks run in this order on an object built from the plugin name; an
                // ObjectDataException from any of them ends the sequence.
                object = new ObjectDataPlugin(pluginSource.getName(), null);
                object.trialCheck();
                object.reTrialCheck();
                object.clutching();
            }
        } catch (ObjectDataException ex) {
            return true;
        }
        return true;
    }

    /**
     * Same key and registration test as isTrial, but yields a day count: 255 for no key or already
     * registered, 0 when a trial check throws ObjectDataException, else the days reported after
     * all three checks pass.
     */
    public static int getTrialRemainDay(Plugin plugin) {
        Plugin pluginSource = getPluginSource(plugin);
        ObjectDataPlugin object;
        try {
            if (pluginSource.getKey() == null) {
                return 255;
            }
            if (UIMgr.isPluginRegistration(ConfMgr.getConfig().getValByTag(
                    String.format("%s%s", pluginSource.getKey(), "_SN")),
                    ConfMgr.getConfig().getValByTag(
                            String.format("%s%s", pluginSource.getKey(),
                                    "_CODE")),
                    pluginSource.getKey())) {
                return 255;
            } else {
                object = new ObjectDataPlugin(pluginSource.getName(), null);
                object.trialCheck();
                object.reTrialCheck();
                object.clutching();
                // Read only after trialCheck, reTrialCheck and clutching have completed without an
                // exception.
                return object.getTrialRemainDays();
            }
        } catch (ObjectDataException ex) {
            return 0;
        }
    }

    /**
     * Opens the registration dialog with the plugin name and its source key; a false result throws
     * IllegalArgumentException, which the button handler catches and reports.
     */
    private void registerPlugin(Plugin plugin) {
        Plugin pluginSource = getPluginSource(plugin);
        DlgRegistrationPlugin dlgPlugin = new DlgRegistrationPlugin(ScreenManager.getParent());
        if (dlgPlugin.getRegistration(plugin.getName(), pluginSource.getKey())) {
            dlgPlugin.dispose();
        } else {
            throw new IllegalArgumentException("Registrasi gagal");
        }

    }

    /**
     * Counts rows whose boolean column is true and throws when none is checked; events are off
     * during the scan so moving the cursor does not notify listeners, and the finally block
     * restores events and the original row even if a read fails.
     */
    private void checkSelection(DataSet ds, String columnCheck) throws IllegalArgumentException {
        int bookmark = ds.getRow(), rowCount = ds.getRowCount();
        int selectionCount = 0;
        try {
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; ++i) {
                ds.goToRow(i);
                if (ds.getBoolean(columnCheck)) {
                    ++selectionCount;
                }
            }
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
        if (selectionCount == 0) {
            throw new IllegalArgumentException("Tidak ada plugin yang dipilih !");
        }
    }

    /**
     * Same scan as checkSelection but throws only when more than one row is checked; zero checked
     * rows passes without error.
     */
    private void checkSingleSelection(DataSet ds, String columnCheck) throws IllegalArgumentException {
        int bookmark = ds.getRow(), rowCount = ds.getRowCount();
        int selectionCount = 0;
        try {
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; ++i) {
                ds.goToRow(i);
                if (ds.getBoolean(columnCheck)) {
                    ++selectionCount;
                }
            }
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
        if (selectionCount > 1) {
            throw new IllegalArgumentException("Harap pilih 1 plugin saja untuk Registrasi");
        }
    }

    /**
     * e.g. plugins path "/opt/app/plugins", separator "/", jar "x.jar" gives
     * "/opt/app/plugins/x.jar", shown as the row's file location.
     */
    private String createFileLocation(String jarLocation) {
        return FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator() + jarLocation;
    }

    /**
     * Builds the component tree: a label above a background panel holding a single tab whose
     * content is an empty top panel, the table, and a button row.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        tabPlugin = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tableInstalled = new JBdbTable();
        jPanel4 = new JPanel();
        btnRegistration = new JButton();

        jFormLabel1.setText(NbBundle.getMessage(PanelTrialPluginManager.class, "PanelTrialPluginManager.jFormLabel1.text")); // NOI18N

        tabPlugin.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabPluginStateChanged(evt);
            }
        });

        jScrollPane1.setViewportView(tableInstalled);

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        btnRegistration.setText(NbBundle.getMessage(PanelTrialPluginManager.class, "PanelPluginManager.btnRegistration.text")); // NOI18N
        // Fixed preferred size keeps the button at 140 by 25 pixels inside the left-aligned flow
        // row.
        btnRegistration.setPreferredSize(new Dimension(140, 25));
        btnRegistration.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRegistrationActionPerformed(evt);
            }
        });
        jPanel4.add(btnRegistration);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // All three children share the tab width; the table's scroll pane prefers 658 pixels and
        // may grow without limit.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top panel and button row keep their preferred heights while the scroll pane, preferring
        // 406 pixels, takes any extra vertical space.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Adds jPanel2 as the only tab of tabPlugin.
        tabPlugin.addTab(NbBundle.getMessage(PanelTrialPluginManager.class, "PanelPluginManager.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        // Surrounds the tabbed pane with a fixed 5-pixel margin on every side.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(tabPlugin)
                .addGap(5, 5, 5))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(tabPlugin)
                .addGap(5, 5, 5))
        );

        tabPlugin.getAccessibleContext().setAccessibleName(NbBundle.getMessage(PanelTrialPluginManager.class, "PanelTrialPluginManager.tabPlugin.AccessibleContext.accessibleName")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Label and background panel share the width between 5-pixel side gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        // Label keeps its preferred height; the background panel below it absorbs the remaining
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Tab change listener target; it currently does nothing.
     */
    private void tabPluginStateChanged(ChangeEvent evt) {//GEN-FIRST:event_tabPluginStateChanged
    }//GEN-LAST:event_tabPluginStateChanged

    /**
     * Requires at most one checked row, then for the checked row either registers at once if its
     * key is already registered or first runs the registration dialog; any exception, including a
     * failed dialog or selection check, shows an error dialog with this panel and the logger.
     */
    private void btnRegistrationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRegistrationActionPerformed
        DataSet ds = instPlugin.getDataSet();
        // Cursor position and row count are captured before the scan so the finally block can
        // return to the original row.
        int bookmark = ds.getRow(), rowCount = ds.getRowCount();
        try {
            checkSingleSelection(ds, "check");
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; ++i) {
                ds.goToRow(i);
                if (ds.getBoolean("check")) {

                    // The "plugin" column holds the Plugin object stored by addRow, which is
                    // reopened from its jar to get the key.
                    Plugin plugin = (Plugin) ds.getObject("plugin");
                    Plugin pluginSource = getPluginSource(plugin);
                    if (UIMgr.isPluginRegistration(ConfMgr.getConfig().getValByTag(
                            String.format("%s%s", pluginSource.getKey(), "_SN")),
                            ConfMgr.getConfig().getValByTag(
                                    String.format("%s%s", pluginSource.getKey(),
                                            "_CODE")),
                            pluginSource.getKey())) {
                        // Key already registered in config, so no dialog is needed before telling
                        // the plugin manager.
                        PluginManager.getInstance().registerPlugin(plugin);

                        // Removing the row keeps a registered plugin out of the trial list for the
                        // rest of this session.
                        ds.deleteRow();
                        UIMgr.showMessageDialog("Proses registrasi plugin berhasil !"
                                + "\nSilahkan tutup dan buka kembali program untuk menon-aktifkan fitur plugin !");
                    } else {
                        // Throws if the dialog fails, so the manager call and row deletion below
                        // are skipped and the row stays in the table.
                        registerPlugin(plugin);
                        PluginManager.getInstance().registerPlugin(plugin);

                        ds.deleteRow();
                        UIMgr.showMessageDialog("Proses registrasi plugin berhasil !"
                                + "\nSilahkan tutup dan buka kembali program untuk menon-aktifkan fitur plugin !");
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Proses registrasi plugin gagal", ex,
                    this, logger);
        } finally {
            // Restored on success and failure alike so the table resumes reacting to dataset
            // changes.
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }//GEN-LAST:event_btnRegistrationActionPerformed

    /**
     * Returns the value set by setTitle, which initForm supplies during construction.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Closing the frame requires no cleanup here.
     */
    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnRegistration;
    /**
     * Generated component fields; each is assigned in initComponents before initForm uses
     * tableInstalled.
     */
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JTabbedPane tabPlugin;
    private JBdbTable tableInstalled;
    // End of variables declaration//GEN-END:variables
}
