/*
 * Stand-in for outside code: the NetBeans wizard library (org.netbeans.spi.wizard), which no
 * registry serves. The page shown when a wizard has finished: a list of lines and the wizard's result.
 */
package org.netbeans.spi.wizard;

public final class Summary {

    private final String[] items;
    private final Object result;

    private Summary(String[] items, Object result) {
        this.items = items.clone();
        this.result = result;
    }

    /** A summary listing the given lines, carrying the given result. */
    public static Summary create(String[] items, Object result) {
        return new Summary(items, result);
    }
}
