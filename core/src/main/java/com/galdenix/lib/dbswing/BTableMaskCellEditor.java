package com.galdenix.lib.dbswing;

import com.borland.dbswing.TableMaskCellEditor;

/**
 * A custom table cell editor with mask management support.
 * 
 */
public class BTableMaskCellEditor extends TableMaskCellEditor {
}
