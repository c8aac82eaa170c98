/*
 * Converts timestamp Variants to and from text. Parsing tries the JDBC timestamp form first and
 * then the dd-MM-yyyy HH:mm:ss pattern, while formatting always writes that pattern.
 */
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Timestamp Formatter.
 */
public class BTimeStampFormatter extends VariantFormatter implements Serializable {
    
    private SimpleDateFormat formatter;
    
    public BTimeStampFormatter() {
        formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    }
    
    /**
     * Unlike parse(String, Variant), this path neither trims nor falls back to the dd-MM-yyyy
     * pattern.
     */
    @Override
    public void parse(Variant v, char[] chars, int off, int len) {
        // An empty input becomes an unassigned null instead of going to Timestamp.valueOf.
        if (len == 0)
            v.setUnassignedNull();
        else
            v.setTimestamp(Timestamp.valueOf(new String(chars,off,len)));
    }
    
    @Override
    public int getVariantType() {
        return Variant.TIMESTAMP;
    }
    
    @Override
    public void parse(String text, Variant v) {
        if (text != null && text.trim().length() > 0) {
            java.sql.Timestamp date;
            try {
                // The untrimmed text is tried first, so surrounding spaces send it to the trimmed
                // pattern parse.
                date = Timestamp.valueOf(text);
            } catch (IllegalArgumentException e) {
                try {
                    date = new Timestamp(formatter.parse(text.trim()).getTime());
                } catch (ParseException pe) {
                    // When both forms fail, the caller gets the first IllegalArgumentException,
                    // not the ParseException.
                    throw e;
                }
            }
            v.setTimestamp(date);
        } else {
            v.setUnassignedNull();
        }
    }
    
    @Override
    public String format(Variant v) {
        // The empty string returned here parses back to an unassigned null.
        if (v == null || v.isNull())
            return "";
        
        Timestamp timeStamp = v.getTimestamp();
        // SimpleDateFormat keeps state, so one formatter must not be used by several threads at
        // once.
        return formatter.format(timeStamp);
    }
}
