/*
 * Stand-in for outside code: the Java binding of the SecureDongleX USB dongle driver, which no
 * registry serves. No dongle driver is present here, so no device is ever found; the licence
 * checks built on it stay in force.
 */
public class JSDX {

    /** Driver code for "device not found". */
    public static final int SDX_ERR_NOT_FOUND = -1609564159;

    /** Counts the plugged-in dongles: always 0, as no driver is present. */
    public int SDX_Find() {
        return 0;
    }

    /** Opens the given dongle: always fails with "device not found"; hid is left untouched. */
    public int SDX_Open(int index, int uid, int[] hid) {
        return SDX_ERR_NOT_FOUND;
    }

    /** Closes a handle from SDX_Open: nothing is ever open, so it reports "device not found". */
    public int SDX_Close(int handle) {
        return SDX_ERR_NOT_FOUND;
    }
}
