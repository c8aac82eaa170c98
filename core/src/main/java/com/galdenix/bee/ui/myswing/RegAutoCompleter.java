/*
 * Suggests regid values for a text field from the copy Reg. When a suggestion is accepted, it
 * writes that value into the field and moves the reg data set to the first row with that regid. It
 * listens to access events on reg's data set and rebuilds its one-column lookup row when handling
 * event ID 1.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.swing.AutoCompleter;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegAutoCompleter extends AutoCompleter implements AccessListener{

    private static Logger logger = LoggerFactory.getLogger(RegAutoCompleter.class);
    private String findCol = "regid";
    private Reg reg;
    private Reg copy;
    DataRow readRow;

    public RegAutoCompleter(JTextComponent comp, Reg reg, Reg copy) {
        super(comp);
        this.reg = reg;
        this.copy = copy;
        this.reg.getDataSet().addAccessListener(this);
        // The lookup row holds only the regid column, which is the key that doLocate fills in
        // before each locate.
        readRow = new DataRow(this.reg.getDataSet(), findCol);
    }

    @Override
    protected boolean updateListData() {
        String value = textComp.getText();
        // For empty text the index is -1, so the list is left untouched and false is returned.
        int index = value.length()-1;
        if (index == -1) {
            return false;
        }

        // The typed text is uppercased before lookup, so typing "ab" queries "AB".
        String prefix = value.toUpperCase();
        String[] registry = copy.getRegIDList(prefix);
        // A null result from getRegIDList counts as no match and clears the suggestions.
        if (registry == null) { //deteksi no hit
            list.setListData(new String[0]);
            return true;
        } else if (registry.length == 1 && registry[0].equalsIgnoreCase(prefix)) { //jika suggest list hanya satu dan sama dengan yg sedang diisi
            list.setListData(new String[0]);
        } else {
            list.setListData(registry);
        }
        return true;
    }

    @Override
    protected void acceptedListItem(String selected) {
        if (selected == null){
            return;
        }
        String value = textComp.getText();
        try {
            // The whole current text is removed and then replaced with the selection before the
            // data set is moved.
            textComp.getDocument().remove(0, value.length());
            textComp.getDocument().insertString(0, selected, null);
            doLocate(selected);
        } catch (BadLocationException e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void doLocate(String regid){
        readRow.setString("regid", regid);
        // Moves the reg data set to the first row with this regid.
        reg.getDataSet().locate(readRow, Locate.FIRST);
    }

    public void accessChange(AccessEvent event) {
        // rebuild the lookup row once the data set is reopened
        if(event.getID() == 1){
            // The new DataRow takes its columns from the data set as it is at this point, so
            // doLocate uses a row that matches it.
            readRow = new DataRow(reg.getDataSet(), findCol);
        }
    }
}
