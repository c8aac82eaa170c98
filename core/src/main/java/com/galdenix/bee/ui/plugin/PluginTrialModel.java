/*
 * Builds a seven-column, read-only table of trial plugins whose dataset is created and opened in
 * the constructor, and then takes one row per addRow call with the plugin's details and its
 * remaining trial days.
 */
package com.galdenix.bee.ui.plugin;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;

/**
 * Table model listing plugins in trial, one row per plugin with the days left of its trial.
 */
public class PluginTrialModel extends BSimpleData {

    public PluginTrialModel() {
        super("trialplugin", "name");
        initBTable();
    }

    private void initBTable() {
        // Type codes as in PluginModel: 11 boolean, 16 text, 17 the Plugin object, 4 int.
        Column[] cols = {
                new Column("check", "Pilih", 11),
                new Column("name", "Id", 16),
                new Column("desc", "Deskripsi", 16),
                new Column("version", "Versi", 16),
                new Column("remain", "Sisa Hari", 4),
                new Column("plugin", "", 17),
                new Column("location", "", 16)
        };

        for (Column column : cols) {
            column.setEditable(false);
        }

        cols[0].setWidth(8);
        // Switched back on after the loop that locked every column, so the check box is the only
        // column a user can edit.
        cols[0].setEditable(true);
        cols[1].setWidth(14);
        cols[2].setWidth(20);
        cols[3].setWidth(6);
        cols[4].setWidth(6);
        // setVisible(0) hides the Plugin object and location columns, though addRow still fills
        // both.
        cols[5].setVisible(0);
        cols[6].setVisible(0);

        createDataSet(cols);
        dataset.open();
    }

    public void addRow(Plugin plugin, String location, int trialRemainDays) {
        // addRow sets every column but check, so the check box of a new row is left unset.
        DataRow dr = new DataRow(dataset);
        dr.setString("name", plugin.getName());
        dr.setString("desc", plugin.getDescription());
        dr.setString("version", plugin.getVersion());
        dr.setInt("remain", trialRemainDays);
        dr.setObject("plugin", plugin);
        dr.setString("location", location);
        dataset.addRow(dr);
    }

}
