/*
 * Offers completion hints for a text field from rows of a Reg table and moves a second Reg
 * dataset, the destination, to the matching row when a hint is accepted. Each call to updateHints
 * stores the lowercased text as query, refilters the loaded Reg dataset through RegAdapter and
 * lists the surviving rows' values. The isRegidactive flag picks the column used for filtering,
 * listing and locating: regid when true, regdesc when false. The locate keys readRow and readRow2
 * are built in the constructor and rebuilt each time the destination raises an OPEN access event.
 */
package com.galdenix.bee.ui.hints;

import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.jidesoft.hints.AbstractListIntelliHints;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemSettingIntelliHints extends AbstractListIntelliHints{
    private final static Logger logger = LoggerFactory.getLogger(SystemSettingIntelliHints.class);
    /**
     * Source of the hint rows, created here and loaded in initListener; the row filter is attached
     * to this table, not to destination.
     */
    private final Reg reg = (Reg)BTableProvider.createTable(Reg.class);
    private final Reg destination;
    private final JComponent focusOwner;
    /**
     * Lowercased text last passed to updateHints; RegAdapter matches rows against it, so it must
     * be set before the dataset is refiltered.
     */
    private String query = null;
    private final RegAdapter filter = new RegAdapter();
    /**
     * Single-column search key for regdesc; readRow2 below is the same for regid. Both stay null
     * when destination is null.
     */
    private DataRow readRow;
    private DataRow readRow2;
    private final String FINDCOL = "regdesc";
    private final String FINDCOL2 = "regid";
    /**
     * False by default, so hints and locate use regdesc until setIsRegidactive(true) switches them
     * to regid; the list changes at the next updateHints.
     */
    private boolean isRegidactive;
    
    public SystemSettingIntelliHints(JTextComponent textComponent,
            Reg destination, JComponent focusOwner) {
        super(textComponent);
        this.destination = destination;
        this.focusOwner = focusOwner;
        if(this.destination != null){
            // Locate keys are built only when destination is set, but initListener uses
            // destination without a null check.
            readRow = new DataRow(destination.getDataSet(),FINDCOL);
            readRow2 = new DataRow(destination.getDataSet(),FINDCOL2);
        }
        initListener();
    }
    
    /**
     * Loads reg before attaching the row filter, then listens for access changes on destination;
     * any exception is only logged.
     */
    private void initListener(){
        try {
            reg.Load();
            reg.getDataSet().addRowFilterListener(filter);
            destination.getDataSet().addAccessListener(filter);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    @Override
    public boolean updateHints(Object value) {
        // Null or empty input returns false and leaves the current list and query unchanged.
        if(value == null){
            return false;
        }
        String text = value.toString();
        if(text.length() == 0) {
            return false;
        }
        
        // Query is set first because refilter calls filterRow for each row, which reads it; the
        // list is then built from the filtered view. Example: typing "Tax" sets query "tax" and
        // keeps rows whose column contains "tax" in any case.
        query = text.toLowerCase();
        reg.getDataSet().refilter();
        setListData(createListData());
        return true;
    }

    @Override
    public void acceptHint(Object value) {
        if(value == null){
            return ;
        }
        String text = value.toString();
        if (text.length() == 0) {
            return;
        } 
        // The accepted value is the column text shown in the list, so it is located in the same
        // column isRegidactive chose.
        doLocate(text, isRegidactive);
    }
    
    public void doLocate(String keyword, boolean isRegid){
        // An open cell edit is committed first so the pending value is written before the
        // destination cursor moves.
        if (focusOwner != null && focusOwner instanceof JTable){
            if (((JTable) focusOwner).isEditing()){
                ((JTable) focusOwner).getCellEditor().stopCellEditing();
            }
        }
        // Without a destination there are no locate keys, so only the edit stop above takes
        // effect.
        if (destination == null){
            return;
        }
        if (isRegid){
            readRow2.setString(FINDCOL2, keyword);
            // Locate.FIRST searches for the first row whose regid matches the keyword; focus then
            // returns to the owner component.
            destination.getDataSet().locate(readRow2, Locate.FIRST);
            if (focusOwner != null) {
                focusOwner.requestFocus();
            }
        }
        else{
            readRow.setString(FINDCOL, keyword);
            destination.getDataSet().locate(readRow, Locate.FIRST);
            if (focusOwner != null) {
                focusOwner.requestFocus();
            }
        }
    }
    
    /**
     * Moves reg's cursor through the filtered view by position, so the array has one entry per row
     * that passed the filter, in the dataset's order.
     */
    private String[] createListData() {
        DataSet ds = reg.getDataSet();
        int rowCount = ds.getRowCount();
        String[] data = new String[rowCount];
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            if (isRegidactive){
                data[i] = ds.getString(FINDCOL2);
            }
            else{
                data[i] = ds.getString(FINDCOL);
            }
        }
        return data;
    }
    
    class RegAdapter implements RowFilterListener,AccessListener{

        @Override
        public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
            if (isRegidactive){
                if (readRow.getString(FINDCOL2).toLowerCase().contains(query)) { 
                    rowFilterResponse.add();
                }
                else{
                    rowFilterResponse.ignore();
                }
            }
            else{
                if(readRow.getString(FINDCOL).toLowerCase().contains(query)) { 
                    rowFilterResponse.add();
                }
                else{
                    rowFilterResponse.ignore();
                }
            }
        }

        @Override
        public void accessChange(AccessEvent event) {
            // Only an OPEN event rebuilds the keys; both are rebuilt so either column can be located
            // after the mode changes.
            if(event.getID() == AccessEvent.OPEN){
                readRow2 = new DataRow(destination.getDataSet(), FINDCOL2);
                readRow = new DataRow(destination.getDataSet(),FINDCOL);
            }
        }
        
    }

    /**
     * @return the isRegidactive
     */
    public boolean isIsRegidactive() {
        return isRegidactive;
    }

    /**
     * @param isRegidactive the isRegidactive to set
     */
    public void setIsRegidactive(boolean isRegidactive) {
        this.isRegidactive = isRegidactive;
    }
    
}
