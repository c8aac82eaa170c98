/*
 * Contract for a point listener. It is initialised, returns string arrays for its detail and
 * master listeners, and receives the BTrans it works on.
 */
package com.galdenix.bee.poincore.base;

import com.galdenix.lib.dx.BTrans;

public interface BPoinListener {

    public abstract void initListener();

    public abstract String[] getListenerDetail();

    public abstract String[] getListenerMaster();

    public abstract void setTrans(BTrans trans);

    public abstract BTrans getTrans(BTrans trans);

}
