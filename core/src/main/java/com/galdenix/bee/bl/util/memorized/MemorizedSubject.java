package com.galdenix.bee.bl.util.memorized;

import java.util.ArrayList;

/**
 * A transaction that can copy the lines of memorized documents into itself.
 */
public interface MemorizedSubject {

    void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException;

    void importMemorized(String memorizedRef) throws MemorizedException;
}
