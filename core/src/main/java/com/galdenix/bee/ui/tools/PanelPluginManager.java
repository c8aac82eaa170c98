/*
 * Swing panel for managing plugins across two tabs. The downloaded tab lists jar files the user
 * has picked but not yet installed, and the installed tab lists plugins the plugin manager already
 * holds. Each tab's table is bound to the data set of its own PluginModel. Every action walks that
 * data set, acts on rows whose check column is true, and hands each plugin to the PluginManager
 * singleton to install, uninstall, activate, deactivate or register it. Row walks share one
 * pattern: save the current row, disable data set events, visit rows by index, then re-enable
 * events and return to the saved row in a finally block. Activation and registration consult a
 * trial checker and a registration dialog before the manager registers a plugin, and results are
 * reported through UIMgr dialogs whose success texts ask the user to restart the program.
 */
package com.galdenix.bee.ui.tools;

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
import com.galdenix.bee.ui.plugin.PluginModel;
import com.galdenix.bee.ui.util.FileChooserFactory;
import com.galdenix.bee.ui.util.PluginTrialChecker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.object.ObjectDataPlugin;
import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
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
 * The panel stores its own title string instead of reading it from a frame, and its frame closing
 * runs no cleanup here.
 */
public class PanelPluginManager extends BPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelPluginManager.class);
    /**
     * Built once in initForm by the factory and reused for every add, so the chooser keeps the
     * directory it was last left in between picks.
     */
    private JFileChooser fileChooser;
    private String title;
    /**
     * Model behind the downloaded table. addPlugin adds its rows, and installPlugin removes each
     * row once that plugin has been passed to the manager.
     */
    private PluginModel dlPlugin = new PluginModel();
    /**
     * Model behind the installed table, filled once in initTable from the manager's plugin list.
     * Uninstall removes rows, while activation, deactivation and registration only change column
     * values in place.
     */
    private PluginModel instPlugin = new PluginModel();
    /**
     * One checker is shared by all activations; it decides whether a plugin's trial has ended and
     * so whether registration must come first.
     */
    private PluginTrialChecker trialChecker = new PluginTrialChecker();

    /**
     * Creates new form PanelPluginManager
     */
    public PanelPluginManager() {
        // The components must exist first, because initForm binds data sets to the tables and
        // initTable fills the installed model those tables show.
        initComponents();
        initForm();
        initTable();
    }

    private void initForm() {
        setTitle("Plugin Manager");
        fileChooser = FileChooserFactory.createPluginChooserFactory();
        // Binding each table to its model's data set makes the row moves and value changes in the
        // action methods appear in the tables.
        tableDownloaded.setDataSet(dlPlugin.getDataSet());
        // Appending is off, so rows come only from addPlugin or initTable and never from typing a
        // new row into the grid.
        tableDownloaded.setEnabledAppendRow(false);
        tableInstalled.setDataSet(instPlugin.getDataSet());
        tableInstalled.setEnabledAppendRow(false);
        // Index 1 is the installed tab, the second one added in initComponents. The change
        // listener is already attached, so this call also moves focus to the installed table
        // through changeTabSelection.
        tabPlugin.setSelectedIndex(1);
    }

    private void initTable() {
        DataSet ds = instPlugin.getDataSet();
        // Only the installed data set gets these visibility settings for the active and registered
        // columns; the downloaded model is left as PluginModel builds it.
        ds.getColumn("active").setVisible(1);
        ds.getColumn("registered").setVisible(1);
        // Each plugin the manager already holds becomes one row. Its location is rebuilt from the
        // plugins folder and the jar name, so a jar location of "foo.jar" becomes pluginsPath +
        // separator + "foo.jar".
        PluginList pluginList = PluginManager.getInstance().getPluginList();
        for (Plugin plugin : pluginList.getPluginList()) {
            instPlugin.addRow(plugin, createFileLocation(plugin.getJarLocation()));
        }
    }

    /**
     * Lets the user pick a jar and adds it as one row of the downloaded table without installing
     * it. Cancelling the chooser or getting no file does nothing. A jar that cannot be opened, or
     * one that yields no plugin configuration, ends in an error dialog and adds no row. Nothing
     * here stops the same file from being added twice.
     */
    private void addPlugin() {
        int retval = fileChooser.showDialog(getParent(), null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            if (file != null) {
                // The try-with-resources closes the jar once its configuration is read; the row
                // keeps only the Plugin object and the path, not the open jar.
                try (JarFile jar = new JarFile(file)) {
                    Plugin plugin = PluginConfig.getInstance().readConfig(jar);
                    if (plugin == null)
                        throw new IllegalArgumentException("File ini bukan merupakan file plugin !");
                    // Only the bare file name is kept as the jar location, while the full path
                    // goes into the location column. Picking dl/foo.jar stores "foo.jar" and
                    // "dl/foo.jar". installPlugin later uses the path as the source and builds the
                    // destination from the name.
                    plugin.setJarLocation(file.getName());
                    dlPlugin.addRow(plugin, file.getPath());
                    tableDownloaded.requestFocus();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog("Gagal menambahkan plugin", ex, this, logger);
                }
            }
        }
    }

    private void registerPlugin(final Plugin plugin, final File file) {
        final DlgRegistrationPlugin dlgPlugin
                = new DlgRegistrationPlugin(ScreenManager.getParent());
        if (plugin.getKey() == null || plugin.getKey().isEmpty()) {
            plugin.setJarLocation(file.getName());
            dlPlugin.addRow(plugin, file.getPath());
            tableDownloaded.requestFocus();
        } else {
            if (dlgPlugin.getRegistration(plugin.getName(), plugin.getKey())) {
                plugin.setJarLocation(file.getName());
                dlPlugin.addRow(plugin, file.getPath());
                tableDownloaded.requestFocus();
            }
        }
        dlgPlugin.dispose();
    }

    /**
     * Runs the registration dialog for one installed plugin. It throws IllegalArgumentException
     * when the plugin is already registered, needs no key, or the dialog reports failure. The
     * first two checks read the "registered" and "key" columns from the installed data set's
     * current row, not from the plugin argument. Callers must therefore move the cursor to that
     * plugin's row first, as activatePlugin and btnRegistrationActionPerformed do with goToRow.
     */
    private void registerPlugin(final Plugin plugin) {
        if (instPlugin.getBoolean("registered"))
            throw new IllegalArgumentException("Plugin sudah ter-registrasi !");
        else if (instPlugin.getString("key") == null || instPlugin.getString("key").isEmpty())
            throw new IllegalArgumentException("Plugin ini tidak memerlukan registrasi");
        DlgRegistrationPlugin dlgPlugin
                = new DlgRegistrationPlugin(ScreenManager.getParent());
        // On success only the dialog is disposed here; telling the manager to register the plugin
        // is left to the caller.
        if (dlgPlugin.getRegistration(plugin.getName(), plugin.getKey()))
            dlgPlugin.dispose();
        else
            throw new IllegalArgumentException("Registrasi gagal");
    }

    /**
     * Throws IllegalArgumentException when no row has columnCheck set, and an empty data set
     * throws too because the count stays zero. Events are off during the walk, so stepping through
     * rows fires no data set events to the bound table. The finally block turns events back on and
     * returns to the row that was current, even if reading a column fails.
     */
    private void checkSelection(DataSet ds, String columnCheck) throws IllegalArgumentException {
        final int bookmark = ds.getRow();
        int rowCount = ds.getRowCount();
        int selectionCount = 0;
        try {
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                if (ds.getBoolean(columnCheck)) {
                    selectionCount++;
                }
            }
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
        // Counting finishes before this check, so the cursor is already back on the saved row when
        // it throws.
        if (selectionCount == 0) {
            throw new IllegalArgumentException("Tidak ada plugin yang dipilih !");
        }
    }

    /**
     * Same walk as checkSelection, but it rejects only more than one checked row. Three rows with
     * two checked throws, and one checked passes. Zero checked rows also passes, and the caller's
     * loop then finds nothing to do.
     */
    private void checkSingleSelection(DataSet ds, String columnCheck) throws IllegalArgumentException {
        final int bookmark = ds.getRow();
        int rowCount = ds.getRowCount();
        int selectionCount = 0;
        try {
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                if (ds.getBoolean(columnCheck)) {
                    selectionCount++;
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
     * Installs every checked downloaded plugin and removes its row from the downloaded table.
     */
    private void installPlugin() {
        final DataSet ds = dlPlugin.getDataSet();
        final int bookmark = ds.getRow();
        final int rowCount = ds.getRowCount();
        try {
            checkSelection(ds, "check");
            // Events are disabled only after checkSelection, whose own finally block turns them
            // back on.
            ds.enableDataSetEvents(false);
            // Rows are visited from last to first because emptyRow removes the current row.
            // Removing row i leaves rows 0 to i-1, which are still to be visited, at the same
            // index. With three rows where rows 0 and 2 are checked, row 2 goes first and row 0 is
            // still row 0 afterwards.
            for (int i = rowCount - 1; i >= 0; i--) {
                ds.goToRow(i);
                if (ds.getBoolean("check")) {
                    final Plugin plugin = (Plugin) ds.getObject("plugin");
                    // The source is the chosen jar's full path from the location column, and the
                    // destination is the plugins folder plus the bare jar name set in addPlugin.
                    PluginManager.getInstance().installPlugin(plugin,
                            ds.getString("location"),
                            FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator() + plugin.getJarLocation());
                    ds.emptyRow();
                }
            }
            // Shown only when every checked row went through. If the manager throws partway, the
            // rows already handled are gone from the table and the rest stay checked.
            UIMgr.showMessageDialog("Proses install plugin berhasil !\n"
                    + "Silahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Proses install plugin gagal", ex, this, logger);
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }

    /**
     * Passes each checked installed plugin to the manager for uninstall and then removes its row.
     * The source is the plugin's location column, and the destination is the uninstalled-plugins
     * folder plus its jar name. It walks backwards for the same reason as installPlugin.
     */
    private void uninstallPlugin() {
        final DataSet ds = instPlugin.getDataSet();
        final int bookmark = ds.getRow();
        final int rowCount = ds.getRowCount();
        try {
            checkSelection(ds, "check");
            ds.enableDataSetEvents(false);
            for (int i = rowCount - 1; i >= 0; i--) {
                ds.goToRow(i);
                if (ds.getBoolean("check")) {
                    final Plugin plugin = (Plugin) ds.getObject("plugin");
                    PluginManager.getInstance().uninstallPlugin(plugin,
                            ds.getString("location"),
                            FileInfo.getInstance().getUninstalledPluginsPath() + FileInfo.getInstance().getFileSeparator()
                            + plugin.getJarLocation());
                    ds.emptyRow();
                }
            }
            // As with install, this message appears only after the whole loop has finished.
            UIMgr.showMessageDialog("Proses uninstall plugin berhasil !\n"
                    + "Silahkan tutup dan buka kembali program untuk menon-aktifkan fitur plugin !");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Proses uninstall plugin gagal", ex, this, logger);
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }

    /**
     * Moves keyboard focus to the table of the tab just selected. Index 0 is the downloaded tab
     * and 1 the installed tab, matching the order in which initComponents adds them; any other
     * index does nothing.
     */
    private void changeTabSelection() {
        if (tabPlugin.getSelectedIndex() == 0) {
            tableDownloaded.requestFocus();
        } else if (tabPlugin.getSelectedIndex() == 1) {
            tableInstalled.requestFocus();
        }
    }

    /**
     * Builds the path a plugin jar has under the plugins folder. With a separator of "/", jar
     * "foo.jar" gives pluginsPath + "/foo.jar". initTable uses it for installed rows, whose
     * plugins never went through the chooser.
     */
    private String createFileLocation(String jarLocation) {
        return FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator()
                + jarLocation;
    }

    /**
     * Activates every checked row. Rows already marked "registered" are activated as they are. For
     * the others, every branch below ends the same way: when the trial
     * checker reports the trial is over, the plugin must register first. A failed registration
     * throws, which aborts the rest of the loop, so rows after it keep their state.
     */
    private void activatePlugin() {
        final DataSet ds = instPlugin.getDataSet();
        final int bookmark = ds.getRow();
        final int rowCount = ds.getRowCount();
        try {
            checkSelection(ds, "check");
            ds.enableDataSetEvents(false);
            // Rows are walked forward because none are removed; each handled row only gets new
            // column values.
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                if (ds.getBoolean("check")) {
                    if (!ds.getBoolean("registered")) {
                        final Plugin plugin = (Plugin) ds.getObject("plugin");
                        // An ObjectDataPlugin built from the plugin name supplies the registration
                        // code tested on the next line.
                        final ObjectDataPlugin objectDataPlugin = new ObjectDataPlugin(plugin.getName(), null);
                        if (objectDataPlugin.getRegistrationPluginCode().isEmpty() == false) {
                            if (UIMgr.isPluginRegistration(UIMgr.getAutoSerialNumber(plugin.getKey()),
                                    objectDataPlugin.getRegistrationPluginCode(), plugin.getKey()) == false) {
                                if (trialChecker.isTrialEnd(plugin)) {
                                    // registerPlugin reads the current row, which is row i after
                                    // goToRow, so it sees this plugin's "registered" value (false
                                    // here) and its key. A plugin with an empty key throws here
                                    // and stops the loop.
                                    registerPlugin(plugin);
                                    PluginManager.getInstance().registerPlugin(plugin);
                                    // The row is marked registered only after both the dialog and
                                    // the manager call have succeeded.
                                    ds.setBoolean("registered", true);
                                }
                                PluginManager.getInstance().activatePlugin(plugin);
                                ds.setBoolean("active", true);
                                // Clearing check means a second click on activate skips this row
                                // unless the user checks it again.
                                ds.setBoolean("check", false);
                            } else {
                                if (trialChecker.isTrialEnd(plugin)) {
                                    registerPlugin(plugin);
                                    PluginManager.getInstance().registerPlugin(plugin);
                                    ds.setBoolean("registered", true);
                                }
                                PluginManager.getInstance().activatePlugin(plugin);
                                ds.setBoolean("active", true);
                                ds.setBoolean("check", false);
                            }
                        } else {
                            if (trialChecker.isTrialEnd(plugin)) {
                                registerPlugin(plugin);
                                PluginManager.getInstance().registerPlugin(plugin);
                                ds.setBoolean("registered", true);
                            }
                            PluginManager.getInstance().activatePlugin(plugin);
                            ds.setBoolean("active", true);
                            ds.setBoolean("check", false);
                        }
                    } else {
                        // a registered plugin needs no registration: it is activated
                        final Plugin plugin = (Plugin) ds.getObject("plugin");
                        PluginManager.getInstance().activatePlugin(plugin);
                        ds.setBoolean("active", true);
                        ds.setBoolean("check", false);
                    }
                }
            }
            // Shown only when every checked row succeeded. When a row fails, the rows before it
            // have already been activated and unchecked, and the error dialog appears instead of
            // this message.
            UIMgr.showMessageDialog("Proses pengaktifan plugin berhasil !\n"
                    + "Silahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Proses pengaktifan gagal", ex, this, logger);
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }

    /**
     * Deactivates each checked installed plugin through the manager, clears its active and check
     * columns, and keeps the row. Unlike activation, there is no registration or trial check. A
     * failure stops the loop, and the rows already handled keep their new values.
     */
    private void deactivatePlugin() {
        final DataSet ds = instPlugin.getDataSet();
        final int bookmark = ds.getRow();
        final int rowCount = ds.getRowCount();
        try {
            checkSelection(ds, "check");
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                if (ds.getBoolean("check")) {
                    final Plugin plugin = (Plugin) ds.getObject("plugin");
                    PluginManager.getInstance().deactivatePlugin(plugin);
                    ds.setBoolean("active", false);
                    ds.setBoolean("check", false);
                }
            }
            UIMgr.showMessageDialog("Proses pengnon-aktifan plugin berhasil !\n"
                    + "Silahkan tutup dan buka kembali program untuk menon-aktifkan fitur plugin !");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Proses pengnon-aktifan gagal", ex, this, logger);
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        tabPlugin = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        btnAddPlugin = new JButton();
        jScrollPane2 = new JScrollPane();
        tableDownloaded = new JBdbTable();
        jPanel6 = new JPanel();
        btnInstall = new JButton();
        jPanel2 = new JPanel();
        // No components are added to this panel below; it only fills the top slot of the installed
        // tab's layout, where the downloaded tab has its add-button panel.
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tableInstalled = new JBdbTable();
        jPanel4 = new JPanel();
        btnActivate = new JButton();
        btnDeActivate = new JButton();
        btnUninstall = new JButton();
        btnRegistration = new JButton();

        jFormLabel1.setText("PLUGIN MANAGER");

        // Tab changes go through tabPluginStateChanged to changeTabSelection, which moves focus.
        // This listener is in place before initForm selects the installed tab.
        tabPlugin.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabPluginStateChanged(evt);
            }
        });

        // A left-aligned FlowLayout keeps each row of buttons against the left edge above or below
        // its table.
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

        btnAddPlugin.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnAddPlugin.text")); // NOI18N
        // Every button gets the same preferred size of 140 by 25 so the button rows line up.
        btnAddPlugin.setPreferredSize(new Dimension(140, 25));
        btnAddPlugin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddPluginActionPerformed(evt);
            }
        });
        jPanel5.add(btnAddPlugin);

        jScrollPane2.setViewportView(tableDownloaded);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        btnInstall.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnInstall.text")); // NOI18N
        btnInstall.setPreferredSize(new Dimension(140, 25));
        btnInstall.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInstallActionPerformed(evt);
            }
        });
        jPanel6.add(btnInstall);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The scroll pane has a preferred width of 658 and can grow without limit, and the button
        // panels stretch to the full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Only the scroll pane grows vertically, from a preferred height of 381; the button panels
        // above and below keep their preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The first tab, index 0, holds the downloaded table; changeTabSelection relies on this
        // order.
        tabPlugin.addTab(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.jPanel1.TabConstraints.tabTitle"), jPanel1); // NOI18N

        jScrollPane1.setViewportView(tableInstalled);

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        btnActivate.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnActivate.text")); // NOI18N
        btnActivate.setPreferredSize(new Dimension(140, 25));
        btnActivate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnActivateActionPerformed(evt);
            }
        });
        jPanel4.add(btnActivate);

        btnDeActivate.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnDeActivate.text")); // NOI18N
        btnDeActivate.setPreferredSize(new Dimension(140, 25));
        btnDeActivate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeActivateActionPerformed(evt);
            }
        });
        jPanel4.add(btnDeActivate);

        btnUninstall.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnUninstall.text")); // NOI18N
        btnUninstall.setPreferredSize(new Dimension(140, 25));
        btnUninstall.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUninstallActionPerformed(evt);
            }
        });
        jPanel4.add(btnUninstall);

        btnRegistration.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnRegistration.text")); // NOI18N
        btnRegistration.setPreferredSize(new Dimension(140, 25));
        btnRegistration.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRegistrationActionPerformed(evt);
            }
        });
        jPanel4.add(btnRegistration);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The second tab, index 1, holds the installed table with the activate, deactivate,
        // uninstall and registration buttons, and initForm selects it at startup.
        tabPlugin.addTab(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // A 5-pixel gap on each side of the tab pane, and the same gaps around the title label and
        // background panel in the outer layout below.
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
    }// </editor-fold>                        

    /**
     * These handlers only forward to the matching action method, and none of them uses the event
     * argument.
     */
    private void btnAddPluginActionPerformed(ActionEvent evt) {
        addPlugin();
    }

    private void btnInstallActionPerformed(ActionEvent evt) {
        installPlugin();
    }

    private void tabPluginStateChanged(ChangeEvent evt) {
        changeTabSelection();
    }

    private void btnActivateActionPerformed(ActionEvent evt) {
        activatePlugin();
    }

    private void btnDeActivateActionPerformed(ActionEvent evt) {
        deactivatePlugin();
    }

    private void btnUninstallActionPerformed(ActionEvent evt) {
        uninstallPlugin();
    }

    /**
     * Registers the single checked installed plugin. checkSingleSelection rejects more than one
     * checked row but lets zero through, in which case nothing happens and no message appears. A
     * row already marked registered only gets a notice.
     */
    private void btnRegistrationActionPerformed(ActionEvent evt) {
        final DataSet ds = instPlugin.getDataSet();
        final int bookmark = ds.getRow();
        final int rowCount = ds.getRowCount();
        try {
            checkSingleSelection(ds, "check");
            ds.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                if (ds.getBoolean("check")) {
                    if (!ds.getBoolean("registered")) {
                        final Plugin plugin = (Plugin) ds.getObject("plugin");
                        final ObjectDataPlugin objectDataPlugin = new ObjectDataPlugin(plugin.getName(), null);
                        // With a non-empty registration code, the dialog is skipped when
                        // UIMgr.isPluginRegistration returns true for the auto serial number, the
                        // code and the key, and only the manager is told. When it returns false,
                        // or there is no code, registerPlugin shows the dialog first.
                        if (objectDataPlugin.getRegistrationPluginCode().isEmpty() == false) {
                            if (UIMgr.isPluginRegistration(UIMgr.getAutoSerialNumber(plugin.getKey()),
                                    objectDataPlugin.getRegistrationPluginCode(), plugin.getKey()) == false) {
                                // registerPlugin throws when the dialog fails or the key is empty.
                                // The manager call and success message below are then skipped, and
                                // the error dialog shows instead.
                                registerPlugin(plugin);
                                PluginManager.getInstance().registerPlugin(plugin);
                                UIMgr.showMessageDialog("Proses registrasi plugin berhasil !\n"
                                        + "Silahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
                            } else {
                                PluginManager.getInstance().registerPlugin(plugin);
                                UIMgr.showMessageDialog("Proses registrasi plugin berhasil !\n"
                                        + "Silahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
                            }
                        } else {
                            registerPlugin(plugin);
                            PluginManager.getInstance().registerPlugin(plugin);
                            UIMgr.showMessageDialog("Proses registrasi plugin berhasil !\n"
                                    + "Silahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
                        }
                    } else {
                        UIMgr.showMessageDialog("Plugin sudah ter-registrasi");
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Proses registrasi plugin gagal", ex, this, logger);
        } finally {
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }                                           

    /**
     * Returns the string stored by setTitle, which is "Plugin Manager" once the constructor has
     * run.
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
     * Closing the internal frame that hosts this panel triggers no cleanup here.
     */
    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }
    // Variables declaration - do not modify                     
    private JButton btnActivate;
    private JButton btnAddPlugin;
    private JButton btnDeActivate;
    private JButton btnInstall;
    private JButton btnRegistration;
    private JButton btnUninstall;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane tabPlugin;
    /**
     * Table on the downloaded tab, bound to dlPlugin's data set in initForm.
     */
    private JBdbTable tableDownloaded;
    /**
     * Table on the installed tab, bound to instPlugin's data set in initForm and filled by
     * initTable.
     */
    private JBdbTable tableInstalled;
    // End of variables declaration                   
}
