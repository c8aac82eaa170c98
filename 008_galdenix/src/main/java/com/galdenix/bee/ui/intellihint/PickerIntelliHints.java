/*
 * Offers a popup list of hints for a text component, drawn from a private filtered view of a
 * dataset. On each text change updateHints stores the lowercased text as the query, refilters the
 * view through the inner row filter listener, and rebuilds the list from the rows that remain. The
 * optional callback both narrows which rows pass and receives the id part of the chosen hint,
 * after which focus moves to the given component.
 */
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.jidesoft.hints.AbstractListIntelliHints;

import java.util.HashSet;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickerIntelliHints extends AbstractListIntelliHints {

    private static Logger logger = LoggerFactory.getLogger(
            PickerIntelliHints.class);

    private DataSet dataSet;
    private JComponent focusOwner;
    private String findColumn;
    private String idColumn;
    private String query;
    private IntelliHintAccept accept;

    public PickerIntelliHints(JTextComponent jtc, DataSet dataSet,
            String idColumn, String findColumn, JComponent focusOwner,
            IntelliHintAccept accept) {
        super(jtc);
        //clone karena data akan difilter, 
        //yang asli jangan dimanipulasi
        this.dataSet = dataSet.cloneDataSetView();
        if (null != this.dataSet) {
            try {
                this.dataSet.addRowFilterListener(
                        new DataRowFilterListener());
            } catch (TooManyListenersException ex) {
                logger.error("Error Register RowFilterListener", ex);
            }
        }
        this.idColumn = idColumn;
        this.findColumn = findColumn;
        this.focusOwner = focusOwner;
        this.accept = accept;
    }

    @Override
    public boolean updateHints(Object o) {
        boolean status = false;
        // Null or empty input, or no find column, returns false and leaves the list as it was.
        if (null != findColumn && null != o && o.toString().length() > 0) {
            // The query must be set before refilter, since filterRow reads it; both sides are
            // lowercased so matching ignores case.
            query = o.toString().toLowerCase();
            dataSet.refilter();
            setListData(createListData());
            status = true;
        }
        return status;
    }

    @Override
    public void acceptHint(Object o) {
        if (null != accept) {
            // Keeps the text before the first " | " written by createListData and trims the
            // padding, so "A1" padded to 20 characters followed by " | Apple" yields "A1".
            accept.accept(StringUtils.trim(o.toString().split(" \\| ")[0]));
        }
        if (null != focusOwner) {
            focusOwner.requestFocus();
        }
    }

    @Override
    protected void showHintsPopup() {
        super.showHintsPopup();
        getList().requestFocus();
    }

    private String[] createListData() {
        int rowCount = dataSet.getRowCount();
        // A set drops identical lines, so rows with the same id and value show once, and list
        // order does not follow row order.
        Set<String> hashSet = new HashSet<>();
        for (int i = 0; i < rowCount; i++) {
            dataSet.goToRow(i);
            String value = String.format("%s | %s          ",
                    StringUtils.rightPad(dataSet.getString(idColumn), 20),
                    dataSet.getString(findColumn));
            hashSet.add(value);
        }
        return hashSet.toArray(new String[0]);
    }

    private class DataRowFilterListener implements RowFilterListener {

        @Override
        public void filterRow(ReadRow rr, RowFilterResponse response) {
            if (null != query
                    && (null == accept || accept.filter(rr))
                    && rr.getString(findColumn).toLowerCase().contains(query)) {
                response.add();
            } else {
                response.ignore();
            }
        }
    }
}
