package com.galdenix.bee.window.abstraction;

/**
 * A host layout scene (left) together with the panel that shows it (right).
 */
public class ScenePair<L, R> {

    private final L l;
    private final R r;

    public ScenePair(L l, R r) {
        this.l = l;
        this.r = r;
    }

    public L getL() {
        return l;
    }

    public R getR() {
        return r;
    }
}
