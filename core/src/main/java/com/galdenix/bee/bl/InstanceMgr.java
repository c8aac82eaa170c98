package com.galdenix.bee.bl;

import java.util.ArrayList;

/**
 * Class untuk management object data yang berkaitan dengan BTable dan
 * sejenisnya. BTable yang sudah di-buat object singleton bisa otomatis
 * refresh kembali dengan adanya sebuah aksi
 */
public class InstanceMgr implements InstanceSubject{

    private static InstanceMgr me;
    private ArrayList<InstanceObserver> alObserver = 
            new ArrayList<InstanceObserver>();
    
    /**
     * Mendapatkan object InstanceMgr. Karena sifat class ini adalah singleton
     * maka selalu didapatkan object yang sama
     * @return InstanceMgr
     */
    public static InstanceMgr getInstance(){
        // The check is not synchronized, so two threads calling this at once may each create an
        // instance.
        if (me == null){
            me = new InstanceMgr();
        }
        return me;
    }
    
    public void clear(){
        // Replaces the list instead of emptying it, so a loop already running in notifyObserver
        // keeps the old list.
        alObserver = new ArrayList<InstanceObserver>();
    }
    
    @Override
    public void addObserver(InstanceObserver observer){
        alObserver.add(observer);
    }
    
    @Override
    public void removeObserver(InstanceObserver observer){
        // Removes only the first match found by equals; duplicates added more than once stay
        // registered.
        int index = alObserver.indexOf(observer);
        if (index >= 0){
            alObserver.remove(index);
        }
    }
    
    @Override
    public void notifyObserver(){
        // The size is taken once; an observer added during notification is skipped, and one
        // removed during it can cause an index error. Null entries are skipped.
        int size = alObserver.size();
        for (int i=0; i<size; i++){
            if (alObserver.get(i) != null){
                alObserver.get(i).doUpdate();
            }
        }
    }
}
