package com.galdenix.lib;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A fixed set of strings: column names to watch or characters not allowed in a text.
 */
public class BArrayString {

    private final String[] values;
    private final Set<String> set;

    public BArrayString(String[] values) {
        this.values = values == null ? new String[0] : values;
        this.set = new HashSet<String>(Arrays.asList(this.values));
    }

    public boolean isExist(String value) {
        return set.contains(value);
    }

    /**
     * The text without any of the strings of this set.
     */
    public String filter(String text) {
        if (text == null) {
            return null;
        }
        for (String s : values) {
            if (s != null && !s.isEmpty()) {
                text = text.replace(s, "");
            }
        }
        return text;
    }
}
