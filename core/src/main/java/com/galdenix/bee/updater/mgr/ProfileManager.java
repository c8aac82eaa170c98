/*
 * Keeps one shared list of Profile entries, made on the first getDefault call, plus an
 * alter-template flag that starts true. getDefault is synchronized, so first calls that race still
 * share a single instance.
 */
package com.galdenix.bee.updater.mgr;

import com.galdenix.bee.updater.bl.Profile;

public class ProfileManager extends ListManager<Profile> {

    private static ProfileManager singleton;
    private boolean isAlterTemplate = true;

    private ProfileManager() {
    }

    public synchronized static ProfileManager getDefault() {
        if (null == singleton) {
            singleton = new ProfileManager();
        }
        return singleton;
    }

    public void setAlterTemplate(boolean b) {
        isAlterTemplate = b;
    }

    public boolean getAlterTemplate() {
        return isAlterTemplate;
    }
}
