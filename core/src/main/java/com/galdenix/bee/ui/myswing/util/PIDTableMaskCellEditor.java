package com.galdenix.bee.ui.myswing.util;

import com.galdenix.bee.ui.myswing.PIDDocument;
import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.DataSet;

/**
 * Table cell editor for the "pid" column that checks the item/PID pair with an optional
 * PIDValidator before the mask check of the base editor.
 */
public class PIDTableMaskCellEditor extends TableMaskCellEditor {
    private PIDValidator validator;

    public PIDTableMaskCellEditor() {
        this(null);
    }

    public PIDTableMaskCellEditor(PIDValidator validator) {
        super();
        this.validator = validator;
        // Every instance edits through a PIDDocument, whichever constructor is used.
        setDocument(new PIDDocument());
    }

    /**
     * @return the validator
     */
    public PIDValidator getValidator() {
        return validator;
    }

    /**
     * @param validator the validator to set
     */
    public void setValidator(PIDValidator validator) {
        this.validator = validator;
    }


    @Override
    public boolean isValidValue() {
        boolean retval;
        // With no validator set, only the base mask validation applies.
        if (null != validator) {
            DataSet ds = dbTableModel.getDataSet();
            // Reads "itemid" from the current row of the table's data set and the PID from the
            // typed text, so the check sees the value being entered.
            retval = validator.validatePId(ds.getString("itemid"), getText());
            if (retval) {
                // The base validation runs only after the validator accepts the pair; a rejection
                // short-circuits it.
                retval = super.isValidValue();
            }
        } else {
            retval = super.isValidValue();
        }
        return retval;
    }

}
