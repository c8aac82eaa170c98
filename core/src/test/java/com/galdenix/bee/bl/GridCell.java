package com.galdenix.bee.bl;

import com.borland.dbswing.DBTableModel;
import java.awt.EventQueue;
import java.awt.Window;
import javax.swing.JDialog;

/** Test helper: a value typed into a cell of a lines grid, as the grid's editor hands it to its model. */
final class GridCell {

    private GridCell() {
    }

    /** Types the value into the named column of the row, closing the error box a refused value shows. */
    static void type(DBTableModel model, int row, String column, Object value) throws Exception {
        int col = 0;
        while (!model.getColumn(col).getColumnName().equalsIgnoreCase(column)) {
            col++;
        }
        int c = col;
        Thread t = new Thread(() -> model.setValueAt(value, row, c));
        t.setDaemon(true);
        t.start();
        while (t.isAlive()) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            });
        }
    }
}
