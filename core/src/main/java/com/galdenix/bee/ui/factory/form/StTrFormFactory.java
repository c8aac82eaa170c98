/*
 * Locates the StTrFormFactory: getDefault queries the NetBeans Lookup on each call and otherwise
 * falls back to one shared DefaultStTrFormFactory. The three creators give a blank form, a form
 * with a mode string, and a form built around an existing StTrTrans with a mode.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.ui.abstraction.StTrForm;

import org.openide.util.Lookup;

public abstract class StTrFormFactory {

    private static StTrFormFactory defaultInstance;

    public static StTrFormFactory getDefault() {
        StTrFormFactory factory = Lookup.getDefault().lookup(StTrFormFactory.class);
        return factory != null ? factory : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one default instance.
     */
    private static synchronized StTrFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultStTrFormFactory();
        }
        return defaultInstance;

    }

    public abstract StTrForm createStTrForm();

    public abstract StTrForm createStTrForm(String mode);

    public abstract StTrForm createStTrForm(StTrTrans sttrTrans, String mode);
}
