package com.galdenix.lib.dbswing;

import com.borland.dbswing.DBTableModel;

/**
 * Base of the program's grid models, which check or limit the values typed into a JBdbTable.
 */
public class BdbTableModel extends DBTableModel {
}
