/*
 * Swing panel for adding plugin jar files and then installing, uninstalling, activating,
 * deactivating and registering plugins, with two PluginModel data sets shown in the two tabs as
 * JBdbTable grids. The first tab holds jars picked through a file chooser; installing copies each
 * checked one into the plugins directory through PluginManager and drops its row. The second tab
 * is filled once at construction from PluginManager's plugin list, and its checked rows drive
 * uninstall, activation, deactivation and registration. Each bulk action saves the current row,
 * checks the "check" column, suspends data set events, walks the rows, and in a finally block
 * turns events back on and returns to the saved row. Results are reported through UIMgr dialogs,
 * and each success message asks the user to restart the program.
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
import com.galdenix.bee.ui.plugin.PluginModel;
import com.galdenix.bee.ui.util.FileChooserFactory;
import com.galdenix.bee.ui.util.PluginTrialChecker;
import com.galdenix.lib.dbswing.JBdbTable;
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

public class PanelPluginManager extends BPanel {

  /**
   * Shared by all instances; passed to UIMgr.showErrorDialog so failures from add, install,
   * uninstall, activate, deactivate and registration are logged as well as shown.
   */
  private static Logger logger = LoggerFactory.getLogger(PanelPluginManager.class);
  /**
   * Built once in initForm by FileChooserFactory and reused by every addPlugin call.
   */
  private JFileChooser fileChooser;
  /**
   * Kept locally because getTitle and setTitle are overridden to read and write this field;
   * initForm sets it at construction.
   */
  private String title;

  /**
   * Backs the first tab (tableDownloaded): addPlugin appends rows to it and installPlugin removes
   * the rows it installs.
   */
  private PluginModel dlPlugin = new PluginModel();
  /**
   * Backs the second tab (tableInstalled): initTable fills it from the loaded plugin list,
   * uninstallPlugin removes rows, and activate, deactivate and registration update its "active",
   * "check" and "registered" columns.
   */
  private PluginModel instPlugin = new PluginModel();
  /**
   * Consulted only by activatePlugin, to decide whether an unregistered plugin must go through
   * registration before it is activated.
   */
  private PluginTrialChecker trialChecker = new PluginTrialChecker();

  /**
   * Creates new form PanelPluginManager
   */
  public PanelPluginManager() {
    // Must run first: it creates the tables and tab pane, and the two init methods below
    // dereference them.
    initComponents();
    // This also selects tab 1, which fires the tab listener that initComponents has already
    // attached, so tableInstalled gets focus.
    initForm();
    initTable();
  }

  /**
   * Binds each table to its model's data set and turns off row appending, so rows only ever come
   * from the add and load paths in this class.
   */
  private void initForm() {
    setTitle("Plugin Manager");
    fileChooser = FileChooserFactory.createPluginChooserFactory();
    tableDownloaded.setDataSet(dlPlugin.getDataSet());
    tableDownloaded.setEnabledAppendRow(false);

    tableInstalled.setDataSet(instPlugin.getDataSet());
    tableInstalled.setEnabledAppendRow(false);
    // Index 1 is the second tab added in initComponents (jPanel2), which shows tableInstalled.
    tabPlugin.setSelectedIndex(1);
  }

  /**
   * Shows the "active" and "registered" columns of the installed grid, then adds one row per
   * plugin in PluginManager's current list, with the location pointing at the jar inside the
   * plugins directory.
   */
  private void initTable() {
    DataSet ds = instPlugin.getDataSet();
    ds.getColumn("active").setVisible(1);
    ds.getColumn("registered").setVisible(1);
    PluginList pluginList = PluginManager.getInstance().getPluginList();
    for (Plugin plugin : pluginList.getPluginList()) {
      instPlugin.addRow(plugin, createFileLocation(plugin.getJarLocation()), true);
    }
  }

  /**
   * Builds the jar path as plugins directory + separator + the plugin's jar location, for example
   * "plugins" + "/" + "x.jar", and rereads that jar's plugin config. Any exception shows an error
   * dialog and the method returns null.
   */
  private Plugin getPluginSource(Plugin plugin) {
    Plugin pluginSource = null;
    try {
      File file = new File(FileInfo.getInstance().getPluginsPath()
              + FileInfo.getInstance().getFileSeparator()
              + plugin.getJarLocation());
      // The jar is closed in the finally block even when readConfig throws; the outer catch then
      // handles the failure.
      JarFile jar = new JarFile(file);
      try {
        pluginSource = PluginConfig.getInstance().readConfig(jar);
      } finally {
        jar.close();
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Bukan file Plugin !", ex);
    }
    return pluginSource;
  }

  /**
   * Runs only when the user approves the chooser with a file selected; cancelling or closing it
   * leaves the data set unchanged.
   */
  private void addPlugin() {
    int retval = fileChooser.showDialog(getParent(), null);
    if (retval == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      if (file != null) {
        try {
          JarFile jar = new JarFile(file);
          Plugin plugin;
          try {
            plugin = PluginConfig.getInstance().readConfig(jar);
          } finally {
            jar.close();
          }
          // Thrown inside the try so the catch below reports it like a read failure, and no row is
          // added.
          if (plugin == null) {
            throw new IllegalArgumentException("File ini bukan merupakan file plugin !");
          }
          // Only the bare file name is stored as the jar location, while the row's location keeps
          // the full path. installPlugin later copies from that path to the plugins directory +
          // this name.
          plugin.setJarLocation(file.getName());
          dlPlugin.addRow(plugin, file.getPath());
          tableDownloaded.requestFocus();
        } catch (Exception ex) {
          UIMgr.showErrorDialog("Gagal menambahkan plugin", ex, this, logger);
        }
      }
    }
  }

  /**
   * Reads the plugin's config from the plugins directory. A config with no key adds the plugin to
   * the downloaded list at once; with a key, it is added only when the registration dialog returns
   * true. In both cases the dialog is disposed afterwards.
   */
  private void registerPlugin(Plugin plugin, File file) {
    Plugin pluginSource = getPluginSource(plugin);
    DlgRegistrationPlugin dlgPlugin = new DlgRegistrationPlugin(ScreenManager.getParent(), pluginSource);
    if (pluginSource.getKey() == null || pluginSource.getKey().isEmpty()) {
      plugin.setJarLocation(file.getName());
      dlPlugin.addRow(plugin, file.getPath());
      tableDownloaded.requestFocus();
    } else {
      if (dlgPlugin.getRegistration(plugin.getName(), pluginSource.getKey())) {
        plugin.setJarLocation(file.getName());
        dlPlugin.addRow(plugin, file.getPath());
        tableDownloaded.requestFocus();
      }
    }
    dlgPlugin.dispose();
  }

  /**
   * Works on the current row of instPlugin, so the caller must first move the data set to this
   * plugin's row. It throws when the row is already registered, when the row has a null or empty
   * "key", or when the dialog's registration fails, and each of these aborts the caller's loop.
   */
  private void registerPlugin(Plugin plugin) {
    if (!instPlugin.getBoolean("registered")) {
      if (instPlugin.getString("key") == null || instPlugin.getString("key").isEmpty()) {
        throw new IllegalArgumentException("Plugin ini tidak memerlukan registrasi");
      } else {
        Plugin pluginSource = getPluginSource(plugin);
        DlgRegistrationPlugin dlgPlugin = new DlgRegistrationPlugin(ScreenManager.getParent(), pluginSource);
        if (!dlgPlugin.getRegistration(plugin.getName(), pluginSource.getKey())) {
          throw new IllegalArgumentException("Registrasi gagal");
        } else {
          dlgPlugin.dispose();
        }
      }
    } else {
      throw new IllegalArgumentException("Plugin sudah ter-registrasi !");
    }
  }

  /**
   * Scans every row and counts those whose boolean column is true; with zero, for example on an
   * empty data set, it throws. Events are suspended for the scan, and the finally block restores
   * them and the starting row even if a read fails.
   */
  private void checkSelection(DataSet ds, String columnCheck) throws IllegalArgumentException {
    int bookmark = ds.getRow();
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
    if (selectionCount == 0) {
      throw new IllegalArgumentException("Tidak ada plugin yang dipilih !");
    }
  }

  /**
   * Same scan as checkSelection, but it throws only when more than one row is checked. Zero
   * checked rows passes, and the registration loop then finds nothing to do.
   */
  private void checkSingleSelection(DataSet ds, String columnCheck) throws IllegalArgumentException {
    int bookmark = ds.getRow();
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
   * checkSelection runs inside the try, so having nothing checked lands in the catch and shows the
   * failure dialog.
   */
  private void installPlugin() {
    DataSet ds = dlPlugin.getDataSet();
    int bookmark = ds.getRow();
    int rowCount = ds.getRowCount();
    try {
      checkSelection(ds, "check");
      ds.enableDataSetEvents(false);
      // Walks from the last row down because emptyRow removes the current row: with rows 0..2 and
      // rows 0 and 2 checked, removing 2 first leaves index 0 pointing at the same row.
      for (int i = rowCount - 1; i >= 0; i--) {
        ds.goToRow(i);
        if (ds.getBoolean("check")) {
          Plugin plugin = (Plugin) ds.getObject("plugin");
          // The source is the full path saved by addPlugin, and the target is the plugins
          // directory + separator + the jar's file name.
          PluginManager.getInstance().installPlugin(plugin, ds.getString("location"),
                  FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator()
                  + plugin.getJarLocation());
          ds.emptyRow();
        }
      }
      // Reached only when every checked row installed without throwing; an exception partway
      // leaves earlier rows already removed.
      UIMgr.showMessageDialog("Proses install plugin berhasil !"
              + "\nSilahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Proses install plugin gagal", ex, this, logger);
    } finally {
      ds.enableDataSetEvents(true);
      ds.goToRow(bookmark);
    }
  }

  /**
   * Mirrors installPlugin on the installed data set: the target is the uninstalled-plugins
   * directory, and rows are walked from the end for the same index-shifting reason.
   */
  private void uninstallPlugin() {
    DataSet ds = instPlugin.getDataSet();
    int bookmark = ds.getRow();
    int rowCount = ds.getRowCount();
    try {
      checkSelection(ds, "check");
      ds.enableDataSetEvents(false);
      for (int i = rowCount - 1; i >= 0; i--) {
        ds.goToRow(i);
        if (ds.getBoolean("check")) {
          Plugin plugin = (Plugin) ds.getObject("plugin");
          PluginManager.getInstance().uninstallPlugin(plugin, ds.getString("location"),
                  FileInfo.getInstance().getUninstalledPluginsPath()
                  + FileInfo.getInstance().getFileSeparator() + plugin.getJarLocation());
          ds.emptyRow();
        }
      }
      UIMgr.showMessageDialog("Proses uninstall plugin berhasil !"
              + "\nSilahkan tutup dan buka kembali program untuk menon-aktifkan fitur plugin !");
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Proses uninstall plugin gagal", ex, this, logger);
    } finally {
      ds.enableDataSetEvents(true);
      ds.goToRow(bookmark);
    }
  }

  /**
   * Moves keyboard focus to the grid of the newly selected tab; index 0 is the downloaded tab and
   * 1 the installed tab, matching the order of the addTab calls.
   */
  private void changeTabSelection() {
    if (tabPlugin.getSelectedIndex() == 0) {
      tableDownloaded.requestFocus();
    } else if (tabPlugin.getSelectedIndex() == 1) {
      tableInstalled.requestFocus();
    }
  }

  /**
   * Used by initTable to give each installed row the location of its jar under the plugins
   * directory.
   */
  private String createFileLocation(String jarLocation) {
    return FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator()
            + jarLocation;
  }

  /**
   * Rows are walked forward because none are removed here; checked rows are unchecked as they are
   * activated.
   */
  private void activatePlugin() {
    DataSet ds = instPlugin.getDataSet();
    int bookmark = ds.getRow();
    int rowCount = ds.getRowCount();
    try {
      checkSelection(ds, "check");
      ds.enableDataSetEvents(false);
      for (int i = 0; i < rowCount; i++) {
        ds.goToRow(i);
        if (ds.getBoolean("check")) {
          Plugin plugin = (Plugin) ds.getObject("plugin");
          // The config is reread from the jar because its key is needed to look up stored
          // registration values.
          Plugin pluginSource = getPluginSource(plugin);
          if (!ds.getBoolean("registered")) {
            // The config tags are the key with "_SN" and "_CODE" appended, for example key "ABC"
            // gives "ABC_SN" and "ABC_CODE".
            if (!UIMgr.isPluginRegistration(ConfMgr.getConfig().getValByTag(String.format("%s%s", pluginSource.getKey(), "_SN")),
                    ConfMgr.getConfig().getValByTag(String.format("%s%s", pluginSource.getKey(), "_CODE")),
                    pluginSource.getKey())) {
              // Registration is forced only after the trial check reports the trial over.
              // Otherwise the unregistered plugin is still activated below. If the registration
              // dialog fails, registerPlugin throws and the remaining rows are skipped.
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
            PluginManager.getInstance().activatePlugin(plugin);
            ds.setBoolean("active", true);
            ds.setBoolean("check", false);
          }
        }
      }
      UIMgr.showMessageDialog("Proses pengaktifan plugin berhasil !"
              + "\nSilahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Proses pengaktifan gagal", ex, this, logger);
    } finally {
      ds.enableDataSetEvents(true);
      ds.goToRow(bookmark);
    }
  }

  /**
   * No registration or trial checks here: every checked row is deactivated, marked inactive and
   * unchecked.
   */
  private void deactivatePlugin() {
    DataSet ds = instPlugin.getDataSet();
    int bookmark = ds.getRow();
    int rowCount = ds.getRowCount();
    try {
      checkSelection(ds, "check");
      ds.enableDataSetEvents(false);
      for (int i = 0; i < rowCount; i++) {
        ds.goToRow(i);
        if (ds.getBoolean("check")) {
          Plugin plugin = (Plugin) ds.getObject("plugin");
          PluginManager.getInstance().deactivatePlugin(plugin);
          ds.setBoolean("active", false);
          ds.setBoolean("check", false);
        }
      }
      UIMgr.showMessageDialog("Proses pengnon-aktifan plugin berhasil !"
              + "\nSilahkan tutup dan buka kembali program untuk menon-aktifkan fitur plugin !");
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Proses pengnon-aktifan gagal", ex, this, logger);
    } finally {
      ds.enableDataSetEvents(true);
      ds.goToRow(bookmark);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
  private void initComponents() {

    // Layout code generated by the form editor; comments below only note how it ties into the
    // logic above.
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
    jPanel3 = new JPanel();
    jScrollPane1 = new JScrollPane();
    tableInstalled = new JBdbTable();
    jPanel4 = new JPanel();
    btnActivate = new JButton();
    btnDeActivate = new JButton();
    btnUninstall = new JButton();
    btnRegistration = new JButton();

    jFormLabel1.setText("PLUGIN MANAGER");

    // Attached before the tabs are added, so initForm's setSelectedIndex(1) reaches
    // changeTabSelection.
    tabPlugin.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        tabPluginStateChanged(evt);
      }
    });

    jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

    btnAddPlugin.setText(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.btnAddPlugin.text")); // NOI18N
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

    // First tab: the add button row on top, the downloaded grid stretching in the middle, and the
    // install button row at the bottom.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

    // Added first, so this tab is index 0 in changeTabSelection.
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

    // Second tab: jPanel3 is an empty header slot, then the installed grid and the row of
    // activate, deactivate, uninstall and registration buttons.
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

    // Added second, so this is index 1, the tab initForm selects at startup.
    tabPlugin.addTab(NbBundle.getMessage(PanelPluginManager.class, "PanelPluginManager.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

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

    // The panel itself stacks the title label over the background panel holding the tabs, with
    // 5-pixel gaps all round.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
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
   * Each handler below only forwards to the matching action method, so the logic stays outside the
   * generated form code.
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
   * Handles registration for at most one checked row. With none checked the loop does nothing and
   * no message appears. A row already registered only gets an information message.
   */
  private void btnRegistrationActionPerformed(ActionEvent evt) {                                                
    DataSet ds = instPlugin.getDataSet();
    int bookmark = ds.getRow();
    int rowCount = ds.getRowCount();
    try {
      checkSingleSelection(ds, "check");
      ds.enableDataSetEvents(false);
      for (int i = 0; i < rowCount; i++) {
        ds.goToRow(i);
        if (ds.getBoolean("check")) {
          if (!ds.getBoolean("registered")) {
            Plugin plugin = (Plugin) ds.getObject("plugin");
            Plugin pluginSource = getPluginSource(plugin);
            // When the stored serial and code for the key do not pass UIMgr's check, the plugin is
            // registered with PluginManager straight away. Otherwise registerPlugin first shows
            // the registration dialog, and a failed dialog throws into the catch below.
            if (!UIMgr.isPluginRegistration(ConfMgr.getConfig().getValByTag(String.format("%s%s", pluginSource.getKey(), "_SN")),
                    ConfMgr.getConfig().getValByTag(String.format("%s%s", pluginSource.getKey(), "_CODE")),
                    pluginSource.getKey())) {
              PluginManager.getInstance().registerPlugin(plugin);
              UIMgr.showMessageDialog("Proses registrasi plugin berhasil !"
                      + "\nSilahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");

            } else {
              registerPlugin(plugin);               
              PluginManager.getInstance().registerPlugin(plugin);
              UIMgr.showMessageDialog("Proses registrasi plugin berhasil !"
                      + "\nSilahkan tutup dan buka kembali program untuk mengaktifkan fitur plugin !");
            }            
          } else {
            UIMgr.showMessageDialog("Plugin sudah ter-registrasi");
          }          
        }
      }
    } catch (Exception ex) {
      // Also catches the exceptions from checkSingleSelection and registerPlugin, so each rule
      // they enforce reaches the user as an error dialog.
      UIMgr.showErrorDialog("Proses registrasi plugin gagal", ex, this, logger);
    } finally {
      ds.enableDataSetEvents(true);
      ds.goToRow(bookmark);
    }
  } 
  
  /**
   * The panel holds nothing to release when its frame closes.
   */
  @Override
  public void panelClosing(JInternalFrame iFrame) {
    //do nothing
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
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
   * Bound to dlPlugin's data set in initForm.
   */
  private JBdbTable tableDownloaded;
  /**
   * Bound to instPlugin's data set in initForm.
   */
  private JBdbTable tableInstalled;
  // End of variables declaration                   
}
