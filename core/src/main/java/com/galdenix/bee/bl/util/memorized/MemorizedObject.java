package com.galdenix.bee.bl.util.memorized;

/**
 * A transaction that can be kept as a memorized (reusable) document.
 */
public interface MemorizedObject {

    void memorized(String memorizedNote) throws MemorizedException;

    void unmemorized() throws MemorizedException;

    boolean isMemorized();

    boolean isMemorizedEnabled();
}
