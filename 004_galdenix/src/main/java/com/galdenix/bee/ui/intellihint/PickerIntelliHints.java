/*
 * Offers ranked autocomplete hints for a text field from a cloned view of a DataSet, matching the
 * typed text against findColumn. The chosen row's id is reported through an IntelliHintAccept
 * callback. updateHints clears ovList, stores the lowercased query and refilters the view, and
 * during the refilter the row filter listener adds one weighted ObjectValue for each kept row.
 * createListData then locates each collected id to build its display string, sorts the entries by
 * weight and then by id, and passes the strings to the popup. acceptHint splits the chosen string
 * at " | " to recover the id, so the display format and that split must stay in step.
 */
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.google.common.base.Functions;
import com.google.common.collect.Lists;
import com.jidesoft.hints.AbstractListIntelliHints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TooManyListenersException;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickerIntelliHints extends AbstractListIntelliHints {

    private static final Logger logger = LoggerFactory.getLogger(PickerIntelliHints.class);
    private final DataSet dataSet;
    private final JComponent focusOwner;
    private final String findColumn;
    private final String idColumn;
    private String query;
    private final IntelliHintAccept accept;
    private boolean activeHints = false;
    /**
     * Matches collected by the row filter during one refilter, rebuilt for each query.
     */
    private final List<ObjectValue> ovList;

    public PickerIntelliHints(JTextComponent jtc, DataSet dataSet,
            String idColumn, String findColumn, JComponent focusOwner,
            IntelliHintAccept accept) {
        super(jtc);
        // Filters are applied to a cloned view, so hint filtering does not change the rows of the
        // DataSet passed in.
        this.dataSet = dataSet.cloneDataSetView();

        if (null != this.dataSet) {
            try {
                this.dataSet.addRowFilterListener(new DataRowFilterListener());
            } catch (TooManyListenersException ex) {
                logger.error("Error Register RowFilterListener", ex);
            }
        }

        this.idColumn = idColumn;
        this.findColumn = findColumn;
        this.focusOwner = focusOwner;
        this.accept = accept;

        ovList = new ArrayList<>();

    }

    @Override
    public boolean updateHints(Object o) {

        boolean status = false;
        // Nothing is shown when findColumn is null or the input is empty, and status then stays
        // false.
        if (null != findColumn && null != o && o.toString().length() > 0) {
            // Cleared before the refilter because filterRow appends to ovList for every row it
            // keeps.
            ovList.clear();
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
            // Display strings look like "<id padded to 20> | <text>", so splitting on " | " and
            // trimming gives back the id: "A01" followed by 17 spaces, then " | Apple", yields
            // "A01".
            accept.accept(StringUtils.trim(o.toString().split(" \\| ")[0]));
        }
        if (null != focusOwner) {
            focusOwner.requestFocus();
        }
    }

    @Override
    protected void showHintsPopup() {
        super.showHintsPopup();
        // Moves keyboard focus from the text field to the hint list as soon as the popup is shown.
        getList().requestFocus();
    }

    private String[] createListData() {

        int rowCount = dataSet.getRowCount();
        ObjectValue ov;
        // Lookup row over idColumn only, reused for each locate in the loop below.
        DataRow lookupRow = new DataRow(dataSet, idColumn);

        for (ObjectValue ov1 : ovList) {
            ov = ov1;
            lookupRow.setString(idColumn, ov.idValue);
            // Each collected id is located in the filtered view to read its columns. If locate
            // fails, formattedValue stays null and toString returns null for that entry.
            if (dataSet.locate(lookupRow, Locate.FIRST)) {
                ov.formattedValue = getFormattedValue(dataSet);
            }
        }

        // Entries sort by weight and then by idValue, so every weight-1 entry comes before weight
        // 2 and weight 3, and ties are ordered alphabetically by id.
        Collections.sort(ovList);
        // activeHints records whether the filtered view kept any row. Callers can read it or reset
        // it.
        activeHints = rowCount > 0;

        // Lists.transform gives a view that calls toString, which returns formattedValue, on each
        // ObjectValue; toArray copies that view into the array the popup uses.
        return Lists.transform(ovList, Functions.toStringFunction()).toArray(new String[]{});
    }

    private class DataRowFilterListener implements RowFilterListener {

        @Override
        public void filterRow(ReadRow rr, RowFilterResponse rfr) {
            // A row is listed only when the accept callback, if one is set, approves it; a row
            // that misses all three tests is ignored.
            if (null != query && (null == accept || accept.filter(rr))) {
                // For query "ap", "ap core" gets weight 1, "apple" gets weight 2, "grape" gets
                // weight 3, and "pear" is ignored. The space test runs first, so a whole
                // first-word match outranks a plain prefix.
                if (rr.getString(findColumn).toLowerCase().startsWith(query + " ")) {
                    //kata pertama cocok, paling tinggi
                    ovList.add(new ObjectValue(1, rr.getString(idColumn)));
                    rfr.add();
                } else if (rr.getString(findColumn).toLowerCase().startsWith(query)) {
                    //string diawal
                    ovList.add(new ObjectValue(2, rr.getString(idColumn)));
                    rfr.add();
                } else if (rr.getString(findColumn).toLowerCase().contains(query)) {
                    //string dimana2
                    ovList.add(new ObjectValue(3, rr.getString(idColumn)));
                    rfr.add();
                } else {
                    rfr.ignore();
                }
            } else {
                rfr.ignore();
            }
        }
    }

    public String getFormattedValue(DataSet dataSet) {
        // The id is padded to 20 characters: id "A01" with text "Apple" gives "A01" plus 17
        // spaces, then " | Apple", then ten trailing spaces. acceptHint depends on the " | "
        // separator.
        String result = String.format("%s | %s          ",
                StringUtils.rightPad(dataSet.getString(idColumn), 20),
                dataSet.getString(findColumn));
        return result;
    }

    /**
     * True when the last createListData call found at least one row in the filtered view.
     */
    public boolean isActiveHints() {
        return activeHints;
    }

    public void setActiveHints(boolean ActiveHints) {
        activeHints = ActiveHints;
    }

    class ObjectValue implements Comparable<ObjectValue> {

        /**
         * Rank set in filterRow: 1 for a whole first word, 2 for a prefix, 3 for a substring.
         * Lower values sort first.
         */
        private final int weight;
        private final String idValue;
        /**
         * Set by createListData after the row is located; null until then.
         */
        private String formattedValue;

        public ObjectValue(int weight, String idValue) {
            this.weight = weight;
            this.idValue = idValue;
        }

        /**
         * Two entries are equal when weight and idValue both match, with idValue compared
         * null-safely. This is consistent with hashCode below.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ObjectValue other = (ObjectValue) obj;
            if (this.weight != other.weight) {
                return false;
            }
            return !((this.idValue == null) ? (other.idValue != null) : !this.idValue.equals(other.idValue));
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 67 * hash + this.weight;
            hash = 67 * hash + (this.idValue != null ? this.idValue.hashCode() : 0);
            return hash;
        }

        @Override
        public int compareTo(ObjectValue o) {
            // Weight decides first, and then idValue's natural order: (2,"B") sorts after (2,"A")
            // and before (3,"A"). Weights are 1 to 3, so the subtraction cannot overflow.
            int dif = this.weight - o.weight;
            if (dif == 0) {
                dif += this.idValue.compareTo(o.idValue);
            }
            return dif;
        }

        @Override
        public String toString() {
            // The popup shows this string, and acceptHint parses it back into an id.
            return formattedValue;
        }

    }
}
