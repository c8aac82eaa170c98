/*
 * Stores confirmation answers by id; setting an id again replaces its answer, and unknown ids give
 * null.
 */
package com.galdenix.bee.bl;

import java.util.HashMap;

public class ConfirmHandler {

    protected HashMap hm = new HashMap();

    public void setConfirm(String id, Integer value) {
        hm.put(id, value);
    }

    public Integer getConfirm(String id) {
        return (Integer)hm.get(id);
    }
}
