/*
 * Toolbar action for po and purc windows that appends one detail row for every item whose vendorid
 * matches the vendorid of the transaction's master row. The work is queued on the event thread
 * behind a busy cursor that the outer finally always restores. The query dataset qds is shared
 * across clicks, so each run closes it, gives it a new query and reopens it.
 */
package com.galdenix.bee.toolbar.action;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BToolbarExtensionAction;
import com.galdenix.lib.abstraction.BToolbarExtensionAware;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class ToolbarPurcInputBySupplier extends BToolbarExtensionAction {

    /**
     * Kept for the life of the action and requeried on every click rather than created per run.
     */
    private final QueryDataSet qds = new QueryDataSet();

    public ToolbarPurcInputBySupplier() {
        super("Input by Supplier");
    }

    @Override
    public String[] getTargetKeys() {
        String[] str = {"po", "purc"};
        return str;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    ScreenManager.setCursorThinking(getIFrame());
                    BToolbarExtensionAware extensionAware = getExtensionAware();
                    // Needs a bound window, a toolbar and a transaction; if any is missing only
                    // the cursor change happens.
                    if (null != extensionAware && null != getToolbar() && null != extensionAware.getTrans()) {
                        // Closed first so that the new query for the current vendor takes effect
                        // when the dataset is reopened.
                        if (qds.isOpen()) {
                            qds.close();
                        }
                        BTrans trans = extensionAware.getTrans();
                        qds.setQuery(new QueryDescriptor(
                                BDM.getDefault().getDatabase(), "SELECT itemid FROM item WHERE vendorid="
                                + BHelp.QuoteSingle(trans.getDataSetMaster().getString("vendorid")) + " ORDER BY itemid"));
                        qds.open();

                        // The row count is read once after opening; a vendor with no items gives
                        // zero and inserts nothing.
                        DataSet detail = trans.getDataSetDetail();
                        int rowCount = qds.getRowCount();
                        try {
                            // Dataset events stay off during the bulk insert, and the finally
                            // turns them back on even if an insert throws.
                            trans.enableDataSetEvents(false);
                            // Rows are added in itemid order, e.g. a vendor with items A, B and C
                            // gets three new rows A, B, C.
                            for (int i = 0; i < rowCount; i++) {
                                qds.goToRow(i);
                                // Rows are appended with no check against existing detail rows, so
                                // an item already present gets a second row.
                                detail.insertRow(false);
                                detail.setString("itemid", qds.getString("itemid"));
                            }
                        } finally {
                            trans.enableDataSetEvents(true);
                        }
                    }
                } finally {
                    ScreenManager.setCursorDefault(getIFrame());
                }
            }
        });
    }
}
