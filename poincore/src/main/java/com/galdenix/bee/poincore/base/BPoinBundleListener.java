/*
 * Abstract named wrapper around one BPoinListener. The listener is set once by the constructor and
 * exposed through a getter. The subclass supplies the bundle name.
 */
package com.galdenix.bee.poincore.base;

/**
 * Presenter poin yang akan digunakan pada modul-modul yang ada
 */
public abstract class BPoinBundleListener {

    private BPoinListener poinListener;

    public BPoinBundleListener(BPoinListener poinListener) {
        this.poinListener = poinListener;
    }

    public BPoinListener getPoinListener() {
        return poinListener;
    }

    public abstract String getBundleName();

}
