package com.galdenix.bee.updater.bl;

import java.util.Date;
import java.util.List;

/**
 * One update record from the history file: its date, version, previous update date and the files
 * it carried.
 */
public class HistoryFileUpdate {
    
    private final Date newUpdate;
    private final String version;
    private final Date lastUpdate;
    private final List<FileUpdate> myFile;

    public HistoryFileUpdate(Date newUpdate, String version, Date lastUpdate, List<FileUpdate> myFile) {
        this.newUpdate = newUpdate;
        this.version = version;
        this.lastUpdate = lastUpdate;
        // The list is stored as given, so later changes by the caller show through getMyFile.
        this.myFile = myFile;
    }

    public Date getNewUpdate() {
        return newUpdate;
    }

    public String getVersion() {
        return version;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public List<FileUpdate> getMyFile() {
        return myFile;
    }
    
    
    
}
