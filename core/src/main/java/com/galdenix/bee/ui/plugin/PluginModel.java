/*
 * Keeps a list of plugins as rows of an in-memory data set for display in a table. The constructor
 * defines nine columns and opens the data set, and only the "check" column is editable. addRow
 * copies a plugin's name, description, version, location, active flag and key into a new row and
 * rejects a name already present. It fills "registered" either from the plugin itself or, on
 * request, from the config read out of the plugin's jar and the registration values stored in
 * ConfMgr.
 */
package com.galdenix.bee.ui.plugin;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.util.PluginConfig;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import java.io.File;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginModel extends BSimpleData {

    private static Logger logger = LoggerFactory.getLogger(PluginModel.class);

    public PluginModel() {
        super("dlplugin", "name");
        initBTable();
    }

    /**
     * Opens the plugins path plus separator plus jar location and reads the plugin config from
     * that jar, closing the jar in finally even when reading fails; any error shows an error
     * dialog and leaves the result null.
     */
    private Plugin getPluginSource(Plugin plugin) {
        Plugin pluginSource = null;
        try {
            File file = new File(FileInfo.getInstance().getPluginsPath()
                    + FileInfo.getInstance().getFileSeparator() + plugin.getJarLocation());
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

    private void initBTable() {
        // Third argument is the column data type; "plugin" uses Variant.OBJECT to hold the Plugin
        // object itself.
        Column[] cols = {
                new Column("check", "Pilih", Variant.BOOLEAN),
                new Column("name", "Id", Variant.STRING),
                new Column("desc", "Deskripsi", Variant.STRING),
                new Column("version", "Versi", Variant.STRING),
                new Column("plugin", "", Variant.OBJECT),
                new Column("location", "", Variant.STRING),
                new Column("active", "Aktif", Variant.BOOLEAN),
                new Column("key", "", Variant.STRING),
                new Column("registered", "Registrasi", Variant.BOOLEAN)
        };

        // Every column starts read-only, and "check" is made editable again below, so it is the
        // only column a user can change.
        for (Column column : cols) {
            column.setEditable(false);
        }

        cols[0].setWidth(8);
        cols[0].setEditable(true);
        cols[1].setWidth(14);
        cols[2].setWidth(20);
        cols[3].setWidth(6);
        cols[4].setVisible(0);
        cols[5].setVisible(0);
        cols[6].setVisible(0);
        cols[6].setWidth(6);
        cols[7].setVisible(0);
        cols[8].setVisible(1);

        createDataSet(cols);
        dataset.open();
    }

    public void addRow(Plugin plugin, String location, boolean checkSource) throws IllegalArgumentException {
        Plugin pluginSource = null;
        if (checkSource) {
            pluginSource = getPluginSource(plugin);
        }

        // The name check runs after the optional jar read; a name already present throws
        // IllegalArgumentException and no row is added.
        if (isPluginExist(plugin.getName())) {
            throw new IllegalArgumentException("Duplicate plugin");
        }

        DataRow dr = new DataRow(dataset);
        dr.setString("name", plugin.getName());
        dr.setString("desc", plugin.getDescription());
        dr.setString("version", plugin.getVersion());
        dr.setString("location", location);
        dr.setObject("plugin", plugin);
        dr.setBoolean("active", plugin.isActive());
        // With checkSource, the key comes from the jar's config. For a key k, the config values
        // under the tags k_SN and k_CODE are passed with k to UIMgr.isPluginRegistration, and a
        // null key counts as registered.
        if (checkSource) {
            dr.setString("key", pluginSource.getKey());
            if (null != pluginSource.getKey()) {
                dr.setBoolean("registered",
                        UIMgr.isPluginRegistration(
                        ConfMgr.getConfig().getValByTag(
                                String.format("%s%s", pluginSource.getKey(), "_SN")),
                        ConfMgr.getConfig().getValByTag(
                                String.format("%s%s", pluginSource.getKey(), "_CODE")),
                        pluginSource.getKey()));
            } else {
                dr.setBoolean("registered", true);
            }
        } else {
            // Without the source check, the plugin's own key and isRegistered flag are used, and a
            // null key again counts as registered.
            dr.setString("key", plugin.getKey());
            if (null != plugin.getKey()) {
                dr.setBoolean("registered", plugin.isRegistered());
            } else {
                dr.setBoolean("registered", true);
            }
        }
        dataset.addRow(dr);
    }

    public void addRow(Plugin plugin, String location) throws IllegalArgumentException {
        // Skips the jar read and uses only the fields of the given Plugin.
        this.addRow(plugin, location, false);
    }


    private boolean isPluginExist(String pluginName) {
        // A non-null result from find on the "name" column counts as an existing plugin.
        return find("name", pluginName, "name") != null;
    }
}
