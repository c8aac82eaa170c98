/*
 * Holds the list of plugins shown in a selectable table, backed by a BSimpleData dataset. The
 * constructor defines nine columns and opens the dataset. addRow can first read the plugin's
 * configuration from its jar to validate it. It rejects a name already present, and sets the
 * registered flag either from a registration check against stored serial and code values or from
 * the plugin itself.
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
     * The jar path is the plugins directory, the separator and the plugin's jar location, for
     * example plugins/ + foo.jar. The JarFile is closed by try-with-resources once its config has
     * been read.
     */
    private Plugin getPluginSource(Plugin plugin) {
        Plugin pluginSource = null;
        try {
            File file = new File(FileInfo.getInstance().getPluginsPath()
                    + FileInfo.getInstance().getFileSeparator()
                    + plugin.getJarLocation());
            try (JarFile jar = new JarFile(file)) {
                pluginSource = PluginConfig.getInstance().readConfig(jar);
            }
        } catch (Exception ex) {
            // On any failure the dialog is shown and null is returned. addRow with checkSource set
            // then rejects the plugin with IllegalArgumentException.
            UIMgr.showErrorDialog("Bukan file Plugin !", ex);
        }
        return pluginSource;
    }

    private void initBTable() {

        // initBTable addresses these columns by index, so reordering them changes which column
        // gets each width and visibility setting.
        Column[] cols = new Column[]{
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
        // Every column starts read-only, and then only the check column is made editable.
        for (Column column : cols) {
            column.setEditable(false);
        }
        cols[0].setWidth(8);
        cols[0].setEditable(true);
        cols[1].setWidth(14);
        cols[2].setWidth(20);
        cols[3].setWidth(6);
        // The plugin, location, active and key columns are hidden, while registered stays visible.
        cols[4].setVisible(0);
        cols[5].setVisible(0);
        cols[6].setVisible(0);
        cols[6].setWidth(6);
        cols[7].setVisible(0);
        cols[8].setVisible(1);

        createDataSet(cols);
        // The dataset must be open before addRow can insert rows.
        dataset.open();
    }

    /**
     * Both checks run before a row is built, so a rejected plugin leaves the dataset unchanged.
     */
    public void addRow(Plugin plugin, String location, boolean checkSource) throws IllegalArgumentException {
        Plugin pluginSource = null;
        if (checkSource) {
            pluginSource = getPluginSource(plugin);
            if (pluginSource == null) {
                throw new IllegalArgumentException("Invalid plugin");
            }
        }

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

        if (checkSource) {
            // The key comes from the jar's config rather than from the plugin object. The config
            // tags are built from plugin.getKey(), so a key of ABC reads ABC_SN and ABC_CODE.
            dr.setString("key", pluginSource.getKey());
            if (null != pluginSource.getKey()) {
                dr.setBoolean("registered", UIMgr.isPluginRegistration(
                        ConfMgr.getConfig().getValByTag(
                        String.format("%s%s", plugin.getKey(), "_SN")),
                        ConfMgr.getConfig().getValByTag(
                        String.format("%s%s", plugin.getKey(), "_CODE")),
                        pluginSource.getKey()));
            } else {
                // A plugin without a key is treated as registered.
                dr.setBoolean("registered", true);
            }
        } else {
            // Without a jar check, the plugin's own key and registered flag are used as they are.
            dr.setString("key", plugin.getKey());
            if (null != plugin.getKey()) {
                dr.setBoolean("registered", plugin.isRegistered());
            } else {
                dr.setBoolean("registered", true);
            }
        }

        dataset.addRow(dr);
    }

    /**
     * This overload skips the jar check.
     */
    public void addRow(Plugin plugin, String location) throws IllegalArgumentException {
        addRow(plugin, location, false);
    }

    /**
     * A plugin counts as existing when find locates a row with the same value in the name column.
     */
    private boolean isPluginExist(String pluginName) {
        return find("name", pluginName, "name") != null;
    }
}
