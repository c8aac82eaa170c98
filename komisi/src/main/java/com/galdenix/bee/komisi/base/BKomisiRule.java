/*
 * Commission rule contract. A rule reports its type and the table and column it joins on, lists
 * rows for a subject and filters, and exposes its number, expression, name and implementation.
 * calcValue works a commission object into a KomisiTrans and returns a boolean.
 */
package com.galdenix.bee.komisi.base;

import com.galdenix.bee.komisi.base.bl.KomisiProcessTrans;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.borland.dx.dataset.DataSet;

import java.util.List;

public interface BKomisiRule {
    
    String getRuleType();
    
    String getJoinTable();
    
    String getJoinColumn();
    
    DataSet getList(final BKomisiSubject komisiSubject,  
                    final List<BKomisiFilter> komisiFilters);
        
    Long getRuleNo();
    
    String getExpression();  
    
    String getCrc();
    
    boolean calcValue(KomisiTrans komisiTrans, BKomisiObject komObj);
    
    String getRuleName();
    
    String getImplementation();
    
    /**
     * Writes a detail entry for the object into a process transaction; the flag passes whether
     * that entry is generated.
     */
    void insertProcessD(KomisiProcessTrans komProcessTrans, 
                        BKomisiObject object, 
                        Boolean isGenerated);

}
