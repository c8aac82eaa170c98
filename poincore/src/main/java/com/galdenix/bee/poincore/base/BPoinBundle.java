/*
 * Abstract holder that groups one point subject, one point object and one point rule under a name
 * the subclass supplies. The three parts are set once by the constructor and are only read
 * afterwards. PoinModulBundle finds every subclass registered in the platform Lookup and lists
 * each one by its bundle name.
 */
package com.galdenix.bee.poincore.base;

/**
 * Presenter poin yang akan digunakan pada modul-modul yang ada
 */
public abstract class BPoinBundle {

    private BPoinSubject poinSubject;
    private BPoinObject poinObject;
    private BPoinRule poinRule;
    private BPoinCalculator poinCalculator;

    /**
     * Inisialisasi awal dari BPoinBundle
     */
    public BPoinBundle(BPoinSubject poinSubject, BPoinObject poinObject, BPoinRule poinRule){
        this.poinSubject = poinSubject;
        this.poinObject = poinObject;
        this.poinRule = poinRule;
    }

    /**
     * A bundle that works out its points with its own calculator (PoinCalculator runs it).
     */
    public BPoinBundle(BPoinCalculator poinCalculator) {
        this.poinCalculator = poinCalculator;
    }

    public BPoinCalculator getPoinCalculator() {
        return poinCalculator;
    }

    public BPoinSubject getPoinSubject() {
        return poinSubject;
    }

    public BPoinObject getPoinObject() {
        return poinObject;
    }

    public BPoinRule getPoinRule() {
        return poinRule;
    }

    /**
     * Mendapatkan nama dari presenter
     */
    public abstract String getBundleName();

}
