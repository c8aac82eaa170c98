/*
 * Supplies pick-list hints for a text field from a filtered view of a dataset and hands the chosen
 * row's id to an IntelliHintAccept callback. updateHints lowercases the typed text, splits it on
 * spaces, refilters the cloned view through DataRowFilterListener and rebuilds the list. A row is
 * kept only when its findColumn contains every word of the query, ignoring case, and it also
 * passes accept.filter when an accept is set. Entries are ObjectValue items ranked by how well
 * findColumn starts with the query, then by id, each shown as "id | description"; acceptHint takes
 * the id back out of that text.
 */
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.DataSet;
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

    private final static Logger logger = LoggerFactory.getLogger(PickerIntelliHints.class);
    private final DataSet dataSet;
    private final JComponent focusOwner;
    private final String findColumn;
    private final String idColumn;
    private String query;
    private String[] querySplit;
    private final IntelliHintAccept accept;
    private boolean activeHints=false;

    public PickerIntelliHints(JTextComponent jtc, DataSet dataSet, final String idColumn, final String findColumn,
            JComponent focusOwner, IntelliHintAccept accept) {
        super(jtc);
        // Works on a cloned view so filtering and cursor moves here do not move the caller's
        // dataset.
        this.dataSet = dataSet.cloneDataSetView();
        if (null != this.dataSet) {
            try {
                // Registration can throw TooManyListenersException; it is logged and construction
                // continues.
                this.dataSet.addRowFilterListener(new DataRowFilterListener());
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
    public boolean updateHints(Object value) {
        boolean status = false;
        // A null findColumn, null value or empty text returns false and keeps the previous list.
        if (null != findColumn && null != value && value.toString().length() > 0) {
            query = value.toString().toLowerCase();
            // Example: "red wine" becomes ["red", "wine"], while "red" stays a one-element array;
            // repeated spaces leave empty words, which containsIC treats as matching.
            querySplit = query.contains(" ")? query.split(" ") : new String[]{query};
            dataSet.refilter();
            setListData(createListData());
            status = true;
        }
        return status;
    }

    @Override
    public void acceptHint(Object value) {
        if (null != accept) {
            // Entries read "id | description", so the text before the first " | ", trimmed, is the
            // id; e.g. "A01" padded to 20 then " | Apple" gives "A01".
            accept.accept(StringUtils.trim(value.toString().split(" \\| ")[0]));
        }

        if (null != focusOwner) {
            focusOwner.requestFocus();
        }


    }

    @Override
    protected void showHintsPopup() {
        super.showHintsPopup();
        // Moves focus into the popup list so the arrow keys pick a hint at once. The library shows
        // no popup (and makes no list) when the field has lost focus before the hint delay ran out.
        if (null != getList()) {
            getList().requestFocus();
        }
    }

    private String[] createListData() {
        // Reset first so an empty filtered view leaves activeHints false.
        activeHints = false;
        int rowCount = dataSet.getRowCount();
        List<ObjectValue> ovList = new ArrayList<ObjectValue>();
        for (int i = 0; i < rowCount; i++) {
            dataSet.goToRow(i);
            ObjectValue objectValue=null;
            // Weight 1 when the description starts with the whole query plus a space, 2 when it
            // only starts with the query, 3 otherwise; e.g. query "tea" gives 1 to "Tea Cup", 2 to
            // "Teapot", 3 to "Green Tea".
            if (startsWithIC(dataSet.getString(findColumn), query + " ")) {
                objectValue = new ObjectValue(1, dataSet.getString(idColumn));
            } else if (startsWithIC(dataSet.getString(findColumn), query)) {
                objectValue = new ObjectValue(2, dataSet.getString(idColumn));
            } else {
                objectValue = new ObjectValue(3, dataSet.getString(idColumn));
            }
            
            objectValue.formattedValue = getFormattedValue(dataSet);
            ovList.add(objectValue);
        }
        if(ovList.size()>0){
            // Sorts by weight, then by id in String order, so whole-word prefix matches come
            // first.
            Collections.sort(ovList); 
            activeHints=true;
        }

        
        // Each entry becomes its formattedValue through toString.
        return Lists.transform(ovList, Functions.toStringFunction()).toArray(new String[0]);
    }

    /**
     * Case-insensitive substring test that tries regionMatches at each start offset from 0 to hLen
     * - nLen; an empty needle always matches.
     */
    static private boolean containsIC(String haystack, String needle) {
        int hLen = haystack.length();
        int nLen = needle.length();

        if (nLen == 0) // Empty string
        {
            return true;
        }
        if (nLen > hLen) // Needle too long
        {
            return false;
        }
        for (int i = 0; i <= hLen - nLen; i++) {
            if (haystack.regionMatches(true, i, needle, 0, nLen)) {
                return true;
            }
        }
        return false;
    }

    static private boolean startsWithIC(String str, String prefix) {
        // Case-insensitive prefix test; a prefix longer than str gives false.
        return (str.length() >= prefix.length()) && str.regionMatches(true, 0, prefix, 0, prefix.length());

    }

    private class DataRowFilterListener implements RowFilterListener {

        @Override
        public void filterRow(ReadRow rr, RowFilterResponse response) {
            boolean addResponse = false;
            // With no query yet every row is ignored; the accept callback can reject a row before
            // any text test.
            if (null != query && (null == accept || accept.filter(rr))) {
                // Multi-word queries need every word somewhere in findColumn, in any order; e.g.
                // "wine red" keeps "Red House Wine".
                if (querySplit != null && query.contains(" ") && querySplit.length > 1) {
                    
                    boolean isConstainWord = true;
                    for (String word : querySplit) {
                        if (!containsIC(rr.getString(findColumn), word)) {
                            isConstainWord = false;
                            break;
                        }
                    }
                    if (isConstainWord) {
                        addResponse = true;
                    }
                } else if (containsIC(rr.getString(findColumn), query)) {
                    addResponse = true;
                }
            }

            if (addResponse) {
                response.add(); // add the row
            } else {
                response.ignore(); // filter the row out
            }
        }
    }
    
    public String getFormattedValue(DataSet dataSet){
        // Pads the id on the right to 20 characters so the separators line up for short ids;
        // longer ids are not cut.
        return String.format("%s | %s          ",StringUtils.rightPad(dataSet.getString(idColumn), 20),dataSet.getString(findColumn));
    }

    public boolean isActiveHints() {
        return activeHints;
    }

    public void setActiveHints(boolean ActiveHints) {
        this.activeHints = ActiveHints;
    }
    
    
    
    /**
     * List entry pairing a match weight and id, used for ordering, with the text shown in the
     * popup.
     */
    class ObjectValue implements Comparable<ObjectValue> {

        private final int weight;
        private final String idValue;
        private String formattedValue;

        public ObjectValue(int weight, String idValue) {
            this.weight = weight;
            this.idValue = idValue;
        }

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
            // Equality uses weight and id only, the same fields compareTo uses; formattedValue is
            // ignored.
            return this.idValue == null ? other.idValue == null : this.idValue.equals(other.idValue);
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 67 * hash + this.weight;
            hash = 67 * hash + (this.idValue != null ? this.idValue.hashCode() : 0);
            return hash;
        }

        @Override
        public int compareTo(ObjectValue other) {
            
            // Lower weight sorts first; ties fall back to the ids' natural String order.
            int dif = weight - other.weight;
            if (dif == 0) {
                dif = dif + idValue.compareTo(other.idValue);
            }
            return dif;
        }

        @Override
        public String toString() {
           // Returns the text set in createListData; null until then.
           return formattedValue;
        }
    }
}
