/*
 * Offers type-ahead hints of regid values taken from a Reg table and, when one is accepted, moves
 * a second Reg data set to the matching row. One RegAdapter acts as a row filter on the source and
 * an access listener on the destination. Each update stores the lowercased text in query,
 * refilters the source through filterRow, and copies the surviving regid values into the list.
 * Accepting a hint locates it in the destination through readRow and then gives focus to
 * focusOwner.
 */
package com.galdenix.bee.ui.hints;

import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.jidesoft.hints.AbstractListIntelliHints;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemSettingIntelliHints extends AbstractListIntelliHints {

    private static Logger logger = LoggerFactory.getLogger(SystemSettingIntelliHints.class);
    private Reg reg = (Reg) BTableProvider.createTable(Reg.class);
    private Reg destination;
    private JComponent focusOwner;
    private String query = null;
    /**
     * Serves both listener roles, and its filterRow reads query, so query has to be set before any
     * refilter.
     */
    private RegAdapter filter = new RegAdapter();
    private DataRow readRow;
    /**
     * Column that readRow is built over and that doLocate fills with the chosen value.
     */
    private String findCol = "regid";

    public SystemSettingIntelliHints(JTextComponent textComponent, Reg destination, JComponent focusOwner) {
        super(textComponent);
        this.destination = destination;
        this.focusOwner = focusOwner;
        if (destination != null)
            readRow = new DataRow(destination.getDataSet(), findCol);
        initListener();
    }

    private void initListener() {
        try {
            // If Load or the first addition throws, the additions after it are skipped and the
            // error is only logged.
            reg.Load();
            reg.getDataSet().addRowFilterListener(filter);
            destination.getDataSet().addAccessListener(filter);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    @Override
    public boolean updateHints(Object hint) {
        if (hint == null) {
            return false;
        }

        String text = hint.toString();
        if (text.length() == 0) {
            return false;
        }

        // Lowercased so that filterRow matches by substring regardless of case: typing "Tax" keeps
        // a regid such as "pos_tax_rate".
        query = text.toLowerCase();
        reg.getDataSet().refilter();
        setListData(createListData());
        return true;
    }

    @Override
    public void acceptHint(Object selectHint) {
        if (selectHint == null) return;
        String text = selectHint.toString();
        if (text.length() == 0) {
            return;
        }
        doLocate(text);
    }

    /**
     * The id goes into readRow, whose only column is regid, so locate searches the destination by
     * that column alone.
     */
    public void doLocate(String regid) {
        readRow.setString(findCol, regid);
        // 32: locate option flags passed to the data set
        destination.getDataSet().locate(readRow, 32);
        if (focusOwner != null)
            focusOwner.requestFocus();
    }

    /**
     * Walks the filtered view by index, which moves the source cursor, and returns its regid
     * values in view order; an empty view gives an empty array.
     */
    private String[] createListData() {
        int rowCount = reg.getDataSet().getRowCount();
        String[] data = new String[rowCount];
        for (int i = 0; i < rowCount; i++) {
            reg.getDataSet().goToRow(i);
            data[i] = reg.getDataSet().getString("regid");
        }
        return data;
    }

    class RegAdapter implements RowFilterListener, AccessListener {

        public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
            if (readRow.getString("regid").toLowerCase().contains(query)) {
                rowFilterResponse.add();
            } else {
                rowFilterResponse.ignore();
            }
        }

        public void accessChange(AccessEvent event) {
            // rebuild the locate row against the destination's current data set
            if (event.getID() == 1) {
                readRow = new DataRow(destination.getDataSet(), findCol);
            }
        }
    }
}
