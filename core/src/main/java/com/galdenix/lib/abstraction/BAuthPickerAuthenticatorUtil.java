/*
 * Collects every BAuthPickerAuthenticator registered in the default Lookup whose source class
 * equals a given name.
 */
package com.galdenix.lib.abstraction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.openide.util.Lookup;

public class BAuthPickerAuthenticatorUtil {
    public static List<BAuthPickerAuthenticator> getPickerAuthenticator(String srcClassName) {
        List<BAuthPickerAuthenticator> l = new ArrayList<>();
        Collection<? extends BAuthPickerAuthenticator> c = Lookup.getDefault().lookupAll(BAuthPickerAuthenticator.class);
        if(null != c) {
            Iterator<? extends BAuthPickerAuthenticator> it = c.iterator();
            while(it.hasNext()) {
                BAuthPickerAuthenticator bpa = it.next();
                // check if source class matches.
                if(srcClassName.equals(bpa.getSourceClass())) {
                    l.add(bpa);
                }
            }
        }
        // Callers get null, not an empty list, when no registered authenticator matches, so they
        // must null-check the result.
        return l.isEmpty() ? null:l;
    }
}
