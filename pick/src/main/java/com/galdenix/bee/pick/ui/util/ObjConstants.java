/*
 * Holds a string identifier constant for the pick form.
 */
package com.galdenix.bee.pick.ui.util;

public interface ObjConstants {
    public static final String OBJ_PICK_FORM = "PK-100102";
}
