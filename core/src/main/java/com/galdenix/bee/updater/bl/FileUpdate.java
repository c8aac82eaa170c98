package com.galdenix.bee.updater.bl;

/**
 * Immutable holder for one file entry: type, name, dst and note as read from the XML.
 */
public class FileUpdate {
    
    private final String type, name, dst, note;

    public FileUpdate(String type, String name, String dst, String note) {
        this.type = type;
        this.name = name;
        this.dst = dst;
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDst() {
        return dst;
    }

    public String getNote() {
        return note;
    }

    
    
}
