/*
 * Keeps one tracker per edition string and stores the current date in the user Preferences node
 * for this class's package. playTrack writes the date, formatted as yyyy,MM,dd and Base64-encoded,
 * under the edition followed by TRACKD. getTrackD reads the same key and decodes it, returning
 * null when nothing is stored.
 */
package com.galdenix.lib.object;

import com.galdenix.lib.BHelp;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.prefs.Preferences;

import org.apache.commons.codec.binary.Base64;

public class ObjectTracker {
    private static final Preferences prefs = Preferences.
            userNodeForPackage(ObjectTracker.class);
    private static final String TRACKD = "TRACKD";
    private static HashMap<String, ObjectTracker> mapInstance = new HashMap<String, ObjectTracker>();

    private SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy,MM,dd");

    private Base64 base64 = new Base64();
    private String edition;

    public ObjectTracker(String edition) {
        this.init(edition);
    }

    /**
     * Fungsi utk mendapatkan entitas singleton.
     * @return ObjectTracker
     */
    public static synchronized ObjectTracker getInstance(String edition) {
        // Because this method is synchronized, concurrent callers for one edition share a single
        // instance; calling the constructor directly bypasses the map.
        if (!mapInstance.containsKey(edition))
            mapInstance.put(edition, new ObjectTracker(edition));

        return mapInstance.get(edition);
    }


    public String getEdition() {
        return edition;
    }


    /**
     * playTrack and getTrackD use the current edition, so changing it moves them to another key
     * while the instance stays mapped under its first edition.
     */
    public void setEdition(String edition) {
        this.edition = edition;
    }


    public void playTrack() {
        Timestamp stamp = BHelp.getCurrentDateTime();
        prefs.put(getEdition() + TRACKD, new String(base64.encode(formatter1.format(stamp).
                                                                  getBytes())));
    }

    public String getTrackD() {
        String retval = prefs.get(getEdition() + TRACKD, null);
        if (retval != null)
            retval = new String(base64.decode(retval.getBytes()));
        return retval;
    }

    private void init(String edition) {
        this.setEdition(edition);

    }
}
