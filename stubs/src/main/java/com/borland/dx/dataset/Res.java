// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Messages of the data set classes, by number. */
public final class Res {
    /** The message table. */
    public static final Messages bundle = new Messages();

    private Res() {
    }

    /** Numbered messages; {0} is replaced by the argument. */
    public static final class Messages {
        private static final java.util.Map<Integer, String> TEXT = java.util.Map.of(
                0, "Invalid value: {0}",
                (int) '\t', "Invalid format",
                27, "Error in row {0}");

        public String getString(int key) {
            return TEXT.getOrDefault(key, "Error " + key);
        }

        public String format(int key, Object arg) {
            return java.text.MessageFormat.format(getString(key).replace("'", "''"), arg);
        }
    }
}
