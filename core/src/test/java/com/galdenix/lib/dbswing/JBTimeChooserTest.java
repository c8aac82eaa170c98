/*
 * Binds a time chooser to a two-row in-memory table and checks that moving the cursor updates both
 * the chooser's value and its spinner text.
 */
package com.galdenix.lib.dbswing;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import java.sql.Time;
import javax.swing.JSpinner;
import org.junit.Test;

/**
 * The time spinner of the rent and booking forms (plug-in pluginpersewaan), bound to a time column.
 */
public class JBTimeChooserTest {

    @Test
    public void movingToAnotherRowShowsItsTime() {
        TableDataSet rows = new TableDataSet();
        // A single TIME column, whose name setColumnName must repeat for the binding.
        rows.setColumns(new Column[] {new Column("shiptime", "shiptime", Variant.TIME)});
        rows.open();
        for (String t : new String[] {"08:30:00", "17:45:15"}) {
            rows.insertRow(false);
            rows.setTime("shiptime", Time.valueOf(t));
            rows.post();
        }
        JBTimeChooser chooser = new JBTimeChooser();
        chooser.setColumnName("shiptime");
        chooser.setDataSet(rows);
        // The chooser is bound after the rows are posted, so these assertions depend only on
        // navigation refreshing what it shows.
        rows.first();
        assertEquals(Time.valueOf("08:30:00"), chooser.getKeyValue());
        rows.next();
        assertEquals(Time.valueOf("17:45:15"), chooser.getKeyValue());
        // The spinner's text field must show the same time in hours, minutes and seconds.
        assertEquals("17:45:15", ((JSpinner.DefaultEditor) chooser.getEditor()).getTextField().getText());
    }
}
