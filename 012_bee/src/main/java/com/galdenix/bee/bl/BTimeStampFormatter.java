package com.galdenix.bee.bl;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Timestamp Formatter.
 */
public class BTimeStampFormatter extends VariantFormatter implements Serializable {
    
    private SimpleDateFormat formatter;
    
    public BTimeStampFormatter() {
        formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    }
    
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
        return 14;
    }
    
    @Override
    public void parse(String text, Variant v) {
        if (text != null && text.trim().length() > 0) {
            java.sql.Timestamp date = Timestamp.valueOf(text);
            v.setTimestamp(date);
        } else {
            v.setUnassignedNull();
        }
    }
    
    @Override
    public String format(Variant v) {
        if (v == null || v.isNull())
            return "";
        
        Timestamp timeStamp = v.getTimestamp();
        // SimpleDateFormat keeps state, so one formatter must not be used by several threads at
        // once.
        return formatter.format(timeStamp);
    }
}
