/*
 * Transaction form contract for editing as new and for importing rows from three browse screens,
 * each passed as a DataSetView.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

import java.sql.Date;

public interface SalesForm extends TransactionForm {

    public void doEditAsNew(String newTransID, Date newDate, String disc, short tax);

    public void importDeliFromBrowseDeli(DataSetView ds);

    public void importSOFromBrowseSO(DataSetView ds);

    public void importCanvasFromBrowseCanvas(DataSetView ds);

}
