/*
 * Groups one commission subject, object and rule under a name that each subclass supplies. All
 * three parts are set once in the constructor and are only read afterwards.
 */
package com.galdenix.bee.komisi.base;

public abstract class BKomisiBundle {
    
    private final BKomisiSubject komisiSubject;
    private final BKomisiObject komisiObject;
    private final BKomisiRule komisiRule;

    public BKomisiBundle(final BKomisiSubject komisiSubject, final BKomisiObject komisiObject, final BKomisiRule komisiRule) {
        this.komisiSubject = komisiSubject;
        this.komisiObject = komisiObject;
        this.komisiRule = komisiRule;
    }

    public BKomisiSubject getKomisiSubject() {
        return komisiSubject;
    }

    public BKomisiObject getKomisiObject() {
        return komisiObject;
    }

    public BKomisiRule getKomisiRule() {
        return komisiRule;
    }
    
    /**
     * Name for this subject/object/rule combination; each concrete bundle defines its own.
     */
    public abstract String getBundleName();
    
}
